/*
 * Checks TimeUtil2's minute and second windows, with past, future and zero cases, together with
 * its countdown and date formatting.
 */
package com.seltalia.keepalive.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeUtil2Test {

    private final TimeUtil2 t = TimeUtil2.INSTANCE;

    @Test
    public void minuteAndSecondWindowsFollowTheExpiryRule() {
        long now = System.currentTimeMillis();
        // 51 minutes against a 50-minute window is over and 49 is not; 4 s against a 3 s window is
        // over and 1 s is not.
        assertTrue(t.isOverMinutes(now - 51 * 60_000L, 50));
        assertFalse(t.isOverMinutes(now - 49 * 60_000L, 50));
        assertTrue(t.isOverSeconds(now - 4000, 3));
        assertFalse(t.isOverSeconds(now - 1000, 3));
        // a time in the future counts as over, a zero window never
        assertTrue(t.isOverSeconds(now + 60_000, 3));
        assertFalse(t.isOverMinutes(now - 60_000, 0));
    }

    @Test
    public void countdownsAndDatesAreFormatted() throws Exception {
        // formatMs drops leftover milliseconds, so 65,999 ms is 65 s, shown as 01:05, and 999 ms
        // shows 00:00. formatHms does not wrap at a day: 90,000,000 ms is 25 h, giving 25:00:00,
        // and 3,725,000 ms is 1 h 2 min 5 s.
        assertEquals("01:05", t.formatMs(65_999));
        assertEquals("00:00", t.formatMs(999));
        assertEquals("01:02:05", t.formatHms(3_725_000));
        assertEquals("25:00:00", t.formatHms(90_000_000));
        // Parsing and formatting both use the default locale and time zone, so the round trip
        // yields the same text.
        java.util.Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse("2024-03-05 07:08:09");
        assertEquals("2024-03-05 07:08:09", t.formatDate(date, TimeUtil2.DATE_FORMAT));
    }
}
