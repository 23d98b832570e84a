/*
 * Base for the GDT ad requests. It holds the app id, finds an Activity from a Context, and gives
 * empty click, resume and pause handlers that subclasses may override. show places an ad view as
 * the only child of a container.
 */
package com.draralio.sdk.gdtlib.provider;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.draralio.sdk.common.util.YLUIUtil;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.engine.third.ThirdRequest;
import com.draralio.sdk.ylad.entity.AdBottom;

import java.util.List;

/** Base of the GDT requests: the GDT app id, and no clicks proxied (GDT's views take their own). */
public abstract class GdtRequest implements ThirdRequest {
    protected final String appid;

    public GdtRequest(String appid) {
        this.appid = appid;
    }

    protected Activity getActivity(Context context) {
        // A null context gives null instead of calling into YLUIUtil.
        return context == null ? null : YLUIUtil.getActivityByContext(context);
    }

    @Override
    public void proxyDirectUIClick(List<View> views, ViewGroup container, YLInnerAdListener listener) {
    }

    @Override
    public void handleClick(View view) {
    }

    @Override
    public void onResume(AdBottom bottom) {
    }

    @Override
    public void onPause(AdBottom bottom) {
    }

    /** Puts the ad's view alone into the container. */
    static void show(View adView, ViewGroup parent) {
        // A view that already has a parent cannot be added to another one, so it is detached from
        // any other parent first.
        if (adView.getParent() instanceof ViewGroup && adView.getParent() != parent) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        // If the view already sits in this container, the container's other children are left
        // alone and nothing is added again.
        if (adView.getParent() != parent) {
            parent.removeAllViews();
            parent.addView(adView);
        }
        // Made visible in both cases, so a container that was hidden now shows the ad.
        parent.setVisibility(View.VISIBLE);
    }
}
