package com.draralio.sdk.ksadlib.loader;

import com.kwad.sdk.api.KsFullScreenVideoAd;

/** Maps full-screen playback events onto the listener, for the entity captured by the load callback. */
class KsFullScreenAdLoader$1$1 implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    final KsFullScreenAdLoader$1 this$1;

    KsFullScreenAdLoader$1$1(KsFullScreenAdLoader$1 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onAdClicked() {
        this.this$1.val$listener.onClick(this.this$1.val$entity.getAlli(), false, this.this$1.val$entity);
    }

    @Override
    public void onPageDismiss() {
        this.this$1.val$listener.onClose(this.this$1.val$bottom.getAlli(), false, this.this$1.val$entity);
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        this.this$1.val$listener.onVideoError(this.this$1.val$entity.getAlli(), false, this.this$1.val$entity);
    }

    @Override
    public void onVideoPlayEnd() {
        this.this$1.val$listener.onVideoComplete(this.this$1.val$entity.getAlli(), false, this.this$1.val$entity);
    }

    @Override
    public void onVideoPlayStart() {
        this.this$1.val$listener.onVideoStart(this.this$1.val$entity.getAlli(), false, this.this$1.val$entity);
    }

    @Override
    public void onSkippedVideo() {
        this.this$1.val$listener.onSkip(this.this$1.val$entity.getAlli(), false, this.this$1.val$entity);
    }
}
