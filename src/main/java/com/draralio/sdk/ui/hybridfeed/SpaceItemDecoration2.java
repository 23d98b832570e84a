/*
 * Insets each grid cell by the same FSScreen.dip2px(1) gap on all four sides, so two neighbouring
 * cells end up twice that gap apart and cells at the edge sit one gap from the list's border.
 */
package com.draralio.sdk.ui.hybridfeed;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.util.FSScreen;

/** An even gap around each cell of the two-column grid. */
public class SpaceItemDecoration2 extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int gap = FSScreen.dip2px(1);
        outRect.set(gap, gap, gap, gap);
    }
}
