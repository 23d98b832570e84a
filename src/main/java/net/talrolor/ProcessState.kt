/*
 * Holds process-wide shared state: a cached process name and main-process flag, where null means
 * not yet determined, plus a concurrent map and a main-thread handler.
 */
package net.talrolor

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ConcurrentHashMap

internal object ProcessState {

    @JvmStatic
    var processName: String? = null

    @JvmStatic
    var mainProcess: Boolean? = null


    val uiLooper = ConcurrentHashMap<Any, Any>(32)

    val uiHandler = Handler(Looper.getMainLooper())


}
