/*
 * Loads a Baidu native feed ad, wraps it in either a video view or a plain feed view, and places
 * that view into the container the engine supplies. request keeps the first returned ad and the
 * chosen view in fields, registers exposure and click callbacks, and reports success. onRender
 * then binds the ad to the view and attaches it, so it has an effect only after a successful load.
 * Empty-list, load-failure, exposure and exposure-failure callbacks are posted to the main thread
 * through YLCoroutineScope, while success, click and onLoadFail reach the listener on whichever
 * thread the SDK calls from. onResume, onPause and onDestroy act on the video view only when it is
 * an XNativeView.
 */
package com.draralio.sdk.baidu.request;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobad.feeds.BaiduNativeManager;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobad.feeds.XAdNativeResponse;
import com.baidu.mobads.component.FeedNativeView;
import com.baidu.mobads.component.XNativeView;
import com.draralio.sdk.common.executor.Dispatcher;
import com.draralio.sdk.common.executor.handler.YLCoroutineScope;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.engine.third.ThirdRequest;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.YLAdEntity;

import java.util.ArrayList;
import java.util.List;

public class NativeFeedRequest implements ThirdRequest {

    /**
     * Holds the first ad of the latest successful load; it is null before any load and after
     * onDestroy.
     */
    NativeResponse nativeResponse;

    /**
     * An XNativeView for ads with a video URL, otherwise a FeedNativeView; built inside the load
     * callback.
     */
    View view;

    @Override
    public void request(final YLInnerAdListener listener, final AdBottom bottom, final YLAdEntity entity, YLAdConstants.AdName name, final Context context) {
        // A new manager is created for each request and is not kept after loading starts.
        BaiduNativeManager baiduNativeManager = new BaiduNativeManager(context, bottom.getPsid());
        baiduNativeManager.loadFeedAd(new RequestParameters.Builder().downloadAppConfirmPolicy(1).
                        build(),
                new BaiduNativeManager.NativeLoadListener() {
                    @Override
                    public void onNativeLoad(List<NativeResponse> list) {
                        // An empty or null result is reported through onError, and the fields
                        // keep their previous values.
                        if (null == list || list.isEmpty()) {
                            YLCoroutineScope.instance.execute(Dispatcher.MAIN, new Runnable() {
                                @Override
                                public void run() {
                                    listener.onError(bottom.getAlli(), entity, 1005, "BD FeedRequest error , empty ad list");
                                }
                            });
                            return;
                        }
                        // Only the first ad is used; any further entries in the list are ignored.
                        nativeResponse = list.get(0);
                        // A non-empty video URL selects a muted video view, and the ad's title,
                        // icon and description are copied into the entity as a single material.
                        // Plain feed ads leave the entity's materials unchanged.
                        if (!TextUtils.isEmpty(nativeResponse.getVideoUrl())) {
                            view = new XNativeView(context);
                            ((XNativeView) view).setVideoMute(true);
                            List<YLAdEntity.Material> materials = new ArrayList<>();
                            YLAdEntity.Material material = new YLAdEntity.Material();
                            material.setTitle(nativeResponse.getTitle());
                            material.setIcon(nativeResponse.getIconUrl());
                            material.setSubTitle(nativeResponse.getDesc());
                            materials.add(material);
                            entity.setMaterials(materials);
                        } else {
                            view = new FeedNativeView(context);
                        }
                        // Exposure and click callbacks are bound to the chosen view before success
                        // is reported. An exposure is reported as a show, and an exposure failure
                        // is reported as a render error carrying the SDK's reason code.
                        nativeResponse.registerViewForInteraction(view, new NativeResponse.AdInteractionListener() {
                            @Override
                            public void onADExposed() {
                                YLCoroutineScope.instance.execute(Dispatcher.MAIN, new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onShow(entity.getAlli(), false, entity);
                                    }
                                });
                            }

                            @Override
                            public void onADExposureFailed(final int reason) {
                                YLCoroutineScope.instance.execute(Dispatcher.MAIN, new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onRenderError(bottom.getAlli(), entity, 1005, "BD FeedRequest error , " + reason);
                                    }
                                });
                            }

                            @Override
                            public void onAdClick() {
                                listener.onClick(bottom.getAlli(), false, entity);
                            }

                            @Override
                            public void onADStatusChanged() {
                            }

                            @Override
                            public void onAdUnionClick() {

                            }
                        });
                        // Success is reported directly, on the callback thread, unlike the error
                        // paths, which are posted to the main thread.
                        listener.onSuccess(bottom.getAlli(), false, entity);
                        // Taps on the view are forwarded to the ad; the null check covers taps
                        // that arrive after onDestroy cleared the field.
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (nativeResponse != null) {
                                    nativeResponse.handleClick(view);
                                }
                            }
                        });
                    }

                    @Override
                    public void onNativeFail(final NativeErrorCode nativeErrorCode) {
                        YLCoroutineScope.instance.execute(Dispatcher.MAIN, new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(bottom.getAlli(), entity, 1005, "BD FeedRequest error , error message : " + nativeErrorCode);
                            }
                        });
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

                    // This failure path calls the listener directly instead of posting to the main
                    // thread, and passes the second argument as the code and the first as the
                    // message.
                    @Override
                    public void onLoadFail(String arg0, String arg1) {
                        listener.onError(bottom.getAlli(), entity, 1005, "BD FeedRequest error , error code : " + arg1 + ", error message : " + arg0);
                    }
                });
    }

    /**
     * Returns silently when no ad is loaded, so a render before a successful load or after
     * onDestroy shows nothing and reports no error. A feed view receives the ad cast to
     * XAdNativeResponse, while a video view takes it as its item and then renders.
     */
    @Override
    public void onRender(AdBottom bottom, ViewGroup container, YLInnerAdListener listener) {
        if (nativeResponse == null || view == null) {
            return;
        }
        if (view instanceof FeedNativeView) {
            ((FeedNativeView)view).setAdData((XAdNativeResponse) nativeResponse);
        } else if (view instanceof XNativeView){
            ((XNativeView) view).setNativeItem(nativeResponse);
            ((XNativeView) view).render();
        }

        // A view can have only one parent, and addView throws IllegalStateException otherwise, so
        // the view is detached from any other parent first.
        if (view.getParent() != null && view.getParent() != container) {
            ((ViewGroup) view.getParent()).removeViewInLayout(view);
        }
        // The height is width × 9 / 16 in integer arithmetic; for example, a measured width of
        // 1080 gives 9720 / 16 = 607. An unmeasured container reports width 0, so the screen width
        // is used for the same formula instead.
        if (container != null) {
            // video views get a 16:9 height based on the container width
            int height = container.getMeasuredWidth() * 9 / 16;
            container.setVisibility(View.VISIBLE);
            // An empty container takes the video view directly. Otherwise the container is cleared
            // and refilled only when its first child is not already this view, so re-rendering the
            // same ad does not re-add it.
            if (container.getChildCount() == 0 && view instanceof XNativeView) {
                container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, height == 0 ? FSScreen.getScreenWidth() * 9 / 16 : height);

            } else if (container.getChildAt(0) != view) {
                container.removeAllViewsInLayout();

                if (view instanceof XNativeView) {
                    container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, height == 0 ? FSScreen.getScreenWidth() * 9 / 16 : height);

                } else {
                    // The feed view is added with the container's default layout parameters rather
                    // than a 16:9 height.
                    container.addView(view);
                }
            }
        }
    }

    @Override
    public void proxyDirectUIClick(List<View> clickViews, ViewGroup container, YLInnerAdListener listener) {

    }

    /**
     * Lets the engine forward clicks from its own views to the ad; does nothing when no ad is
     * loaded.
     */
    @Override
    public void handleClick(View view) {
        if (nativeResponse != null) {
            nativeResponse.handleClick(view);
        }
    }

    @Override
    public void onResume(AdBottom bottom) {
        if (view instanceof XNativeView) {
            ((XNativeView) view).resume();
        }
    }

    @Override
    public void onPause(AdBottom bottom) {
        if (view instanceof XNativeView) {
            ((XNativeView) view).pause();
        }
    }

    /**
     * Video playback is stopped before the view reference is dropped.
     */
    @Override
    public void onDestroy(AdBottom bottom) {
        nativeResponse=null;
        if(view instanceof XNativeView){
            ((XNativeView) view).stop();
        }
        view=null;
    }
}
