/*
 * An Application base that stores itself as a static singleton during attachBaseContext, then runs
 * initApp from onCreate. In the main process only, initApp starts the real-time event logger and
 * registers an app-state listener that schedules trims. It also holds the dispatcher, an event bus
 * holder, and a Bootstrap whose construction starts a worker thread.
 */
package net.talrolor

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.CallSuper
import app.analytics.EventLogger
import app.analytics.NoopEventLogger
import app.analytics.rt.RtEventLogger
import core.state.AppStateMonitor
import net.brisarex.Bootstrap
import net.brisarex.bus.EventBusHolder
import net.brisarex.device.DeviceUtils

abstract class BaseApp : Application() {
    /**
     * The dispatcher is fixed at construction to a NoopEventLogger; AbsActivity and DeviceUtils
     * report through it.
     */
    val dispatcher: EventLogger = NoopEventLogger()

    private val mBusEventRegistry = EventBusHolder()
    private val mBootstrap = Bootstrap()


    companion object Companion {
        // This is set in attachBaseContext, before onCreate. Reading it earlier throws
        // UninitializedPropertyAccessException.
        lateinit var instance: BaseApp

        fun get(): BaseApp {
            return instance
        }
    }

    override fun attachBaseContext(base: Context?) {
        // It is assigned before super, so get() works from this point on, including in onCreate
        // and initApp.
        instance = this
        super.attachBaseContext(base)
    }

    /**
     * Overrides must call super, or the main-process logger and listener setup is skipped.
     */
    @CallSuper
    protected open fun initApp() {
        // Other processes of the app skip both the logger start and the state listener.
        if (DeviceUtils.isMainProcessIn(this)) {
            RtEventLogger.start()
            AppStateMonitor.getInstance().addListener(Callback(), null)
        }
    }

    override fun onCreate() {
        super.onCreate()
        initApp()
    }

    override fun startActivity(intent: Intent) {
        super.startActivity(intent)
    }

    override fun startActivity(intent: Intent, options: Bundle?) {
        super.startActivity(intent, options)
    }

    /**
     * Only onTrigger acts, by asking the real-time logger to schedule a trim; start and stop are
     * ignored.
     */
    private class Callback : AppStateMonitor.Listener {

        override fun onTrigger() {
            RtEventLogger.scheduleTrim()
        }

        override fun onStart() {

        }

        override fun onStop() {
        }
    }


}
