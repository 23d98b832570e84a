package core.state

import android.app.Activity
import android.app.Application
import android.os.Bundle
import net.talrolor.BaseApp
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Foreground/background monitor of the BaseApp: when the first activity starts or the last one stops,
 * each listener gets onTrigger, then onStart or onStop.
 */
class AppStateMonitor private constructor(app: Application) : Application.ActivityLifecycleCallbacks {

    interface Listener {
        fun onTrigger()
        fun onStart()
        fun onStop()
    }

    private val listeners = CopyOnWriteArrayList<Listener>()
    private var started = 0

    init {
        app.registerActivityLifecycleCallbacks(this)
    }

    /** The tag is kept for the caller's own bookkeeping; the monitor does not read it. */
    fun addListener(listener: Listener, tag: Any?) {
        listeners.add(listener)
    }

    override fun onActivityStarted(activity: Activity) {
        if (started++ == 0) {
            listeners.forEach { it.onTrigger(); it.onStart() }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (started > 0 && --started == 0) {
            listeners.forEach { it.onTrigger(); it.onStop() }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        @Volatile
        private var instance: AppStateMonitor? = null

        @JvmStatic
        fun getInstance(): AppStateMonitor =
            instance ?: synchronized(this) { instance ?: AppStateMonitor(BaseApp.get()).also { instance = it } }
    }
}
