package net.brisarex.bus

/**
 * An event on the bus; observers given a key take only the events with an equal key.
 */
open class BusEvent(val key: Key?) {

    data class Key(val name: String)
}
