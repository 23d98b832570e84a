package com.seltalia.money.service;

import static com.seltalia.money.MoneyTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.seltalia.money.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import server.StandInServer;

/** UpdateService downloads the package from the stand-in server into cacheDir and hands it to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps its roots per authority for the whole JVM; each test has its own data folder.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        StandInServer.start();
    }

    @After
    public void tearDown() throws Exception {
        StandInServer.stop();
    }

    @Test
    public void bindingDownloadsWithProgressAndInstallsOrSaysTheDownloadFailed() {
        bind("http://apps.download.example/new/money.apk", "money");
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals(64 * 1024, new File(app.getCacheDir(), "money.apk").length());
        // one step per 1 KB read: a 64 KB file ends at 64%
        assertEquals("64%", percent());

        bind("http://apps.download.example/new/missing.txt", "missing");
        await(() -> "下载错误".equals(percent()));
    }

    private void bind(String path, String name) {
        Intent intent = new Intent(app, UpdateService.class).putExtra("path", path).putExtra("app_name", name);
        Robolectric.buildService(UpdateService.class, intent).create().get().onBind(intent);
    }

    private String percent() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(11);
        return ((TextView) n.contentView.apply(app, null).findViewById(R.id.notificationPercent)).getText().toString();
    }
}
