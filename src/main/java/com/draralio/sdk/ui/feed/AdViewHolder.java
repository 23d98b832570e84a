/*
 * Row holder for an ad entry: binding gives the item view to an ad engine, which loads its ad into
 * that view.
 */
package com.draralio.sdk.ui.feed;

import android.content.Context;
import android.view.ViewGroup;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.data.entity.IAdEngine;

import java.util.List;

public class AdViewHolder extends BaseViewHolder {
    public AdViewHolder(Context context, ViewGroup parent, int layId) {
        super(context, parent, layId);
    }


    public void bindAd(IAdEngine iAdEngine,List payloads) {
        // A different engine left in data by an earlier bind is reset before the new engine makes
        // its request into the view.
        if (data != null && iAdEngine != data)
            ((IAdEngine) data).reset();

        if (iAdEngine != null)
            iAdEngine.request((ViewGroup) itemView);
    }

    @Override protected void initView() {
    }

    @Override
    public void onBindViewHolder(Object model, List payloads) {
        bindAd((IAdEngine) model,payloads);
    }
}
