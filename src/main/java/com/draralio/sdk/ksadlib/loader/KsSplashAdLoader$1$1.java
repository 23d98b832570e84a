package com.draralio.sdk.ksadlib.loader;

import com.kwad.sdk.api.KsSplashScreenAd;

/**
 * Maps splash interaction events onto the listener. The end of a show is reported as onTimeOver,
 * and a show error as a render error with code 1004.
 */
class KsSplashAdLoader$1$1 implements KsSplashScreenAd.SplashScreenAdInteractionListener {
    final KsSplashAdLoader$1 this$1;

    KsSplashAdLoader$1$1(KsSplashAdLoader$1 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onAdShowStart() {
        this.this$1.val$listener.onShow(this.this$1.val$entity.getAlli(), false, this.this$1.val$entity);
    }

    @Override
    public void onAdShowEnd() {
        this.this$1.val$listener.onTimeOver(this.this$1.val$entity.getAlli(), false, this.this$1.val$entity);
    }

    @Override
    public void onAdClicked() {
        this.this$1.val$listener.onClick(this.this$1.val$entity.getAlli(), false, this.this$1.val$entity);
    }

    @Override
    public void onAdShowError(int code, String extra) {
        this.this$1.val$listener.onRenderError(this.this$1.val$entity.getAlli(), this.this$1.val$entity, 1004, "code:" + code + "  msg:" + extra);
    }

    @Override
    public void onSkippedAd() {
        // A skip is reported on its own through onSkip, apart from the end of the show.
        this.this$1.val$listener.onSkip(this.this$1.val$entity.getAlli(), false, this.this$1.val$entity);
    }
}
