/*
 * Loads and shows a Baidu full-screen video ad and forwards its callbacks to the engine's
 * YLInnerAdListener. request must run first: it resolves an Activity from the context, sets the
 * app id, builds the ad with a callback adapter and starts loading. onRender then shows the ad,
 * while onResume and onPause pass through to it. The ad and the entity live in fields shared by
 * these methods. onDestroy clears both, after which onRender reports a render error.
 */
package com.draralio.sdk.baidu.request;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.rewardvideo.AbstractScreenVideoAd;
import com.baidu.mobads.rewardvideo.FullScreenVideoAd;
import com.draralio.sdk.common.util.YLUIUtil;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.engine.third.ThirdRequest;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.YLAdEntity;

import java.util.List;

public class FullScreenVideoRequest implements ThirdRequest {

    /**
     * Set by request and cleared by onDestroy; every later lifecycle method null-checks it.
     */
    private FullScreenVideoAd fullScreenAd;
    /**
     * Kept so onRender can report a render error against the entity given to request.
     */
    private YLAdEntity entity;

    @Override
    public void request(final YLInnerAdListener listener, final AdBottom bottom, final YLAdEntity entity, YLAdConstants.AdName name, Context context) {
        Activity activity = YLUIUtil.getActivityByContext(context);
        // Without an Activity nothing is loaded and fullScreenAd stays as it was, so a following
        // onRender on a fresh instance reports a render error.
        if (activity == null) {
            listener.onError(bottom.getAlli(), entity, 1005, "BD request error: context is not activity or can not find activity");
            return;
        }
        // The app id is set through a static method, so it applies beyond this one ad instance.
        AbstractScreenVideoAd.setAppSid(bottom.getAppid());
        this.entity = entity;
        fullScreenAd = new FullScreenVideoAd(activity, bottom.getPsid(), new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void onAdShow() {
                listener.onShow(bottom.getAlli(), false, entity);
                listener.onVideoStart(bottom.getAlli(), false, entity);
            }

            @Override
            public void onAdFailed(String arg0) {
                listener.onError(bottom.getAlli(), entity, 1005, "BD FullScreenVideo error , error type : " + arg0);
            }

            // Success is reported only once the video file has downloaded, so the engine sees the
            // ad as ready only when playback content is local.
            @Override
            public void onVideoDownloadSuccess() {
                listener.onSuccess(bottom.getAlli(), false, entity);
            }

            @Override
            public void onVideoDownloadFailed() {
                listener.onError(bottom.getAlli(), entity, 1005, "BD FullScreenVideo error , video load failed ");
            }

            @Override
            public void playCompletion() {
                listener.onVideoComplete(bottom.getAlli(), false, entity);
            }

            @Override
            public void onAdClick() {
                listener.onClick(bottom.getAlli(), false, entity);
            }

            // playScale is ignored; every close is forwarded the same way.
            @Override
            public void onAdClose(float playScale) {
                listener.onClose(bottom.getAlli(), false, entity);
            }

            @Override
            public void onAdSkip(float arg0) {
                listener.onSkip(bottom.getAlli(), false, entity);
            }
        }, true);
        fullScreenAd.load();
    }

    /**
     * A null ad means request was never called, found no Activity, or onDestroy already ran.
     */
    @Override
    public void onRender(AdBottom bottom, ViewGroup container, YLInnerAdListener listener) {

        if (fullScreenAd != null) {
            fullScreenAd.show();
        } else {
            listener.onRenderError(bottom.getAlli(), entity, 1005, "BD fullScreenVideoAd render error~");
        }
    }

    @Override
    public void proxyDirectUIClick(List<View> clickViews, ViewGroup container, YLInnerAdListener listener) {

    }

    @Override
    public void handleClick(View view) {

    }

    @Override
    public void onResume(AdBottom bottom) {
        if (fullScreenAd != null) {
            fullScreenAd.resume();
        }
    }

    @Override
    public void onPause(AdBottom bottom) {
        if (fullScreenAd != null) {
            fullScreenAd.pause();
        }
    }

    /**
     * Only references are released here; no SDK teardown call is made.
     */
    @Override
    public void onDestroy(AdBottom bottom) {
        entity = null;
        if (fullScreenAd != null) {
            fullScreenAd = null;
        }
    }
}
