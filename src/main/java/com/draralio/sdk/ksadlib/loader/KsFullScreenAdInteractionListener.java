/*
 * Passes a Kuaishou full-screen video's click, dismiss, playback and skip events on to the inner
 * ad listener. The listener, bottom and entity it uses all come from the load listener it was
 * built with.
 */
package com.draralio.sdk.ksadlib.loader;

import com.kwad.sdk.api.KsFullScreenVideoAd;

/** Maps full-screen playback events onto the listener, for the entity captured by the load callback. */
class KsFullScreenAdInteractionListener implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    /**
     * Its listener, bottom and entity fields are read on every event, so they must be set before
     * any event arrives.
     */
    final KsFullScreenAdLoadListener loadListener;

    KsFullScreenAdInteractionListener(KsFullScreenAdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClicked() {
        this.loadListener.listener.onClick(this.loadListener.entity.getAlli(), false, this.loadListener.entity);
    }

    @Override
    public void onPageDismiss() {
        // The close takes alli from bottom, while the other events take it from the entity.
        this.loadListener.listener.onClose(this.loadListener.bottom.getAlli(), false, this.loadListener.entity);
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        // The play error's code and extra values are dropped; only the fact of the error is passed
        // on.
        this.loadListener.listener.onVideoError(this.loadListener.entity.getAlli(), false, this.loadListener.entity);
    }

    @Override
    public void onVideoPlayEnd() {
        this.loadListener.listener.onVideoComplete(this.loadListener.entity.getAlli(), false, this.loadListener.entity);
    }

    @Override
    public void onVideoPlayStart() {
        this.loadListener.listener.onVideoStart(this.loadListener.entity.getAlli(), false, this.loadListener.entity);
    }

    @Override
    public void onSkippedVideo() {
        // Skipping is reported through onSkip, separate from the close sent on dismiss.
        this.loadListener.listener.onSkip(this.loadListener.entity.getAlli(), false, this.loadListener.entity);
    }
}
