/*
 * Callback contract for analytics: page shows, plain and parameterised events, errors, and
 * activity start and stop each arrive through one method.
 */
package app.analytics

import android.app.Activity

/**
 * 用户事件回传接口:
 *
 * 用来统计App内用户的行为
 */
interface EventLogger {

    fun onPageShow(page: Page)

    fun onEvent(event: String)

    fun onActivityStart(activity: Activity)

    fun onActivityStop(activity: Activity)

    fun onError(error: Throwable)

    fun onEventWithParams(event: String, params: EventParams)
}
