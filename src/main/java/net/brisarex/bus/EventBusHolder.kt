/*
 * Owns a private EventBus built with default settings and exposes only unregistration.
 */
package net.brisarex.bus

import org.greenrobot.eventbus.EventBus

class EventBusHolder {
    private val bus = EventBus.builder().build()

    fun unregister(target: Any) {
        bus.unregister(target)
    }
}
