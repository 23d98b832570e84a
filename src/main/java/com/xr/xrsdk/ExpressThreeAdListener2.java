/*
 * Relays click, close and error events for an express slot to the caller's ExpressAdListener
 * unchanged. It shows the first ad of a loaded, non-empty list inside the FrameLayout given at
 * construction, and a null or empty list is ignored.
 */
package com.xr.xrsdk;

import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.xr.xrsdk.listener.ExpressAdListener;

import java.util.List;

class ExpressThreeAdListener2 implements ExpressAdListener {
	final ExpressAdListener listener;
	final FrameLayout layout;

	ExpressThreeAdListener2(ExpressAdListener listener, FrameLayout layout){
		this.listener = listener;
		this.layout = layout;
	}

	@Override
	public void onADClickListener() {
		listener.onADClickListener();
	}

	@Override
	public void onCloseListener() {
		listener.onCloseListener();
	}

	@Override
	public void onErrorListener(String msg) {
		listener.onErrorListener(msg);
	}

	@Override
	public void onLoadADListener(List<TTNativeExpressAd> ads) {
		if(null==ads||ads.isEmpty()){
            return;
        }
        TTNativeExpressAd ad = ads.get(0);
        // ExpressThreeAdInteractionListener2 adds the rendered view to layout, so the ad shows
        // only after render succeeds.
        ad.setExpressInteractionListener(new ExpressThreeAdInteractionListener2(this, ad));
        ad.render();
	}

	@Override
	public void onLoadGDTADListener(List<NativeExpressADView> adViews) {
		if(null==adViews||adViews.isEmpty()){
            return;
        }
        NativeExpressADView adView = adViews.get(0);
        // Added to the layout first, then rendered where it sits.
        layout.addView(adView);
        adView.render();
	}

}
