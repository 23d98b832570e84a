/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk, proprietary, not served): one loaded native ad, template (express) or self-rendered. */
package com.bytedance.msdk.api.nativeAd;

import adstandin.PlaceholderAd;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.StandInAd;
import com.bytedance.msdk.api.TTDislikeCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TTNativeAd {
    private final Context context;
    private final String slotId;
    private final boolean express;
    private TTNativeAdListener listener;
    private View expressView;

    TTNativeAd(Context context, String slotId, boolean express) {
        this.context = context;
        this.slotId = slotId;
        this.express = express;
    }

    public boolean isExpressAd() {
        return express;
    }

    public boolean hasDislike() {
        return false;
    }

    public void setDislikeCallback(Activity activity, TTDislikeCallback callback) {
    }

    public void setTTNativeAdListener(TTNativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is dropped here, so no video event ever fires, while the SDK reports a video
     * ad's start, pause, resume, completion and errors to it.
     */
    public void setTTVideoListener(TTVideoListener listener) {
    }

    /** Builds the template view and reports it rendered, filling the width. */
    public void render() {
        expressView = PlaceholderAd.view(context, slotId);
        watch(expressView, Collections.singletonList(expressView));
        PlaceholderAd.post(() -> {
            if (listener instanceof TTNativeExpressAdListener) {
                ((TTNativeExpressAdListener) listener).onRenderSuccess(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
    }

    public View getExpressView() {
        return expressView;
    }

    /** 3: one large image. */
    public int getAdImageMode() {
        return 3;
    }

    public String getImageUrl() {
        return null;
    }

    public List<String> getImageList() {
        return new ArrayList<>();
    }

    public String getIconUrl() {
        return null;
    }

    public String getTitle() {
        return "Ad · " + slotId;
    }

    public String getDescription() {
        return "Stand-in ad";
    }

    public String getActionText() {
        return "";
    }

    public String getSource() {
        return "stand-in";
    }

    /** 3: opens a landing page. */
    public int getInteractionType() {
        return 3;
    }

    /**
     * The binder is not read here, so no media view or logo is placed in the layout; the SDK uses
     * the binder's ids to fill those parts of the ad.
     */
    public void registerView(ViewGroup container, List<View> clickViews, List<View> creativeViews, TTViewBinder binder) {
        List<View> all = new ArrayList<>(clickViews);
        all.addAll(creativeViews);
        watch(container, all);
    }

    private void watch(View shown, List<View> clickable) {
        StandInAd.onFirstAttach(shown, () -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
        for (View v : clickable) {
            v.setOnClickListener(c -> {
                if (listener != null) {
                    listener.onAdClick();
                }
            });
        }
    }

    public String getAdNetworkRitId() {
        return slotId;
    }

    public String getPreEcpm() {
        return "0";
    }

    /** 1: the Pangle network. */
    public int getAdNetworkPlatformId() {
        return 1;
    }
}
