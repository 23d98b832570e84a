package app.rules

import net.brisarex.device.DeviceUtils

object RangeChecker {

    /**
     * Delegates entirely to DeviceUtils.isTimeout with the same start and delta.
     */
    fun isWithin(start: Long, delta: Long): Boolean {
        return DeviceUtils.isTimeout(start, delta)
    }
}
