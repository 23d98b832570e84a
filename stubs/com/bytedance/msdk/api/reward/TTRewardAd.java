/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk, proprietary, not served): a rewarded video ad, shown as a placeholder over the
 * activity; closing it counts as watched to the end, so the reward is verified before the close.
 */
package com.bytedance.msdk.api.reward;

import adstandin.PlaceholderAd;
import android.app.Activity;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.StandInAd;

public class TTRewardAd {
    private final String slotId;
    private boolean ready;

    public TTRewardAd(Activity activity, String slotId) {
        this.slotId = slotId;
    }

    public void loadRewardAd(AdSlot slot, TTRewardedAdLoadCallback callback) {
        PlaceholderAd.post(() -> {
            if (!PlaceholderAd.fills(slotId)) {
                callback.onRewardVideoLoadFail(StandInAd.noAd(slotId));
                return;
            }
            ready = true;
            callback.onRewardVideoAdLoad();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showRewardAd(Activity activity, TTRewardedAdListener listener) {
        if (!ready) {
            return;
        }
        ready = false;
        if (StandInAd.showOver(activity, slotId, listener::onRewardClick, () -> {
            listener.onRewardVerify(true);
            listener.onRewardedAdClosed();
        })) {
            listener.onRewardedAdShow();
        }
    }

    public void destroy() {
        ready = false;
    }
}
