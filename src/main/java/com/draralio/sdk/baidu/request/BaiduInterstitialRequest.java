/*
 * Adapts an SDK interstitial to the shared inner-ad listener. request builds the ad with the
 * bottom's placement id, relays its events and starts loading. onRender shows it over the
 * container's activity, and onDestroy drops both fields. Ready maps to onSuccess and present to
 * onShow, while click, dismiss and failure map to onClick, onClose and onError. Every event
 * carries the alli read at request time.
 */
package com.draralio.sdk.baidu.request;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.draralio.sdk.common.util.YLUIUtil;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.YLAdEntity;

/** Baidu interstitial: loaded on request, shown over the container's activity on render. */
public class BaiduInterstitialRequest extends BaiduRequest {
    private InterstitialAd interstitialAd;
    private YLAdEntity entity;

    @Override
    public void request(final YLInnerAdListener listener, final AdBottom bottom, final YLAdEntity entity, YLAdConstants.AdName name, Context context) {
        this.entity = entity;
        // Copied into a final local so the anonymous listener can use it; every callback reports
        // this value.
        final int alli = bottom.getAlli();
        interstitialAd = new InterstitialAd(context, bottom.getPsid());
        interstitialAd.setListener(new InterstitialAdListener() {
            @Override
            public void onAdReady() {
                listener.onSuccess(alli, false, entity);
            }

            @Override
            public void onAdPresent() {
                listener.onShow(alli, false, entity);
            }

            @Override
            public void onAdClick(InterstitialAd ad) {
                listener.onClick(alli, false, entity);
            }

            @Override
            public void onAdDismissed() {
                listener.onClose(alli, false, entity);
            }

            @Override
            public void onAdFailed(String reason) {
                // Load failures use code 1005, the same code the render failure uses, with the
                // SDK's reason appended to the message.
                listener.onError(alli, entity, 1005, "BD interstitial error , " + reason);
            }
        });
        interstitialAd.loadAd();
    }

    @Override
    public void onRender(AdBottom bottom, ViewGroup container, YLInnerAdListener listener) {
        Activity activity = YLUIUtil.getActivityByContext(container.getContext());
        // Render fails with code 1005 when request never ran, when onDestroy has already cleared
        // the ad, or when the container's context leads to no activity.
        if (interstitialAd == null || activity == null) {
            listener.onRenderError(bottom.getAlli(), entity, 1005, "BD interstitial render error~");
            return;
        }
        interstitialAd.showAd(activity);
    }

    @Override
    public void onDestroy(AdBottom bottom) {
        // After this, a later onRender reports a render error instead of showing anything.
        interstitialAd = null;
        entity = null;
    }
}
