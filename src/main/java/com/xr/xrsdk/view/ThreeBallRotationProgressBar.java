/*
 * Draws three coloured balls 120 degrees apart on an orbit and, while visible, advances the shared
 * angle and schedules the next frame from onDraw itself.
 */
package com.xr.xrsdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading indicator: three balls turning round the centre while the view is shown.
 */
public class ThreeBallRotationProgressBar extends View {
    private static final int[] COLORS = {Color.rgb(255, 87, 34), Color.rgb(33, 150, 243), Color.rgb(76, 175, 80)};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float angle;

    public ThreeBallRotationProgressBar(Context context) {
        super(context);
    }

    public ThreeBallRotationProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Orbit is 60% of half the shorter side and each ball's radius a third of it; e.g. 100x100
        // gives orbit 30, radius 10.
        float orbit = Math.min(cx, cy) * 0.6f;
        for (int i = 0; i < COLORS.length; i++) {
            double a = Math.toRadians(angle + i * 120);
            paint.setColor(COLORS[i]);
            canvas.drawCircle(cx + (float) (orbit * Math.cos(a)), cy + (float) (orbit * Math.sin(a)), orbit / 3, paint);
        }
        if (getVisibility() == VISIBLE) {
            // Six degrees per frame, so one full turn takes 60 frames.
            angle = (angle + 6) % 360;
            postInvalidateOnAnimation();
        }
    }
}
