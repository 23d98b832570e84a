package app.rules

import net.brisarex.device.DeviceUtils

object RangeChecker {

    /**
     * True while start lies within delta of now: the opposite of DeviceUtils.isTimeout with the
     * same start and delta.
     */
    fun isWithin(start: Long, delta: Long): Boolean {
        return !DeviceUtils.isTimeout(start, delta)
    }
}
