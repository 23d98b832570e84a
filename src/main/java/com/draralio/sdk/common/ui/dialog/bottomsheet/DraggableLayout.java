/*
 * Keeps an opened flag and the touch positions. onInterceptTouchEvent records the press and takes
 * over the gesture only for a downward move of more than 24 pixels where nothing under the finger
 * can still scroll up. onTouchEvent then follows the finger and decides on release. open and close
 * guard on the flag, so repeated calls do nothing and each notifies the listener once.
 */
package com.draralio.sdk.common.ui.dialog.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Bottom sheet body: open() slides it up, a downward drag moves it along and closes it past a
 * third of its height, close() slides it down. The listener hears open, drag and close.
 */
public class DraggableLayout extends FrameLayout {

    public interface OnCloseListener {
        void onClose();

        void onDrag(int y, float percent, boolean up);

        void onOpen();
    }

    private OnCloseListener listener;
    private boolean opened;
    private float downY;
    private float lastY;

    public DraggableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.listener = listener;
    }

    public void open() {
        if (opened) return;
        opened = true;
        // Starts one full height below so the 200 ms animation slides it into place; before layout
        // the height is 0 and the sheet just appears.
        setTranslationY(getHeight());
        animate().translationY(0).setDuration(200).start();
        if (listener != null) listener.onOpen();
    }

    public void close() {
        if (!opened) return;
        opened = false;
        animate().translationY(getHeight()).setDuration(200).start();
        // onClose fires as the slide starts, not when it ends.
        if (listener != null) listener.onClose();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Raw screen coordinates stay stable while the view itself is translated by the drag.
            downY = lastY = ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // For example, a 30 px downward move over a list at its top is taken over, while the
            // same move over a list scrolled down is left to the list.
            return ev.getRawY() - downY > 24 && !canScrollUpAt(this, ev.getRawX(), ev.getRawY());
        }
        return false;
    }

    private boolean canScrollUpAt(View view, float rawX, float rawY) {
        // -1 asks whether the view can scroll toward its top, which means content above is hidden.
        if (view.canScrollVertically(-1)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int[] loc = new int[2];
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) continue;
                child.getLocationOnScreen(loc);
                // Only children containing the touch point are searched, recursively, so a
                // scrolled list elsewhere does not block the drag.
                if (rawX >= loc[0] && rawX < loc[0] + child.getWidth()
                        && rawY >= loc[1] && rawY < loc[1] + child.getHeight()
                        && canScrollUpAt(child, rawX, rawY)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Clamped at 0 so dragging above the start point never lifts the sheet past its open
        // position.
        float dy = Math.max(0, ev.getRawY() - downY);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                setTranslationY(dy);
                if (listener != null && getHeight() > 0) {
                    // percent is dy over the height, so 150 of 600 gives 0.25; up is true when the
                    // finger moved up since the last move.
                    listener.onDrag((int) dy, dy / getHeight(), ev.getRawY() < lastY);
                }
                lastY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With a height of 600, a release past 200 closes the sheet and anything less
                // springs back in 150 ms.
                if (dy > getHeight() / 3f) close();
                else animate().translationY(0).setDuration(150).start();
                return true;
            default:
                // Every action is consumed, so the layout keeps getting the rest of a gesture it
                // has started receiving.
                return true;
        }
    }
}
