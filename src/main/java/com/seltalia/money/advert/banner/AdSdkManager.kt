/*
 * Loads one template native ad into a given container and keeps the rendered view. The loading
 * field marks the current request. Results from a request that was superseded, or ended by
 * destroyBanner, are dropped at load, at render and on failure. destroyBanner detaches the kept
 * view and forgets both.
 */
package com.seltalia.money.advert.banner

import android.view.View
import android.widget.FrameLayout
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.AdSlot
import com.bytedance.msdk.api.nativeAd.TTNativeAd
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd
import com.seltalia.money.utils.AdViewUtils

/** The banner of the personal page: a template ad rendered into the page's banner container. */
object AdSdkManager {

    private var banner: View? = null
    private var loading: TTUnifiedNativeAd? = null

    /** Starts with no banner. */
    fun initBanner() {
        // Clears any earlier banner and request.
        destroyBanner()
    }

    fun loadBanner(slotId: String, container: FrameLayout?) {
        if (container == null) return
        val loader = TTUnifiedNativeAd(container.context, slotId)
        loading = loader
        // One ad is requested.
        loader.loadAd(AdSlot.Builder().setAdStyleType(1).setAdCount(1).build(), object : TTNativeAdLoadCallback {
            override fun onAdLoaded(ads: MutableList<TTNativeAd>?) {
                val ad = ads?.firstOrNull() ?: return
                // A stale result is ignored before it is rendered.
                if (loading !== loader) return
                ad.setTTNativeAdListener(object : TTNativeExpressAdListener {
                    override fun onRenderSuccess(width: Float, height: Float) {
                        if (loading !== loader) return
                        val view = ad.expressView ?: return
                        // The view is detached from any old parent and replaces whatever the
                        // container held.
                        AdViewUtils.removeFromParent(view)
                        container.removeAllViews()
                        container.addView(view)
                        container.visibility = View.VISIBLE
                        banner = view
                    }

                    override fun onRenderFail(view: View, msg: String, code: Int) {}

                    override fun onAdClick() {}

                    override fun onAdShow() {}
                })
                ad.render()
            }

            override fun onAdLoadedFial(adError: AdError?) {
                // A failure hides the container only for the current request.
                if (loading === loader) container.visibility = View.GONE
            }
        })
    }

    fun destroyBanner() {
        // Dropping the token makes any callback still pending for the old request do nothing.
        loading = null
        AdViewUtils.removeFromParent(banner)
        banner = null
    }
}
