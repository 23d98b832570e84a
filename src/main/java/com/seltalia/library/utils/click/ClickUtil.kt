package com.seltalia.library.utils.click

/**
 * Guards against repeated taps: a second click on the same view id within [MIN_INTERVAL] ms is a
 * fast click. A click on another id always passes.
 */
object ClickUtil {

    private const val MIN_INTERVAL = 800L

    private var lastId: Int? = null
    private var lastTime = 0L

    @JvmStatic
    fun isFastClick(id: Int?): Boolean {
        val now = System.currentTimeMillis()
        val fast = id == lastId && now - lastTime in 0 until MIN_INTERVAL
        lastId = id
        lastTime = now
        return fast
    }
}
