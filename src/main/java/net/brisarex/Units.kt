/*
 * Converts megabyte, hour and minute counts to Long byte or millisecond values.
 */
package net.brisarex

import androidx.annotation.CheckResult

object Units {

    @JvmStatic
    fun megabytesToBytes(megaBytes: Int): Long {
        // megaBytes * 1024 is computed in Int, then the 1024L step widens the result to Long; 2
        // gives 2097152.
        return megaBytes * 1024 * 1024L
    }

    @CheckResult
    @JvmStatic
    fun hoursToMillis(hours: Int): Long {
        // The 1000L makes the math Long from the first step, so 2 hours gives 7200000.
        return hours * 1000L * 60 * 60
    }


    @CheckResult
    @JvmStatic
    fun minutesToMillis(minutes: Int): Long {
        return minutes * 1000L * 60
    }


}
