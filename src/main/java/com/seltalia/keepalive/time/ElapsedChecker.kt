/*
 * Forwards to TimeUtil2.isExpired, so its future-time and zero-duration rules apply.
 */
package com.seltalia.keepalive.time

object ElapsedChecker {
    fun isElapsed(startTime: Long, duration: Long): Boolean {
        return TimeUtil2.isExpired(startTime, duration)
    }
}
