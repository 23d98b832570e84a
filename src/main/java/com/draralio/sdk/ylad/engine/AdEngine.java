/*
 * Drives one ad slot from config lookup to display and reports its events outward. request keeps
 * the container weakly and calls requestAd, which reads the slot's config, builds an AdBottom from
 * the first id entry, picks a ThirdRequest by alliance code in createRequest and starts the load.
 * The network answers through the Events object held in callback; its onSuccess marks the slot
 * visible and calls render, which hands the request to an adapter or lets the request draw itself.
 * The fields request, bottom and containerRef are shared by these steps, so request must run
 * before render can draw anything; reset and onDestroy release the request again.
 */
package com.draralio.sdk.ylad.engine;

import android.view.View;
import android.view.ViewGroup;

import com.draralio.sdk.baidu.ThirdRequestFactory;
import com.draralio.sdk.bytelib.ad.ByteFeedAd;
import com.draralio.sdk.gdtlib.AdRequestFactory;
import com.draralio.sdk.ksadlib.loader.KsFullScreenAdLoader;
import com.draralio.sdk.ksadlib.loader.KsRewardAdLoader;
import com.draralio.sdk.ksadlib.loader.KsSplashAdLoader;
import com.draralio.sdk.ui.configs.YLUIConfig;
import com.draralio.sdk.ylad.YLAdListener;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.adapter.BaseAdAdapter;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.engine.third.ThirdRequest;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.AdIDConfig;
import com.draralio.sdk.ylad.entity.AdPageConfig;
import com.draralio.sdk.ylad.entity.YLAdEntity;
import com.draralio.sdk.ylad.service.AdConfigService;

import java.lang.ref.WeakReference;

/**
 * One ad slot: looks its position up in the ad config, asks the network the first id config names
 * (by its alliance code) for an ad, and shows it in the container through the slot's adapter.
 * Every event goes to the app's YLAdListener as (slot name, network code, ad key, video id).
 */
public abstract class AdEngine implements IYLAdEngine {

    /**
     * AdEngine itself never assigns this, so unless a subclass sets it render takes the request's
     * own onRender path.
     */
    protected BaseAdAdapter adapter;
    /**
     * One listener per engine, passed to every network request and to onRender, so all events for
     * this slot arrive in Events.
     */
    protected YLInnerAdListener callback = new Events();
    /**
     * When true, reset keeps the loaded request alive; onDestroy releases it regardless.
     */
    protected boolean persistent;
    protected int priority;
    /**
     * Weak so the engine does not hold a removed view; request and render both read it and treat a
     * cleared reference as no container.
     */
    protected WeakReference<View> containerRef;
    protected int widthDp;
    protected int heightDp;

    private final YLAdConstants.AdName name;
    /**
     * Null until setAdKey; getAdKey then falls back to the slot value, so a FEED engine with no
     * key looks up "feed".
     */
    private String adKey;
    private boolean visible;
    /**
     * Only passed through to the app listener with each event; nothing here reads it otherwise.
     */
    private String videoId = "";
    /**
     * Set by requestAd, drawn by render, and cleared by reset or onDestroy after its own onDestroy
     * is called.
     */
    protected ThirdRequest request;
    /**
     * Rebuilt on each requestAd and passed back to the request in render and on destroy, so those
     * calls see the same slot ids.
     */
    protected AdBottom bottom;

    public AdEngine(YLAdConstants.AdName name) {
        this.name = name;
    }

    public String getAdName() {
        return name.value;
    }

    public YLAdConstants.AdName getName() {
        return name;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public String getAdKey() {
        return adKey == null ? getAdName() : adKey;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVisibleState(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getGoodId() {
        return null;
    }

    /** The slot's adapter; null shows the network's view straight in the container. */
    public BaseAdAdapter createAdapter() {
        return adapter;
    }

    @Override
    public void request(ViewGroup container) {
        // Replaces any earlier container; the load starts with whatever key getAdKey gives at this
        // moment.
        containerRef = new WeakReference<View>(container);
        requestAd(getAdKey());
    }

    /** Returns whether a network request went out. */
    protected boolean requestAd(String adKey) {
        // A null config, a null id list or an empty one all end the same way: onAdEmpty with code
        // 0 and an entity whose alliance is unset.
        AdPageConfig config = AdConfigService.service.getAdConfig(adKey);
        if (config == null || config.getIdConfigs() == null || config.getIdConfigs().isEmpty()) {
            callback.onAdEmpty(0, false, new YLAdEntity());
            return false;
        }
        // Only the first id entry is used here; later entries are not tried.
        AdIDConfig id = config.getIdConfigs().get(0);
        bottom = new AdBottom(id.getAlli(), id.getAppid(), id.getMtid());
        YLAdEntity entity = new YLAdEntity();
        entity.setAlli(id.getAlli());
        // Stored in the field so render and reset act on the same request that receives the
        // callback.
        request = createRequest(bottom, name);
        // Null means no loader exists for this code and slot, for example a 3xxx code with BANNER;
        // it is reported as empty under that code.
        if (request == null) {
            callback.onAdEmpty(id.getAlli(), false, entity);
            return false;
        }
        // With no container, or one already collected, the request starts with a null Context.
        View container = containerRef == null ? null : containerRef.get();
        request.request(callback, bottom, entity, name, container == null ? null : container.getContext());
        return true;
    }

    /** The network by alliance code: 2xxx Pangle, 3xxx Kuaishou, 4xxx Baidu, any other GDT. */
    public static ThirdRequest createRequest(AdBottom bottom, YLAdConstants.AdName name) {
        int alli = bottom.getAlli();
        // Ranges include their lower bound, so 4000 is a 4xxx code and 3999 a 3xxx one. For
        // example alli 3050 with SPLASH gives KsSplashAdLoader, 3050 with FEED gives null, 2500
        // gives ByteFeedAd for every slot, and 0 or 5000 fall through to AdRequestFactory.
        if (alli >= 4000 && alli < 5000) {
            return ThirdRequestFactory.getInstance().createRequest(bottom, name);
        }
        if (alli >= 3000 && alli < 4000) {
            switch (name) {
                case SPLASH:
                    return new KsSplashAdLoader();
                case FULL_SCREEN:
                    return new KsFullScreenAdLoader();
                case REWARD_VIDEO:
                case REWARD_VIDEO2:
                case REWARD_VIDEO3:
                case REWARD_VIDEO4:
                case REWARD_VIDEO5:
                    return new KsRewardAdLoader();
                default:
                    return null;
            }
        }
        if (alli >= 2000 && alli < 3000) {
            return new ByteFeedAd();
        }
        return AdRequestFactory.getInstance().createRequest(bottom, name);
    }

    protected void render() {
        // Does nothing until a request exists and the container is still a ViewGroup, since the
        // weak reference may have cleared after request was called.
        View container = containerRef == null ? null : containerRef.get();
        if (request != null && container instanceof ViewGroup) {
            // Called on every render, so an override decides each time whether an adapter draws
            // the ad.
            BaseAdAdapter a = createAdapter();
            if (a != null) {
                a.render(request, bottom, (ViewGroup) container);
            } else {
                request.onRender(bottom, (ViewGroup) container, callback);
            }
        }
    }

    @Override
    public void reset() {
        // A persistent engine keeps its loaded request across a reset and only drops the visible
        // flag; otherwise the request is released and the next request call loads a new one.
        if (!persistent && request != null) {
            request.onDestroy(bottom);
            request = null;
        }
        setVisibleState(false);
    }

    @Override
    public void onDestroy() {
        // Unlike reset this ignores persistent, and dropping the container makes any later render
        // do nothing.
        if (request != null) {
            request.onDestroy(bottom);
            request = null;
        }
        containerRef = null;
    }

    /**
     * Read on every event rather than cached, so a listener set on YLUIConfig after the load
     * started still hears the events; each handler skips the forward when this is null.
     */
    private YLAdListener out() {
        return YLUIConfig.getInstance().getAdListener();
    }

    /** A network's events: a loaded ad is rendered, and each event goes on to the app's listener. */
    private class Events implements YLInnerAdListener {
        /**
         * Marks the slot visible before render so isVisible is already true while the ad is drawn;
         * render runs even when the app has no listener.
         */
        @Override
        public void onSuccess(int alli, boolean show, YLAdEntity entity) {
            setVisibleState(true);
            render();
            if (out() != null) out().onSuccess(getAdName(), alli, getAdKey(), videoId);
        }

        @Override
        public void onShow(int alli, boolean show, YLAdEntity entity) {
            if (out() != null) out().onShow(getAdName(), alli, getAdKey(), videoId);
        }

        @Override
        public void onClick(int alli, boolean show, YLAdEntity entity) {
            if (out() != null) out().onClick(getAdName(), alli, getAdKey(), videoId);
        }

        @Override
        public void onClose(int alli, boolean show, YLAdEntity entity) {
            // Only onClose, onAdEmpty and onError clear the visible flag; the other events leave
            // it as it is.
            setVisibleState(false);
            if (out() != null) out().onClose(getAdName(), alli, getAdKey(), videoId);
        }

        @Override
        public void onSkip(int alli, boolean show, YLAdEntity entity) {
            if (out() != null) out().onSkip(getAdName(), alli, getAdKey(), videoId);
        }

        @Override
        public void onTimeOver(int alli, boolean show, YLAdEntity entity) {
            if (out() != null) out().onTimeOver(getAdName(), alli, getAdKey(), videoId);
        }

        @Override
        public void onAdEmpty(int alli, boolean show, YLAdEntity entity) {
            setVisibleState(false);
            if (out() != null) out().onAdEmpty(getAdName(), alli, getAdKey(), videoId);
        }

        @Override
        public void onVideoStart(int alli, boolean show, YLAdEntity entity) {
            if (out() != null) out().onVideoStart(getAdName(), alli, getAdKey(), videoId);
        }

        @Override
        public void onVideoPause(int alli, boolean show, YLAdEntity entity) {
            if (out() != null) out().onVideoPause(getAdName(), alli, getAdKey(), videoId);
        }

        @Override
        public void onVideoResume(int alli, boolean show, YLAdEntity entity) {
            if (out() != null) out().onVideoResume(getAdName(), alli, getAdKey(), videoId);
        }

        @Override
        public void onVideoComplete(int alli, boolean show, YLAdEntity entity) {
            if (out() != null) out().onVideoComplete(getAdName(), alli, getAdKey(), videoId);
        }

        @Override
        public void onVideoError(int alli, boolean show, YLAdEntity entity) {
            if (out() != null) out().onVideoError(getAdName(), alli, getAdKey(), videoId);
        }

        @Override
        public void onError(int alli, YLAdEntity entity, int code, String msg) {
            setVisibleState(false);
            if (out() != null) out().onError(getAdName(), alli, getAdKey(), code, msg, videoId);
        }

        @Override
        public void onRenderError(int alli, YLAdEntity entity, int code, String msg) {
            // A render error leaves the visible flag set, unlike onError.
            if (out() != null) out().onRenderError(getAdName(), alli, getAdKey(), code, msg, videoId);
        }
    }
}
