/*
 * Checks the in-app interstitial: show() adds nothing at once and, once the main looper runs, puts
 * one overlay over the page's content view whose text names the interstitial code id and whose
 * second child closes it. Setting a second callback replaces the first, so screen-on and
 * user-present broadcasts reach only the latest one.
 */
package com.seltalia.money.ad.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltalia.keepalive.AdCallback;
import com.seltalia.money.WenshuApplication;
import com.seltalia.money.manager.GroMoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DomesticInterstitialAdTest {

    @Test
    public void theDrawsInterstitialLoadsShowsOverThePageAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        new DomesticInterstitialAd().show(activity, "CHALLENGE_TURN");
        // Loading is posted, so the content view is still empty right after show().
        assertEquals(0, content.getChildCount());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, content.getChildCount());
        ViewGroup overlay = (ViewGroup) content.getChildAt(0);
        assertTrue(((TextView) overlay.getChildAt(0)).getText().toString()
                .contains(GroMoreManager.INSTANCE.getInCommonInterstitialId()));
        // The overlay's second child acts as the close control; clicking it removes the overlay at
        // once.
        overlay.getChildAt(1).performClick();
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void onlyTheLastCallbackHearsTheScreenEvents() {
        List<String> heard = new ArrayList<>();
        DomesticInterstitialAd ad = new DomesticInterstitialAd();
        ad.setCallback(callback("first", heard));
        // The second setCallback replaces the first rather than adding to it.
        ad.setCallback(callback("second", heard));
        WenshuApplication.getContext().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        WenshuApplication.getContext().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        // Broadcasts are delivered on the main looper, so nothing is heard until it idles; no
        // screen-off is sent, so no "off" entry is expected.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("second on", "second present"), heard);
    }

    private static AdCallback callback(String name, List<String> heard) {
        return new AdCallback() {
            @Override
            public void onScreenOn() {
                heard.add(name + " on");
            }

            @Override
            public void onScreenOff() {
                heard.add(name + " off");
            }

            @Override
            public void onUserPresent() {
                heard.add(name + " present");
            }
        };
    }
}
