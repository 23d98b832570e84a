package com.seltalia.money.ad.express

object ExpressLogTag {
    /**
     * Set once to InSceneExpress's simple class name when the object loads.
     */
    private val TAG: String = InSceneExpress::class.java.simpleName

    fun getTag(): String {
        return TAG
    }
}
