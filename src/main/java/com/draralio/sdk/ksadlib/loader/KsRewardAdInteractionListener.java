/*
 * Passes a Kuaishou reward video's click, dismiss, playback and reward events on to the inner ad
 * listener. The listener, bottom and entity it uses come from its load listener, and a verified
 * reward is reported as onTimeOver.
 */
package com.draralio.sdk.ksadlib.loader;

import com.kwad.sdk.api.KsRewardVideoAd;

class KsRewardAdInteractionListener implements KsRewardVideoAd.RewardAdInteractionListener {
    final KsRewardAdLoadListener loadListener;

    KsRewardAdInteractionListener(KsRewardAdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClicked() {
        this.loadListener.listener.onClick(this.loadListener.entity.getAlli(), false, this.loadListener.entity);
    }

    @Override
    public void onPageDismiss() {
        // The close takes alli from bottom; the other events take it from the entity.
        this.loadListener.listener.onClose(this.loadListener.bottom.getAlli(), false, this.loadListener.entity);
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        // The play error's code and extra values are not passed on.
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
    public void onRewardVerify() {
        // Reward verification has no event of its own on the listener, so it goes out as
        // onTimeOver.
        this.loadListener.listener.onTimeOver(this.loadListener.entity.getAlli(), false, this.loadListener.entity);
    }
}
