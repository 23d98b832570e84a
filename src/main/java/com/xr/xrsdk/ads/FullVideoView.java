/*
 * Loads a full-screen video ad from CSJ, or for any other channel a GDT unified interstitial in
 * full-screen mode, and reports load errors, shows, clicks and closes to a FullVideoAdListener.
 * setListener must be called before loadAd, because the callbacks use the listener field without
 * checking it for null. loadAd records which channel is pending and clears the ready flag. That
 * channel's cache callback sets the flag, and show then displays the cached ad, either at once
 * when autoShow is true or later when the caller asks. show clears all of that state, so each load
 * allows one display.
 */
package com.xr.xrsdk.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.xr.xrsdk.adloader.AdChannel;
import com.xr.xrsdk.adloader.ScreenOrientation;
import com.xr.xrsdk.listener.FullVideoAdListener;
import com.xr.xrsdk.util.TTAdManagerHolder;

public class FullVideoView {
    private String postId;
    private String csjCodeId;
    private Context context;
    private UnifiedInterstitialAD interstitialAd;
    /**
     * Read only when loadAd builds the CSJ slot, so setOrientation2 must be called before loadAd
     * to take effect; it is 0 until set.
     */
    private int orientation;
    private TTFullScreenVideoAd fullScreenAd;
    private TTAdNative adNative;
    private AdSlot adSlot;
    private FullVideoAdListener listener;
    /**
     * These flags record the channel of the pending ad; loadAd sets them, and show checks them
     * together with isReady and then clears all of them.
     */
    private boolean isCsjType = false;
    private boolean isGdtType = false;
    private boolean isBdType = false;
    /**
     * Set only by a cache callback, so show returns false while a video is still downloading.
     */
    private boolean isReady = false;

    /**
     * adNative stays null when csjCodeId is null or empty, or when creation throws.
     */
    public FullVideoView(Context context, String postId, String csjCodeId, String bdPostId) {
        Log.d("RewardVideoView", "FullVideoView init:postId:" + postId+":csjPosId:"+csjCodeId+":bdPostId:"+bdPostId);
        this.postId = postId;
        this.csjCodeId = csjCodeId;
        this.context = context;
        if (this.csjCodeId != null) {
            try {
                if (!"".equals(this.csjCodeId)) {
                    adNative = TTAdManagerHolder.get().createAdNative(context);
                }
            } catch (Exception e) {
                Log.e("RewardVideoView", e.getMessage());
            }

        }
    }

    /**
     * Acts on interstitialAd, so it may run only after loadAd has created that object; video
     * length is limited to 5 to 60 seconds.
     */
    private void configureVideo() {
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .setAutoPlayPolicy(1)
                .setDetailPageMuted(true)
                .build();
        interstitialAd.setVideoOption(videoOption);
        interstitialAd.setMinVideoDuration(5);
        interstitialAd.setMaxVideoDuration(60);
        interstitialAd.setVideoPlayPolicy(1);
    }

    public FullVideoView setOrientation2(ScreenOrientation screenOrientation) {
        orientation = screenOrientation.getOrientation();
        return this;
    }

    public void loadAd(AdChannel adChannel, final boolean autoShow) {
        // Cleared first so that a show() call made before the new ad is cached returns false
        // instead of showing an older ad.
        isReady = false;
        if (adChannel == AdChannel.CSJ) {
            Log.d("RewardVideoView", "loadFullVideo: " + adChannel.getChannel() + ":csjcode:" + csjCodeId);
            // The slot is rebuilt on every load, so the current orientation is always applied.
            adSlot = new AdSlot.Builder()
                    .setCodeId(csjCodeId) //广告位id
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setImageAcceptedSize(1080, 1920)
                    .setExpressViewAcceptedSize(500, 500)
                    .setOrientation(orientation)
                    .setMediaExtra("media_extra")
                    .build();
            // The flags are set before the null check, so even when adNative is null, show sees
            // CSJ as pending, finds isReady false and returns false.
            isCsjType = true;
            isBdType = false;
            isGdtType = false;
            if (null == adNative) {
                return;
            }
            adNative.loadFullScreenVideoAd(this.adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int i, String s) {
                    Log.e("RewardVideoView", "Callback --> onError: " + i + ", " + s);
                    listener.onLoadErrorListener(s);
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    Log.d("RewardVideoView", "Callback --> onFullScreenVideoAdLoad");
                    // The ad is stored but not shown here; it is displayed only after the cache
                    // callback calls show.
                    fullScreenAd = ad;
                    fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                        @Override
                        public void onAdShow() {
                            Log.d("RewardVideoView", "Callback --> onAdShow show");
                            listener.onShowVideoListener();
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            Log.d("RewardVideoView", "Callback --> onAdVideoBarClick bar click");
                            listener.onADClickListener();
                        }

                        @Override
                        public void onAdClose() {
                            Log.d("RewardVideoView", "Callback --> onAdClose close");
                            // A close is reported as completion, the same as the GDT onADClosed
                            // path.
                            listener.onCompleteVideoListener();
                        }

                        @Override
                        public void onVideoComplete() {
                            Log.d("RewardVideoView", "Callback --> onVideoComplete complete");
                        }

                        @Override
                        public void onSkippedVideo() {
                            Log.e("RewardVideoView", "Callback --> onSkippedVideo has onSkippedVideo");
                        }
                    });

                }

                @Override
                public void onFullScreenVideoCached() {
                    Log.d("RewardVideoView", "Callback --> onFullScreenVideoCached");
                    // Once cached, show is possible; with autoShow it runs at once, and show also
                    // resets the flags.
                    isReady = true;
                    if (autoShow) {
                        show();
                    }
                }
            });


        } else {
            isCsjType = false;
            isBdType = false;
            isGdtType = true;
            Log.d("RewardVideoView", "loadFullVideo: " + postId);
            // Each GDT load makes a new interstitial; the context must be an Activity or the cast
            // throws.
            interstitialAd = new UnifiedInterstitialAD((Activity) context, postId, new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    Log.d("RewardVideoView", "Callback --> onADReceive:");
                }

                @Override
                public void onNoAD(AdError adError) {
                    Log.e("RewardVideoView", "Callback --> onNoAD:" + adError.getErrorMsg());
                    listener.onLoadErrorListener(adError.getErrorMsg());
                }

                @Override
                public void onADOpened() {
                }

                @Override
                public void onADExposure() {


                }

                @Override
                public void onADClicked() {
                    listener.onADClickListener();
                }

                @Override
                public void onADClosed() {
                    listener.onCompleteVideoListener();
                }

                @Override
                public void onADLeftApplication() {
                }

                @Override
                public void onVideoCached() {
                    isReady = true;
                    if (autoShow) {
                        // With autoShow, GDT reports the show before displaying it, whereas CSJ
                        // reports it from onAdShow.
                        listener.onShowVideoListener();
                        show();
                    }
                }
            });
            // Runs after the interstitial is created and before loadFullScreenAD, so the options
            // apply to this request.
            configureVideo();
            interstitialAd.loadFullScreenAD();
        }
    }

    public void setListener(FullVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * Returns true whenever a pending channel flag and isReady are both set; the null checks
     * decide only whether the display call runs.
     */
    public boolean show() {
        boolean isShow = false;
        if (isGdtType && isReady) {
            if (null != interstitialAd) {
                interstitialAd.showFullScreenAD((Activity) context);
            } else {
                Log.e("RewardVideoView", "请求广点通广告失败");
            }
            isShow = true;
        } else if (isCsjType && isReady) {
            if (null != fullScreenAd) {
                fullScreenAd.showFullScreenVideoAd((Activity) context);
            } else {
                Log.e("RewardVideoView", "请求穿山甲广告失败");
            }
            isShow = true;

        } else if (isBdType && isReady) {
            isShow = true;
        }
        // Reset happens on every call, shown or not. For example, two show() calls after one
        // cached load return true and then false.
        isCsjType = false;
        isBdType = false;
        isGdtType = false;
        isReady = false;
        return isShow;
    }
}
