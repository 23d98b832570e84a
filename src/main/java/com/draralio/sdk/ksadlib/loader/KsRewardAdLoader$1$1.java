package com.draralio.sdk.ksadlib.loader;

import com.kwad.sdk.api.KsRewardVideoAd;

/**
 * Maps reward-video playback events onto the listener. Each event is reported for the entity
 * captured by the load callback.
 */
class KsRewardAdLoader$1$1 implements KsRewardVideoAd.RewardAdInteractionListener {
    final KsRewardAdLoader$1 this$1;

    KsRewardAdLoader$1$1(KsRewardAdLoader$1 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onAdClicked() {
        this.this$1.val$listener.onClick(this.this$1.val$entity.getAlli(), false, this.this$1.val$entity);
    }

    @Override
    public void onPageDismiss() {
        // Closing the page is reported with the bottom's getAlli(); the other events use the
        // entity's.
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
    public void onRewardVerify() {
        // Reward verification is reported as onTimeOver. The splash uses the same callback when
        // its show ends.
        this.this$1.val$listener.onTimeOver(this.this$1.val$entity.getAlli(), false, this.this$1.val$entity);
    }
}
