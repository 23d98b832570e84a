package com.seltalia.money.ad.express

/**
 * Set once to InSceneExpress's simple class name when the file loads.
 */
private val TAG: String = InSceneExpress::class.java.simpleName

fun getTag(): String {
    return TAG
}
