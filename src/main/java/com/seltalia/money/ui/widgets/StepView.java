/*
 * Draws a ring that fills clockwise from the top for the inherited progress against maxProgress,
 * with the step count large in the middle and the goal under it. Bubble taps go on to a
 * StepViewListener.
 */
package com.seltalia.money.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.seltalia.money.R;

/** Walk reward: a ring of today's steps against the goal, coin bubbles and the claim button. */
public class StepView extends BubbleRewardView {

    public interface StepViewListener {
        void clickWater(int index, String water);
    }

    private StepViewListener listener;

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStepViewListener(StepViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onItemClick(int index, String text) {
        if (listener != null) listener.clickWater(index, text);
    }

    @Override
    protected void drawContent(Canvas canvas, RectF area) {
        // An inset of 8dp keeps the 10dp stroke, half of which lies outside the radius, inside the
        // area.
        float r = Math.min(area.width(), area.height()) / 2 - 8 * dp;
        float cx = area.centerX(), cy = area.centerY();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10 * dp);
        paint.setColor(getResources().getColor(R.color.widget_track));
        canvas.drawCircle(cx, cy, r, paint);
        // With a goal of 0 or less only the empty track is drawn, which also avoids a division by
        // zero.
        if (maxProgress > 0) {
            paint.setColor(getResources().getColor(R.color.widget_accent));
            RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
            // The sweep starts at -90 degrees, straight up. Progress is capped at the goal, so the
            // arc never passes a full turn; for example, 3000 of 6000 steps sweeps 180 degrees.
            canvas.drawArc(oval, -90, 360f * Math.min(progress, maxProgress) / maxProgress, false, paint);
        }
        // Puts the inherited paint back to FILL after the stroked ring.
        paint.setStyle(Paint.Style.FILL);
        textPaint.setColor(getResources().getColor(R.color.widget_text_dark));
        textPaint.setTextSize(28 * dp);
        drawCentred(canvas, String.valueOf(progress), cx, cy - 8 * dp);
        textPaint.setTextSize(12 * dp);
        drawCentred(canvas, "/" + maxProgress + "步", cx, cy + 20 * dp);
    }
}
