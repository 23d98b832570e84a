/*
 * Passes interaction events from a loaded CSJ splash ad to the caller's SplashAdLisener, which it
 * reaches through the SplashLoadListener that installed it.
 */
package com.xr.xrsdk.ads;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;

class SplashInteractionListener implements TTSplashAd.AdInteractionListener {
    final SplashLoadListener loadListener;

    SplashInteractionListener(SplashLoadListener splashloadlistener) {
        loadListener = splashloadlistener;
    }

    public void onAdClicked(View view, int i) {
        Log.d("SplashView", "onAdClicked");
        loadListener.listener.onADClickListener();
    }

    public void onAdShow(View view, int i) {
        Log.d("SplashView", "onAdShow");
    }

    public void onAdSkip() {
        Log.d("SplashView", "onAdSkip");
        loadListener.listener.onSkipListener();
    }

    /**
     * Time-over reports the same onSkipListener as a skip, so the caller gets one end-of-splash
     * signal either way.
     */
    public void onAdTimeOver() {
        Log.d("SplashView", "onAdTimeOver");
        loadListener.listener.onSkipListener();
    }
}
