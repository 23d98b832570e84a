/*
 * Loads and shows a pop-up interstitial ad through the SDK's UnifiedInterstitialAD and forwards
 * its ad and video events to a YLInnerAdListener. request checks that the SDK class can be loaded
 * and that the context yields an Activity, then builds the ad, sets video options, starts an
 * asynchronous load and attaches a media listener for video playback events. onRender shows the
 * loaded ad in the Activity behind the parent's context. onDestroy releases the ad and clears the
 * stored entity. Errors passed to the listener use code 1002.
 */
package com.draralio.sdk.gdtlib.provider;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.YLAdEntity;

public class InterstitialRequest extends GdtRequest {

    /**
     * Built by request, shown by onRender and released by onDestroy. It is null before request and
     * after destroy.
     */
    private UnifiedInterstitialAD interstitialAd;
    /**
     * Used by onRender when reporting an error.
     */
    private YLAdEntity entity;

    public InterstitialRequest(String appid) {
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

        // parent must be non-null. The Activity check runs before the null check on the ad, so a
        // missing Activity is reported through onRenderError even when nothing was loaded.
        Activity activity = getActivity(parent.getContext());
        if (activity == null) {
            listener.onRenderError(ad.getAlli(),entity, 1002,"gdt context is not activity");
            return;
        }

        // With no loaded ad, rendering does nothing and no callback fires.
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }

    @Override
    public void request(final YLInnerAdListener listener, final AdBottom ad, final YLAdEntity adEntity,
                        YLAdConstants.AdName name, Context context) {
        if (listener == null) {
            FSLogcat.e("YL_AD_GDT:", "listener can not be null");
            return;
        }
        try {
            // Probes for the optional SDK class so that an absent SDK becomes a listener error
            // rather than a failure on first use.
            Class.forName("com.qq.e.ads.interstitial2.UnifiedInterstitialAD");
        } catch (ClassNotFoundException e) {
            listener.onError(ad.getAlli(), adEntity, 1002, "has no gdt sdk");
            return;
        }

        // Stored before the Activity check, so the entity stays set even when that check fails.
        entity = adEntity;

        Activity activity = getActivity(context);
        if (activity == null) {
            listener.onError(ad.getAlli(), adEntity, 1002, "gdt context is not activity");
            return;
        }
        // Ad callbacks pass false and the captured adEntity.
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
        // Starts the asynchronous load. Results come back through onADReceive or onNoAD.
        interstitialAd.loadAD();
        // Only start, pause, complete and error are forwarded. The other video events are ignored.
        interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
            @Override
            public void onVideoInit() {
            }

            @Override
            public void onVideoLoading() {

            }

            @Override
            public void onVideoReady(long l) {

            }

            @Override
            public void onVideoStart() {
                listener.onVideoStart(ad.getAlli(),false,adEntity);

            }

            @Override
            public void onVideoPause() {
                listener.onVideoPause(ad.getAlli(),false,adEntity);
            }

            @Override
            public void onVideoComplete() {
                listener.onVideoComplete(ad.getAlli(),false,adEntity);
            }

            @Override
            public void onVideoError(AdError adError) {
                // The AdError detail is not passed on; the listener only learns that a video error
                // occurred.
                listener.onVideoError(ad.getAlli(),false,adEntity);
            }

            @Override
            public void onVideoPageOpen() {

            }

            @Override
            public void onVideoPageClose() {

            }
        });
    }
}
