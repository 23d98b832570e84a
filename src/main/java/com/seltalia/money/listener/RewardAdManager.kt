/*
 * Loads one rewarded video for each request and shows it as soon as it loads. A failed load does
 * nothing.
 */
package com.seltalia.money.listener

import android.app.Activity
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.AdSlot
import com.bytedance.msdk.api.reward.TTRewardAd
import com.bytedance.msdk.api.reward.TTRewardedAdListener
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback

/** The ad challenge: loads a rewarded video and plays it over [requestAd]'s activity. */
class RewardAdManager {

    fun requestAd(activity: Activity) {
        // Each call builds its own ad from the fixed slot id, so overlapping calls load separate
        // ads.
        val ad = TTRewardAd(activity, REWARD_SLOT_ID)
        ad.loadRewardAd(AdSlot.Builder().build(), object : TTRewardedAdLoadCallback {
            override fun onRewardVideoAdLoad() {
                // A screen that finished during the load gets no ad.
                if (activity.isFinishing) return
                ad.showRewardAd(activity, object : TTRewardedAdListener {
                    override fun onRewardedAdShow() {}

                    override fun onRewardClick() {}

                    override fun onRewardVerify(verified: Boolean) {}

                    override fun onRewardedAdClosed() {
                        // The ad is destroyed when the user closes it.
                        ad.destroy()
                    }
                })
            }

            override fun onRewardVideoLoadFail(adError: AdError) {}
        })
    }

    private companion object {
        const val REWARD_SLOT_ID = "YOUR_GROMORE_REWARD_ID"
    }
}
