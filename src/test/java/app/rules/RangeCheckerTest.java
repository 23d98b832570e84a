/*
 * Checks RangeChecker.isWithin against the current time: a start 9 s ago lies inside a 10 s
 * window, 11 s ago or 60 s ahead lies outside, and a window of 0 accepts the old start.
 */
package app.rules;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RangeCheckerTest {

    @Test
    public void outsideOnlyPastAPositiveWindowOrBeforeItsStart() {
        long now = System.currentTimeMillis();
        assertTrue(RangeChecker.INSTANCE.isWithin(now - 9_000, 10_000));
        assertFalse(RangeChecker.INSTANCE.isWithin(now - 11_000, 10_000));
        assertFalse(RangeChecker.INSTANCE.isWithin(now + 60_000, 10_000));
        assertTrue(RangeChecker.INSTANCE.isWithin(now - 11_000, 0));
    }
}
