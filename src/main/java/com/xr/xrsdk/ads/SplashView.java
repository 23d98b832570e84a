/*
 * Loads a splash ad from one of four channels into a ViewGroup that the caller supplies;
 * loadSplash picks the channel on each call. The constructor stores the placement ids and timeout,
 * and prepares the CSJ client and ad slot only when a CSJ id is given. Failures go to
 * onErrorListener and clicks to onADClickListener. Dismissal, close and skip go to onSkipListener.
 */
package com.xr.xrsdk.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;
import com.xr.xrsdk.adloader.AdChannel;
import com.xr.xrsdk.listener.SplashAdLisener;
import com.xr.xrsdk.util.TTAdManagerHolder;

import java.util.Date;

public class SplashView {

    private TTAdNative ttAdNative;
    private AdSlot adSlot;
    private String csjPosId;
    private String gdtPosId;
    private String bdPosId;
    private String sigmobPosId;
    /**
     * Held in milliseconds: the constructor multiplies the seconds argument by 1000, so 5 becomes
     * 5000.
     */
    private int timeoutMs;

    private SplashAd baiduSplashAd;
    private WindSplashAD sigmobSplashAd;

    public SplashView(Context context, String gdtPosId, String csjPosId, String bdPosId, String sigmobPosId, int timeoutSec) {
         this.csjPosId = csjPosId;
         this.gdtPosId = gdtPosId;
         this.bdPosId = bdPosId;
         this.sigmobPosId = sigmobPosId;
         this.timeoutMs = timeoutSec * 1000;

        // ttAdNative and adSlot are set only for a non-empty CSJ id; an exception while creating
        // them is logged, not thrown.
        try {
            if (csjPosId != null && !"".equals(csjPosId)) {
                //穿山甲开屏
                ttAdNative = TTAdManagerHolder.get().createAdNative(context);
                adSlot = new AdSlot.Builder()
                        .setSupportDeepLink(true)
                        .setCodeId(csjPosId)
                        .setImageAcceptedSize(1080, 1920)
                        .build();
            }
        } catch (Exception e) {
            Log.e("SplashView", e.getMessage());
        }
    }

    /**
     * Compares the channel against CSJ, BD and SIGMOB by identity; any other value falls through
     * to the last branch. The listener must be non-null, because every path calls it without a
     * check.
     */
    public void loadSplash(Activity activity, AdChannel channel, ViewGroup group, SplashAdLisener listener) {
        if (channel == AdChannel.CSJ) {
            Log.i("SplashView", "loadSplashView:CSJ: " + csjPosId);
            // Without a CSJ client the caller gets an immediate error instead of a load attempt.
            if (ttAdNative == null) {
                listener.onErrorListener("onAd");
                return;
            }
            // SplashLoadListener attaches the loaded view to the group and installs the
            // interaction callbacks.
            ttAdNative.loadSplashAd(adSlot,new SplashLoadListener(this, listener,group,activity), timeoutMs);
        } else if (channel == AdChannel.BD) {
            // The BD ad gets the container and timeout here, and its own onADLoaded callback calls
            // show, so the caller needs no separate show step.
            baiduSplashAd = new SplashAd(activity, group, new SplashAdListener() {

                @Override
                public void onAdClick() {
                    Log.d("SplashView", "onAdClicked");
                    listener.onADClickListener();
                }

                @Override
                public void onAdDismissed() {
                    listener.onSkipListener();
                }

                @Override
                public void onAdFailed(String s) {
                    Log.e("SplashView", "onAdFailed");
                    listener.onErrorListener(s);
                }

                @Override
                public void onAdPresent() {

                }

                @Override
                public void onADLoaded() {
                    baiduSplashAd.show();
                }
            }, bdPosId, timeoutMs);
            baiduSplashAd.load();
        } else if (channel == AdChannel.SIGMOB) {
            WindSplashAdRequest request = new WindSplashAdRequest(sigmobPosId, new Date().toString(), null);
            // setFetchDelay is given seconds, so the millisecond timeout is divided back by 1000;
            // 5000 becomes 5.
            request.setDisableAutoHideAd(true);
            request.setFetchDelay((int) (timeoutMs/1000));
            request.setAppTitle("");
            request.setAppDesc("");
            WindSplashADListener ADListener = new WindSplashADListener() {
                @Override
                public void onSplashAdSuccessPresent() {

                }

                @Override
                public void onSplashAdFailToLoad(WindAdError windAdError, String s) {
                    listener.onErrorListener(windAdError.getMessage());

                }

                @Override
                public void onSplashAdSuccessLoad() {
                    // Once loading succeeds and the ad reports ready, it is shown in the same
                    // container.
                    if (sigmobSplashAd.isReady()) {
                        sigmobSplashAd.showAd(group);
                    }
                }

                @Override
                public void onSplashAdClicked() {
                    listener.onADClickListener();
                }

                @Override
                public void onSplashClosed() {
                    listener.onSkipListener();
                }
            };
            sigmobSplashAd = new WindSplashAD(activity, request, ADListener);
            if (sigmobSplashAd != null) {
                sigmobSplashAd.loadAdAndShow(group);
            }
        } else {
            Log.i("SplashView", "loadSplashView:GDT: " + gdtPosId);
            // Any other channel loads with gdtPosId; the SplashAD object is not kept in a field,
            // and fetchAndShowIn is called on it with the container.
            new SplashAD(activity, gdtPosId, new SplashADListener() {
                @Override
                public void onADDismissed() {
                    listener.onSkipListener();
                }

                @Override
                public void onNoAD(AdError error) {
                    Log.e("SplashView", "onNoAD");
                    listener.onErrorListener(error.getErrorMsg());
                }

                @Override
                public void onADPresent() {

                }

                @Override
                public void onADClicked() {
                    Log.d("SplashView", "onAdClicked");
                    listener.onADClickListener();
                }

                @Override
                public void onADTick(long l) {
                    // Tick values pass to the caller unchanged; no other channel here calls
                    // onADTick.
                    listener.onADTick(l);
                }

                @Override
                public void onADExposure() {

                }

                @Override
                public void onADLoaded(long l) {

                }
            }, timeoutMs).fetchAndShowIn(group);
        }
    }
}
