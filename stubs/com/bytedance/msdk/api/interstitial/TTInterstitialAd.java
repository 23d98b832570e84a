/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk, proprietary, not served): an interstitial ad, shown as a placeholder over the activity until its close mark is tapped. */
package com.bytedance.msdk.api.interstitial;

import adstandin.PlaceholderAd;
import android.app.Activity;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.StandInAd;

public class TTInterstitialAd {
    private final String slotId;
    private TTInterstitialAdListener listener;
    private boolean ready;

    public TTInterstitialAd(Activity activity, String slotId) {
        this.slotId = slotId;
    }

    /**
     * The slot argument is ignored here, while the real SDK uses its ad style, count and image
     * size for the request.
     */
    public void loadAd(AdSlot slot, TTInterstitialAdLoadCallback callback) {
        PlaceholderAd.post(() -> {
            if (!PlaceholderAd.fills(slotId)) {
                callback.onInterstitialLoadFail(StandInAd.noAd(slotId));
                return;
            }
            ready = true;
            callback.onInterstitialLoad();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setTTAdInterstitialListener(TTInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        if (StandInAd.showOver(activity, slotId, () -> {
            if (listener != null) listener.onInterstitialAdClick();
        }, () -> {
            if (listener != null) listener.onInterstitialClosed();
        }) && listener != null) {
            listener.onInterstitialShow();
        }
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}
