/*
 * Draws the three meal names in circles side by side inside the area that BubbleRewardView passes
 * to drawContent, and fills the circle of the period that holds the current hour with the accent
 * colour. Bubble taps reach onItemClick and go on to a MealViewListener, and setCancelAnim hides a
 * used bubble.
 */
package com.seltalia.money.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.seltalia.money.R;

import java.util.Calendar;

/** Meal subsidy: the three meal periods with the current one marked, video bubbles and the claim button. */
public class MealView extends BubbleRewardView {

    public interface MealViewListener {
        void clickWater(int index, String water);
    }

    private static final String[] MEALS = {"早餐", "午餐", "晚餐"};
    /**
     * Start hours of the periods, by the same index as MEALS; only the lunch and dinner starts are
     * read.
     */
    private static final int[] STARTS = {5, 11, 17};
    private MealViewListener listener;

    public MealView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMealViewListener(MealViewListener listener) {
        this.listener = listener;
    }

    /** The bubble at index has been used: it goes away. */
    public void setCancelAnim(int index) {
        hideBubble(index);
    }

    @Override
    protected void onItemClick(int index, String text) {
        // With no listener set, a tap is dropped.
        if (listener != null) listener.clickWater(index, text);
    }

    @Override
    protected void drawContent(Canvas canvas, RectF area) {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Worked cases: hour 14 is at least 11 but below 17, so lunch (1); hour 20 gives dinner
        // (2); hours before 11, including the night hours 0 to 4, give breakfast (0).
        int current = hour >= STARTS[2] ? 2 : hour >= STARTS[1] ? 1 : 0;
        // Each circle may take a sixth of the width as radius, so three diameters fill the width,
        // with 4dp of gap; for example, width 360 and height 100 give min(60, 50) minus 4dp.
        float r = Math.min(area.width() / 6, area.height() / 2) - 4 * dp;
        textPaint.setTextSize(14 * dp);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < 3; i++) {
            // Circle centres sit at 1/6, 3/6 and 5/6 of the area's width.
            float cx = area.left + area.width() * (2 * i + 1) / 6;
            paint.setColor(getResources().getColor(i == current ? R.color.widget_accent : R.color.widget_track));
            canvas.drawCircle(cx, area.centerY(), r, paint);
            textPaint.setColor(getResources().getColor(i == current ? R.color.widget_text_light : R.color.widget_text_dark));
            drawCentred(canvas, MEALS[i], cx, area.centerY());
        }
    }
}
