/*
 * Draws a rounded track across the whole view, fills it from the left for completeDay whole days
 * plus today's fraction done/need, marks the seven day segments with dividers, and writes
 * done/need in the middle. setTurnProgress stores the three values and invalidates, and onDraw
 * reads them.
 */
package com.seltalia.money.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.seltalia.money.R;

/**
 * The turntable's 7-day bar: one segment per day, full for the days already completed and filled
 * in part for today's draws (done of need), with today's count written on it.
 */
public class TurnProgressBar extends View {

    private static final int DAYS = 7;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int done;
    private int need;
    private int completeDay;

    public TurnProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTurnProgress(int done, int need, int completeDay) {
        this.done = done;
        this.need = need;
        this.completeDay = completeDay;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), radius = h / 2;
        paint.setColor(getResources().getColor(R.color.widget_track));
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Today's fraction is clamped to 0..1; when need is 0 or less it counts as 0.
        float today = need > 0 ? Math.min(1f, Math.max(0f, 1f * done / need)) : 0f;
        // For example, completeDay 2 with 3 of 4 draws gives 2.75 days, which on a width of 700
        // fills to 275. The total is capped at 7, and a negative completeDay counts as 0.
        float days = Math.min(DAYS, Math.max(0, completeDay) + today);
        rect.right = w * days / DAYS;
        paint.setColor(getResources().getColor(R.color.widget_accent));
        // Nothing is filled at zero width.
        if (rect.right > 0) canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(getResources().getColor(R.color.widget_text_light));
        for (int i = 1; i < DAYS; i++) {
            // Six 2px dividers, one at each boundary between the seven days.
            canvas.drawRect(w * i / DAYS - 1, 0, w * i / DAYS + 1, h, paint);
        }
        // Text is 60% of the bar's height.
        textPaint.setTextSize(h * 0.6f);
        textPaint.setColor(getResources().getColor(R.color.widget_text_dark));
        // Shifting the baseline by half of ascent plus descent centres the text vertically on the
        // bar.
        canvas.drawText(done + "/" + need, w / 2, h / 2 - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
