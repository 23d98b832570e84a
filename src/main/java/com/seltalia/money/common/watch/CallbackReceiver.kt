/*
 * Adapts broadcast delivery to a callback: each intent this receiver gets is passed on unchanged,
 * with its context, to the Callback given at construction.
 */
package com.seltalia.money.common.watch

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class CallbackReceiver(private val context: Context, private val callback: Callback) :
    BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        callback.onReceive(context, intent)
    }

    interface Callback {
        fun onReceive(context: Context?, intent: Intent?)
    }
}
