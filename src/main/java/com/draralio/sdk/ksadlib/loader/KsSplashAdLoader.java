/*
 * Requests one splash-screen ad from the Kwad SDK and later places it into a caller's container.
 * request checks that the SDK classes are present, then starts the load with a
 * KsSplashAdLoadListener that fills in fragment or view. onRender only has something to show after
 * that success, and onDestroy drops both forms, detaching an attached fragment first.
 */
package com.draralio.sdk.ksadlib.loader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.YLAdEntity;

public class KsSplashAdLoader extends BaseAdLoader {
    /**
     * Package-private so KsSplashAdLoadListener can set them on success; onRender reads them and
     * onDestroy clears them.
     */
    Fragment fragment;
    View view;
    /**
     * Kept only for onRender's error report; it stays null until request gets past the SDK check.
     */
    private YLAdEntity adEntity;

    @Override
    public void request(YLInnerAdListener listener, AdBottom bottom, YLAdEntity adEntity, YLAdConstants.AdName adName, Context context) {
        if (listener == null) {
            FSLogcat.e("YL_AD_KS:", "listener can not be null");
            return;
        }
        try {
            // Probes for the SDK at runtime, so a build without it reports "has no ks sdk" through
            // the listener instead of failing on a class-loading error at getLoadManager.
            Class.forName("com.kwad.sdk.api.KsAdSDK");
        } catch (ClassNotFoundException e) {
            listener.onError(adEntity.getAlli(), adEntity, 1004, "has no ks sdk");
            return;
        }
        KsLoadManager mKsAdManager = KsAdSDK.getLoadManager();
        this.adEntity = adEntity;
        try {
            // psid must parse as a long; a non-numeric value throws NumberFormatException, which
            // the catch below reports as a configuration error along with any other exception from
            // starting the load.
            mKsAdManager.loadSplashScreenAd(new KsScene.Builder(Long.parseLong(bottom.getPsid())).adNum(1).build(), new KsSplashAdLoadListener(this, listener, adEntity, context));
        } catch (Exception ex) {
            listener.onError(adEntity.getAlli(), adEntity, 1004, "sid 配置错误");
        }
    }

    @Override
    public void onResume(AdBottom bottom) {
    }

    @Override
    public void onPause(AdBottom bottom) {
    }

    @Override
    public void onDestroy(AdBottom bottom) {
        if (this.fragment != null) {
            if (this.fragment.getFragmentManager() != null) {
                // commitAllowingStateLoss lets the removal go through even after the host has
                // saved its state.
                this.fragment.getFragmentManager().beginTransaction().remove(this.fragment).commitAllowingStateLoss();
            }
            this.fragment = null;
        }
        this.view = null;
    }

    @Override
    public void onRender(AdBottom bottom, ViewGroup container, YLInnerAdListener listener) {
        if (container == null) {
            return;
        }
        // Without a fragment, or when the container's context is not a FragmentActivity, the view
        // is used instead; if there is no view either, rendering fails with 9999.
        if (this.fragment == null || !(container.getContext() instanceof FragmentActivity)) {
            if (this.view != null) {
                // A view can have only one parent, so it is detached from any earlier container
                // before being added with MATCH_PARENT (-1) in both dimensions.
                if (this.view.getParent() != null) {
                    ((ViewGroup) this.view.getParent()).removeViewInLayout(this.view);
                }
                container.addView(this.view, -1, -1);
            } else {
                // A new empty YLAdEntity stands in when request never stored one, so the callback
                // never receives null.
                listener.onRenderError(bottom.getAlli(), this.adEntity == null ? new YLAdEntity() : this.adEntity, 9999, "activity must be FragmentActivity");
            }
            return;
        }
        ((FragmentActivity) container.getContext()).getSupportFragmentManager().beginTransaction().replace(container.getId(), this.fragment).commitAllowingStateLoss();
    }
}
