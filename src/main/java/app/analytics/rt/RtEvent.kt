/*
 * Holds an event name and its params and serialises them as one JSON string, adding the name under
 * key "k1".
 */
package app.analytics.rt

import app.analytics.EventParams

class RtEvent {

    companion object

    private var name: String? = null
    private var params: EventParams? = null

    constructor(name: String?, params: EventParams?) {
        this.name = name
        this.params = params
    }

    fun toJson(): String {
        // Throws if params is null.
        val json = params!!.toJson()
        json.put("k1", name)
        return json.toString()
    }

    override fun toString(): String {
        return super.toString()
    }
}
