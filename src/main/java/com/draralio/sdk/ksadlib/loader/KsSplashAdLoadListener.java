/*
 * Receives the result of a splash-screen ad request from the Kwad load manager and turns the ad
 * into either a fragment or a view on the owning KsSplashAdLoader, ready for its onRender. Errors
 * and successes go to the YLInnerAdListener, keyed by the entity's getAlli value; the context
 * passed in decides which form is built.
 */
package com.draralio.sdk.ksadlib.loader;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.draralio.sdk.common.util.YLUIUtil;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.entity.YLAdEntity;

class KsSplashAdLoadListener implements KsLoadManager.SplashScreenAdListener {
    final KsSplashAdLoader loader;
    final Context context;
    final YLAdEntity entity;
    final YLInnerAdListener listener;

    @Override
    public void onRequestResult(int adNumber) {
    }

    KsSplashAdLoadListener(KsSplashAdLoader loader, YLInnerAdListener listener, YLAdEntity entity, Context context) {
        this.loader = loader;
        this.listener = listener;
        this.entity = entity;
        this.context = context;
    }

    @Override
    public void onError(int code, String msg) {
        // SDK failures use the fixed code 1004, with the SDK code and message folded into the
        // text.
        this.listener.onError(this.entity.getAlli(), this.entity, 1004, "code:" + code + "  msg:" + msg);
    }

    @Override
    public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ad) {
        // A null ad is treated as an error with code 1004 instead of an empty result, so onAdEmpty
        // is never called from this listener.
        if (ad == null) {
            this.listener.onError(this.entity.getAlli(), this.entity, 1004, "msg:ad is null");
            return;
        }
        // A FragmentActivity host gets the fragment form, anything else the plain view
        if (YLUIUtil.getActivityByContext(this.context) instanceof FragmentActivity) {
            // Each success sets only one of the loader's fragment or view; onRender picks
            // whichever one is present.
            this.loader.fragment = ad.getFragment(new KsSplashAdInteractionListener(this));
        } else {
            this.loader.view = ad.getView(this.context, new KsSplashAdInteractionListener(this));
        }
        this.listener.onSuccess(this.entity.getAlli(), false, this.entity);
    }
}
