/*
 * Receives the result of a full-screen video ad request from the Kwad load manager and passes it
 * on to a YLInnerAdListener, along with the request's AdBottom and YLAdEntity. On a non-empty
 * result, the first ad is stored on the owning KsFullScreenAdLoader and given an interaction
 * listener built from this object, so later ad events reach the same listener.
 */
package com.draralio.sdk.ksadlib.loader;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.YLAdEntity;

import java.util.List;

class KsFullScreenAdLoadListener implements KsLoadManager.FullScreenVideoAdListener {
    final KsFullScreenAdLoader loader;
    final AdBottom bottom;
    final YLAdEntity entity;
    final YLInnerAdListener listener;

    @Override
    public void onRequestResult(int adNumber) {
    }

    KsFullScreenAdLoadListener(KsFullScreenAdLoader loader, YLInnerAdListener listener, AdBottom bottom, YLAdEntity entity) {
        this.loader = loader;
        this.listener = listener;
        this.bottom = bottom;
        this.entity = entity;
    }

    @Override
    public void onError(int code, String msg) {
        // Every SDK error is reported under the fixed code 1004, with the SDK's own code and
        // message folded into the text, e.g. code 5 and "x" give "code:5  msg:x".
        this.listener.onError(this.bottom.getAlli(), this.entity, 1004, "code:" + code + "  msg:" + msg);
    }

    @Override
    public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> adList) {
        // A null or empty list counts as no fill and goes to onAdEmpty rather than onError; only
        // the first ad of a longer list is kept.
        if (adList == null || adList.size() <= 0) {
            this.listener.onAdEmpty(this.bottom.getAlli(), false, this.entity);
            return;
        }
        this.loader.ad = adList.get(0);
        this.loader.ad.setFullScreenVideoAdInteractionListener(new KsFullScreenAdInteractionListener(this));
        this.listener.onSuccess(this.entity.getAlli(), false, this.entity);
    }
}
