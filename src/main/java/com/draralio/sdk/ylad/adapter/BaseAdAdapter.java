package com.draralio.sdk.ylad.adapter;

import android.view.ViewGroup;

import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.engine.third.ThirdRequest;
import com.draralio.sdk.ylad.entity.AdBottom;

/** Shows a slot's loaded ad: empties the slot's container and lets the network render into it. */
public class BaseAdAdapter {
    protected final YLInnerAdListener callback;

    public BaseAdAdapter(YLInnerAdListener callback) {
        this.callback = callback;
    }

    public void render(ThirdRequest request, AdBottom bottom, ViewGroup container) {
        container.removeAllViews();
        request.onRender(bottom, container, callback);
    }
}
