/*
 * Loads one GDT unified native ad and lets subclasses draw it with their own views. request stores
 * the ad data when it loads and reports success. onRender places a new FrameLayout, sized by
 * getRootLayoutParams, in the container, asks createAdViews for the views to build, wires their
 * taps to the listener and reports a show. The entity given to request is reused for the render
 * and click callbacks.
 */
package com.draralio.sdk.gdtlib.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.YLAdEntity;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * GDT self-rendered feed ad: the material loads on request; the render builds the ad's views (by the
 * subclass) in a root sized by the subclass, and taps on those views report clicks.
 */
public abstract class NativeFeedRequest extends GdtRequest {
    /**
     * Protected so that subclasses can read the material; it is null before a load and after
     * onDestroy.
     */
    protected NativeUnifiedADData adData;
    /**
     * Saved by request because onRender and the click handlers are not handed an entity of their
     * own.
     */
    private YLAdEntity entity;
    private ViewGroup root;

    public NativeFeedRequest(String appid) {
        super(appid);
    }

    /**
     * Not called in this class; subclasses use it to size the media view.
     */
    protected abstract ViewGroup.LayoutParams getMediaLayoutParams();

    /**
     * Returns the views whose taps count as clicks; parent is the new root, already placed in the
     * container.
     */
    protected abstract ArrayList<View> createAdViews(NativeUnifiedADData nativeADData, ViewGroup parent);

    protected abstract ViewGroup.LayoutParams getRootLayoutParams();

    /**
     * Defaults that subclasses may change: not an image feed, and hideImage does nothing.
     */
    public boolean isImageFeed() {
        return false;
    }

    public void hideImage() {
    }

    @Override
    public void request(final YLInnerAdListener listener, final AdBottom bottom, final YLAdEntity adEntity, YLAdConstants.AdName adName, Context context) {
        entity = adEntity;
        new NativeUnifiedAD(context, bottom.getPsid(), new NativeUnifiedAD.NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                if (list == null || list.isEmpty()) {
                    listener.onAdEmpty(bottom.getAlli(), false, adEntity);
                    return;
                }
                adData = list.get(0);
                // Success is reported as soon as the data loads; nothing is drawn until onRender.
                listener.onSuccess(bottom.getAlli(), false, adEntity);
            }

            @Override
            public void onNoAD(AdError error) {
                listener.onError(bottom.getAlli(), adEntity, 1002, "code:" + error.getErrorCode() + "  msg:" + error.getErrorMsg());
            }
        }).loadData(1);
    }

    @Override
    public void onRender(AdBottom bottom, ViewGroup container, YLInnerAdListener listener) {
        // Nothing is shown until an ad has loaded, and after onDestroy nothing is shown either.
        if (adData == null || container == null) return;
        // A new root is made on each render, and show clears the container for a root it does not
        // yet hold, so a second render replaces the first one.
        root = new FrameLayout(container.getContext());
        root.setLayoutParams(getRootLayoutParams());
        // The root is placed in the container before createAdViews runs, so the subclass builds
        // its views inside a root that is already attached.
        show(root, container);
        proxyDirectUIClick(createAdViews(adData, root), root, listener);
        // The show is reported right after the views are built, not on any exposure event from
        // GDT.
        listener.onShow(bottom.getAlli(), false, entity);
    }

    @Override
    public void proxyDirectUIClick(List<View> views, ViewGroup container, final YLInnerAdListener listener) {
        for (View v : views) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports alli 0 and a null entity if request never stored an entity.
                    listener.onClick(entity == null ? 0 : entity.getAlli(), false, entity);
                }
            });
        }
    }

    @Override
    public void onDestroy(AdBottom bottom) {
        // entity is kept here, so click handlers on views that are still attached keep reporting
        // it.
        adData = null;
        root = null;
    }
}
