/*
 * Keeps one in-app interstitial ready and mirrors its readiness in the shared AppConfig.isReady
 * flag. preload replaces the current ad with a fresh load and clears the flag. Only the newest
 * load's success sets the flag again. show plays a ready ad and clears the flag; otherwise it
 * preloads and calls show again once the load succeeds. A failed load shows nothing. setCallback
 * registers one receiver on the application context while a callback is set and drops it when the
 * callback is cleared.
 */
package com.seltalia.money.ad.interstitial

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.AdSlot
import com.bytedance.msdk.api.interstitial.TTInterstitialAd
import com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback
import com.seltalia.keepalive.AdCallback
import com.seltalia.money.WenshuApplication
import com.seltalia.money.device.AppConfig
import com.seltalia.money.manager.GroMoreManager

/**
 * The in-app GroMore interstitial (unit GroMoreManager.getInCommonInterstitialId()). preload keeps one ad ready and
 * marks it in AppConfig.isReady; show plays the ready ad, or loads one and plays it. setCallback relays the screen
 * going on/off and the user unlocking it to the host.
 */
class DomesticInterstitialAd {
    private var ad: TTInterstitialAd? = null
    private var callback: AdCallback? = null
    private var screenReceiver: BroadcastReceiver? = null

    /**
     * Passing null unregisters the receiver. A new callback while the receiver exists only
     * replaces the field, because the receiver reads the field on each broadcast.
     */
    fun setCallback(callback: AdCallback?) {
        this.callback = callback
        val app = WenshuApplication.getContext()
        if (callback == null) {
            screenReceiver?.let { app.unregisterReceiver(it) }
            screenReceiver = null
        } else if (screenReceiver == null) {
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    when (intent?.action) {
                        Intent.ACTION_SCREEN_ON -> this@DomesticInterstitialAd.callback?.onScreenOn()
                        Intent.ACTION_SCREEN_OFF -> this@DomesticInterstitialAd.callback?.onScreenOff()
                        Intent.ACTION_USER_PRESENT -> this@DomesticInterstitialAd.callback?.onUserPresent()
                    }
                }
            }
            app.registerReceiver(receiver, IntentFilter().apply {
                addAction(Intent.ACTION_SCREEN_ON)
                addAction(Intent.ACTION_SCREEN_OFF)
                addAction(Intent.ACTION_USER_PRESENT)
            })
            screenReceiver = receiver
        }
    }

    /**
     * Each call creates a new ad and makes it current. A load still pending for an older ad can
     * then no longer set the ready flag.
     */
    fun preload(activity: Activity, loadCallback: TTInterstitialAdLoadCallback?, carrier: String) {
        val unit = GroMoreManager.getInCommonInterstitialId()
        val next = TTInterstitialAd(activity, unit)
        ad = next
        AppConfig.isReady = false
        next.loadAd(AdSlot.Builder().build(), object : TTInterstitialAdLoadCallback {
            override fun onInterstitialLoad() {
                // The identity check stops a superseded load from marking the newer ad ready.
                if (ad === next) AppConfig.isReady = true
                loadCallback?.onInterstitialLoad()
            }

            override fun onInterstitialLoadFail(adError: AdError) {
                Log.w("DomesticInterstitialAd", "$carrier: no interstitial from $unit: ${adError.message}")
                loadCallback?.onInterstitialLoadFail(adError)
            }
        })
    }

    fun show(activity: Activity, carrier: String) {
        val ready = ad
        // The ad plays only if the flag, a current ad, and the ad's own readiness all agree.
        if (AppConfig.isReady && ready != null && ready.isReady) {
            // The flag is cleared before the finishing check, so the ready ad counts as used even
            // when nothing is shown.
            AppConfig.isReady = false
            if (!activity.isFinishing) ready.showAd(activity)
            return
        }
        // After this load succeeds, show runs again and finds the flag set.
        preload(activity, object : TTInterstitialAdLoadCallback {
            override fun onInterstitialLoad() {
                show(activity, carrier)
            }

            override fun onInterstitialLoadFail(adError: AdError) {
            }
        }, carrier)
    }
}
