/*
 * Holds at most one out-of-app interstitial in a single lazily built instance. preload starts a
 * load only when no ad is pending or loaded, and a failure clears the ad so a later preload can
 * retry. showIfReady hands the loaded ad to the given screen once and destroys it when closed.
 */
package com.seltalia.money.ad.interstitial

import android.app.Activity
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.AdSlot
import com.bytedance.msdk.api.interstitial.TTInterstitialAd
import com.bytedance.msdk.api.interstitial.TTInterstitialAdListener
import com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback
import com.seltalia.money.manager.GroMoreManager

/**
 * The out-of-app interstitial: an out screen [preload]s it for its scene, and the next out screen
 * that shows ads shows it with [showIfReady].
 */
class OverseasInterstitialAd private constructor() {

    private var ad: TTInterstitialAd? = null
    private var loaded = false

    fun preload(activity: Activity, scene: String) {
        // A pending or loaded ad blocks another load.
        if (ad != null) return
        val interstitial = TTInterstitialAd(activity, GroMoreManager.getOutCommonInterstitialId())
        ad = interstitial
        loaded = false
        interstitial.loadAd(AdSlot.Builder().build(), object : TTInterstitialAdLoadCallback {
            override fun onInterstitialLoad() {
                loaded = true
            }

            override fun onInterstitialLoadFail(adError: AdError) {
                // Clearing the ad lets the next preload start again.
                ad = null
            }
        })
    }

    /** Shows the preloaded ad over [activity]; false when none is ready. */
    fun showIfReady(activity: Activity): Boolean {
        val interstitial = ad
        if (interstitial == null || !loaded || activity.isFinishing) return false
        // The ad is taken before showing, so it is shown at most once and a new preload can begin
        // at once.
        ad = null
        interstitial.setTTAdInterstitialListener(object : TTInterstitialAdListener {
            override fun onInterstitialShow() {}

            override fun onInterstitialAdClick() {}

            override fun onInterstitialClosed() {
                // The shown ad is destroyed only when the user closes it.
                interstitial.destroy()
            }
        })
        interstitial.showAd(activity)
        return true
    }

    companion object {
        private val holder by lazy { OverseasInterstitialAd() }

        @JvmStatic
        fun getInstance(): OverseasInterstitialAd = holder
    }
}
