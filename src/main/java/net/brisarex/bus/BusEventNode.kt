/*
 * An EventBus subscriber that passes BusEvents to a handler on the main thread, optionally
 * filtered by key.
 */
package net.brisarex.bus

import androidx.annotation.Keep
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BusEventNode(
    private val eventKey: BusEvent.Key?,
    private val handler: (BusEvent) -> Unit
) {

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    fun onEvent(event: BusEvent) {
        // A null key accepts every event; otherwise only events with an equal key pass.
        if (null == eventKey || event.key == eventKey) {
            handler(event)
        }
    }
}
