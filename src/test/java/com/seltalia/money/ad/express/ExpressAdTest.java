/*
 * Runs the walk screen twice against the local test server to check that the feed ad is preloaded
 * when the first visit ends, shown on the second, and reported to the server step by step with
 * event codes. A second test sends reports by hand to check the scene switches. The events helper
 * polls the server's recorded ad calls for one scene.
 */
package com.seltalia.money.ad.express;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.seltalia.keepalive.ad.AdReportManager;
import com.seltalia.money.R;
import com.seltalia.money.WenshuApplication;
import com.seltalia.money.manager.AccountPreferenceStore;
import com.seltalia.money.manager.GroMoreManager;
import com.seltalia.money.manager.UserManager;
import com.seltalia.money.ui.activitys.WalkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import server.ApiHost;
import server.StandInServer;

/** The in-app feed ad (ExpressAdManager over InSceneExpress) on a screen, and its event reports reaching the server. */
@RunWith(RobolectricTestRunner.class)
public class ExpressAdTest {

    @Before
    public void setUp() throws Exception {
        // the one shared loader outlives the screens of earlier tests: start from "nothing loaded"
        java.lang.reflect.Field state = InSceneExpress.class.getDeclaredField("loadState");
        state.setAccessible(true);
        // The loader is a singleton reached through its Kotlin companion, so its private state is
        // zeroed by reflection rather than by making a new instance.
        state.setInt(InSceneExpress.Companion.getInstance(), 0);
        StandInServer.start();
        HashMap<String, Object> login = new HashMap<>();
        login.put("device", "express-test");
        // Blocks on the visitor-login call and saves the returned user, so the server calls later
        // in the test are made as that user.
        UserManager.getInstance().saveUser(
                WenshuApplication.getInstance().getAppConfig().visitorLogin(login).toBlocking().first().getData());
    }

    @After
    public void tearDown() throws Exception {
        StandInServer.stop();
    }

    /** The event types the server holds for [scene], sorted (the reports travel in parallel). */
    private static List<String> events(String scene, int atLeast) throws InterruptedException {
        List<String> types = new ArrayList<>();
        // Polls up to 100 times, 50 ms apart (about five seconds), stopping as soon as at least
        // atLeast events are seen; the list is rebuilt on each pass from the full set of recorded
        // calls.
        for (int i = 0; i < 100 && types.size() < atLeast; i++) {
            Thread.sleep(50);
            types.clear();
            for (JsonObject call : ApiHost.adCalls()) {
                if (scene.equals(call.get("scene").getAsString())) types.add(call.get("eventType").getAsString());
            }
        }
        // Sorted as strings, so the expected lists are written in that order, e.g. "0", "2", "2",
        // "3".
        types.sort(null);
        return types;
    }

    @Test
    public void leavingTheWalkScreenPreloadsTheAdItsNextVisitShowsAndTheServerHearsEachStep() throws Exception {
        AccountPreferenceStore.getInstance().putBoolean("SCENE_ALL_FLAG", true);
        ActivityController<WalkActivity> first = Robolectric.buildActivity(WalkActivity.class).setup();
        // With nothing loaded yet, the first visit has no ad view to put in its container.
        assertEquals(0, ((FrameLayout) first.get().findViewById(R.id.fl_ad_walk)).getChildCount());
        // Ending the first visit is what starts the preload the second visit shows; idling the
        // main looper lets that load finish.
        first.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        WalkActivity second = Robolectric.buildActivity(WalkActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View ad = second.findViewById(R.id.fl_ad_walk);
        while (ad instanceof ViewGroup) ad = ((ViewGroup) ad).getChildAt(0);
        // The loop above descends through first children to the leaf, a text view naming the
        // in-app express code id.
        assertEquals("AD " + GroMoreManager.INSTANCE.getInCommonExpressId(), ((TextView) ad).getText().toString());
        ad.performClick();
        ad.performClick();
        // 7 none to show, 6 requested, 0 loaded, 3 shown, 2 clicked (twice), 4 the first click counted
        assertEquals(List.of("0", "2", "2", "3", "4", "6", "7"), events("WALK", 7));
    }

    @Test
    public void eventsReachTheServerOnlyWithTheSceneSwitchesOn() throws Exception {
        ExpressAdManager.INSTANCE.destroyAd("EATMEAL");
        shadowOf(Looper.getMainLooper()).idle();
        AccountPreferenceStore.getInstance().putBoolean("SCENE_ALL_FLAG", true);
        AccountPreferenceStore.getInstance().putBoolean("SCENE_FLAG", false);
        // codes from 10 up are scene events, which the per-scene switch holds back
        AdReportManager.INSTANCE.report("1", 0, "EATMEAL", "", "94");
        AdReportManager.INSTANCE.report("1", 0, "EATMEAL", "", "5");
        // The pause gives a wrongly sent 94 time to arrive too, since the poll below stops as soon
        // as it has one event.
        Thread.sleep(300);
        assertEquals(List.of("5"), events("EATMEAL", 1));
    }
}
