/*
 * Collects event parameters in a Bundle, through put methods that return this for chaining and set
 * wrappers that return nothing, and copies them into a JSONObject on request.
 */
package app.analytics

import android.os.Bundle

import org.json.JSONException
import org.json.JSONObject

/**
 * EventParams: 事件参数
 */
class EventParams {

    private val bundle = Bundle()

    constructor()

    constructor(key: String, value: String) : this() {
        this.putString(key, value)
    }

    fun putEvId(value: String): EventParams {
        setString("evid", value)
        return this
    }

    fun putEvName(value: String): EventParams {
        setString("evname", value)
        return this
    }

    fun putEvReason(value: String): EventParams {
        setString("evreason", value)
        return this
    }

    fun setInt(key: String, value: Int) {
        putInt(key, value)
    }

    fun setString(key: String, value: String) {
        putString(key, value)
    }

    fun putInt(key: String, value: Int): EventParams {
        bundle.putInt(key, value)
        return this
    }

    /**
     * An existing key is overwritten, so the last put wins.
     */
    fun putString(key: String, value: String): EventParams {
        bundle.putString(key, value)
        return this
    }

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        return JSONObject().also {
            // Copies each non-null value under its key; null values are left out rather than
            // written as JSON null.
            for (key in bundle.keySet()) {
                val value = bundle[key]
                if (value != null) {
                    it.put(key, value)
                }
            }
        }
    }


    /**
     * Gives the default identity string, not the parameters.
     */
    override fun toString(): String {
        return super.toString()
    }
}
