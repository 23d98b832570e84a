/* Stand-in for the Sigmob ad SDK com.sigmob.windad: only the members the project calls. */
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;

import com.sigmob.windad.WindAdError;

import java.util.HashSet;
import java.util.Set;

import adstandin.PlaceholderAd;

/** The shared rewarded-video instance: loads mark a placement ready; show plays it through once. */
public final class WindRewardedVideoAd {
    private static final WindRewardedVideoAd INSTANCE = new WindRewardedVideoAd();
    private final Set<String> ready = new HashSet<>();
    private WindRewardedVideoAdListener listener;

    public static WindRewardedVideoAd sharedInstance() {
        return INSTANCE;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(Activity activity, WindRewardAdRequest request) {
        String pid = request.getPlacementId();
        PlaceholderAd.post(() -> {
            if (!PlaceholderAd.fills(pid)) {
                listener.onVideoAdLoadError(WindAdError.noFill(), pid);
                return;
            }
            ready.add(pid);
            listener.onVideoAdLoadSuccess(pid);
        });
    }

    public boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    /**
     * No video plays. Start, end and close fire at once with a completed reward, whereas Sigmob's
     * show plays the video and closes when the user does.
     */
    public boolean show(Activity activity, WindRewardAdRequest request) {
        String pid = request.getPlacementId();
        if (!ready.remove(pid)) {
            return false;
        }
        listener.onVideoAdPlayStart(pid);
        listener.onVideoAdPlayEnd(pid);
        listener.onVideoAdClosed(new WindRewardInfo(true), pid);
        return true;
    }
}
