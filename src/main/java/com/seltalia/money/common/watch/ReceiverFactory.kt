/*
 * Builds a CallbackReceiver around a callback, handing it the application-wide context from
 * WenshuApplication.
 */
package com.seltalia.money.common.watch

import com.seltalia.money.WenshuApplication

object ReceiverFactory {

    fun create(callback: CallbackReceiver.Callback): CallbackReceiver {
        val app = WenshuApplication.getContext()
        return CallbackReceiver(app, callback)
    }
}
