package com.seltalia.keepalive.time

import android.graphics.Rect
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Random

object TimeUtil2 {

    private val mRect = Rect()

    private val mSDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    private val mRandom: Random = Random(System.currentTimeMillis())

    /**
     * A start time in the future also counts as expired. With time = now - 5000 and duration 3000,
     * this returns true.
     */
    fun isExpired(time: Long, duration: Long): Boolean {
        val showDuration = System.currentTimeMillis() - time
        return duration > 0 && (showDuration < 0 || showDuration > duration)
    }
}
