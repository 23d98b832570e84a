/*
 * Shows a rendered feed ad in the award page's ad container and hides that container when the ad
 * closes.
 */
package com.seltalia.money.ui.activitys

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.seltalia.money.R
import com.seltalia.money.ad.express.ExpressAdCallback
import com.seltalia.money.utils.AdViewUtils

/** Puts the award page's feed ad into its ad container (fl_ad_award) while the page lives. */
class AwardExpressCallback(private val activity: Activity) : ExpressAdCallback {

    override fun onAdRendered(layout: FrameLayout?) {
        onAdAttached(layout)
    }

    override fun onAdAttached(layout: FrameLayout?): Boolean {
        val container = activity.findViewById<FrameLayout>(R.id.fl_ad_award)
        // Returns false without touching any view when the page is finishing or when the container
        // or the ad layout is missing.
        if (activity.isFinishing || container == null || layout == null) return false
        // The ad view is detached from any old parent first, since Android refuses to add a view
        // that still has a parent.
        AdViewUtils.removeFromParent(layout)
        container.removeAllViews()
        container.addView(layout)
        container.visibility = View.VISIBLE
        return true
    }

    override fun onAdClosed() {
        activity.findViewById<FrameLayout>(R.id.fl_ad_award)?.visibility = View.GONE
    }
}
