/*
 * Splash ad screen that closes itself, instead of routing onward, once the ad ends. onInit finds
 * the container and requests the ad. A load timeout or failure, a show failure, a skip or a
 * dismiss each call finishSplash. It runs no task-root, signature or stats-session step, but sends
 * the same stats report as the startup splash. adClicked, paused and adPlatformMatched defer
 * closing after a click until onResume, and stopped closes the screen on any return.
 */
package com.seltalia.money.ui.activitys;

import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.splash.TTSplashAd;
import com.bytedance.msdk.api.splash.TTSplashAdListener;
import com.bytedance.msdk.api.splash.TTSplashAdLoadCallback;
import com.seltalia.money.R;
import com.seltalia.money.manager.AdSdkHelper;
import com.seltalia.money.manager.GroMoreManager;
import com.seltalia.money.manager.StatsManager;
import com.seltalia.money.ui.activitys.base.BaseActivity;
import com.seltalia.money.utils.LogUtil2;

import java.util.HashMap;

public class SplashGroMoreBackgroundActivity extends BaseActivity {

    private FrameLayout adContainer;
    private TTSplashAd splashAd;
    private boolean timedOut;
    /**
     * Set in onStop; any later onResume closes the screen.
     */
    private boolean stopped;
    /**
     * All three are true after a click on a platform-id-6 ad; onAdDismiss then leaves closing to
     * onResume.
     */
    private boolean adPlatformMatched = false, adClicked = false, paused = false;

    TTSplashAdListener adListener = new TTSplashAdListener() {
        @Override
        public void onAdClicked() {
            adClicked = true;
            LogUtil2.logTagged("SplashGroMoreActivity","onAdClicked");
        }

        @Override
        public void onAdDismiss() {
            LogUtil2.logTagged("SplashGroMoreActivity","onAdDismiss");
            // Skipped in that case so onResume does the closing when the user returns.
            if (adPlatformMatched && paused && adClicked) return;
            finishSplash();
        }

        @Override
        public void onAdShow() {
            LogUtil2.logTagged("SplashGroMoreActivity","onAdShow");
        }

        @Override
        public void onAdShowFail(AdError adError) {
            LogUtil2.logTagged("SplashGroMoreActivity","onAdShowFail");
            finishSplash();
        }

        @Override
        public void onAdSkip() {
            LogUtil2.logTagged("SplashGroMoreActivity","onAdSkip");

            finishSplash();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash_gromore_back;
    }

    @Override
    protected boolean shouldApplyPrimaryBackground() {
        return false;
    }

    /**
     * The only exit path: the activity finishes without starting another, so the previous activity
     * in the task shows again.
     */
    private void finishSplash() {
        this.finish();
    }

    private void loadAd (){
        splashAd  = new TTSplashAd(this, GroMoreManager.INSTANCE.getInMoneySplashId());
        splashAd.setTTAdSplashListener(adListener);
        AdSlot adSlot = new AdSlot.Builder().setImageAdSize(1080,1920).build();
        PangleNetworkRequestInfo pangleNetworkRequestInfo = new PangleNetworkRequestInfo("5174315", AdSdkHelper.splashCodeId);
        // The same 4000 time limit as the startup splash; a timeout or load failure closes the
        // screen at once.
        splashAd.loadAd(adSlot, pangleNetworkRequestInfo, new TTSplashAdLoadCallback() {
            @Override
            public void onAdLoadTimeout() {
                timedOut = true;
                Log.i("SplashGroMoreActivity", "开屏广告加载超时.......");
                if(splashAd != null){
                    LogUtil2.logTagged("SplashGroMoreActivity","ad load infos: "+ splashAd.getAdLoadInfoList());
                }
                finishSplash();
            }

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                LogUtil2.logTagged("SplashGroMoreActivity",adError.message);
                timedOut = true;
                Log.e("SplashGroMoreActivity", "load splash ad error : " + adError.code + ", " + adError.message);
                if(splashAd != null){
                    LogUtil2.logTagged("SplashGroMoreActivity","ad load infos: "+ splashAd.getAdLoadInfoList());
                }
                finishSplash();
            }

            @Override
            public void onSplashAdLoadSuccess() {
                if(splashAd != null){
                    splashAd.showAd(adContainer);

                    // Platform id 6 arms the click-and-return handling in onAdDismiss and
                    // onResume.
                    adPlatformMatched = splashAd.getAdNetworkPlatformId()  == 6;
                    // Sends the same ad code, ecpm, platform id, adType "0" and ad unit id report
                    // as the startup splash.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("adcode", splashAd.getAdNetworkRitId());
                    map.put("ecpm", splashAd.getPreEcpm());
                    map.put("adSource", splashAd.getAdNetworkPlatformId());
                    map.put("adType", "0");
                    map.put("adid", GroMoreManager.INSTANCE.getInMoneySplashId());

                    StatsManager.getInstance().reportMap(map);
                }
                Log.e("SplashGroMoreActivity", "load splash ad success ");
            }
        },4000);
    }

    @Override
    protected void onInit() {

        // A failure finding the container or starting the load closes the screen instead of
        // leaving it blank.
        try {
            adContainer = findViewById(R.id.splash_container);

            loadAd();

        } catch (Exception e) {
            finishSplash();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the SDK's splash ad along with the screen.
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming BACK leaves closing to the ad callbacks and lifecycle checks.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 禁用返回键
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        // Both checks run before super.onResume, so a return after onStop or after a platform-6
        // click closes the screen.
        if (stopped) finishSplash();
        if (adPlatformMatched && paused && adClicked) finishSplash();

        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }
}
