package com.draralio.sdk.ui.littlevideo;

import android.view.View;

import com.draralio.sdk.data.entity.MediaInfo;

/** Sizes a grid cell for the video it shows. */
public interface ItemSizer {
    void applySize(View view, int position, MediaInfo mediaInfo);
}
