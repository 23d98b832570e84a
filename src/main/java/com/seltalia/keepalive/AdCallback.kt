package com.seltalia.keepalive

/** What an out-of-app ad screen tells its host: the screen went on or off, or the user unlocked it. */
interface AdCallback {
    fun onScreenOn()
    fun onScreenOff()
    fun onUserPresent()
}
