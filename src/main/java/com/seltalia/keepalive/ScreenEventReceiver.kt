/*
 * Forwards the screen turning on, the screen turning off and the user unlocking to the callback it
 * was built with. register and unregister bracket the time it listens.
 */
package com.seltalia.keepalive

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/** Hands the screen going on or off and the user unlocking it to an [AdCallback]. */
class ScreenEventReceiver(private val callback: AdCallback) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Other actions reach no callback.
        when (intent.action) {
            Intent.ACTION_SCREEN_ON -> callback.onScreenOn()
            Intent.ACTION_SCREEN_OFF -> callback.onScreenOff()
            Intent.ACTION_USER_PRESENT -> callback.onUserPresent()
        }
    }

    fun register(context: Context) {
        val filter = IntentFilter(Intent.ACTION_SCREEN_ON)
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        filter.addAction(Intent.ACTION_USER_PRESENT)
        context.applicationContext.registerReceiver(this, filter)
    }

    /**
     * The platform throws IllegalArgumentException for a receiver that is not registered, so
     * unregistering twice, or before register, is ignored.
     */
    fun unregister(context: Context) {
        try {
            context.applicationContext.unregisterReceiver(this)
        } catch (e: IllegalArgumentException) {
        }
    }
}
