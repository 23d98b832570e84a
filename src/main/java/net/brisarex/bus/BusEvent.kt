package net.brisarex.bus

/** An event on the app's bus; observers filter on its [key] (a null key reaches every observer). */
open class BusEvent(val key: Key? = null) {

    data class Key(val name: String)
}
