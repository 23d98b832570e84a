/*
 * Runs the real WenshuApplication from the manifest and checks what its start leaves behind: the
 * instance and context are one object, deviceOaid is non-empty, and ActivityTracker follows
 * activity lifecycles. It then drives PackageWatcher through InstallService with package-added
 * broadcasts. Finally it uses a BaseActivity subclass to check the toast on network loss and the
 * finish on the app's exit broadcast.
 */
package com.seltalia.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.seltalia.money.common.watch.InstallService;
import com.seltalia.money.common.watch.PackageWatcher;

import com.seltalia.money.ui.activitys.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import frame.extension.app.common.ActivityTracker;

/** The app as the manifest starts it: WenshuApplication's init chain and the base screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * A bare BaseActivity for these tests; it returns false from shouldApplyPrimaryBackground and
     * adds nothing else.
     */
    public static class PlainScreen extends BaseActivity {
        @Override
        protected boolean shouldApplyPrimaryBackground() {
            return false;
        }
    }

    @Test
    public void initChainRunsAndTracksActivities() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof WenshuApplication);
        assertSame(WenshuApplication.getInstance(), WenshuApplication.getContext());
        assertFalse(WenshuApplication.deviceOaid.isEmpty());

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create().start();
        // A started activity must become the tracker's current one, and after stop and destroy it
        // must no longer be.
        assertSame(controller.get(), ActivityTracker.getInstance().getCurrentActivity());
        controller.stop().destroy();
        assertNotSame(controller.get(), ActivityTracker.getInstance().getCurrentActivity());
    }

    @Test
    public void installWatchTellsItsListenerOfOtherAppsInstalled() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> installed = new ArrayList<>();
        new PackageWatcher(app, installed::add).start();
        // start is expected to start a service whose Intent the manifest resolves. Robolectric
        // only records started services, so InstallService is created from that Intent by hand.
        Intent service = Shadows.shadowOf(app).getNextStartedService();
        assertNotNull(app.getPackageManager().resolveService(service, 0));
        Robolectric.buildService(InstallService.class, service).create();

        // Two installs are broadcast, another package and the app's own, and only the other
        // package may reach the listener.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + app.getPackageName())));
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("com.example.game"), installed);
    }

    @Test
    public void baseScreenFinishesOnExitAndWarnsWhenNetworkGoes() {
        PlainScreen screen = Robolectric.buildActivity(PlainScreen.class).setup().get();

        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is marked as disconnected Wi-Fi, then CONNECTIVITY_ACTION is sent.
        // Once the looper runs, the latest toast must be the netfail string.
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(screen.getString(R.string.netfail), ShadowToast.getTextOfLatestToast());

        assertFalse(screen.isFinishing());
        // The exit broadcast goes out from the application, and the open base screen must finish
        // once the looper delivers it.
        WenshuApplication.getInstance().sendExitBroadcast();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
    }
}
