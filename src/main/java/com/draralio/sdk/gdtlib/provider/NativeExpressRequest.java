/*
 * Loads one native express ad through NativeExpressAD2, renders it, and places its view in a
 * container supplied by the caller. request creates a loader whose width is the screen width and
 * asks for a single ad. On load it keeps the first item in adData, wires video and ad event
 * listeners to it and calls render. Success is reported from onRenderSuccess, so success means the
 * ad was both loaded and rendered. onRender then attaches the ad's view to the container, and
 * onDestroy releases adData and detaches its listeners. Unlike the interstitial requests, this one
 * passes the context as given and needs no Activity.
 */
package com.draralio.sdk.gdtlib.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.MediaEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.comm.util.AdError;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.YLAdEntity;

import java.util.List;

public class NativeExpressRequest extends GdtRequest {

    /**
     * Holds the first ad of the last successful load. It is null before loading and after
     * onDestroy, and onRender requires it to be set.
     */
    NativeExpressADData2 adData;

    public NativeExpressRequest(String appid) {
        super(appid);
    }

    @Override
    public void onDestroy(AdBottom ad) {
        // The ad is destroyed before its listeners are cleared and the reference dropped. The log
        // line appears only when something was released.
        if (adData != null) {
            adData.destroy();
            adData.setMediaListener(null);
            adData.setAdEventListener(null);
            adData = null;
            FSLogcat.d("YL_AD_GDT:", "gdt destroy");
        }
    }

    @Override
    public void onPause(AdBottom ad) {

    }

    @Override
    public void onResume(AdBottom ad) {

    }

    @Override
    public void onRender(AdBottom ad, ViewGroup parent, final YLInnerAdListener listener) {
        // A null container or listener is silently ignored.
        if (parent == null || listener == null)
            return;

        // Needs adData from a completed load. Calling this before onLoadSuccess or after onDestroy
        // dereferences null.
        View adView = adData.getAdView();
        if (adView != null) {
            // 把AdView从原来的容器中移除(如果已经有了父组件)
            if (adView.getParent() != null && adView.getParent() != parent) {
                ((ViewGroup) adView.getParent()).removeViewInLayout(adView);
            }

            // The container is made visible in case it was hidden earlier.
            parent.setVisibility(View.VISIBLE);
            // Only the first child is compared. If the ad view is already there, nothing changes.
            // Otherwise every child is removed so the ad becomes the sole child.
            if (parent.getChildCount() != 0) {
                if (parent.getChildAt(0) == adView) {
                    return;
                } else {
                    // removeAllViewsInLayout does not request a layout itself; the following
                    // addView does.
                    parent.removeAllViewsInLayout();
                }
            }

            // 把AdView加到当前的容器中
            parent.addView(adView);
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
            Class.forName("com.qq.e.ads.nativ.express2.NativeExpressAD2");
        } catch (ClassNotFoundException e) {
            listener.onError(ad.getAlli(), adEntity, 1002, "has no gdt sdk");
            return;
        }

        // Results are delivered to this anonymous listener, which captures listener, ad and
        // adEntity for all later events.
        NativeExpressAD2 adManager = new NativeExpressAD2(context, ad.getPsid(),
                new NativeExpressAD2.AdLoadListener() {
                    @Override
                    public void onLoadSuccess(List<NativeExpressADData2> data) {
                        // A null or empty result is reported through onAdEmpty, not onError, and
                        // adData keeps its previous value.
                        if (data != null && !data.isEmpty()) {
                            // The loader asks for one ad, and only the first item is used.
                            adData = data.get(0);

                            adData.setMediaListener(new MediaEventListener() {
                                @Override
                                public void onVideoStart() {
                                    listener.onVideoStart(ad.getAlli(), false, adEntity);
                                }

                                @Override
                                public void onVideoPause() {
                                    listener.onVideoPause(ad.getAlli(), false, adEntity);
                                }

                                @Override
                                public void onVideoResume() {

                                }

                                @Override
                                public void onVideoComplete() {
                                    listener.onVideoComplete(ad.getAlli(), false, adEntity);
                                }

                                @Override
                                public void onVideoError() {
                                    listener.onVideoError(ad.getAlli(), false, adEntity);
                                }

                                @Override
                                public void onVideoCache() {

                                }
                            });

                            adData.setAdEventListener(new AdEventListener() {
                                @Override
                                public void onClick() {
                                    listener.onClick(ad.getAlli(), false, adEntity);
                                }

                                @Override
                                public void onExposed() {
                                    listener.onShow(ad.getAlli(), false, adEntity);
                                }

                                @Override
                                public void onRenderFail() {
                                    // Render failure goes to onRenderError, while a load failure
                                    // in onNoAD goes to onError.
                                    listener.onRenderError(ad.getAlli(), adEntity, 1002, "gdt render error!");
                                }

                                @Override
                                public void onRenderSuccess() {
                                    // Success is signalled here, after rendering, not when the
                                    // data arrives.
                                    listener.onSuccess(ad.getAlli(), false, adEntity);
                                }

                                @Override
                                public void onAdClosed() {
                                    listener.onClose(ad.getAlli(), false, adEntity);
                                }
                            });

                            // Rendering completes asynchronously through onRenderSuccess or
                            // onRenderFail.
                            adData.render();
                        } else {
                            listener.onAdEmpty(ad.getAlli(), false, adEntity);
                        }
                    }

                    @Override
                    public void onNoAD(AdError error) {
                        listener.onError(ad.getAlli(), adEntity, 1002, "code:" + error.getErrorCode()
                                + "  msg:" + error.getErrorMsg());
                    }
                });
        // The width is the screen width converted from pixels with FSScreen.px2dip, and the height
        // argument is 0.
        adManager.setAdSize(FSScreen.px2dip(FSScreen.getScreenWidth()),0);

        // Video autoplays only on Wi-Fi, and starts muted.
        VideoOption2 videoOption = new VideoOption2.Builder()
                .setAutoPlayPolicy(VideoOption2.AutoPlayPolicy.WIFI)
                .setAutoPlayMuted(true).build();
        adManager.setVideoOption2(videoOption);

        // Requests exactly one ad. The outcome arrives through the AdLoadListener above.
        adManager.loadAd(1);
        FSLogcat.d("YL_AD_GDT:", "gdt express loading。。。");

    }
}
