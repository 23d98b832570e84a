/* Stand-in for the Sigmob ad SDK com.sigmob.windad: only the members the project calls. */
package com.sigmob.windad.Splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.sigmob.windad.WindAdError;

import adstandin.PlaceholderAd;

/** loadAdAndShow answers later: success-load (the caller shows), or the no-ad error. */
public class WindSplashAD {
    private final Activity activity;
    private final WindSplashAdRequest request;
    private final WindSplashADListener listener;
    private boolean ready;

    public WindSplashAD(Activity activity, WindSplashAdRequest request, WindSplashADListener listener) {
        this.activity = activity;
        this.request = request;
        this.listener = listener;
    }

    /**
     * The container is not used. Nothing shows until the caller calls showAd, whereas Sigmob's
     * loadAdAndShow shows the loaded ad in the container itself.
     */
    public void loadAdAndShow(ViewGroup container) {
        PlaceholderAd.post(() -> {
            if (!PlaceholderAd.fills(request.getPlacementId())) {
                listener.onSplashAdFailToLoad(WindAdError.noFill(), request.getPlacementId());
                return;
            }
            ready = true;
            listener.onSplashAdSuccessLoad();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(ViewGroup container) {
        if (!ready) {
            return;
        }
        ready = false;
        container.addView(PlaceholderAd.view(activity, request.getPlacementId()));
        listener.onSplashAdSuccessPresent();
        PlaceholderAd.post(listener::onSplashClosed);
    }
}
