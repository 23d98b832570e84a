/*
 * Handles the result of the mid-article express ad request from NewsDetailFragment.loadMidAd, and
 * only the first ad of a returned list is used. A TTNativeExpressAd is shown indirectly: it gets a
 * MidFrameAdInteractionListener, which reads this object's container, and is rendered. A
 * NativeExpressADView is put in the container directly and then rendered. Errors, closes and
 * clicks are ignored.
 */
package com.xr.xrsdk.fragment;

import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.xr.xrsdk.listener.ExpressAdListener;

import java.util.List;

class MidFrameAdListener implements ExpressAdListener {
    final FrameLayout container;

    MidFrameAdListener(NewsDetailFragment newsDetailFragment, FrameLayout container) {
        this.container = container;
    }

    @Override
    public void onLoadADListener(List<TTNativeExpressAd> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // The interaction listener must be set before render() so that it receives the
        // render-success callback that adds the view.
        final TTNativeExpressAd ad = list.get(0);
        ad.setExpressInteractionListener(new MidFrameAdInteractionListener(this, ad));
        ad.render();
    }

    @Override
    public void onLoadGDTADListener(List<NativeExpressADView> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        final NativeExpressADView adView = list.get(0);
        // With no container the NativeExpressADView is neither added nor rendered.
        if (container != null) {
            container.removeAllViews();
            container.addView(adView);
            adView.render();
        }
    }

    @Override
    public void onErrorListener(String error) {
    }

    @Override
    public void onCloseListener() {
    }

    @Override
    public void onADClickListener() {
    }
}
