/*
 * Draws a thin horizontal divider between RecyclerView rows. getItemOffsets reserves a strip of
 * dividerHeight pixels under every item, and onDraw paints a bar into that strip for each laid-out
 * child, inset by FSScreen.dip2px(16) from the padded edges.
 */
package com.draralio.sdk.ui.hybridfeed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.util.FSScreen;

public class HybridFeedItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Divider thickness in pixels, from FSScreen.dip2px(1). The same value sizes the reserved
     * offset and the painted bar, so the two always match.
     */
    private final int dividerHeight = FSScreen.dip2px(1);
    private final Paint dividerPaint = new Paint();

    public HybridFeedItemDecoration() {
        this.dividerPaint.setColor(Color.parseColor("#efefef"));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = this.dividerHeight;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        int childCount = parent.getChildCount();
        // Example: if dip2px(16) returns 48 and the list is 1080 px wide with no padding, each bar
        // spans x from 48 to 1032.
        int left = parent.getPaddingLeft() + FSScreen.dip2px(16);
        int right = parent.getWidth() - parent.getPaddingRight() - FSScreen.dip2px(16);
        // no divider below the last visible child
        for (int i = 0; i < childCount - 1; i++) {
            View view = parent.getChildAt(i);
            canvas.drawRect(left, view.getBottom(), right, view.getBottom() + this.dividerHeight, this.dividerPaint);
        }
    }

}
