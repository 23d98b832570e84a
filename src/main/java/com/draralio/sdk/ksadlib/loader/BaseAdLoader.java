package com.draralio.sdk.ksadlib.loader;

import android.view.View;
import android.view.ViewGroup;

import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.engine.third.ThirdRequest;

import java.util.List;

/** Kuaishou ads are clicked inside the SDK's own views: no click is proxied or handled here. */
public abstract class BaseAdLoader implements ThirdRequest {

    @Override
    public void proxyDirectUIClick(List<View> views, ViewGroup container, YLInnerAdListener listener) {
    }

    @Override
    public void handleClick(View view) {
    }
}
