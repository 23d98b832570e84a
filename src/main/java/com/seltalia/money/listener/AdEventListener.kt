/*
 * Listener for an ad's loaded, failed and closed events.
 */
package com.seltalia.money.listener

interface AdEventListener {
    fun onLoaded()
    fun onFailed()
    fun onClosed()
}
