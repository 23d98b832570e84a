/*
 * Starts and ends express ads for a carrier string through InSceneExpress.instance, wrapping the
 * caller's callback in a private delegate that forwards every event unchanged.
 */
package com.seltalia.money.ad.express

import android.widget.FrameLayout

object ExpressAdManager {

    fun loadAd(callback: ExpressAdCallback, carrier: String) {
        InSceneExpress.instance.show(ExpressAdCallbackDelegate(callback), carrier)
    }

    fun destroyAd(carrier: String){
        InSceneExpress.instance.preload(carrier)
    }

    private class ExpressAdCallbackDelegate(val callback: ExpressAdCallback) : ExpressAdCallback {

        override fun onAdAttached(layout: FrameLayout?): Boolean {
            // The caller's Boolean attach result is handed back to InSceneExpress as is.
            return callback.onAdAttached(layout)
        }

        override fun onAdClosed() {
           callback.onAdClosed()
        }

        override fun onAdRendered(layout: FrameLayout?) {
            callback.onAdRendered(layout)
        }


    }

}
