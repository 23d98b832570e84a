/*
 * Sizes each feed cell to half the layout manager's width, with a height chosen from the item's
 * video_type, so two cells fit side by side.
 */
package com.draralio.sdk.ui.hybridfeed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.littlevideo.ItemSizer;

public class HybridFeedItemSizer implements ItemSizer {

    RecyclerView.LayoutManager layoutManager;

    public HybridFeedItemSizer(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void applySize(View view, int position, MediaInfo mediaInfo) {
        // With null media info, the view keeps its current layout params.
        if (mediaInfo == null) return;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = layoutManager.getWidth() / 2;
        // short videos are square, others use a taller portrait ratio
        if (mediaInfo.getVideo_type() == 1) {
            layoutParams.height = layoutParams.width;
        } else {
            // The cast truncates: a 540 px wide cell gets 540 * 1.46 = 788.4, so a height of 788
            // px.
            layoutParams.height = (int) (layoutParams.width * 1.46);
        }
        view.setLayoutParams(layoutParams);
    }
}
