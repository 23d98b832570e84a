/*
 * Base for analytics loggers: each EventLogger callback first calls a subclass track hook, then
 * forwards the same call to the optional listener. Plain and parameterised events both end in
 * trackEvent, with params null for the plain case. A null listener simply skips the forwarding
 * step.
 */
package app.analytics

import android.app.Activity

import androidx.annotation.CallSuper

abstract class ActivityEventLogger : BaseEventLogger() {

    private var listener: EventLogger? = null

    abstract fun trackError(error: Throwable)

    abstract fun trackActivityStop(activity: Activity)

    abstract fun trackActivityStart(activity: Activity)

    abstract fun trackEvent(event: String, params: EventParams?)

    protected fun hasListener() = listener != null

    override fun onActivityStart(activity: Activity) {
        hasListener()
        trackActivityStart(activity)
        listener?.onActivityStart(activity)
    }

    /**
     * onEvent, onError and onEventWithParams are final, so subclasses change them only through the
     * track hooks; the activity callbacks stay open.
     */
    @CallSuper
    final override fun onEvent(event: String) {
        hasListener()
        trackEvent(event, null)
        listener?.onEvent(event)
    }

    override fun onActivityStop(activity: Activity) {
        hasListener()
        trackActivityStop(activity)
        listener?.onActivityStop(activity)
    }

    @CallSuper
    final override fun onError(error: Throwable) {
        hasListener()
        trackError(error)
        listener?.onError(error)
    }

    @CallSuper
    final override fun onEventWithParams(event: String, params: EventParams) {
        hasListener()
        trackEvent(event, params)
        listener?.onEventWithParams(event, params)
    }
}
