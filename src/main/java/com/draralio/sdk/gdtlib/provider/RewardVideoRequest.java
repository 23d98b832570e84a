/*
 * Loads one GDT reward video and plays it over an Activity when rendered, passing its events to
 * the inner ad listener. request builds and loads the ad and reports success when GDT signals the
 * load. onRender finds the Activity from the container's context and shows the ad there, and
 * onDestroy drops both fields. Earning the reward is reported as onTimeOver.
 */
package com.draralio.sdk.gdtlib.provider;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.YLAdEntity;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/** GDT reward video: loaded on request, played over the container's activity on render. */
public class RewardVideoRequest extends GdtRequest {
    private RewardVideoAD rewardAd;
    /**
     * Saved for onRender, which reports render errors against this entity.
     */
    private YLAdEntity entity;

    public RewardVideoRequest(String appid) {
        super(appid);
    }

    @Override
    public void request(final YLInnerAdListener listener, final AdBottom bottom, final YLAdEntity adEntity, YLAdConstants.AdName adName, Context context) {
        entity = adEntity;
        final int alli = bottom.getAlli();
        rewardAd = new RewardVideoAD(context, bottom.getPsid(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // Success comes on load, before the video is cached; caching and exposure are not
                // passed on.
                listener.onSuccess(alli, false, adEntity);
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onADShow() {
                listener.onShow(alli, false, adEntity);
            }

            @Override
            public void onADExpose() {
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // The reward details in the map are ignored; only the fact that a reward was
                // earned is passed on.
                listener.onTimeOver(alli, false, adEntity);
            }

            @Override
            public void onADClick() {
                listener.onClick(alli, false, adEntity);
            }

            @Override
            public void onVideoComplete() {
                listener.onVideoComplete(alli, false, adEntity);
            }

            @Override
            public void onADClose() {
                listener.onClose(alli, false, adEntity);
            }

            @Override
            public void onError(AdError error) {
                listener.onError(alli, adEntity, 1002, "code:" + error.getErrorCode() + "  msg:" + error.getErrorMsg());
            }
        });
        rewardAd.loadAD();
    }

    @Override
    public void onRender(AdBottom bottom, ViewGroup container, YLInnerAdListener listener) {
        // Needs a non-null container, since its context is read here without a check.
        Activity activity = getActivity(container.getContext());
        if (activity == null) {
            // A container whose context does not lead to an Activity gives a render error instead
            // of playback.
            listener.onRenderError(bottom.getAlli(), entity, 1002, "gdt context is not activity");
            return;
        }
        // Does nothing if request was never called or onDestroy has already run.
        if (rewardAd != null) rewardAd.showAD(activity);
    }

    @Override
    public void onDestroy(AdBottom bottom) {
        rewardAd = null;
        entity = null;
    }
}
