/*
 * Red-box screen opened and closed with a scale transition. initData destroys the express ad held
 * under "NEW_VISITOR" before preparing its own. The next button destroys it again and then asks
 * for a rewarded video. That request is gated on AppConfig and stops with a toast when the app is
 * locked or no video quota is left for the day. The back key is swallowed, and the ad container is
 * emptied when the activity is destroyed.
 */
package com.seltalia.money.ui.activitys

import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.seltalia.library.base.BaseAppCompatActivity
import com.seltalia.money.R
import com.seltalia.money.ad.express.ExpressAdManager
import com.seltalia.money.device.AppConfig
import com.seltalia.money.mvp.model.VideoAdingBean
import com.seltalia.money.ui.activitys.base.BaseActivity

class NewRedboxActivity : BaseActivity(), View.OnClickListener {



    private fun requestVideoAd() {
        // Both checks run before the loading dialog appears, so a refused request shows only its
        // toast. A videoSurplus of 0 or less counts as no quota left.
        if (AppConfig.isLocked) {
            showToast("看视频太快了，休息一下再试吧！")
            return
        }
        if (AppConfig.videoSurplus <= 0) {
            showToast("今日视频已看完，请明天再来吧")
            return
        }
        showLoading("加载中...")
        val videoAdingBean = VideoAdingBean()
        videoAdingBean.carrierType = "NEW_REDBOX"
        videoAdingBean.curCoin = 0
    }

    private fun prepareAd() {

    }

    private fun bindClickListeners() {
        findViewById<ImageView>(R.id.tvRedboxNext).setOnClickListener(this)
    }

    override fun finish() {
        super.finish()
        // The exit uses no animation for the screen underneath and scale_out for this one,
        // matching the SCALE transition mode.
        overridePendingTransition(0, R.anim.scale_out)
    }

    override fun getTransitionMode(): BaseAppCompatActivity.TransitionMode {
        return BaseAppCompatActivity.TransitionMode.SCALE
    }

    override fun isTransitionEnabled(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_new_redbox
    }

    override fun initData() {
        ExpressAdManager.destroyAd("NEW_VISITOR")
        prepareAd()
        bindClickListeners()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvRedboxNext -> {
                // A failure while destroying the ad is printed and ignored, so the video request
                // still runs.
                try {
                    ExpressAdManager.destroyAd("NEW_VISITOR")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                requestVideoAd()
            }
            else -> {
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back presses are consumed here and never reach the default handling that would close the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        val flAdComponent : FrameLayout? = findViewById(R.id.flRedboxAd)
        flAdComponent?.removeAllViews()
    }

    override fun shouldApplyPrimaryBackground(): Boolean {
        return false
    }
}
