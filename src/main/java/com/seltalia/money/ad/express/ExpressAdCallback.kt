/*
 * Receives express ad render, attach and close events for a layout.
 */
package com.seltalia.money.ad.express

import android.widget.FrameLayout

interface ExpressAdCallback {

    fun onAdRendered(layout: FrameLayout?)

    fun onAdAttached(layout: FrameLayout?): Boolean

    fun onAdClosed()

}
