/*
 * Receives the CSJ splash load result for SplashView.loadSplash. A loaded ad's view goes into the
 * caller's container, and the ad gets a SplashInteractionListener that reads this object's
 * listener field. Errors and timeouts both go to onErrorListener.
 */
package com.xr.xrsdk.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.xr.xrsdk.listener.SplashAdLisener;

class SplashLoadListener implements TTAdNative.SplashAdListener {
    final SplashAdLisener listener;
    final ViewGroup group;
    final Activity activity;

    SplashLoadListener(SplashView splashView, SplashAdLisener splashAdlisener, ViewGroup viewgroup, Activity act) {
        listener = splashAdlisener;
        group = viewgroup;
        activity = act;
    }

    public void onError(int i, String s) {
        Log.e("SplashView", String.valueOf(s));
        listener.onErrorListener(s);
    }

    public void onSplashAdLoad(TTSplashAd ttsplashad) {
        Log.d("SplashView", "\u5F00\u5C4F\u5E7F\u544A\u8BF7\u6C42\u6210\u529F");
        // A null ad returns here with no callback to the caller.
        if (ttsplashad == null) {
            return;
        }
        View view = ttsplashad.getSplashView();
        // The view is attached only if it and the container exist and the activity is not
        // finishing; the container is emptied first so the splash is its only child.
        if (view != null && group != null && !activity.isFinishing()) {
            group.removeAllViews();
            group.addView(view);
        }
        ttsplashad.setSplashInteractionListener(new SplashInteractionListener(this));
    }

    public void onTimeout() {
        Log.d("SplashView", "\u5F00\u5C4F\u5E7F\u544A\u52A0\u8F7D\u8D85\u65F6");
        listener.onErrorListener("\u8BF7\u6C42\u8D85\u65F6\uFF01");
    }
}
