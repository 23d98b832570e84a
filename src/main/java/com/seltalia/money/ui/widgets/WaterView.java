/*
 * Draws up to ten drops for the inherited progress against maxProgress, with the count under them
 * and, while a countdown runs, its hh:mm:ss text at the bottom of the area. setWaterViewTime
 * starts a CountDownTimerSupport whose ticks rewrite timeText and invalidate; its finish clears
 * the text. closeWaterViewTime stops the timer but keeps the text, while setWaterViewTimeGone
 * clears the text but leaves the timer running.
 */
package com.seltalia.money.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.seltalia.money.R;
import com.seltalia.money.ui.widgets.countdowntimer.CountDownTimerSupport;
import com.seltalia.money.ui.widgets.countdowntimer.OnCountDownTimerListener;

import java.util.Locale;

/**
 * Water reward: a row of drops, filled for the cups drunk of the day's maximum, the countdown to
 * the next allowed tap and the claim button.
 */
public class WaterView extends BubbleRewardView {

    public interface WaterViewListener {
        void clickWater(int index, String water);
    }

    /**
     * Cap on drawn drops; larger goals are scaled down to this many.
     */
    private static final int MAX_DROPS = 10;
    private final Path drop = new Path();
    private WaterViewListener listener;
    private CountDownTimerSupport timer;
    /**
     * Null means no countdown line is drawn.
     */
    private String timeText;

    public WaterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWaterViewListener(WaterViewListener listener) {
        this.listener = listener;
    }

    /** Shows a countdown of seconds until the next tap is allowed. */
    public void setWaterViewTime(Context context, int seconds) {
        // Stops any earlier timer first, so two timers never write timeText at once.
        closeWaterViewTime();
        timer = new CountDownTimerSupport(seconds * 1000L, 1000);
        timer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                long s = millisUntilFinished / 1000;
                // For example, 3725 seconds reads 01:02:05; hours do not wrap at 24.
                timeText = String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
                invalidate();
            }

            @Override
            public void onFinish() {
                setWaterViewTimeGone();
            }
        });
        timer.start();
    }

    public void closeWaterViewTime() {
        if (timer != null) {
            timer.stop();
            timer = null;
        }
    }

    public void setWaterViewTimeGone() {
        timeText = null;
        invalidate();
    }

    @Override
    protected void onItemClick(int index, String text) {
        if (listener != null) listener.clickWater(index, text);
    }

    @Override
    protected void drawContent(Canvas canvas, RectF area) {
        // The goal gives the drop count, capped at 10 and at least 1, so the cell width below
        // never divides by zero.
        int drops = Math.max(1, Math.min(maxProgress, MAX_DROPS));
        // Filled drops are progress scaled to the drop count; for example, 7 of 20 gives round(7 *
        // 10 / 20) = round(3.5) = 4.
        int full = maxProgress > 0 ? Math.round(1f * Math.min(progress, maxProgress) * drops / maxProgress) : 0;
        // Cells split the whole view width, not just the area.
        float cell = (float) getWidth() / drops;
        // Drop size is 35% of the smaller of the cell width and half the area height.
        float s = Math.min(cell, area.height() / 2) * 0.35f;
        float cy = area.centerY() - 12 * dp;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < drops; i++) {
            float cx = cell * (i + 0.5f);
            drop.reset();
            drop.moveTo(cx, cy - s * 1.6f);
            drop.quadTo(cx + s * 1.2f, cy, cx, cy + s);
            // The tip sits 1.6s above the centre and the round bottom s below it, with both sides
            // bulging 1.2s outwards through two quadratic curves.
            drop.quadTo(cx - s * 1.2f, cy, cx, cy - s * 1.6f);
            paint.setColor(getResources().getColor(i < full ? R.color.widget_water : R.color.widget_track));
            canvas.drawPath(drop, paint);
        }
        textPaint.setColor(getResources().getColor(R.color.widget_text_dark));
        textPaint.setTextSize(14 * dp);
        // The count goes 16dp below the bottom of the drops.
        drawCentred(canvas, progress + "/" + maxProgress, area.centerX(), cy + s + 16 * dp);
        if (timeText != null) drawCentred(canvas, timeText, area.centerX(), area.bottom - 4 * dp);
    }
}
