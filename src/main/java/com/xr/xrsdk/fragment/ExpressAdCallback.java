/*
 * Receives express ads loaded for a TaskFinishDialog and shows the first one in the given
 * FrameLayout. For a NativeExpressADView list the view is added and rendered at once. For a
 * TTNativeExpressAd list only rendering starts here; ExpressInteractionCallback adds the view once
 * rendering succeeds.
 */
package com.xr.xrsdk.fragment;

import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.xr.xrsdk.listener.ExpressAdListener;

import java.util.List;

class ExpressAdCallback implements ExpressAdListener {
    /**
     * Target for the ad view, also read by ExpressInteractionCallback; when it is null, loaded ads
     * are never shown.
     */
    final FrameLayout expressContainer;

    ExpressAdCallback(TaskFinishDialog dialog, FrameLayout expressContainer) {
        this.expressContainer = expressContainer;
    }

    @Override
    public void onLoadGDTADListener(List<NativeExpressADView> ad) {
        if (ad != null && !ad.isEmpty()) {
            NativeExpressADView nativeExpressADView = ad.get(0);
            if (expressContainer != null) {
                // Clears any earlier ad so that only one is in the container.
                expressContainer.removeAllViews();
                expressContainer.addView(nativeExpressADView);
                nativeExpressADView.render();
            }
        }
    }



    @Override
    public void onLoadADListener(List<TTNativeExpressAd> ads) {
        if (ads != null && !ads.isEmpty()) {
            TTNativeExpressAd ad = ads.get(0);
            // The listener is set before render() so that the render-success callback, which
            // inserts the view, is delivered to it.
            ad.setExpressInteractionListener(new ExpressInteractionCallback(this, ad));
            ad.render();
        }
    }

    /**
     * Close, click and error events are ignored.
     */
    @Override
    public void onCloseListener() {


    }

    @Override
    public void onADClickListener() {


    }

    @Override
    public void onErrorListener(String msg) {


    }
}
