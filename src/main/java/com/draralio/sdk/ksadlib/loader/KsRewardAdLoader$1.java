package com.draralio.sdk.ksadlib.loader;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.YLAdEntity;

import java.util.List;

/**
 * Load callback for one reward-video request. It reports every outcome for the bottom and entity
 * captured when the request was made.
 */
class KsRewardAdLoader$1 implements KsLoadManager.RewardVideoAdListener {
    final KsRewardAdLoader this$0;
    final AdBottom val$bottom;
    final YLAdEntity val$entity;
    final YLInnerAdListener val$listener;

    @Override
    public void onRequestResult(int adNumber) {
    }

    KsRewardAdLoader$1(KsRewardAdLoader this$0, YLInnerAdListener yLInnerAdListener, AdBottom adBottom, YLAdEntity yLAdEntity) {
        this.this$0 = this$0;
        this.val$listener = yLInnerAdListener;
        this.val$bottom = adBottom;
        this.val$entity = yLAdEntity;
    }

    @Override
    public void onError(int code, String msg) {
        // Every SDK load error is reported with code 1004. The SDK's own code and message are
        // carried only in the text.
        this.val$listener.onError(this.val$bottom.getAlli(), this.val$entity, 1004, "code:" + code + "  msg:" + msg);
    }

    @Override
    public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
        // A null or empty list counts as no fill and goes to onAdEmpty, not onError.
        if (list == null || list.size() <= 0) {
            this.val$listener.onAdEmpty(this.val$bottom.getAlli(), false, this.val$entity);
            return;
        }
        // Only the first ad is kept. It replaces any previous ad, and its interaction listener is
        // set before success is reported.
        this.this$0.ad = list.get(0);
        this.this$0.ad.setRewardAdInteractionListener(new KsRewardAdLoader$1$1(this));
        this.val$listener.onSuccess(this.val$bottom.getAlli(), false, this.val$entity);
    }
}
