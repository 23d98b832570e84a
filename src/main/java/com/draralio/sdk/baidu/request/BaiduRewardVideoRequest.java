/*
 * Adapts an SDK reward video to the inner-ad listener. request creates and loads the ad, but
 * success is reported only once its video has downloaded, not when load is called. onRender plays
 * it and onDestroy clears both fields. Play completion becomes onVideoComplete, and both an ad
 * failure and a download failure report code 1005.
 */
package com.draralio.sdk.baidu.request;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.YLAdEntity;

/** Baidu reward video: loaded on request (ready once its video is down), played on render. */
public class BaiduRewardVideoRequest extends BaiduRequest {
    private RewardVideoAd rewardAd;
    private YLAdEntity entity;

    @Override
    public void request(final YLInnerAdListener listener, final AdBottom bottom, final YLAdEntity entity, YLAdConstants.AdName name, Context context) {
        this.entity = entity;
        final int alli = bottom.getAlli();
        rewardAd = new RewardVideoAd(context, bottom.getPsid(), new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                listener.onShow(alli, false, entity);
            }

            @Override
            public void onAdClick() {
                listener.onClick(alli, false, entity);
            }

            @Override
            public void onAdClose(float playScale) {
                listener.onClose(alli, false, entity);
            }

            @Override
            public void onAdFailed(String reason) {
                listener.onError(alli, entity, 1005, "BD reward error , " + reason);
            }

            @Override
            public void onVideoDownloadSuccess() {
                // This is the only path to onSuccess, so a caller waiting for readiness waits for
                // the download.
                listener.onSuccess(alli, false, entity);
            }

            @Override
            public void onVideoDownloadFailed() {
                // A failed download goes to the same error callback as a load failure and is told
                // apart only by its message.
                listener.onError(alli, entity, 1005, "BD reward video download failed");
            }

            @Override
            public void playCompletion() {
                listener.onVideoComplete(alli, false, entity);
            }
        });
        rewardAd.load();
    }

    @Override
    public void onRender(AdBottom bottom, ViewGroup container, YLInnerAdListener listener) {
        // The field is null before request and after onDestroy; in those cases render reports code
        // 1005 instead.
        if (rewardAd != null) {
            rewardAd.show();
        } else {
            listener.onRenderError(bottom.getAlli(), entity, 1005, "BD reward video render error~");
        }
    }

    @Override
    public void onDestroy(AdBottom bottom) {
        // The fields are dropped so a later render fails instead of replaying this ad.
        rewardAd = null;
        entity = null;
    }
}
