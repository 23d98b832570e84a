package com.seltalia.money.utils

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps (in dp) between the cells of a grid of [spanCount] columns, with no gap at the outer
 * edges: each cell takes its share of the column gaps, and every row but the first gets the row gap
 * above it.
 */
class GridSpacingItemDecoration(
    private val spanCount: Int,
    horizontalSpacingDp: Float,
    verticalSpacingDp: Float
) : RecyclerView.ItemDecoration() {

    private val horizontal = (horizontalSpacingDp * Resources.getSystem().displayMetrics.density).toInt()
    private val vertical = (verticalSpacingDp * Resources.getSystem().displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position < 0) return
        val column = position % spanCount
        outRect.left = column * horizontal / spanCount
        outRect.right = horizontal - (column + 1) * horizontal / spanCount
        outRect.top = if (position >= spanCount) vertical else 0
    }
}
