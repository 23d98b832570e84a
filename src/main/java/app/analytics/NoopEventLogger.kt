/*
 * ActivityEventLogger whose track hooks are empty, so each callback only reaches the listener,
 * when one is set.
 */
package app.analytics

import android.app.Activity

internal class NoopEventLogger : ActivityEventLogger() {
    override fun trackError(error: Throwable) {
    }

    override fun trackActivityStop(activity: Activity) {
    }

    override fun trackActivityStart(activity: Activity) {
    }

    override fun trackEvent(event: String, params: EventParams?) {
    }
}
