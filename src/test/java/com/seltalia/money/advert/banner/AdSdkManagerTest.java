/*
 * Checks the banner path of AdSdkManager: a slot id loads a banner into its container after the
 * main looper runs, destroyBanner empties the container, an empty slot id hides it, and an answer
 * that arrives after destroyBanner is not shown.
 */
package com.seltalia.money.advert.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdSdkManagerTest {

    /**
     * Attaches a fresh FrameLayout as an activity's content view, so the banner goes into a view
     * that is on screen.
     */
    private FrameLayout bannerContainer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        return container;
    }

    @Test
    public void aBannerLoadsShowsInItsContainerAndGoesOnDestroy() {
        FrameLayout container = bannerContainer();
        AdSdkManager.INSTANCE.initBanner();
        AdSdkManager.INSTANCE.loadBanner("banner-my", container);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, container.getChildCount());
        assertEquals(View.VISIBLE, container.getVisibility());
        assertTrue(((TextView) container.getChildAt(0)).getText().toString().contains("banner-my"));

        AdSdkManager.INSTANCE.destroyBanner();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void noAdForTheSlotHidesTheContainer() {
        FrameLayout container = bannerContainer();
        // An empty slot id gets no ad, and the container is set to GONE rather than left empty and
        // visible.
        AdSdkManager.INSTANCE.loadBanner("", container);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void aBannerAnsweringAfterDestroyIsDropped() {
        FrameLayout container = bannerContainer();
        AdSdkManager.INSTANCE.loadBanner("banner-my", container);
        // Destroying before the looper idles means the load's answer arrives after destroyBanner
        // and must not add a view.
        AdSdkManager.INSTANCE.destroyBanner();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, container.getChildCount());
    }
}
