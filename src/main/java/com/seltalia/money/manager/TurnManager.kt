package com.seltalia.money.manager

import com.seltalia.money.device.AppConfig

/** The turntable's draw session. */
object TurnManager {

    /**
     * Starts a fresh session: no reward video counts as showing and no retry is pending, so a flag
     * left by an award page that never closed cannot block the next draw.
     */
    fun init() {
        AppConfig.isShowHigh = false
        AppConfig.retryCount = 0
    }
}
