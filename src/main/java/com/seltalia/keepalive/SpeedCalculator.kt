package com.seltalia.keepalive

import java.util.Locale

/** Turns the growing byte count of a speed-test download into KB/s between two samples. */
object SpeedCalculator {

    private var lastBytes = 0L
    private var lastTime = 0L

    fun reset() {
        lastBytes = 0L
        lastTime = 0L
    }

    /** The speed in KB/s since the previous sample of [totalBytes]; 0 for the first sample. */
    fun calculateSpeed(totalBytes: Long): Float {
        val now = System.currentTimeMillis()
        val first = lastTime == 0L
        val elapsed = now - lastTime
        if (!first && elapsed <= 0) return 0f
        val delta = totalBytes - lastBytes
        lastBytes = totalBytes
        lastTime = now
        return if (first || delta < 0) 0f else delta / 1024f / (elapsed / 1000f)
    }

    /** 512 KB/s gives "512 Kb/s", 2048 gives "2.0 Mb/s". */
    fun formatSpeed(speed: Float): String =
        if (speed >= 1024f) String.format(Locale.US, "%.1f Mb/s", speed / 1024f)
        else String.format(Locale.US, "%.0f Kb/s", speed)
}
