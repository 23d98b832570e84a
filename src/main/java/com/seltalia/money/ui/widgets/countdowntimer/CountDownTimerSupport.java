package com.seltalia.money.ui.widgets.countdowntimer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A count-down on the main thread that can be paused and resumed. onTick reports the full time at
 * start and then every interval (multiples of the interval), onFinish once when it reaches zero.
 * A pause keeps the remaining time, including the part of the interval already run.
 */
public class CountDownTimerSupport {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long millisInFuture;
    private final long countDownInterval;
    private long millisUntilFinished;
    /** Time left in the current interval when paused. */
    private long pausedDelay;
    private long lastTickAt;
    private boolean running;
    private boolean paused;
    private OnCountDownTimerListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            lastTickAt = SystemClock.uptimeMillis();
            millisUntilFinished -= countDownInterval;
            if (millisUntilFinished <= 0) {
                millisUntilFinished = 0;
                running = false;
                if (listener != null) listener.onFinish();
            } else {
                if (listener != null) listener.onTick(millisUntilFinished);
                handler.postDelayed(this, Math.min(countDownInterval, millisUntilFinished));
            }
        }
    };

    public CountDownTimerSupport(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.millisUntilFinished = millisInFuture;
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        this.listener = listener;
    }

    /** Starts from the full time; a running timer starts over. */
    public void start() {
        handler.removeCallbacks(tick);
        millisUntilFinished = millisInFuture;
        running = true;
        paused = false;
        lastTickAt = SystemClock.uptimeMillis();
        if (listener != null) listener.onTick(millisUntilFinished);
        handler.postDelayed(tick, Math.min(countDownInterval, millisUntilFinished));
    }

    public void pause() {
        if (!running || paused) return;
        handler.removeCallbacks(tick);
        pausedDelay = Math.max(0, Math.min(countDownInterval, millisUntilFinished)
                - (SystemClock.uptimeMillis() - lastTickAt));
        paused = true;
    }

    public void resume() {
        if (!running || !paused) return;
        paused = false;
        lastTickAt = SystemClock.uptimeMillis() - (Math.min(countDownInterval, millisUntilFinished) - pausedDelay);
        handler.postDelayed(tick, pausedDelay);
    }

    /** Stops without onFinish. */
    public void stop() {
        handler.removeCallbacks(tick);
        running = false;
        paused = false;
    }

    /** Stops and restores the full time for the next start. */
    public void reset() {
        stop();
        millisUntilFinished = millisInFuture;
    }

    /** True while counting (not paused, not finished or stopped). */
    public boolean isRunning() {
        return running && !paused;
    }
}
