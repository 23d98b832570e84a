/*
 * Loads one feed ad through the openadsdk feed API, copies its description, icon, title and first
 * image into a single material on the caller's YLAdEntity, and reports success, an empty result or
 * an error to a YLInnerAdListener. The load callback stores the entity and the ad in fields that
 * proxyDirectUIClick, its click and show callbacks, and onRender later read. Both of those methods
 * return early while feedAd is null, so request must have delivered an ad first. onDestroy clears
 * both fields, after which the click and show callbacks stop forwarding.
 */
package com.draralio.sdk.bytelib.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.YLAdEntity;

import java.util.ArrayList;
import java.util.List;

import yb.com.bytedance.sdk.openadsdk.AdSlot;
import yb.com.bytedance.sdk.openadsdk.TTAdNative;
import yb.com.bytedance.sdk.openadsdk.TTAdSdk;
import yb.com.bytedance.sdk.openadsdk.TTFeedAd;
import yb.com.bytedance.sdk.openadsdk.TTNativeAd;

public class ByteFeedAd extends AdProvider {
    /**
     * Assigned by the load callback even when the list is empty, and cleared by onDestroy; the
     * interaction callbacks forward nothing while it is null.
     */
    YLAdEntity entity;
    /**
     * The first ad of the last successful load; null before a load and after onDestroy.
     */
    TTFeedAd feedAd;

    @Override
    public void onPause(AdBottom bottom) {
    }

    @Override
    public void onResume(AdBottom bottom) {
    }

    @Override
    public void onDestroy(AdBottom bottom) {
        if (feedAd != null) {
            // Detaches the video listener before the reference is dropped.
            feedAd.setVideoAdListener(null);
            feedAd = null;
        }
        entity = null;
    }

    @Override
    public void request(final YLInnerAdListener listener, AdBottom bottom, final YLAdEntity entity, YLAdConstants.AdName name, Context context) {
        try {
            // Probes for an SDK class by reflection; if it is absent the method returns without
            // calling any listener method.
            Class.forName("yb.com.bytedance.sdk.openadsdk.TTNativeExpressAd");
        } catch (ClassNotFoundException e) {
            FSLogcat.e("YL_AD_BYTE:", "has no toutiao sdk");
            return;
        }

        // Checked after the SDK probe; in both cases the caller gets no callback at all.
        if (listener == null) {
            FSLogcat.e("YL_AD_BYTE:", "listener can not be null");
            return;
        }

        // Asks for exactly one ad, with deep links allowed and 640x320 images, using the slot id
        // from bottom.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(bottom.getPsid())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(640, 320)
                .build();

        FSLogcat.d("YL_AD_BYTE", "express byte id:" + bottom.getPsid());

        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);

        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                // Every load failure is reported as 1003 with the SDK's code and message folded
                // into the text, e.g. code 40000 and message "x" give "code:40000  msg:x".
                listener.onError(entity.getAlli(), entity, 1003, "code:" + i + "  msg:" + s);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                ByteFeedAd.this.entity = entity;
                if (!list.isEmpty()) {
                    feedAd = list.get(0);
                    YLAdEntity.Material material = new YLAdEntity.Material();
                    // The material's title takes the ad's description, and its subtitle takes the
                    // ad's title.
                    material.setTitle(feedAd.getDescription());
                    material.setIcon(feedAd.getIcon().getImageUrl());
                    material.setSubTitle(feedAd.getTitle());
                    // Only the first image is used, and the image URL stays unset when the list is
                    // null or empty.
                    if (feedAd.getImageList() != null && feedAd.getImageList().size() > 0)
                        material.setImgUrl(feedAd.getImageList().get(0).getImageUrl());
                    // Replaces any earlier materials, so the entity carries exactly this one
                    // material.
                    entity.setMaterials(new ArrayList<YLAdEntity.Material>());
                    entity.getMaterials().add(material);

                    // image mode 5: video ad
                    if (feedAd.getImageMode() == 5) {
                        feedAd.setVideoAdListener(new ByteFeedAdVideoListener(this));
                    }

                    listener.onSuccess(entity.getAlli(), false, entity);
                } else {
                    listener.onAdEmpty(entity.getAlli(), false, entity);
                }
            }
        });
    }

    @Override
    public void proxyDirectUIClick(List<View> clickViews, ViewGroup containView, final YLInnerAdListener listener) {
        // Without an ad or with no click views nothing is registered, so neither click nor show
        // events will reach the listener.
        if (feedAd == null || clickViews == null || clickViews.size() <= 0) return;
        // The same list serves as both the click views and the creative-click views.
        feedAd.registerViewForInteraction(containView, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                if (ByteFeedAd.this.entity == null) return;
                listener.onClick(ByteFeedAd.this.entity.getAlli(), false, entity);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                if (ByteFeedAd.this.entity == null) return;
                listener.onClick(ByteFeedAd.this.entity.getAlli(), false, entity);
            }

            @Override
            public void onAdShow(TTNativeAd ttNativeAd) {
                if (ByteFeedAd.this.entity == null) return;
                listener.onShow(ByteFeedAd.this.entity.getAlli(), false, entity);
            }
        });
    }

    @Override
    public void onRender(AdBottom bottom, ViewGroup parent, YLInnerAdListener listener) {
        if (feedAd == null) return;
        View view = feedAd.getAdView();
        if (view == null) return;
        // A View can have only one parent, so it is detached from any other parent before being
        // added here.
        if (view.getParent() != null && view.getParent() != parent) {
            ((ViewGroup) view.getParent()).removeViewInLayout(view);
        }
        if (parent != null) {
            parent.setVisibility(View.VISIBLE);
            if (parent.getChildCount() != 0) {
                // If the ad view is already the first child, the existing layout is kept
                // untouched.
                if (parent.getChildAt(0) == view)
                    return;
                parent.removeAllViewsInLayout();
            }

            // Width is the screen width and height is 9/16 of it with integer division, e.g. 1080
            // wide gives 1080*9/16 = 607.
            parent.addView(view, FSScreen.getScreenWidth(), FSScreen.getScreenWidth() * 9 / 16);
        }

    }
}
