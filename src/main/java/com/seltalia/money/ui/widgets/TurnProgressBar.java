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
import android.graphics.Color;
import android.widget.ProgressBar;
 * The turn table's daily bar: today's videos against today's target, with the days already
 * completed written over it.
public class TurnProgressBar extends ProgressBar {
    private String label = "";
        super(context, attrs, 0, android.R.style.Widget_ProgressBar_Horizontal);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
    public void setTurnProgress(int todayDone, int todayNeed, int completeDay) {
        setMax(Math.max(todayNeed, 0));
        setProgress(Math.max(todayDone, 0));
        label = todayDone + "/" + todayNeed + "  已完成" + completeDay + "天";
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), radius = h / 2;
        paint.setColor(getResources().getColor(R.color.widget_track));
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        float today = need > 0 ? Math.min(1f, Math.max(0f, 1f * done / need)) : 0f;
        float days = Math.min(DAYS, Math.max(0, completeDay) + today);
        rect.right = w * days / DAYS;
        paint.setColor(getResources().getColor(R.color.widget_accent));
        if (rect.right > 0) canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(getResources().getColor(R.color.widget_text_light));
        for (int i = 1; i < DAYS; i++) {
            canvas.drawRect(w * i / DAYS - 1, 0, w * i / DAYS + 1, h, paint);
        }
        textPaint.setTextSize(h * 0.6f);
        textPaint.setColor(getResources().getColor(R.color.widget_text_dark));
        canvas.drawText(done + "/" + need, w / 2, h / 2 - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(label, getWidth() / 2f, y, textPaint);
    }
}
