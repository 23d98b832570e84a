/*
 * Time helpers that check expiry against the wall clock and format dates and millisecond counts.
 * The minute and second checks convert to milliseconds and share isExpired's rules.
 */
package com.seltalia.keepalive.time

import android.graphics.Rect
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random

object TimeUtil2 {

    const val DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"

    private val mRect = Rect()

    private val mSDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    private val mRandom: Random = Random(System.currentTimeMillis())

    fun isExpired(time: Long, duration: Long): Boolean {
        val showDuration = System.currentTimeMillis() - time
        // A duration of 0 or less never expires. A start time in the future gives a negative
        // elapsed time and counts as expired.
        return duration > 0 && (showDuration < 0 || showDuration > duration)
    }

    /**
     * Multiplying by 60_000L widens the value to Long, so large minute counts do not overflow Int.
     */
    fun isOverMinutes(time: Long, minutes: Int): Boolean = isExpired(time, minutes * 60_000L)

    fun isOverSeconds(time: Long, seconds: Int): Boolean = isExpired(time, seconds * 1000L)

    fun formatDate(date: Date, format: String): String = SimpleDateFormat(format, Locale.getDefault()).format(date)

    /** 65_000 ms gives "01:05". */
    fun formatMs(millis: Int): String {
        // Integer division drops partial seconds, so 1_999 ms formats as 00:01.
        val seconds = millis / 1000
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
    }

    /** 3_725_000 ms gives "01:02:05". */
    fun formatHms(millis: Int): String {
        val seconds = millis / 1000
        // Hours are not wrapped, so 90_000_000 ms gives 25:00:00.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }
}
