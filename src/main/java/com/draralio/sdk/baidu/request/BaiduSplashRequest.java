/*
 * Because request reports onSuccess at once, that success means only that the entity is stored,
 * and real failures come later as onError during the render. onRender builds the splash in the
 * given container with the bottom's placement id, starts loading it and shows it when the SDK
 * reports it loaded. Clicks, dismissal, failure and presentation are relayed with the alli read at
 * render time.
 */
package com.draralio.sdk.baidu.request;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.YLAdEntity;

/** Baidu splash: it needs its container to load, so the request only readies it and the render loads and shows it. */
public class BaiduSplashRequest extends BaiduRequest {
    private YLAdEntity entity;
    private SplashAd splashAd;

    @Override
    public void request(YLInnerAdListener listener, AdBottom bottom, YLAdEntity entity, YLAdConstants.AdName name, Context context) {
        this.entity = entity;
        listener.onSuccess(bottom.getAlli(), false, entity);
    }

    @Override
    public void onRender(final AdBottom bottom, ViewGroup container, final YLInnerAdListener listener) {
        final int alli = bottom.getAlli();
        // Each render builds a new splash and replaces any earlier one held in the field.
        splashAd = new SplashAd(container.getContext(), container, new SplashAdListener() {
            @Override
            public void onAdClick() {
                listener.onClick(alli, false, entity);
            }

            @Override
            public void onAdDismissed() {
                listener.onClose(alli, false, entity);
            }

            @Override
            public void onAdFailed(String reason) {
                listener.onError(alli, entity, 1005, "BD splash error , " + reason);
            }

            @Override
            public void onAdPresent() {
                listener.onShow(alli, false, entity);
            }

            @Override
            public void onADLoaded() {
                // The null check skips showing when onDestroy cleared the field between load and
                // this callback.
                if (splashAd != null) splashAd.show();
            }
        }, bottom.getPsid(), 4000);
        splashAd.load();
    }

    @Override
    public void onDestroy(AdBottom bottom) {
        // Clearing the field makes a pending loaded callback do nothing.
        splashAd = null;
        entity = null;
    }
}
