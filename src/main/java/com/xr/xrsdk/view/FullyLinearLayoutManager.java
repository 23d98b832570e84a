/*
 * A LinearLayoutManager that sizes its RecyclerView to fit its items whenever the width or height
 * is not EXACTLY. onMeasure walks the adapter positions, has measureChildSize fetch, measure and
 * recycle each child into the shared childSize array, sums sizes along the orientation, stops once
 * the bound is reached, then adds padding and clamps. resetInsetsDirty uses reflection so that
 * decoration insets are recomputed around each measurement. The recyclerView and overScrollMode
 * fields control whether over-scroll is switched on after measuring.
 */
package com.xr.xrsdk.view;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

public class FullyLinearLayoutManager extends LinearLayoutManager {
    /**
     * Size 0 with UNSPECIFIED lets children choose their own extent along the scrolling axis.
     */
    public static int unspecifiedMeasureSpec() {
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    private RecyclerView recyclerView;
    private int overScrollMode;

    /**
     * Holds the width and height of the last measured child, and is reused for every item. A
     * position that is skipped, or that cannot be fetched, therefore counts with the previous
     * item's size.
     */
    private int[] childSize = new int[2];
    private Rect decorInsets = new Rect();
    /**
     * When true, the loop adds the cached childSize for every item without measuring any of them.
     */
    private boolean skipChildMeasure;
    /**
     * Placeholder size along the scrolling axis that initChildSize uses to seed childSize.
     */
    private int defaultSize;//默认item大小

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        final boolean hasWidthMode = widthMode != View.MeasureSpec.UNSPECIFIED;
        final boolean hasHeightMode = heightMode != View.MeasureSpec.UNSPECIFIED;
        final boolean exactWidth = widthMode == View.MeasureSpec.EXACTLY;
        final boolean exactHeight = heightMode == View.MeasureSpec.EXACTLY;
        final int unspecified = unspecifiedMeasureSpec();
        // When both dimensions are fixed there is nothing to fit, so the normal
        // LinearLayoutManager measurement is used.
        if (exactWidth && exactHeight) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        final boolean vertical = getOrientation() == RecyclerView.VERTICAL;
        initChildSize(widthSize, heightSize, vertical);
        // Drops the recycler's scrap views before children are fetched for measurement.
        recycler.clear();//清除
        final int stateItemCount = state.getItemCount();//item的数量
        final int adapterItemCount = getItemCount();//适配item的数量
        int width = 0;
        int height = 0;
        // For example, vertically with three 100px items and an AT_MOST bound of 250, height
        // reaches 300 at the third item and the loop breaks. With padding 10 + 10 the height
        // becomes 320, which the clamp below reduces to 250.
        for (int i = 0; i < adapterItemCount; i++) {
            if (vertical) {
                if (!skipChildMeasure) {
                    if (i < stateItemCount) {
                        measureChildSize(recycler, i, widthSize, unspecified, childSize);
                    } else {
                        skipItem(i);
                    }
                }
                height += childSize[1];
                if (i == 0) {
                    // The cross-axis size is taken from the first item only.
                    width = childSize[0];
                }
                if (hasHeightMode && height >= heightSize) {
                    break;
                }
            } else {
                if (!skipChildMeasure) {
                    if (i < stateItemCount) {
                        measureChildSize(recycler, i, unspecified, heightSize, childSize);
                    } else {
                        skipItem(i);
                    }
                }
                width += childSize[0];
                if (i == 0) {
                    height = childSize[1];
                }
                if (hasWidthMode && width >= widthSize) {
                    break;
                }
            }
        }

        if (exactWidth) {
            width = widthSize;
        } else {
            width += getPaddingLeft() + getPaddingRight();
            if (hasWidthMode) {
                width = Math.min(width, widthSize);
            }
        }

        if (exactHeight) {
            height = heightSize;
        } else {
            height += getPaddingTop() + getPaddingBottom();
            if (hasHeightMode) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
        // In vertical mode, fullyHeight is true only when the height is bounded and reached the
        // bound. If the content does not fill that bound, over-scroll is set to NEVER, otherwise
        // to ALWAYS. Horizontal mode applies the same rule to the width.
        if (recyclerView != null && overScrollMode == View.OVER_SCROLL_IF_CONTENT_SCROLLS) {
            final boolean fullyHeight = !vertical || hasHeightMode && height >= heightSize;
            final boolean fullyWidth = vertical || hasWidthMode && width >= widthSize;
            final boolean fullScroll = !fullyHeight || !fullyWidth;
            ViewCompat.setOverScrollMode(recyclerView, fullScroll ? View.OVER_SCROLL_NEVER : View.OVER_SCROLL_ALWAYS);//item未填满时关闭越界滑动效果，否则开启
        }
    }

    @Override
    public void setOrientation(int orientation) {
        // Clears the cached size on an orientation change so that initChildSize reseeds it for the
        // new axis.
        if (childSize != null && getOrientation() != orientation) {//本地尺寸缓存计数
            childSize[0] = 0;
            childSize[1] = 0;
        }
        super.setOrientation(orientation);
    }

    private void skipItem(int index) {

    }

    private void initChildSize(int widthSize, int heightSize, boolean vertical) {
        if (childSize[0] == 0 && childSize[1] == 0) {
            if (vertical) {
                childSize[0] = widthSize;
                childSize[1] = defaultSize;
            } else {
                childSize[0] = defaultSize;
                childSize[1] = heightSize;
            }
        }
    }

    /**
     * Static, so it is shared by every instance. Once the reflective lookup fails, it stays
     * disabled for the rest of the process.
     */
    private static boolean insetsHackEnabled = true;

    private static void disableInsetsHack() {
        insetsHackEnabled = false;
    }

    private static Field insetsDirtyField;

    /**
     * Sets the private mInsetsDirty flag of RecyclerView.LayoutParams so that
     * calculateItemDecorationsForChild recomputes the insets instead of reusing cached ones. The
     * Field is looked up once and then cached.
     */
    private static void resetInsetsDirty(RecyclerView.LayoutParams layoutParams) {
        if (!insetsHackEnabled) {
            return;
        }
        try {
            if (insetsDirtyField == null) {
                insetsDirtyField = RecyclerView.LayoutParams.class.getDeclaredField("mInsetsDirty");
                insetsDirtyField.setAccessible(true);
            }
            insetsDirtyField.set(layoutParams, true);
        } catch (NoSuchFieldException e) {
            disableInsetsHack();
        } catch (IllegalAccessException e) {
            disableInsetsHack();
        }
    }

    private void measureChildSize(RecyclerView.Recycler recycler, int index, int widthSize, int heightSize, int[] size) {
        final View child;
        try {
            child = recycler.getViewForPosition(index);
        } catch (IndexOutOfBoundsException ignored) {
            return;
        }
        final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();

        final int hPadding = getPaddingLeft() + getPaddingRight();
        final int vPadding = getPaddingTop() + getPaddingBottom();
        final int hMargin = layoutParams.leftMargin + layoutParams.rightMargin;
        final int vMargin = layoutParams.topMargin + layoutParams.bottomMargin;
        // Called before measuring so the decoration insets are fresh, and again afterwards so that
        // the real layout pass recomputes them too.
        resetInsetsDirty(layoutParams);
        calculateItemDecorationsForChild(child, decorInsets);
        final int hDecoration = getLeftDecorationWidth(child) + getRightDecorationWidth(child);
        final int vDecoration = getTopDecorationHeight(child) + getBottomDecorationHeight(child);
        // On the scrolling axis the parent size passed in is 0 and canScroll is true, so
        // wrap_content and match_parent children are measured unbounded, while fixed sizes stay
        // exact.
        child.measure(
                RecyclerView.LayoutManager.getChildMeasureSpec(widthSize, hPadding + hMargin + hDecoration, layoutParams.width, canScrollHorizontally()),
                RecyclerView.LayoutManager.getChildMeasureSpec(heightSize, vPadding + vMargin + vDecoration, layoutParams.height, canScrollVertically())
        );
        // The stored size includes the item decorations plus the margins on both sides.
        size[0] = getDecoratedMeasuredWidth(child) + layoutParams.leftMargin + layoutParams.rightMargin;
        size[1] = getDecoratedMeasuredHeight(child) + layoutParams.bottomMargin + layoutParams.topMargin;
        resetInsetsDirty(layoutParams);
        // The child goes back to the pool so that the normal layout can reuse it.
        recycler.recycleView(child);
    }

    protected FullyLinearLayoutManager() {
        // Passes a null context to LinearLayoutManager.
        super(null);
    }
}
