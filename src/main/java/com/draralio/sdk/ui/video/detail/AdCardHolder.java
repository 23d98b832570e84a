package com.draralio.sdk.ui.video.detail;

import android.content.Context;
import android.view.ViewGroup;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.data.entity.IAdEngine;
import com.draralio.sdk.ui.R;

import java.util.List;

/** An ad row of the related list: its engine loads the ad into the row. */
public class AdCardHolder extends BaseViewHolder<IAdEngine> {

    public AdCardHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.yl_item_ad_card);
    }

    @Override
    public void onBindViewHolder(IAdEngine data, List payloads) {
        data.reset();
        data.request((ViewGroup) itemView);
    }
}
