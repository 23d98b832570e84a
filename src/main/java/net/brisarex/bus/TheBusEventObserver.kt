/*
 * A lifecycle-bound EventBus subscriber that passes main-thread BusEvents matching an optional key
 * to a handler. It unregisters itself from the holder's bus when its owner is destroyed. Only
 * onDestroy acts; the other lifecycle callbacks do nothing.
 */
package net.brisarex.bus

import androidx.annotation.Keep
import androidx.lifecycle.LifecycleOwner
import app.lifecycle.LifecycleListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TheBusEventObserver(
    private val handler: (BusEvent) -> Unit,
    private val eventKey: BusEvent.Key?,
    private val busRegistry: EventBusHolder
) : LifecycleListener {

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {

    }

    override fun onPause(owner: LifecycleOwner) {

    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // This removes the observer from the holder's bus, so no further events reach the handler
        // after the owner is destroyed.
        busRegistry.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    fun onEvent(event: BusEvent) {
        // A null key passes every event; a non-null key passes only equal keys.
        if (null == eventKey || event.key == eventKey) {
            handler(event)
        }
    }
}
