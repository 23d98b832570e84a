/*
 * Draws a speed gauge: a grey 240 degree track, an accent arc lit in proportion to the needle's
 * value, tick marks with speed labels and a red needle. setMRealTimeValue clamps the value to
 * 0..mMax and stores it, and setVelocity also goes through it. Each store redraws, and onDraw
 * derives the arc, needle and labels from that value on every frame.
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
 * Speed dashboard: a 240 degree dial from 0 to mMax in mSection sections of mPortion ticks each,
 * labelled with the speeds (MB/s) at the section marks, lit up to the needle at velocity.
 */
public class LightDashboradView extends View {

    /**
     * There is one label per section mark: 8 sections give 9 marks, read as LABELS[i / mPortion]
     * for ticks 0, 5, ..., 40.
     */
    private static final String[] LABELS = {"0", "1", "2", "5", "10", "20", "50", "80", "100"};
    /**
     * Canvas angles run clockwise from 3 o'clock, so the dial starts at 150 (lower left) and ends
     * at 390 (lower right), leaving the gap at the bottom.
     */
    private static final float START = 150f, SWEEP = 240f;
    private final int mMax = 100;
    private final int mSection = 8;
    private final int mPortion = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float dp;
    private int velocity;

    public LightDashboradView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
        paint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getmMax() {
        return mMax;
    }

    public int getmSection() {
        return mSection;
    }

    public int getmPortion() {
        return mPortion;
    }

    public int getVelocity() {
        return velocity;
    }

    /** Moves the needle to value (0..mMax); speed is the measured speed it stands for. */
    public void setVelocity(int value, float speed) {
        setMRealTimeValue(value);
    }

    /** The needle's value, animated through the "mRealTimeValue" property. */
    public void setMRealTimeValue(int value) {
        // The value is clamped so the lit arc never passes the track: -5 stores 0 and 130 stores
        // 100.
        velocity = Math.max(0, Math.min(mMax, value));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (240 * dp);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // 12dp is kept clear around the dial so the round-capped stroke stays inside the view.
        float r = Math.min(cx, cy) - 12 * dp;
        float stroke = 10 * dp;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(getResources().getColor(R.color.widget_track));
        canvas.drawArc(oval, START, SWEEP, false, paint);
        paint.setColor(getResources().getColor(R.color.widget_accent));
        // A velocity of 50 out of 100 lights 240 * 50 / 100 = 120 degrees; at 0 nothing is drawn,
        // because a zero sweep is skipped.
        float lit = SWEEP * velocity / mMax;
        if (lit > 0) canvas.drawArc(oval, START, lit, false, paint);

        paint.setStrokeWidth(dp);
        paint.setColor(getResources().getColor(R.color.widget_text_dark));
        textPaint.setColor(getResources().getColor(R.color.widget_text_dark));
        textPaint.setTextSize(12 * dp);
        int ticks = mSection * mPortion;
        for (int i = 0; i <= ticks; i++) {
            double a = Math.toRadians(START + SWEEP * i / ticks);
            float cos = (float) Math.cos(a), sin = (float) Math.sin(a);
            // Every fifth tick, which is a section mark, is 10dp long and the others are 5dp; all
            // start one stroke width inside the arc radius.
            float inner = r - stroke - (i % mPortion == 0 ? 10 : 5) * dp;
            canvas.drawLine(cx + cos * (r - stroke), cy + sin * (r - stroke), cx + cos * inner, cy + sin * inner, paint);
            if (i % mPortion == 0) {
                float lr = r - stroke - 22 * dp;
                canvas.drawText(LABELS[i / mPortion], cx + cos * lr, cy + sin * lr + 4 * dp, textPaint);
            }
        }
        // The needle uses the lit arc's end angle, so at 120 degrees lit it points to 270,
        // straight up; it is 60% of the radius long.
        double a = Math.toRadians(START + lit);
        paint.setStrokeWidth(3 * dp);
        paint.setColor(getResources().getColor(R.color.widget_red));
        canvas.drawLine(cx, cy, cx + (float) Math.cos(a) * r * 0.6f, cy + (float) Math.sin(a) * r * 0.6f, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, 5 * dp, paint);
    }
}
