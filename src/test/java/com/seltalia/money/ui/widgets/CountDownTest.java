/*
 * Exercises CountDownTimerSupport and the CountDownVideoView ring built on it, driving time only
 * through the main looper's virtual clock. The timer test records every onTick value and counts
 * onFinish calls across start, pause, resume, stop and reset. The ring test counts finish() calls
 * to show that the ring only counts between start and pause, keeps its remaining time while
 * paused, and fires once when it reaches zero.
 */
package com.seltalia.money.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.seltalia.money.ui.widgets.countdowntimer.CountDownTimerSupport;
import com.seltalia.money.ui.widgets.countdowntimer.OnCountDownTimerListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The pausable timer and the home-video reward ring built on it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CountDownTest {

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void pauseAndResumeKeepTheRemainingTime() {
        final List<Long> ticks = new ArrayList<>();
        final int[] finishes = {0};
        // 5000 ms in total with a 1000 ms tick interval.
        CountDownTimerSupport timer = new CountDownTimerSupport(5000, 1000);
        timer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                ticks.add(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                finishes[0]++;
            }
        });
        timer.start();
        // start ticks 5000 at once and 4000 at 1000 ms. Pausing at 1500 ms leaves 3500 ms, and no
        // tick may come during the 10 s pause.
        idle(1500);
        timer.pause();
        idle(10_000);
        assertEquals(Arrays.asList(5000L, 4000L), ticks);
        // After resume the next tick comes 500 ms later, showing 3000. The remaining 3500 ms was
        // kept, not rounded to a whole interval.
        timer.resume();
        idle(499);
        assertEquals(2, ticks.size());
        idle(1);
        assertEquals(Long.valueOf(3000), ticks.get(2));
        // Then 2000 and 1000 tick, and onFinish comes 3500 ms after resume, at 500 plus 2999 plus
        // 1. No tick of 0 is recorded.
        idle(2999);
        assertEquals(0, finishes[0]);
        idle(1);
        assertEquals(Arrays.asList(5000L, 4000L, 3000L, 2000L, 1000L), ticks);
        assertEquals(1, finishes[0]);

        // stop ends it silently; reset gives a full new run
        timer.start();
        idle(2000);
        timer.stop();
        idle(10_000);
        assertEquals(1, finishes[0]);
        timer.reset();
        timer.resume();
        idle(10_000);
        assertEquals(1, finishes[0]);
    }

    @Test
    public void ringCountsOnlyWhilePlayingAndFiresOnceAtZero() {
        final int[] finishes = {0};
        CountDownVideoView ring = new CountDownVideoView(RuntimeEnvironment.getApplication());
        ring.setCountDownVideoListener(new CountDownVideoView.CountDownVideoListener() {
            @Override
            public void finish() {
                finishes[0]++;
            }
        });
        // setTime(3) gives the ring 3 s. resume() before any start() must not start counting, so
        // nothing fires in 5 s.
        ring.setTime(3);
        assertFalse(ring.isPlaying());
        ring.resume();
        idle(5000);
        assertEquals(0, finishes[0]);

        ring.start();
        assertTrue(ring.isPlaying());
        // Playing for 2000 ms and then pausing leaves 1000 ms, and the 60 s pause must not spend
        // it.
        idle(2000);
        ring.pause();
        assertFalse(ring.isPlaying());
        idle(60_000);
        assertEquals(0, finishes[0]);
        ring.resume();
        // After resume, finish fires at exactly 1000 ms, at 999 plus 1. The ring then reports not
        // playing.
        idle(999);
        assertEquals(0, finishes[0]);
        idle(1);
        assertEquals(1, finishes[0]);
        assertFalse(ring.isPlaying());
        // A resume after finishing must not fire finish again.
        ring.resume();
        idle(10_000);
        assertEquals(1, finishes[0]);

        // reset + start runs the full time again
        ring.reset();
        // After reset, start runs the full 3000 ms again, so the second finish comes at 2999 plus
        // 1.
        ring.start();
        idle(2999);
        assertEquals(1, finishes[0]);
        idle(1);
        assertEquals(2, finishes[0]);
    }
}
