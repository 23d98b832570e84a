/*
 * Loads a Baidu portrait video ad sized to the screen and plays it in a FeedPortraitVideoView that
 * fills the engine's container. request stores the entity. On load, it keeps the first ad, copies
 * its title, icon and description into the entity and reports success. onRender builds the video
 * view once, wires its playback callbacks to the listener, attaches it and starts playback.
 * Rendering does nothing until both entity and ad are stored. onDestroy stops and drops the view
 * and the ad but keeps the entity.
 */
package com.draralio.sdk.baidu.request;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobad.feeds.BaiduNativeManager;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobad.feeds.XAdNativeResponse;
import com.baidu.mobads.component.FeedPortraitVideoView;
import com.baidu.mobads.component.IFeedPortraitListener;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.engine.third.ThirdRequest;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.YLAdEntity;

import java.util.ArrayList;
import java.util.List;

public class PortraitVideoRequest implements ThirdRequest {

    /**
     * First ad of the latest successful load; null before loading and after onDestroy.
     */
    private NativeResponse nativeResponse;
    /**
     * Created on the first render and reused afterwards, so later renders move the same view
     * instead of rebuilding it.
     */
    private FeedPortraitVideoView videoView;
    /**
     * Stored at request time because the playback callbacks created in onRender report against it.
     */
    private YLAdEntity entity;

    @Override
    public void request(final YLInnerAdListener listener, final AdBottom bottom, final YLAdEntity entity, YLAdConstants.AdName name, final Context context) {
        this.entity = entity;
        BaiduNativeManager baiduNativeManager = new BaiduNativeManager(context, bottom.getPsid());
        // The ad is requested at the full screen width and height.
        baiduNativeManager.loadPortraitVideoAd(new RequestParameters.Builder()
                .setWidth(FSScreen.getScreenWidth()).setHeight(FSScreen.getScreenHeight())
                .downloadAppConfirmPolicy(1).build(), new BaiduNativeManager.PortraitVideoAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                // An empty or null result is reported to the listener as an error.
                if (null == list || list.isEmpty()) {
                    listener.onError(bottom.getAlli(), entity, 1005, "BD onNativeLoad error , empty ad list");
                    return;
                }
                // Only the first ad is used, and the entity receives a single material built from
                // it.
                nativeResponse = list.get(0);
                List<YLAdEntity.Material> materials = new ArrayList<>();
                YLAdEntity.Material material = new YLAdEntity.Material();
                material.setTitle(nativeResponse.getTitle());
                material.setIcon(nativeResponse.getIconUrl());
                material.setSubTitle(nativeResponse.getDesc());
                materials.add(material);
                entity.setMaterials(materials);
                listener.onSuccess(bottom.getAlli(), false, entity);
            }

            @Override
            public void onNativeFail(NativeErrorCode nativeErrorCode) {
                listener.onError(bottom.getAlli(), entity, 1005, "BD onLoadFail error , error type : " + nativeErrorCode.name());
            }

            @Override
            public void onAdClick() {
                listener.onClick(bottom.getAlli(), false, entity);
            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onLpClosed() {

            }
        });
    }

    @Override
    public void onRender(AdBottom bottom, ViewGroup container, final YLInnerAdListener listener) {
        // Returns silently with no error when there is no container or no stored entity or ad.
        if (container == null || entity == null || nativeResponse == null) {
            return;
        }
        // Setup runs only while no view exists: ad data, a progress bar one dp high, playback
        // callbacks and the click handler. After onDestroy, a view is built again only once a new
        // load has stored an ad.
        if (videoView == null) {
            videoView = new FeedPortraitVideoView(container.getContext());
            videoView.setAdData((XAdNativeResponse) nativeResponse);
            videoView.setShowProgress(true);
            videoView.setProgressHeightInDp(1);
            videoView.setFeedPortraitListener(new IFeedPortraitListener() {

                @Override
                public void playCompletion() {
                    listener.onVideoComplete(entity.getAlli(), false, entity);
                }

                @Override
                public void playError() {
                    listener.onVideoError(entity.getAlli(), false, entity);
                }

                @Override
                public void playPause() {
                    listener.onVideoPause(entity.getAlli(), false, entity);
                }

                @Override
                public void playRenderingStart() {
                    // The first rendered frame is reported as both a show and a video start.
                    listener.onShow(entity.getAlli(), false, entity);
                    listener.onVideoStart(entity.getAlli(), false, entity);
                }

                @Override
                public void playResume() {
                    listener.onVideoResume(entity.getAlli(), false, entity);
                }
            });
            videoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is forwarded with the video view as the clicked view, whichever
                    // child was tapped.
                    nativeResponse.handleClick(videoView);
                }
            });
        }
        // The view is detached from any other parent first, because addView throws when a view
        // already has a parent.
        if (videoView.getParent() != null && videoView.getParent() != container) {
            ((ViewGroup) videoView.getParent()).removeViewInLayout(videoView);
        }
        container.setVisibility(View.VISIBLE);
        // All children are removed, including this view from a previous render, so the container
        // ends up holding only the video view. Playback then restarts on every render.
        if (container.getChildCount() != 0) {
            container.removeAllViewsInLayout();
        }
        container.addView(videoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoView.play();
    }

    @Override
    public void proxyDirectUIClick(List<View> clickViews, ViewGroup container, YLInnerAdListener listener) {

    }

    @Override
    public void handleClick(View view) {
        if (nativeResponse != null) {
            nativeResponse.handleClick(view);
        }
    }

    @Override
    public void onResume(AdBottom bottom) {
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    public void onPause(AdBottom bottom) {
        if (videoView != null) {
            videoView.pause();
        }
    }

    /**
     * The entity is kept and only the view and ad are released, so onRender returns early until a
     * new load stores an ad.
     */
    @Override
    public void onDestroy(AdBottom bottom) {
        nativeResponse = null;
        if (videoView != null) {
            videoView.stop();
            videoView = null;
        }
    }
}
