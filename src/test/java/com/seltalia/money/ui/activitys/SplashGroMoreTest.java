/*
 * Covers the two splash activities built on the ad mediation SDK, using the main looper's virtual
 * time. The launcher splash must finish after its signature check with an empty splash_container
 * and no next activity. The background splash shows an ad in splash_container and finishes when
 * the ad ends, is skipped, fails to show, has no slot id, or does not load in time. Time edges are
 * pinned by idling just short of a delay and then the last 100 ms. The slot id comes from
 * AccountPreferenceStore, and the SDK's global initialization is changed in one test and restored
 * in a finally block.
 */
package com.seltalia.money.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.TTAdConfig;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.seltalia.money.R;
import com.seltalia.money.WenshuApplication;
import com.seltalia.money.manager.AccountPreferenceStore;
import com.seltalia.money.manager.AdSdkHelper;
import com.seltalia.money.manager.GroMoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The GroMore splash screens: the launcher one stops at the signature check, the background one shows the ad and closes. */
@RunWith(RobolectricTestRunner.class)
public class SplashGroMoreTest {

    /**
     * Advances only the main looper's virtual clock. idleFor(0) runs just the tasks already due.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void launcherSplashClosesAtTheSignatureCheckWithoutAnAd() {
        SplashGroMoreActivity splash = Robolectric.buildActivity(SplashGroMoreActivity.class).setup().get();
        idleFor(5000);
        assertTrue(splash.isFinishing());
        assertEquals(0, ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void backgroundSplashShowsTheAdAndClosesWhenItEndsOrIsSkipped() {
        SplashGroMoreBackgroundActivity splash = Robolectric.buildActivity(SplashGroMoreBackgroundActivity.class).setup().get();
        // Back is pressed before the ad appears. The later checks show it neither closes the
        // splash nor stops the ad.
        splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idleFor(0);
        ViewGroup container = splash.findViewById(R.id.splash_container);
        // The container's first child is a TextView reading "AD " followed by the splash slot id
        // from GroMoreManager.
        assertEquals("AD " + GroMoreManager.INSTANCE.getInMoneySplashId(), ((TextView) container.getChildAt(0)).getText().toString());
        // 2900 ms plus 100 ms places the close at exactly 3000 ms after the ad is shown, not
        // earlier.
        idleFor(2900);
        assertFalse(splash.isFinishing());
        idleFor(100);
        assertTrue(splash.isFinishing());

        // A second splash is closed by clicking the container's second child. It must finish at
        // once, with no time advanced.
        splash = Robolectric.buildActivity(SplashGroMoreBackgroundActivity.class).setup().get();
        idleFor(0);
        ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildAt(1).performClick();
        assertTrue(splash.isFinishing());

        // a loaded ad that then fails to show closes the splash too
        splash = Robolectric.buildActivity(SplashGroMoreBackgroundActivity.class).setup().get();
        idleFor(0);
        // Calls the activity's adListener directly, as the SDK would after a loaded ad fails to
        // show.
        splash.adListener.onAdShowFail(new AdError(1, "show failed"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backgroundSplashClosesWithoutAnAdOrWhenTheLoadTimesOut() {
        // With the stored splash id set to an empty string, the splash is expected to finish on
        // the first idle without adding any view.
        AccountPreferenceStore.getInstance().putString("NEW_IN_MONEY_SPLASH_ID", "");
        SplashGroMoreBackgroundActivity splash = Robolectric.buildActivity(SplashGroMoreBackgroundActivity.class).setup().get();
        idleFor(0);
        assertTrue(splash.isFinishing());
        assertEquals(0, ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount());

        // no mediation config yet: nothing loads, and the splash waits out its 4 s timeout
        TTMediationAdSdk.initialize(WenshuApplication.getContext(), new TTAdConfig.Builder().appId("").build());
        // 3900 ms plus 100 ms pins the load timeout at exactly 4000 ms.
        try {
            splash = Robolectric.buildActivity(SplashGroMoreBackgroundActivity.class).setup().get();
            idleFor(3900);
            assertFalse(splash.isFinishing());
            idleFor(100);
            assertTrue(splash.isFinishing());
        } finally {
            // Re-initializes with AdSdkHelper.appId even if an assertion failed, so the SDK's
            // global state is the normal one for later tests.
            TTMediationAdSdk.initialize(WenshuApplication.getContext(), new TTAdConfig.Builder().appId(AdSdkHelper.appId).build());
        }
    }
}
