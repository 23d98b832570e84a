/*
 * Feeds GroMoreManager.updateAdCodes answers parsed from JSON, then checks the code ids and rates
 * it reports and whether it kills the process. Setup starts the local server and saves a visitor
 * login. killed() runs anything posted on the main looper for up to a second, then reads and
 * resets the killed-process record, so each call sees only the kills since the previous one.
 */
package com.seltalia.money.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Process;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.seltalia.money.WenshuApplication;
import com.seltalia.money.mvp.model.GroAdcodeBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import server.ApiHost;
import server.StandInServer;

/** The server's GroMore app id and ad codes (GroMoreManager.updateAdCodes): stored codes, and the process kills on an app id change. */
@RunWith(RobolectricTestRunner.class)
public class GroMoreManagerTest {

    private static GroAdcodeBean codes(String json) {
        // Gson's fromJson on a string reads leniently, so the unquoted keys and single-quoted
        // values in these tests parse.
        return new Gson().fromJson(json, GroAdcodeBean.class);
    }

    /** Runs the posted kill, if any; true when the process was killed. */
    private static boolean killed() {
        // idleFor also runs messages delayed by up to one second, which a plain idle would leave
        // pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        boolean killed = ShadowProcess.wasKilled(Process.myPid());
        ShadowProcess.clearKilledProcesses();
        return killed;
    }

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        HashMap<String, Object> login = new HashMap<>();
        login.put("device", "gromore-test");
        UserManager.getInstance().saveUser(
                WenshuApplication.getInstance().getAppConfig().visitorLogin(login).toBlocking().first().getData());
    }

    @After
    public void tearDown() throws Exception {
        StandInServer.stop();
    }

    @Test
    public void theServersCodesReplaceTheBuiltInOnesAndEmptyOnesKeepTheStoredCode() {
        GroMoreManager.INSTANCE.updateAdCodes(AdSdkHelper.appId, codes("{gromoreAdcodes_main: {groSplash: 'S1'},"
                + " gromoreAdcodes_ordinary: {groExpress: 'E1', groNewInterstitialHalf: 'I1'},"
                + " gromoreAdcodes_outer_ordinary: {groExpress: 'OE1', groNewInterstitial_sence: 'OF1'},"
                + " newnIterstitialHalfRate: {half: 3, full: 5}}"));
        // An empty groExpress does not overwrite the E1 stored by the first answer.
        GroMoreManager.INSTANCE.updateAdCodes(AdSdkHelper.appId, codes("{gromoreAdcodes_ordinary: {groExpress: ''}}"));
        // An answer with an empty app id is ignored, so S1 stays.
        GroMoreManager.INSTANCE.updateAdCodes("", codes("{gromoreAdcodes_main: {groSplash: 'ignored'}}"));

        assertEquals("S1", GroMoreManager.INSTANCE.getInMoneySplashId());
        assertEquals("E1", GroMoreManager.INSTANCE.getInCommonExpressId());
        assertEquals("I1", GroMoreManager.INSTANCE.getInCommonInterstitialId());
        assertEquals("OE1", GroMoreManager.INSTANCE.getOutCommonExpressId());
        assertEquals("OF1", GroMoreManager.INSTANCE.getOutCommonFullId());
        // No answer sets this code, so the built-in value is kept.
        assertEquals("946809384", GroMoreManager.INSTANCE.getOutTimerInterstitialId());
        assertEquals(3, GroMoreManager.INSTANCE.getHalfRate());
        assertEquals(5, GroMoreManager.INSTANCE.getFullRate());
        // Every answer here carried the current app id or none, so no kill was posted.
        assertFalse(killed());
    }

    @Test
    public void aNewAppIdSwitchesTheCodeSetAndRestartsTheProcessAtMostTwice() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        // A different app id leaves old-id mode, applies the answer's codes and posts a kill.
        GroMoreManager.INSTANCE.updateAdCodes("other-app", codes("{gromoreAdcodes_ordinary: {groExpress: 'E2'}}"));
        assertFalse(GroMoreManager.INSTANCE.isOldIdMode());
        assertEquals("E2", GroMoreManager.INSTANCE.getInCommonExpressId());
        assertTrue(killed());
        // the next answers without a change: one more kill, then none
        GroMoreManager.INSTANCE.updateAdCodes(AdSdkHelper.appId, codes("{}"));
        assertTrue(killed());
        GroMoreManager.INSTANCE.updateAdCodes(AdSdkHelper.appId, codes("{}"));
        // The third answer gets no kill, and the E2 code from the switch stays in place.
        assertFalse(killed());
        assertFalse(GroMoreManager.INSTANCE.isOldIdMode());
        assertEquals("E2", GroMoreManager.INSTANCE.getInCommonExpressId());

        List<String> kills = new ArrayList<>();
        // Polls the server's ad calls up to 100 times, 50 ms apart, for scenes ending in _KILL,
        // one per kill; they are sorted so the order of arrival does not matter.
        for (int i = 0; i < 100 && kills.size() < 2; i++) {
            Thread.sleep(50);
            kills.clear();
            for (JsonObject call : ApiHost.adCalls()) {
                String scene = call.get("scene").getAsString();
                if (scene.endsWith("_KILL")) kills.add(scene);
            }
        }
        kills.sort(null);
        assertEquals(List.of("DOUBLE_KILL", "ONE_KILL"), kills);
    }
}
