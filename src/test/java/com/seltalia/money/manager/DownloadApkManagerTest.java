/*
 * Checks DownloadApkManager against the local test server. A download reports its start, writes
 * the body to a file named after the package, and sends the user to the unknown-sources setting
 * while install permission is missing; after resumeInstallAfterPermission it opens the installer
 * on a FileProvider content URI. A failing download shows a toast, leaves no file and starts no
 * activity. Each test registers a listener that records events in order, then releases the manager
 * and stops the server afterwards.
 */
package com.seltalia.money.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.seltalia.money.MoneyTests;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadApkManagerTest {

    /**
     * Holds "start" from onDownloadStart, then the saved file path from onDownloaded, in call
     * order.
     */
    private final List<String> events = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Cleared before each test so the content URI built at install time points into this
        // test's data folder.
        MoneyTests.forgetFileProviderRoots();
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        DownloadApkManager.getInstance().setDownloadListener(new DownloadApkManager.DownloadCallback() {
            @Override
            public void onDownloadStart() {
                events.add("start");
            }

            @Override
            public void onDownloaded(String path) {
                events.add(path);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        DownloadApkManager.getInstance().release();
        StandInServer.stop();
    }

    /**
     * Unlike MoneyTests.await, it returns quietly on timeout (10 s) and leaves the failure to the
     * assertions after it.
     */
    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void downloadsTheApkToAFileAndWaitsForTheInstallPermission() throws Exception {
        DownloadApkManager.getInstance().downloadWithName(app, "http://apps.download.example/pkg/game.apk", "com.example.game");
        waitFor(() -> events.size() == 2);

        assertEquals("start", events.get(0));
        File apk = new File(events.get(1));
        // The file takes the package name plus ".apk", not the last segment of the URL.
        assertEquals("com.example.game.apk", apk.getName());
        // 64 * 1024, i.e. 65536 bytes, must all have been written.
        assertEquals(64 * 1024, apk.length());
        // the app may not install packages yet: the user is sent to grant it
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, next.getAction());
        assertEquals("package:" + app.getPackageName(), next.getDataString());

        // once granted, the waiting apk is handed to the installer through the FileProvider
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        DownloadApkManager.getInstance().resumeInstallAfterPermission();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals(app.getPackageName() + ".fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void aFailedDownloadLeavesNoFileAndSaysSo() throws Exception {
        DownloadApkManager.getInstance().downloadWithName(app, "http://apps.download.example/pkg/game.zip", "com.example.broken");
        waitFor(() -> "下载失败，请重试".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("下载失败，请重试", ShadowToast.getTextOfLatestToast());
        // Only "start" was recorded: onDownloaded is not called for a failed download.
        assertEquals(1, events.size());
        assertFalse(new File(DownloadApkManager.downloadDir(app), "com.example.broken.apk").exists());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
