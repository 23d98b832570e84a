/*
 * Handles events for one TTNativeExpressAd loaded through ExpressAdCallback: once rendering
 * succeeds, it puts the ad's express view into that callback's container and replaces whatever was
 * there. Render failures are only logged, under the TaskFinishDialog tag; clicks and shows are
 * ignored.
 */
package com.xr.xrsdk.fragment;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

class ExpressInteractionCallback implements TTNativeExpressAd.ExpressAdInteractionListener {
    final ExpressAdCallback callback;
    final TTNativeExpressAd ad;

    ExpressInteractionCallback(ExpressAdCallback callback, TTNativeExpressAd ad) {
        this.callback = callback;
        this.ad = ad;
    }

    @Override
    public void onAdClicked(View view, int type) {

    }

    @Override
    public void onAdShow(View view, int type) {
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        Log.e("TaskFinishDialog", "onRenderFail:" + msg);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // With a null container the rendered ad is never attached.
        if (callback.expressContainer != null) {
            callback.expressContainer.removeAllViews();
            callback.expressContainer.addView(ad.getExpressAdView());
        }
    }
}
