/*
 * A RecyclerView that reports a height as tall as its content, and that pauses Glide requests
 * while the list is dragged or settling and resumes them when it goes idle. The scroll listener is
 * attached only by the three-argument constructor.
 */
package com.xr.xrsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

public class MaxRecyclerView extends RecyclerView {

    public MaxRecyclerView(Context context) {
        super(context);
    }

    public MaxRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScrollListener();

    }

    private void initScrollListener() {
        addOnScrollListener(new GlideScrollListener());
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // MAX_VALUE >> 2 is 2^29 - 1, which fits in the size bits below the two mode bits. As an
        // AT_MOST bound it lets wrap_content grow to the full content height, while the width spec
        // is passed through unchanged.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }


    /**
     * An inner, non-static class, so getContext() refers to the enclosing RecyclerView.
     */
    public class GlideScrollListener extends OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            try {
                // Idle resumes Glide requests, and dragging or settling pauses them. Any exception
                // thrown by Glide is caught and printed, so a scroll event never propagates it.
                switch (newState) {
                    case SCROLL_STATE_IDLE: {//继续加载
                        // 滑动停止时继续加载
                        if (getContext()!=null){
                            Glide.with(getContext()).resumeRequests();
                        }

                        break;
                    }
                    case RecyclerView.SCROLL_STATE_DRAGGING: {//停止加载
                        if (getContext()!=null){
                            Glide.with(getContext()).pauseRequests();
                        }
                        break;
                    }
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        if (getContext()!=null){
                            Glide.with(getContext()).pauseRequests();
                        }
                        break;
                }

            }catch (Exception e){
                e.printStackTrace();
            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

    }
}
