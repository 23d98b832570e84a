/*
 * Draws a countdown ring whose gold arc grows as the time runs down, with the whole seconds left
 * in its centre, or draws a red packet instead once showRedbox is called. setTime must come first
 * because it builds the timer; start, pause, resume, stop and reset do nothing until then. Each
 * one-second tick stores the time left and redraws. The pulse animator is separate from the timer,
 * and onDestroy stops both.
 */
package com.seltalia.money.ui.widgets;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.seltalia.money.R;
import com.seltalia.money.ui.widgets.countdowntimer.CountDownTimerSupport;
import com.seltalia.money.ui.widgets.countdowntimer.OnCountDownTimerListener;

/**
 * The home-video reward ring: a ring that fills while the video plays (start/pause/resume follow
 * the player) and calls finish() once when the set time has run out. showRedbox() turns it into
 * the red packet that the user taps to claim the reward.
 */
public class CountDownVideoView extends View {

    /**
     * Called from the timer's finish, after the ring already shows zero time left.
     */
    public interface CountDownVideoListener {
        void finish();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private CountDownTimerSupport timer;
    private CountDownVideoListener listener;
    /**
     * Both values are in milliseconds; totalMillis stays 0 until setTime, and while it is 0 the
     * gold arc is not drawn.
     */
    private long totalMillis;
    private long leftMillis;
    private boolean redbox;
    private ObjectAnimator pulse;

    public CountDownVideoView(Context context) {
        this(context, null);
    }

    public CountDownVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    public void setCountDownVideoListener(CountDownVideoListener listener) {
        this.listener = listener;
    }

    /** Sets the countdown length in seconds; a running countdown is dropped. */
    public void setTime(int seconds) {
        if (timer != null) timer.stop();
        // seconds * 1000L is computed as a long, so 15 gives 15000 ms; the timer is built here but
        // not started.
        totalMillis = leftMillis = seconds * 1000L;
        // The timer ticks every 1000 ms, so the centre number steps once per second.
        timer = new CountDownTimerSupport(totalMillis, 1000);
        timer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                leftMillis = millisUntilFinished;
                invalidate();
            }

            @Override
            public void onFinish() {
                leftMillis = 0;
                invalidate();
                if (listener != null) listener.finish();
            }
        });
        invalidate();
    }

    public void start() {
        if (timer != null) timer.start();
    }

    public void pause() {
        if (timer != null) timer.pause();
    }

    public void resume() {
        if (timer != null) timer.resume();
    }

    public void stop() {
        if (timer != null) timer.stop();
    }

    /** Back to the full time, stopped. */
    public void reset() {
        if (timer != null) timer.reset();
        // The view's own copy of the time is set back too, so the ring empties and the full
        // seconds show before any new tick.
        leftMillis = totalMillis;
        invalidate();
    }

    public boolean isPlaying() {
        return timer != null && timer.isRunning();
    }

    public void showRedbox() {
        redbox = true;
        invalidate();
    }

    public void stopRedbox() {
        redbox = false;
        invalidate();
    }

    /** A pulse that invites a tap while the countdown stands still. */
    public void startAnim() {
        // A second call while the pulse runs is ignored, so only one animator runs.
        if (pulse != null) return;
        // Scales the whole view from 1 to 1.12 over 600 ms and back again, repeating until
        // stopAnim.
        pulse = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(SCALE_X, 1f, 1.12f),
                PropertyValuesHolder.ofFloat(SCALE_Y, 1f, 1.12f));
        pulse.setDuration(600);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.setRepeatMode(ValueAnimator.REVERSE);
        pulse.start();
    }

    public void stopAnim() {
        if (pulse != null) {
            pulse.cancel();
            pulse = null;
            // Cancelling leaves the scale wherever the pulse stood, so it is set back to 1 here.
            setScaleX(1f);
            setScaleY(1f);
        }
    }

    public void onDestroy() {
        stop();
        stopAnim();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = getResources().getDimensionPixelSize(R.dimen.widget_ring_size);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(cx, cy);
        // The ring stroke is a sixth of the radius; the arc rect is inset by one stroke, so the
        // ring lies inside the dim disc.
        float stroke = r / 6f;
        if (redbox) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(getResources().getColor(R.color.widget_red));
            rect.set(cx - r * 0.7f, cy - r * 0.9f, cx + r * 0.7f, cy + r * 0.9f);
            canvas.drawRoundRect(rect, r / 6f, r / 6f, paint);
            paint.setColor(getResources().getColor(R.color.widget_gold));
            canvas.drawCircle(cx, cy - r * 0.1f, r * 0.28f, paint);
            // While redbox is set, the red packet replaces the ring and the number entirely.
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.widget_dim));
        canvas.drawCircle(cx, cy, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(getResources().getColor(R.color.widget_track));
        rect.set(cx - r + stroke, cy - r + stroke, cx + r - stroke, cy + r - stroke);
        canvas.drawArc(rect, 0, 360, false, paint);
        if (totalMillis > 0) {
            paint.setColor(getResources().getColor(R.color.widget_gold));
            // The sweep starts at 12 o'clock and goes clockwise: with 15000 ms total and 5000 ms
            // left, 360 * 10000 / 15000 gives 240 degrees.
            canvas.drawArc(rect, -90, 360f * (totalMillis - leftMillis) / totalMillis, false, paint);
        }
        textPaint.setColor(getResources().getColor(R.color.widget_text_light));
        textPaint.setTextSize(r * 0.6f);
        // Adding 999 rounds the seconds up: 4200 ms shows 5, 4000 ms shows 4 and 0 ms shows 0.
        canvas.drawText(String.valueOf((leftMillis + 999) / 1000), cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
