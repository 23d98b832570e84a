/*
 * Places a rendered TTNativeExpressAd in the top container held by a TopFrameAdListener. That
 * listener registers this object and calls render(). On render success the container is emptied
 * and the ad's express view is added. Render failures are only logged, and clicks and shows are
 * ignored.
 */
package com.xr.xrsdk.fragment;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

class TopFrameAdInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    final TopFrameAdListener listener;
    final TTNativeExpressAd finalAd;

    TopFrameAdInteractionListener(final TopFrameAdListener listener, final TTNativeExpressAd finalAd) {
        this.listener = listener;
        this.finalAd = finalAd;
    }

    @Override
    public void onAdClicked(View view, int type) {
    }

    @Override
    public void onAdShow(View view, int type) {
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        Log.e("NewsDetailFragment", "onRenderFail:" + msg);
    }

    @Override
    public void onRenderSuccess(final View view, float width, float height) {
        // The container is read through the owning listener at render time, so a null container
        // just drops the ad.
        if (listener.container == null) {
            return;
        }
        // The container is emptied first so it holds only this ad's view.
        listener.container.removeAllViews();
        View expressAdView = finalAd.getExpressAdView();
        listener.container.addView(expressAdView);
    }
}
