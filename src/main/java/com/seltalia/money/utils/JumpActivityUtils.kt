/*
 * Routes a carrier-type string to an action: restarting MainActivity on a given fragment tag,
 * opening the invite screen, requesting a reward ad, or showing a toast. Branches compare against
 * enum constant names through toString, so the incoming string must equal a name exactly, and null
 * or unknown values reach the fallback toast. Navigation uses the activity held by
 * ActivityTracker, while the passed context is used only for toasts.
 */
package com.seltalia.money.utils

import android.content.Context
import android.content.Intent
import com.seltalia.money.listener.RewardAdManager
import com.seltalia.money.ui.activitys.IntviteFriendsActivity
import com.seltalia.money.ui.activitys.MainActivity
import frame.extension.app.common.ActivityTracker

class JumpActivityUtils{
    companion object{
        fun jumpToPage(carrierType: String? ,mContext:Context){
            when (carrierType){
                 CarrierType.CHALLENGE_TURN.toString() -> {
                     // Restarts MainActivity with a "type" extra naming the fragment tag to show.
                     // ActivityTracker must hold a live activity.
                     val intent = Intent(ActivityTracker.getInstance().getCurrentActivity(), MainActivity::class.java)
                     intent.putExtra("type","FRAGMENT_TAG_FOUR")
                     ActivityTracker.getInstance().getCurrentActivity().startActivity(intent)
                }
                 CarrierType.YWHZ_VOICE.toString() -> {
                     ToastUtil2.showToast(mContext,"跳转到语音红包")
                 }
                CarrierType.CPD_SH.toString()->{
                    ToastUtil2.showToast(mContext,"跳转到珊瑚下载任务")
                }
                // 广告挑战
                CarrierType.CHALLENGE_VEDIO.toString() -> {
                    // A new RewardAdManager is created on each call and asked for an ad against
                    // the tracked activity.
                    RewardAdManager().requestAd(ActivityTracker.getInstance().getCurrentActivity())
                }
                // 推荐界面
                CarrierType.SONCASHOUT_COMPLETE.toString() -> {
                    // Opens the invite screen with no extras from the tracked current activity.
                    val intent = Intent(ActivityTracker.getInstance().getCurrentActivity(), IntviteFriendsActivity::class.java)
                    ActivityTracker.getInstance().getCurrentActivity().startActivity(intent)
                }
                // 首页去看视频
                CarrierType.HOMEVEDIO_DOUBLE.toString() -> {
                    // Works like the CHALLENGE_TURN branch but asks MainActivity for the first
                    // fragment tag.
                    val intent = Intent(ActivityTracker.getInstance().getCurrentActivity(), MainActivity::class.java)
                    intent.putExtra("type","FRAGMENT_TAG_ONE")
                    ActivityTracker.getInstance().getCurrentActivity().startActivity(intent)
                }
                else -> {
                    ToastUtil2.showToast(mContext,"操作异常")
                }
            }
        }
        /**
         * Constants are matched by name in jumpToPage, so renaming one changes which incoming
         * strings are accepted.
         */
        enum class CarrierType { CHALLENGE_TURN, YWHZ_VOICE, CPD_SH, CHALLENGE_VEDIO, SONCASHOUT_COMPLETE ,HOMEVEDIO_DOUBLE}
    }
}
