/*
 * Logs the start, pause, resume and completion of a feed ad's video under one tag. A playback
 * error is handed to the load listener the object was built with, so the code that loaded the ad
 * hears of it. No other state is kept.
 */
package com.draralio.sdk.bytelib.ad;

import com.draralio.sdk.common.util.FSLogcat;

import yb.com.bytedance.sdk.openadsdk.TTAdNative;
import yb.com.bytedance.sdk.openadsdk.TTFeedAd;

/** Video events of a Pangle video feed ad (image mode 5), logged for the load that got the ad. */
class ByteFeedAdVideoListener implements TTFeedAd.VideoAdListener {
    private final TTAdNative.FeedAdListener loadListener;

    ByteFeedAdVideoListener(TTAdNative.FeedAdListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onVideoAdStartPlay(TTFeedAd ad) {
        FSLogcat.d("YL_AD_BYTE", "video start");
    }

    @Override
    public void onVideoAdPaused(TTFeedAd ad) {
        FSLogcat.d("YL_AD_BYTE", "video pause");
    }

    @Override
    public void onVideoAdContinuePlay(TTFeedAd ad) {
        FSLogcat.d("YL_AD_BYTE", "video resume");
    }

    @Override
    public void onVideoAdComplete(TTFeedAd ad) {
        FSLogcat.d("YL_AD_BYTE", "video complete");
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        // The error code passes through unchanged, and the extra code survives only inside the
        // message text.
        loadListener.onError(errorCode, "video error " + extraCode);
    }
}
