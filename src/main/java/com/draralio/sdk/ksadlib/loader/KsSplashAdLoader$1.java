package com.draralio.sdk.ksadlib.loader;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.draralio.sdk.common.util.YLUIUtil;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.entity.YLAdEntity;

/**
 * Load callback for one splash request. The context is kept so that the ad form can be chosen only
 * once the ad has arrived.
 */
class KsSplashAdLoader$1 implements KsLoadManager.SplashScreenAdListener {
    final KsSplashAdLoader this$0;
    final Context val$context;
    final YLAdEntity val$entity;
    final YLInnerAdListener val$listener;

    @Override
    public void onRequestResult(int adNumber) {
    }

    KsSplashAdLoader$1(KsSplashAdLoader this$0, YLInnerAdListener yLInnerAdListener, YLAdEntity yLAdEntity, Context context) {
        this.this$0 = this$0;
        this.val$listener = yLInnerAdListener;
        this.val$entity = yLAdEntity;
        this.val$context = context;
    }

    @Override
    public void onError(int code, String msg) {
        // Every SDK load error is reported with code 1004. The SDK's own code and message are
        // carried only in the text.
        this.val$listener.onError(this.val$entity.getAlli(), this.val$entity, 1004, "code:" + code + "  msg:" + msg);
    }

    @Override
    public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ad) {
        if (ad == null) {
            this.val$listener.onError(this.val$entity.getAlli(), this.val$entity, 1004, "msg:ad is null");
            return;
        }
        // A FragmentActivity host gets the fragment form, anything else the plain view
        if (YLUIUtil.getActivityByContext(this.val$context) instanceof FragmentActivity) {
            // Each load sets only one of fragment or view. Each form gets its own interaction
            // listener, both reporting to the same listener and entity.
            this.this$0.fragment = ad.getFragment(new KsSplashAdLoader$1$1(this));
        } else {
            this.this$0.view = ad.getView(this.val$context, new KsSplashAdLoader$1$1(this));
        }
        // Success is reported only after the fragment or view is stored, so a render triggered by
        // it finds the ad.
        this.val$listener.onSuccess(this.val$entity.getAlli(), false, this.val$entity);
    }
}
