/*
 * Puts off the GDT splash until render, because SplashAD fetches and shows in one call. request
 * only stores the entity and reports success at once, so success here means ready, not loaded.
 * onRender needs an Activity, then builds the splash with a 3000 ms fetch delay and shows it in
 * the container. Its callbacks report show, click, close and errors.
 */
package com.draralio.sdk.gdtlib.provider;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.YLAdEntity;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/** GDT splash: it loads and shows in one step, so the request only readies it and the render loads it. */
public class SplashRequest extends GdtRequest {
    private YLAdEntity entity;

    public SplashRequest(String appid) {
        super(appid);
    }

    @Override
    public void request(YLInnerAdListener listener, AdBottom bottom, YLAdEntity adEntity, YLAdConstants.AdName adName, Context context) {
        entity = adEntity;
        // No network work happens here; a fetch failure can only surface later, through onNoAD
        // during render.
        listener.onSuccess(bottom.getAlli(), false, adEntity);
    }

    @Override
    public void onRender(final AdBottom bottom, ViewGroup container, final YLInnerAdListener listener) {
        Activity activity = getActivity(container.getContext());
        if (activity == null) {
            listener.onRenderError(bottom.getAlli(), entity, 1002, "gdt context is not activity");
            return;
        }
        // The SplashAD is not kept, so onDestroy has nothing to free except the entity.
        new SplashAD(activity, bottom.getPsid(), new SplashADListener() {
            @Override
            public void onADDismissed() {
                // Dismissal of the splash is reported to the listener as a close.
                listener.onClose(bottom.getAlli(), false, entity);
            }

            @Override
            public void onNoAD(AdError error) {
                // Arrives after request has already reported success for this same entity.
                listener.onError(bottom.getAlli(), entity, 1002, "code:" + error.getErrorCode() + "  msg:" + error.getErrorMsg());
            }

            @Override
            public void onADPresent() {
                listener.onShow(bottom.getAlli(), false, entity);
            }

            @Override
            public void onADClicked() {
                listener.onClick(bottom.getAlli(), false, entity);
            }

            // Ticks, exposure and the loaded signal are ignored; the show is taken from
            // onADPresent instead.
            @Override
            public void onADTick(long millisUntilFinished) {
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
            }
        }, 3000).fetchAndShowIn(container);
    }

    @Override
    public void onDestroy(AdBottom bottom) {
        entity = null;
    }
}
