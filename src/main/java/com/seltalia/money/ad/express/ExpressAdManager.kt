package com.seltalia.money.ad.express

import android.widget.FrameLayout

object ExpressAdManager {

    fun loadAd(callback: ExpressAdCallback, carrier: String) {
        InSceneExpress.getInstance().show(ExpressAdCallbackDelegate(callback), carrier)
    }

    fun destroyAd(carrier: String){
        InSceneExpress.getInstance().preload(carrier)
    }

    /**
     * Forwards each event unchanged to the wrapped callback, including the Boolean from
     * onAdAttached.
     */
    private class ExpressAdCallbackDelegate(val callback: ExpressAdCallback) : ExpressAdCallback {

        override fun onAdAttached(layout: FrameLayout?): Boolean {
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
