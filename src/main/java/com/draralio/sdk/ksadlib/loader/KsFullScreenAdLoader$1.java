package com.draralio.sdk.ksadlib.loader;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.YLAdEntity;

import java.util.List;

/**
 * Load callback for one full-screen request. It reports every outcome for the bottom and entity
 * captured when the request was made.
 */
class KsFullScreenAdLoader$1 implements KsLoadManager.FullScreenVideoAdListener {
    final KsFullScreenAdLoader this$0;
    final AdBottom val$bottom;
    final YLAdEntity val$entity;
    final YLInnerAdListener val$listener;

    @Override
    public void onRequestResult(int adNumber) {
    }

    KsFullScreenAdLoader$1(KsFullScreenAdLoader this$0, YLInnerAdListener yLInnerAdListener, AdBottom adBottom, YLAdEntity yLAdEntity) {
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
    public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> adList) {
        // A null or empty list counts as no fill and goes to onAdEmpty, not onError.
        if (adList == null || adList.size() <= 0) {
            this.val$listener.onAdEmpty(this.val$bottom.getAlli(), false, this.val$entity);
            return;
        }
        // Only the first ad is kept. It replaces any ad the loader held, and its interaction
        // listener is set before success is reported.
        this.this$0.ad = adList.get(0);
        this.this$0.ad.setFullScreenVideoAdInteractionListener(new KsFullScreenAdLoader$1$1(this));
        this.val$listener.onSuccess(this.val$entity.getAlli(), false, this.val$entity);
    }
}
