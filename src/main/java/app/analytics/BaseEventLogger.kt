/*
 * Reports a page show as a "pshow" event named after the page, with an id from the absolute hash
 * code; pages named "unknown" are skipped.
 */
package app.analytics

abstract class BaseEventLogger : EventLogger {

    override fun onPageShow(page: Page) {
        if ("unknown" == page.name) return
        // 输出页面展示事件
        val params = EventParams()
        params.putEvName(page.name)
        params.putEvId(Math.abs(page.hashCode()).toString())
        onEventWithParams("pshow", params)
    }
}
