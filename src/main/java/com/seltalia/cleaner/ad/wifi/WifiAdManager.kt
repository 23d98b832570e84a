/*
 * Loads a full-screen video ad for an activity and shows it as soon as it loads, destroying it
 * when closed; a failed load is ignored. showAdWithCallback also registers a screen-event receiver
 * for the given callback, keeps only the latest one in receiver, and unregisters it when the
 * activity reaches ON_DESTROY. That receiver field is the only state the manager keeps between
 * calls.
 */
package com.seltalia.cleaner.ad.wifi

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.AdSlot
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdListener
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdLoadCallback
import com.seltalia.keepalive.AdCallback
import com.seltalia.keepalive.ScreenEventReceiver
import com.seltalia.money.manager.GroMoreManager

/**
 * The full-screen ad of the out-of-app scenes: loaded and shown over the screen at once. With a
 * callback, the screen also hears the screen events until it is destroyed.
 */
class WifiAdManager private constructor() {

    private var receiver: ScreenEventReceiver? = null

    fun showAd(activity: Activity, scene: String) {
        val ad = TTFullVideoAd(activity, GroMoreManager.getOutCommonFullId())
        ad.loadFullAd(AdSlot.Builder().build(), object : TTFullVideoAdLoadCallback {
            override fun onFullVideoAdLoad() {
                // The activity may have finished during the load, so the ad is not shown over it.
                if (activity.isFinishing) return
                ad.showFullAd(activity, object : TTFullVideoAdListener {
                    override fun onFullVideoAdShow() {}

                    override fun onFullVideoAdClick() {}

                    override fun onFullVideoAdClosed() {
                        ad.destroy()
                    }
                })
            }

            override fun onFullVideoLoadFail(adError: AdError) {}
        })
    }

    fun showAdWithCallback(activity: Activity, scene: String, callback: AdCallback) {
        // Unregisters the previous receiver before registering a new one, so the manager holds at
        // most one.
        receiver?.unregister(activity)
        val screen = ScreenEventReceiver(callback).also { it.register(activity) }
        receiver = screen
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                // Each observer unregisters its own receiver but clears the field only if no later
                // call replaced it, so a newer receiver is kept.
                screen.unregister(activity)
                if (receiver === screen) receiver = null
            }
        })
        // The ad is requested after the receiver is registered; for an activity that is no
        // LifecycleOwner the receiver stays registered until the next call replaces it.
        showAd(activity, scene)
    }

    companion object {
        /**
         * The lazy holder makes get return one shared instance, built on the first call.
         */
        private val holder by lazy { WifiAdManager() }

        @JvmStatic
        fun get(): WifiAdManager = holder
    }
}
