/*
 * Shows a first-run guide: a ViewPager of four full-screen images with a page indicator that
 * follows the selected page. The start button is visible and fades in only on the last page.
 * Tapping it saves a guide-seen flag keyed by the stored custom_version value, then opens
 * WxLoginActivity or MainActivity.
 */
package com.seltalia.money.ui.activitys

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.seltalia.money.R
import com.seltalia.money.WenshuApplication
import com.seltalia.money.manager.AccountPreferenceStore
import com.seltalia.money.manager.UserManager
import com.seltalia.money.ui.activitys.base.BaseActivity
import com.seltalia.money.adapter.ViewListPagerAdapter
import com.rd.PageIndicatorView
import com.lib.base.utils.ChannelUtil

/**
 * 新手引导页
 */
class GuideActivity : BaseActivity() {

    /**
     * A single AnimatorSet is reused each time the last page is reached, and onDestroy cancels it.
     */
    private val animatorSetLazy by lazy { AnimatorSet() }

    /**
     * 引导图容器
     */
    private val pageViews = ArrayList<View>()

    /**
     * 新手引导图片
     */
    private val guideImages = intArrayOf(
        R.mipmap.bg_guide1, R.mipmap.bg_guide2, R.mipmap.bg_guide3, R.mipmap.bg_guide4
    )

    override fun getLayoutResId(): Int {
        return R.layout.activity_guide
    }

    override fun shouldApplyPrimaryBackground(): Boolean {
        return false
    }

    override fun initViews() {
        setupPager()
        findViewById<View>(R.id.btn_guide_start).setOnClickListener { navigateAfterGuide() }
    }

    private fun setupPager() {
        // Clearing first stops the pages from being added twice if setup runs again.
        pageViews.clear()
        val guideImageCount = guideImages.size
        for (i in 0 until guideImageCount) {
            val imageView = ImageView(this).apply {
                setBackgroundResource(guideImages[i])
            }
            pageViews.add(imageView)
        }
        val mPagerAdapter = ViewListPagerAdapter(pageViews)
        findViewById<ViewPager>(R.id.vp_guide_viewpager).apply {
            adapter = mPagerAdapter
            setOnPageChangeListener(pageChangeListener)
        }
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {
            findViewById<PageIndicatorView>(R.id.pageIndicatorView).selection = position

            // With four images the last index is 3, so only position 3 shows the start button.
            if (position == pageViews.size - 1) {
                val startAnimator =
                    ObjectAnimator.ofFloat(findViewById<TextView>(R.id.btn_guide_start), "alpha", 0f, 1f)
                // repeatCount 0 plays the fade once, going from alpha 0 to 1 over the set's 1500
                // ms.
                startAnimator.repeatCount = 0
                animatorSetLazy.play(startAnimator)
                animatorSetLazy.duration = 1500L
                animatorSetLazy.start()
                findViewById<TextView>(R.id.btn_guide_start).visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the button's layout space, so the layout does not shift when
                // moving off the last page.
                findViewById<TextView>(R.id.btn_guide_start).visibility = View.INVISIBLE
            }
        }
    }

    /**
     * 引导结束：记录当前版本已进入引导，再跳转登录页或首页
     * */
    private fun navigateAfterGuide() {
        // The key joins a prefix and the version, so version 5 writes "isfirstenter5" as false;
        // with no stored version it writes "isfirstenter0".
        val customVersionCode = AccountPreferenceStore.instance.getInt("custom_version", 0)
        AccountPreferenceStore.instance.putBoolean("isfirstenter" + customVersionCode, false)

        // 分享渠道如果是微信登录
        if (TextUtils.equals(
                ChannelUtil.getMetaData(
                    WenshuApplication.getInstance(),
                    "CHANNEL_NAME"
                ), "share_goldcow"
            ) &&
            !UserManager.getInstance().isTempUser
        ) {
            launchActivity(WxLoginActivity::class.java)
        } else {
            launchActivityAndFinish(MainActivity::class.java)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        animatorSetLazy.cancel()
        // Removes the listener set in setupPager when the activity is destroyed.
        findViewById<ViewPager>(R.id.vp_guide_viewpager).setOnPageChangeListener(null)
    }
}
