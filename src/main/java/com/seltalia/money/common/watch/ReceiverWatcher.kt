package com.seltalia.money.common.watch

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter

/**
 * This is an abstract class of receiver watcher.
 * @see start to start to listen to the change when your observer that you observe is available.
 * @see onStart, add your receiver when it's called.
 * @see stop to stop listening.
 * @see registerReceiver the register function of receiver.
 * @see unregisterReceiver. it will unregister current receiver.
 */
abstract class ReceiverWatcher(protected val context: Context?) {
    /**
     * Holds only the receiver passed last to registerReceiver, so unregisterReceiver releases just
     * that one.
     */
    private var receiver: BroadcastReceiver? = null
    private fun unregisterReceiver() {
        receiver?.let { context?.unregisterReceiver(it) }
        receiver = null
    }

    protected open fun stop() {
        unregisterReceiver()
    }

    abstract fun onStart(context: Context?)

    /**
     * Registration uses the context given at construction, not the parameter; with a null one the
     * receiver is stored but never registered.
     */
    protected fun registerReceiver(
        context: Context, receiver: BroadcastReceiver,
        intentFilter: IntentFilter
    ) {
        this.receiver = receiver
        receiver?.let {
            this.context?.registerReceiver(it, intentFilter)
        }
    }

    /**
     * The unchecked cast lets callers chain from their own subtype, e.g. start<PackageWatcher>().
     */
    open fun <T : ReceiverWatcher?> start(): T {
        onStart(context)
        return this as T
    }
}
