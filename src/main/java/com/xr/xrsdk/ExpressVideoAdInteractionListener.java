/*
 * Receives render callbacks for one TTNativeExpressAd loaded by ExpressVideoAdListener. On success
 * the ad's express view is added to the parent's FrameLayout, failures are only logged, and click
 * and show callbacks are empty.
 */
package com.xr.xrsdk;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

class ExpressVideoAdInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
	final ExpressVideoAdListener parent;
	final TTNativeExpressAd ad;

	ExpressVideoAdInteractionListener(ExpressVideoAdListener parent, TTNativeExpressAd ad){
		this.parent = parent;
		this.ad = ad;
	}

	@Override
	public void onAdClicked(View view, int i) {
	}

	@Override
	public void onAdShow(View view, int i) {
	}

	@Override
	public void onRenderFail(View view, String msg, int code) {
		Log.e("ProcAdManager", "onRenderFail:" + msg);
	}

	@Override
	public void onRenderSuccess(View view, float amin, float amax) {
		parent.layout.addView(ad.getExpressAdView());
	}
}
