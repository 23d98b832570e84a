/*
 * Draws a grey ring, an orange arc from the top clockwise and a centred number; the setters store
 * clamped values and invalidate, and onDraw works out the geometry from the current view size each
 * time.
 */
package com.xr.xrsdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The reading reward ring: the arc shows value of maxValue (seconds read of the reward time), the centre
 * the seconds still to read.
 */
public class CircleProgress extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int maxValue = 100;
    private int value;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        ringPaint.setColor(Color.LTGRAY);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(4 * density);
        arcPaint.setColor(Color.rgb(255, 87, 34));
        textPaint.setColor(Color.rgb(255, 87, 34));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getValue() {
        return value;
    }

    public void setMaxValue(int maxValue) {
        // At least 1, so the sweep division in onDraw never divides by zero.
        this.maxValue = Math.max(1, maxValue);
        invalidate();
    }

    /** Clamped to 0..maxValue. */
    public void setValue(int value) {
        // Clamps against the max of that moment, so the max is set before the value.
        this.value = Math.max(0, Math.min(value, maxValue));
        invalidate();
    }

    public void reset() {
        setValue(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        // The ring sits inside the shorter side minus one stroke, since half a stroke falls
        // outside the oval edge; e.g. a 100x120 view at density 2 has stroke 8, size 92, oval
        // 4..96.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        oval.set(stroke / 2, stroke / 2, stroke / 2 + size, stroke / 2 + size);
        canvas.drawOval(oval, ringPaint);
        // -90 starts at 12 o'clock; e.g. value 30 of 120 sweeps 90 degrees.
        canvas.drawArc(oval, -90, 360f * value / maxValue, false, arcPaint);
        canvas.drawText(String.valueOf(maxValue - value), oval.centerX(),
                oval.centerY() - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
