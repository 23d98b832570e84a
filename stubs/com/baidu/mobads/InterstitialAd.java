/* Stand-in for the Baidu ad SDK com.baidu.mobads (old API): only the members the project calls. */
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;

import adstandin.PlaceholderAd;

public class InterstitialAd {
    private final String adPlaceId;
    private InterstitialAdListener listener;
    private boolean ready;

    public InterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        PlaceholderAd.post(() -> {
            if (!PlaceholderAd.fills(adPlaceId)) {
                listener.onAdFailed("no ad");
                return;
            }
            ready = true;
            listener.onAdReady();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void showAd(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        // Unlike the real SDK, which displays the ad and reports dismissal when it closes, this
        // stub shows nothing and reports both at once.
        listener.onAdPresent();
        listener.onAdDismissed();
    }
}
