/*
 * Launch screen. initData closes at once unless this activity is the task root; otherwise it
 * checks the app signature, preloads little videos and starts a one-second animation. The
 * animation's end callback picks the next screen from stored preferences: GuideActivity on the
 * first entry for the stored version, MainActivity otherwise, and the splash finishes either way.
 * The back key is swallowed meanwhile. onDestroy cancels the animation and removes its listener,
 * so no navigation happens after the screen is gone.
 */
package com.seltalia.money.ui.activitys

import android.view.KeyEvent
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.seltalia.money.R
import com.seltalia.money.device.DeviceInfo
import com.seltalia.money.manager.AccountPreferenceStore
import com.seltalia.money.ui.activitys.base.BaseActivity
import com.draralio.sdk.ui.little.YLLittleVideoFragment

class SplashActivity : BaseActivity() {
    /**
     * Alpha goes from 1.0 to 1.0, so nothing visibly fades; the animation only supplies a
     * one-second delay before its end callback.
     */
    private val alphaAnimation by lazy { AlphaAnimation(1.0f, 1.0f) }
    private val animationSet by lazy { AnimationSet(true) }

    private val animationListener = object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation) {
        }

        override fun onAnimationEnd(animation: Animation) {
            navigateNext()
        }

        override fun onAnimationStart(animation: Animation) {
        }
    }

    private fun checkLaunchState() {
        // A failed signature check ends the splash before the preload or the animation, so no next
        // screen is opened.
        if (!DeviceInfo.getInstance().checkAppSignature()) {
            finish()
            return
        }
        YLLittleVideoFragment.preloadVideo();
        startSplashAnimation()

    }

    private fun navigateNext() {
        // The flag key carries the stored version: custom_version 3, for example, gives
        // "isfirstenter3". A missing key reads as true, so the guide is shown.
        val versionCode = AccountPreferenceStore.instance.getInt("custom_version", 0)
        val isfirstenter = AccountPreferenceStore.instance.getBoolean("isfirstenter"+versionCode, true)
        if (isfirstenter) {
            launchActivityAndFinish(GuideActivity::class.java)
        }else {
            launchActivityAndFinish(MainActivity::class.java)
        }
    }

    private fun startSplashAnimation() {
        alphaAnimation.duration = 1000
        alphaAnimation.fillAfter = true
        animationSet.addAnimation(alphaAnimation)
        findViewById<ConstraintLayout>(R.id.splash_root).startAnimation(animationSet)
        animationSet.setAnimationListener(animationListener)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun initData() {
        // When the splash is started on top of an existing task, it closes itself without running
        // the launch checks.
        if (!isTaskRoot) {
            finish()
            return
        }
        checkLaunchState()
    }

    override fun onDestroy() {
        super.onDestroy()
        alphaAnimation.cancel()
        animationSet.cancel()
        animationSet.setAnimationListener(null)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun shouldApplyPrimaryBackground(): Boolean {
        return false
    }

    override fun isFullScreen(): Boolean {
        return true
    }
}
