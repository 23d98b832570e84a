/*
 * Reports whether the app runs on an emulator as 1 or 0, using the application instance; any
 * exception is printed and yields 0.
 */
package com.seltalia.money.manager

import com.seltalia.money.WenshuApplication
import com.snail.antifake.jni.EmulatorDetectUtil

object EmulatorDetector {
    fun isEmulator(): Int {
        return try {
            val isSimulator = EmulatorDetectUtil.isEmulator(
                WenshuApplication.getInstance()
            )
            if (isSimulator) 1 else 0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }
}
