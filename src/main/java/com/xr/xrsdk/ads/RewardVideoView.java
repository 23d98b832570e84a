/*
 * Loads and shows a rewarded video ad from one of four ad channels, picked on each call to
 * loadRewardVideo, and sends every channel's callbacks to one RewardVideoAdListener. The caller
 * sets reward name, amount, orientation and user id through chained setters, registers a listener,
 * then calls loadRewardVideo. Loading sets one channel flag and clears the shared isVideoCached
 * flag. showRewardVideo reads those flags to pick which channel's ad object to show. Show, click,
 * close and load-error events from the channels feed the same listener methods.
 */
package com.xr.xrsdk.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;
import com.xr.xrsdk.adloader.AdChannel;
import com.xr.xrsdk.adloader.ScreenOrientation;
import com.xr.xrsdk.listener.RewardVideoAdListener;
import com.xr.xrsdk.util.TTAdManagerHolder;

import java.util.Date;
import java.util.Map;

public class RewardVideoView {

    /**
     * At most one of these four flags is true at a time: each loadRewardVideo branch sets its own
     * and clears the others, and showRewardVideo clears all four on every call.
     */
    private boolean isCsj = false;
    private boolean isGdt = false;
    private boolean isBaidu = false;
    private boolean isSigmob = false;

    /**
     * Cast to Activity when showing any channel's ad and when starting a SIGMOB load, so it must
     * be an Activity on those paths.
     */
    private Context context;
    /**
     * Created only when a non-empty CSJ placement id is given; it stays null otherwise, or if
     * creating it throws.
     */
    private TTAdNative ttAdNative;
    /**
     * The loaded CSJ ad, stored by onRewardVideoAdLoad and shown later by showRewardVideo.
     */
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Taken from ScreenOrientation, left at 0 unless setOrientation is called, and read only when
     * building the CSJ ad slot.
     */
    private int orientation;
    /**
     * userId, rewardName and rewardAmount are read only when building the CSJ ad slot; the other
     * channels ignore them.
     */
    private String userId;
    private String rewardName;
    private int rewardAmount;
    private AdSlot adSlot;
    private String postId;
    private String csjPosId;
    private String bdPostId;
    private String sigmobPostId;
    private RewardVideoAD gdtRewardVideoAd;
    private RewardVideoAd baiduRewardVideoAd;
    /**
     * Shared instance fetched in the constructor; each SIGMOB load installs a new listener on this
     * same object.
     */
    private WindRewardedVideoAd sigmobRewardedVideoAd;
    private WindRewardAdRequest sigmobRewardRequest;
    /**
     * Must be set before loading, because every channel callback calls it without a null check.
     */
    private RewardVideoAdListener listener;
    /**
     * Set true by the active channel's cache or download callback and cleared at the start of each
     * load and by each showRewardVideo call; showRewardVideo shows nothing while it is false.
     */
    private boolean isVideoCached = false;

    /**
     * Stores the four placement ids. Only the CSJ client is created up front, and only for a
     * non-empty CSJ id; an exception from creating it is logged, not thrown.
     */
    public RewardVideoView(Context context, String postId, String csjPosId, String bdPosId, String sigmobPosId) {
        Log.i("RewardVideoView", "RewardVideoView init:postId:" + postId + ":csjPosId:" + csjPosId + ":bdPostId:" + bdPosId + ":sigmobpostId:" + sigmobPosId);

        this.postId = postId;
        this.csjPosId = csjPosId;
        this.bdPostId = bdPosId;
        this.sigmobPostId = sigmobPosId;
        this.context = context;

        try {
            if (csjPosId != null && !"".equals(csjPosId)) {
                //穿山甲激励视频
                ttAdNative = TTAdManagerHolder.get().createAdNative(context);
            }
        } catch (Exception e) {
            Log.e("RewardVideoView", e.getMessage());
        }
        sigmobRewardedVideoAd = WindRewardedVideoAd.sharedInstance();
    }

    /**
     * The setters return this so they can be chained; their values take effect at the next CSJ
     * load, where the ad slot is built.
     */
    public RewardVideoView setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
        return this;
    }

    public RewardVideoView setOrientation(ScreenOrientation orientation) {
        this.orientation = orientation.getOrientation();
        return this;
    }

    public RewardVideoView setRewardName(String rewardName) {
        this.rewardName = rewardName;
        return this;
    }


    /**
     * Chooses the branch by comparing the channel against CSJ, BD and SIGMOB by identity; any
     * other value falls through to the last branch. autoShow makes the CSJ, SIGMOB and last
     * branches show the ad once it is cached. The BD branch does not read it, so a BD ad needs an
     * explicit showRewardVideo call.
     */
    public void loadRewardVideo(AdChannel channel,boolean autoShow) {
        // Cleared first so a cached flag left from an earlier load cannot let showRewardVideo show
        // before the new ad is ready.
        isVideoCached = false;
        if (channel == AdChannel.CSJ) {
            Log.d("RewardVideoView", "loadRewardVideo: " + channel.getChannel() + ":csjcode:" + csjPosId);
            // The slot carries the reward name, amount, user id and orientation set earlier, and
            // asks for a single ad.
            adSlot = new AdSlot.Builder().setCodeId(csjPosId)
                    .setSupportDeepLink(true).setAdCount(1)
                    .setImageAcceptedSize(1080, 1920).setExpressViewAcceptedSize(500, 500)
                    .setRewardName(rewardName).setRewardAmount(rewardAmount)
                    .setUserID(userId).setOrientation(orientation).setMediaExtra("media_extra").build();

            isCsj = true;
            isBaidu = false;
            isGdt = false;
            isSigmob = false;

            // The flags already point at CSJ here, so with no client the load ends with no
            // listener callback, and a later showRewardVideo returns false because nothing sets
            // isVideoCached.
            if (ttAdNative == null) return;
            ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

                @Override
                public void onError(int code, String message) {
                    Log.e("RewardVideoView", "Callback --> onError: " + code + ", " + message);
                    listener.onLoadErrorListener(message);
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    Log.d("RewardVideoView", "Callback --> onRewardVideoAdLoad");
                    // Only stored here; showing waits for onRewardVideoCached, which is where the
                    // cached flag is set.
                    rewardVideoAd = ad;

                    rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                        @Override
                        public void onAdShow() {
                            Log.d("RewardVideoView", "Callback --> rewardVideoAd show");
                            listener.onShowVideoListener();
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            Log.d("RewardVideoView", "Callback --> rewardVideoAd bar click");
                            listener.onADClickListener();
                        }

                        @Override
                        public void onAdClose() {
                            Log.d("RewardVideoView", "Callback --> rewardVideoAd close");
                            // For this channel, closing the ad is what reports completion to the
                            // listener; onVideoComplete and onRewardVerify only log.
                            listener.onCompleteVideoListener();
                        }

                        @Override
                        public void onVideoComplete() {
                            Log.d("RewardVideoView", "Callback --> rewardVideoAd complete");
                        }

                        @Override
                        public void onVideoError() {
                            Log.e("RewardVideoView", "Callback --> rewardVideoAd error");
                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                            Log.d("RewardVideoView", "Callback --> onRewardVerify");
                        }

                        @Override
                        public void onSkippedVideo() {
                            Log.e("RewardVideoView", "Callback --> rewardVideoAd has onSkippedVideo");
                        }
                    });
                }

                @Override
                public void onRewardVideoCached() {
                    Log.d("RewardVideoView", "Callback --> onRewardVideoCached");
                    isVideoCached = true;
                    // Auto-show goes through showRewardVideo, which also resets all flags, so a
                    // later manual call returns false instead of showing the same ad again.
                    if (autoShow) {
                        showRewardVideo();
                    }
                }
            });
        } else if (channel == AdChannel.BD) {
            Log.d("RewardVideoView", "loadRewardVideo: " + channel.getChannel() + ":bdcode:" + postId);
            isCsj = false;
            isBaidu = true;
            isGdt = false;
            isSigmob = false;

            baiduRewardVideoAd = new RewardVideoAd(context, bdPostId, new RewardVideoAd.RewardVideoAdListener() {
                // Lives in this listener instance, so it starts false again with each new BD load.
                private boolean completeReported = false;

                @Override
                public void onAdShow() {
                    listener.onShowVideoListener();
                }

                @Override
                public void onAdClick() {
                }

                @Override
                public void onAdClose(float v) {
                    // This channel reports completion on both close and playCompletion; the
                    // listener gets it only from whichever comes first.
                    if (!completeReported) {
                        completeReported = true;
                        listener.onCompleteVideoListener();
                    }
                }

                @Override
                public void onAdFailed(String s) {
                    listener.onLoadErrorListener(s);
                    Log.i("RewardVideoView", "onAdFailed:============ " + s);
                }

                @Override
                public void playCompletion() {
                    if (!completeReported) {
                        completeReported = true;
                        listener.onCompleteVideoListener();
                    }
                }

                @Override
                public void onVideoDownloadSuccess() {
                    // Only a successful download marks the BD ad as cached; nothing shows it here.
                    isVideoCached = true;
                }

                @Override
                public void onVideoDownloadFailed() {
                }
            });
            baiduRewardVideoAd.load();
        } else if (channel == AdChannel.SIGMOB) {
            Log.d("RewardVideoView", "loadRewardVideo: " + channel.getChannel() + ":sigmob code:" + postId);

            isCsj = false;
            isBaidu = false;
            isGdt = false;
            isSigmob = true;

            // A new request is built on every load, with the current time as a string for its
            // second argument.
            sigmobRewardRequest = new WindRewardAdRequest(sigmobPostId, new Date().toString(), null);
            sigmobRewardedVideoAd.setWindRewardedVideoAdListener(new WindRewardedVideoAdListener() {
                @Override
                public void onVideoAdLoadSuccess(String placementId) {
                    Log.d("RewardVideoView", "onVideoAdLoadSuccess:============ " + placementId);
                    isVideoCached = true;
                    try{
                        // Shows directly rather than through showRewardVideo, so the channel flags
                        // and isVideoCached stay set after an automatic show. An exception from
                        // the readiness check or the Activity cast is logged, not thrown.
                        if(sigmobRewardedVideoAd!=null && sigmobRewardedVideoAd.isReady(sigmobRewardRequest.getPlacementId())){
                            if(autoShow){
                                sigmobRewardedVideoAd.show((Activity)context,sigmobRewardRequest);
                            }
                        }
                    }catch (Exception e){
                        Log.e("RewardVideoView", "onVideoAdLoadSuccess: "+e.getMessage());
                    }
                }

                @Override
                public void onVideoAdPreLoadFail(String placementId) {
                    Log.d("RewardVideoView", "onVideoAdPreLoadFail: " + placementId);
                }

                @Override
                public void onVideoAdPreLoadSuccess(String placementId) {
                    Log.d("RewardVideoView", "onVideoAdPreLoadSuccess:============ " + placementId);
                }

                @Override
                public void onVideoAdPlayStart(String placementId) {
                    Log.d("RewardVideoView", "onVideoAdPlayStart: " + placementId);
                    listener.onShowVideoListener();
                }

                @Override
                public void onVideoAdPlayEnd(String placementId) {
                    Log.d("RewardVideoView", "onVideoAdPlayEnd: " + placementId);
                }

                @Override
                public void onVideoAdPlayError(WindAdError windAdError, String placementId) {
                    Log.d("RewardVideoView", "onVideoAdPlayError: " + windAdError.getMessage());
                }

                @Override
                public void onVideoAdClicked(String placementId) {
                    Log.d("RewardVideoView", "onVideoAdClicked: " + placementId);
                    listener.onADClickListener();
                }

                @Override
                public void onVideoAdLoadError(WindAdError windAdError, String placementId) {
                    Log.d("RewardVideoView", "onVideoAdLoadError: " + windAdError.getMessage());
                    listener.onLoadErrorListener(windAdError.getMessage());
                }

                @Override
                public void onVideoAdClosed(WindRewardInfo info, String placementId) {
                    Log.d("RewardVideoView", "onVideoAdClosed: " + placementId);
                    // Completion is reported only when the close info says the video was
                    // completed; a video closed before the end produces no listener callback.
                    if (info.isComplete()) {
                        listener.onCompleteVideoListener();
                    }
                }
            });
            sigmobRewardedVideoAd.loadAd((Activity) context, sigmobRewardRequest);
        } else {
            Log.d("RewardVideoView", "loadRewardVideo:gdtcode:" + postId);
            isCsj = false;
            isBaidu = false;
            isGdt = true;
            isSigmob = false;
            // Reached by every channel other than CSJ, BD and SIGMOB, and loads with postId.
            gdtRewardVideoAd = new RewardVideoAD(context, postId, new RewardVideoADListener() {
                @Override
                public void onADLoad() {
                    Log.d("RewardVideoView", "onADLoad: ");
                }

                @Override
                public void onVideoCached() {
                    isVideoCached = true;
                    if (autoShow) {
                        showRewardVideo();
                    }
                }

                @Override
                public void onADShow() {
                    Log.d("RewardVideoView", "onADShow: ");
                    listener.onShowVideoListener();
                }

                @Override
                public void onADExpose() {
                    Log.d("RewardVideoView", "onADExpose: ");
                }

                @Override
                public void onReward(Map<String, Object> map) {
                    Log.d("RewardVideoView", "onReward: ");
                }

                @Override
                public void onADClick() {
                    Log.d("RewardVideoView", "Callback --> onADClick click");
                    listener.onADClickListener();
                }

                @Override
                public void onVideoComplete() {
                    Log.d("RewardVideoView", "onVideoComplete: ");
                }

                @Override
                public void onADClose() {
                    Log.d("RewardVideoView", "onADClose: ");
                    // As with CSJ, closing the ad, not onVideoComplete or onReward, triggers
                    // onCompleteVideoListener.
                    listener.onCompleteVideoListener();
                }

                @Override
                public void onError(AdError adError) {
                    Log.d("RewardVideoView", "onError:============ " + adError.getErrorMsg());
                    listener.onLoadErrorListener(adError.getErrorMsg());
                }
            });
            gdtRewardVideoAd.loadAD();
        }
    }


    public void setListener(RewardVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the ad of the channel loaded last, only once its cached flag is set, and returns true
     * when a channel matched, even if that channel's ad object is null, which is only logged.
     * Every call clears all flags. For example, after a cached CSJ load the first call shows the
     * ad and returns true; a second call returns false until the next load.
     */
    public boolean showRewardVideo() {
        boolean isLoadAd = false;
        if (isGdt && isVideoCached) {
            //广点通展示
            if (gdtRewardVideoAd != null) {
                gdtRewardVideoAd.showAD((Activity) context);
            } else {
                Log.e("RewardVideoView", "请求广点通广告失败");
            }
            isLoadAd = true;
        } else if (isCsj && isVideoCached) {
            if (rewardVideoAd != null) {
                rewardVideoAd.showRewardVideoAd((Activity) context);
            } else {
                Log.e("RewardVideoView", "请求穿山甲广告失败");
            }
            isLoadAd = true;
        } else if (isBaidu && isVideoCached) {
            if (baiduRewardVideoAd != null) {
                baiduRewardVideoAd.show();
            } else {
                Log.e("RewardVideoView", "请求百度广告失败");
            }
            isLoadAd = true;
        } else if (isSigmob && isVideoCached) {
            if (sigmobRewardedVideoAd != null) {
                sigmobRewardedVideoAd.show((Activity) context, sigmobRewardRequest);
            } else {
                Log.e("RewardVideoView", "请求SIGMOB广告失败");
            }
            isLoadAd = true;
        }
        isCsj = false;
        isBaidu = false;
        isGdt = false;
        isSigmob = false;
        isVideoCached = false;
        return isLoadAd;
    }

    public RewardVideoView setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
