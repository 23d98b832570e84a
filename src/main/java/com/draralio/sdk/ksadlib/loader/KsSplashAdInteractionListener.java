/*
 * Forwards each splash-screen interaction event to the listener held by the owning
 * KsSplashAdLoadListener, passing that listener's entity and its alli with every call.
 */
package com.draralio.sdk.ksadlib.loader;

import com.kwad.sdk.api.KsSplashScreenAd;

class KsSplashAdInteractionListener implements KsSplashScreenAd.SplashScreenAdInteractionListener {
    final KsSplashAdLoadListener loadListener;

    KsSplashAdInteractionListener(KsSplashAdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdShowStart() {
        this.loadListener.listener.onShow(this.loadListener.entity.getAlli(), false, this.loadListener.entity);
    }

    @Override
    public void onAdShowEnd() {
        this.loadListener.listener.onTimeOver(this.loadListener.entity.getAlli(), false, this.loadListener.entity);
    }

    @Override
    public void onAdClicked() {
        this.loadListener.listener.onClick(this.loadListener.entity.getAlli(), false, this.loadListener.entity);
    }

    @Override
    public void onAdShowError(int code, String extra) {
        // A show failure becomes a render error with code 1004, and the SDK's code and extra text
        // go in the message: code 3 with extra "x" gives "code:3  msg:x".
        this.loadListener.listener.onRenderError(this.loadListener.entity.getAlli(), this.loadListener.entity, 1004, "code:" + code + "  msg:" + extra);
    }

    @Override
    public void onSkippedAd() {
        this.loadListener.listener.onSkip(this.loadListener.entity.getAlli(), false, this.loadListener.entity);
    }
}
