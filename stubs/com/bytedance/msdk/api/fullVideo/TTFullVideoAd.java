/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk, proprietary, not served): a full-screen video ad, shown as a placeholder over the activity until its close mark is tapped. */
package com.bytedance.msdk.api.fullVideo;

import adstandin.PlaceholderAd;
import android.app.Activity;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.StandInAd;

public class TTFullVideoAd {
    private final String slotId;
    private boolean ready;

    public TTFullVideoAd(Activity activity, String slotId) {
        this.slotId = slotId;
    }

    public void loadFullAd(AdSlot slot, TTFullVideoAdLoadCallback callback) {
        PlaceholderAd.post(() -> {
            if (!PlaceholderAd.fills(slotId)) {
                callback.onFullVideoLoadFail(StandInAd.noAd(slotId));
                return;
            }
            ready = true;
            callback.onFullVideoAdLoad();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showFullAd(Activity activity, TTFullVideoAdListener listener) {
        if (!ready) {
            return;
        }
        ready = false;
        if (StandInAd.showOver(activity, slotId, listener::onFullVideoAdClick, listener::onFullVideoAdClosed)) {
            listener.onFullVideoAdShow();
        }
    }

    public void destroy() {
        ready = false;
    }
}
