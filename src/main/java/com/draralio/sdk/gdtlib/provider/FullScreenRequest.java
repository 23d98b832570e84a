/*
 * Loads and shows a full-screen ad through the SDK's UnifiedInterstitialAD and forwards its events
 * to a YLInnerAdListener. request must run first. It checks that the SDK class can be loaded and
 * that the context yields an Activity, then builds the ad, sets video options and starts an
 * asynchronous load that reports back through onADReceive or onNoAD. onRender later shows the
 * loaded ad full screen, and onDestroy releases it and clears the stored entity. Errors passed to
 * the listener use code 1002.
 */
package com.draralio.sdk.gdtlib.provider;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.YLAdEntity;

public class FullScreenRequest extends GdtRequest {


    /**
     * Created by request, shown by onRender and released by onDestroy. It is null before request
     * and after destroy.
     */
    private UnifiedInterstitialAD interstitialAd;
    /**
     * Set only after the Activity check in request passes. onRender uses it to report errors.
     */
    private YLAdEntity entity;

    public FullScreenRequest(String appid) {
        super(appid);
    }

    @Override
    public void onDestroy(AdBottom ad) {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        entity = null;
    }

    @Override
    public void onPause(AdBottom ad) {

    }

    @Override
    public void onResume(AdBottom ad) {

    }

    @Override
    public void onRender(AdBottom ad, ViewGroup parent, final YLInnerAdListener listener) {
        // If request never built the ad, or onDestroy already ran, nothing is shown and no
        // callback fires.
        if (interstitialAd != null) {
            Activity activity = getActivity(parent.getContext());
            if (activity == null) {
                listener.onError(ad.getAlli(), entity, 1002, "gdt context is not activity");
                return;
            }
            interstitialAd.showFullScreenAD(activity);
        }
    }

    @Override
    public void request(final YLInnerAdListener listener, final AdBottom ad, final YLAdEntity adEntity, YLAdConstants.AdName name, Context context) {
        if (listener == null) {
            FSLogcat.e("YL_AD_GDT:", "listener can not be null");
            return;
        }
        try {
            // Probes for the optional SDK class. When it is absent, the listener gets an error
            // here instead of the request failing later on first use of the class.
            Class.forName("com.qq.e.ads.interstitial2.UnifiedInterstitialAD");
        } catch (ClassNotFoundException e) {
            listener.onError(ad.getAlli(), adEntity, 1002, "has no gdt sdk");
            return;
        }

        Activity activity = getActivity(context);
        if (activity == null) {
            listener.onError(ad.getAlli(), adEntity, 1002, "gdt context is not activity");
            return;
        }

        entity = adEntity;
        // Every callback passes false and the captured adEntity, not the field, so events still
        // carry the entity after onDestroy clears the field.
        interstitialAd = new UnifiedInterstitialAD(activity, appid, ad.getPsid(), new UnifiedInterstitialADListener() {

            @Override
            public void onADReceive() {
                listener.onSuccess(ad.getAlli(), false, adEntity);
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {

                listener.onError(ad.getAlli(), adEntity ,1002, "code:" + adError.getErrorCode()
                        + "  msg:" + adError.getErrorMsg());
            }

            @Override
            public void onADExposure() {
                listener.onShow(ad.getAlli(), false, adEntity);
            }

            @Override
            public void onADClicked() {
                listener.onClick(ad.getAlli(), false, adEntity);
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADClosed() {
                listener.onClose(ad.getAlli(), false, adEntity);
            }
        });

        // Videos start muted, and video duration is bounded between 10 and 60.
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(true).build();
        interstitialAd.setVideoOption(videoOption);
        interstitialAd.setMaxVideoDuration(60);
        interstitialAd.setMinVideoDuration(10);
        // The full-screen load variant, paired with showFullScreenAD in onRender. The result
        // arrives asynchronously.
        interstitialAd.loadFullScreenAD();
    }

}
