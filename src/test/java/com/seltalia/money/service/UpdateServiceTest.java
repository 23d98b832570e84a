/*
 * Drives MainActivity's start against StandInServer twice: first with the server's latest version
 * equal to the app's, then with a newer one. With the newer version it checks the whole update
 * path: the start intent for UpdateService, the download the service runs once bound, the install
 * intent it fires and the progress it shows. setUp and tearDown give each test a running server,
 * and tearDown resets the advertised version to 1.0.0 so that later tests see no update.
 */
package com.seltalia.money.service;

import static com.seltalia.money.MoneyTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.seltalia.money.MoneyTests;
import com.seltalia.money.R;
import com.seltalia.money.manager.UserManager;
import com.seltalia.money.ui.activitys.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import server.ApiHost;
import server.StandInServer;

/** The start's update check: a newer version on the server is downloaded by UpdateService into cacheDir and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        MoneyTests.forgetFileProviderRoots();
        StandInServer.start();
    }

    @After
    public void tearDown() throws Exception {
        // Restores the advertised version before stopping, so that a later test's start does not
        // see 1.0.1 and begin an update.
        ApiHost.latestVersion("1.0.0");
        StandInServer.stop();
    }

    @Test
    public void theStartDownloadsANewerVersionWithProgressAndInstallsIt() {
        // the server's latest version is the app's own: the start downloads nothing
        Robolectric.buildActivity(MainActivity.class).setup();
        // The first start must finish its login, seen as a non-empty user id, before the version
        // is raised; the raised version should affect only the second start.
        await(() -> !UserManager.getInstance().getUserId().isEmpty());

        ApiHost.latestVersion("1.0.1");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Only the second start, seeing 1.0.1, starts UpdateService; its intent carries the
        // download path and the app_name extra that names the file checked below.
        await(() -> shadowOf(app).peekNextStartedService() != null);
        Intent bound = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), bound.getComponent().getClassName());
        assertEquals("http://apps.download.example/money/money-1.0.1.apk", bound.getStringExtra("path"));
        // Exactly one service start is expected, so nothing else is queued after the update
        // intent.
        assertNull(shadowOf(app).peekNextStartedService());
        // what the system does for a bind: creates the service and hands it the intent
        Robolectric.buildService(UpdateService.class, bound).create().get().onBind(bound);
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.seltalia.money.fileprovider", install.getData().getAuthority());
        // The whole 64 KB body served for that path is written to cacheDir as the app_name extra
        // plus ".apk", and offered through the FileProvider authority asserted above.
        assertEquals(64 * 1024, new File(app.getCacheDir(), bound.getStringExtra("app_name") + ".apk").length());
        // one step per 1 KB read: a 64 KB file ends at 64%
        assertEquals("64%", percent());
    }

    private String percent() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 11 carries the download progress; its custom RemoteViews are inflated
        // here so the percent TextView can be read.
        Notification n = shadowOf(nm).getNotification(11);
        return ((TextView) n.contentView.apply(app, null).findViewById(R.id.notificationPercent)).getText().toString();
    }
}
