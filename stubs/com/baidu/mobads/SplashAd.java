/* Stand-in for the Baidu ad SDK com.baidu.mobads (old API): only the members the project calls. */
package com.baidu.mobads;

import android.content.Context;
import android.view.ViewGroup;

import adstandin.PlaceholderAd;

/** load() answers later with onADLoaded or onAdFailed; show() puts the placeholder in and dismisses. */
public class SplashAd {
    private final Context context;
    private final ViewGroup container;
    private final SplashAdListener listener;
    private final String adPlaceId;
    private boolean loaded;

    public SplashAd(Context context, ViewGroup container, SplashAdListener listener, String adPlaceId, int timeoutMs) {
        this.context = context;
        this.container = container;
        this.listener = listener;
        this.adPlaceId = adPlaceId;
    }

    public void load() {
        PlaceholderAd.post(() -> {
            if (!PlaceholderAd.fills(adPlaceId)) {
                listener.onAdFailed("no ad");
                return;
            }
            loaded = true;
            listener.onADLoaded();
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        container.addView(PlaceholderAd.view(context, adPlaceId));
        listener.onAdPresent();
        PlaceholderAd.post(listener::onAdDismissed);
    }
}
