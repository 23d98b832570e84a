/*
 * Pins ElapsedChecker.isElapsed: true once more than the duration has passed since the start, or
 * when the start is in the future. It is false while still inside the window, and for a zero or
 * negative duration whatever the start.
 */
package com.seltalia.keepalive.time;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ElapsedCheckerTest {

    @Test
    public void elapsedOnlyPastAPositiveDurationOrFromTheFuture() {
        long now = System.currentTimeMillis();
        assertTrue(ElapsedChecker.INSTANCE.isElapsed(now - 5000, 3000));
        assertFalse(ElapsedChecker.INSTANCE.isElapsed(now - 1000, 60_000));
        assertTrue(ElapsedChecker.INSTANCE.isElapsed(now + 60_000, 3000));
        assertFalse(ElapsedChecker.INSTANCE.isElapsed(now - 5000, 0));
        assertFalse(ElapsedChecker.INSTANCE.isElapsed(now - 5000, -1));
    }
}
