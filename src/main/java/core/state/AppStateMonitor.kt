package core.state

import android.app.Activity
import android.app.Application
import android.os.Bundle
import net.talrolor.BaseApp

/**
 * Tells whether the app is in the foreground: [Listener.onStart] when its first activity starts,
 * [Listener.onStop] when its last one stops, and [Listener.onTrigger] after each of these switches.
 */
class AppStateMonitor private constructor(app: Application) : Application.ActivityLifecycleCallbacks {

    interface Listener {
        fun onTrigger()
        fun onStart()
        fun onStop()
    }

    private val listeners = LinkedHashMap<Listener, Any?>()
    private var started = 0

    init {
        app.registerActivityLifecycleCallbacks(this)
    }

    /** Adds [listener]; [tag] is kept with it. */
    fun addListener(listener: Listener, tag: Any?) {
        synchronized(listeners) { listeners[listener] = tag }
    }

    private fun each(action: (Listener) -> Unit) {
        synchronized(listeners) { listeners.keys.toList() }.forEach(action)
    }

    override fun onActivityStarted(activity: Activity) {
        if (started++ == 0) {
            each { it.onStart() }
            each { it.onTrigger() }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (started > 0 && --started == 0) {
            each { it.onStop() }
            each { it.onTrigger() }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        @Volatile
        private var monitor: AppStateMonitor? = null

        @JvmStatic
        fun getInstance(): AppStateMonitor =
            monitor ?: synchronized(this) { monitor ?: AppStateMonitor(BaseApp.get()).also { monitor = it } }
    }
}
