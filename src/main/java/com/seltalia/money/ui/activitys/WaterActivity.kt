/*
 * Runs the water check-in screen: a progress widget with a countdown, an express ad slot, and a
 * coin claim that opens AwardActivity. onResume loads the ad and asks the presenter for water
 * data, which comes back through showWater. Tapping the main bubble asks the presenter for coins,
 * which arrive through showCoin with type "HOMEWATER". showWater starts the widget countdown, and
 * onPause and onDestroy stop it.
 */
package com.seltalia.money.ui.activitys

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.seltalia.money.R
import com.seltalia.money.ad.express.ExpressAdCallback
import com.seltalia.money.ad.express.ExpressAdManager
import com.seltalia.money.presenter.CoinPresenter2
import com.seltalia.money.view.WaterView2
import com.seltalia.money.mvp.model.WaterBean
import com.seltalia.money.ui.activitys.base.BaseActivity
import com.seltalia.money.ui.widgets.WaterView
import com.seltalia.money.utils.AdViewUtils
import kotlinx.android.synthetic.main.activity_water.*

class WaterActivity : BaseActivity(), View.OnClickListener, WaterView.WaterViewListener, WaterView2 {

    private val waterPresenter by lazy { CoinPresenter2() }
    private var adContainer: FrameLayout? = null

    // Loads the ad under the "WALK" key. Both callbacks move the ad view out of any old parent
    // into adContainer, and onAdAttached returns false when the activity is finishing or no view
    // is given.
    private fun showExpressAd() {
        ExpressAdManager.loadAd(object : ExpressAdCallback {
            override fun onAdAttached(adContainer: FrameLayout?): Boolean {
                if (isFinishing) {
                    return false
                }
                if (adContainer != null) {
                    AdViewUtils.removeFromParent(adContainer)
                    this@WaterActivity.adContainer?.removeAllViews()
                    this@WaterActivity.adContainer?.addView(adContainer)
                    return true
                }
                return false
            }

            override fun onAdRendered(adContainer: FrameLayout?) {
                if (adContainer != null) {
                    AdViewUtils.removeFromParent(adContainer)
                    this@WaterActivity.adContainer?.removeAllViews()
                    this@WaterActivity.adContainer?.addView(adContainer)
                }
            }

            override fun onAdClosed() {
                // 暂不需要处理
            }
        }, "WALK")
    }

    override fun getLayoutId(): Int = R.layout.activity_water

    override  fun shouldApplyPrimaryBackground(): Boolean {
        return false
    }

    private fun initListeners() {
        ivWaterBack.setOnClickListener(this)
        wvWater.setWaterViewListener(this)
    }

    override fun showCoin(coin: Int) {
        val bundle = Bundle()
        bundle.putInt("main_cur_coin", coin)
        bundle.putString(
            "main_carrier_type",
            "HOMEWATER"
        )
        launchActivityWithBundle(AwardActivity::class.java, bundle)
    }

    override fun clickWater(index: Int, waterCoin: String) {
        // Only index 0 requests coins; any other index does nothing besides the ad teardown below.
        if (index == 0) {
            waterPresenter.loadCoin()
        }
        ExpressAdManager.destroyAd("HOMEWATER")
    }

    override fun showWater(waterBean: WaterBean) {
        wvWater.setWaterMaxProgress(waterBean.canGetCoinMax)
        wvWater.setWaterProgress(waterBean.complete, waterBean.canGetCoinMax)
        // The button's enabled state comes from isStatus, while its label comes from
        // nextClickTime, so the two are set independently.
        if (waterBean.isStatus) {
            wvWater.setTvDrinkBtnEnable()
        } else {
            wvWater.setTvDrinkBtnNone()
        }
        // A positive nextClickTime means a wait remains, so any earlier countdown is closed before
        // the new one starts. Zero or a negative value hides the timer and shows the claim label.
        if (waterBean.nextClickTime > 0) {
            wvWater.setTvDrinkBtnText("喝水打卡")
            wvWater.closeWaterViewTime()
            wvWater.setWaterViewTime(this, waterBean.nextClickTime)
        } else {
            wvWater.setTvDrinkBtnText("喝水领金币")
            wvWater.setWaterViewTimeGone()
        }
    }


    override fun initViews() {
        waterPresenter.attachView(this)
        adContainer = findViewById(R.id.fl_ad_walk)
        initListeners()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivWaterBack -> finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the animation and countdown before releasing the ad, the slot and the presenter.
        wvWater?.destoryAnim()
        wvWater?.closeWaterViewTime()
        ExpressAdManager.destroyAd("HOMEWATER")
        adContainer?.removeAllViews()
        adContainer = null
        waterPresenter.detachView()
    }

    override fun onPause() {
        super.onPause()
        // The countdown stops while the screen is hidden; onResume reloads water data, and a
        // positive nextClickTime then restarts it.
        wvWater?.closeWaterViewTime()
    }

    override fun onResume() {
        super.onResume()
        showExpressAd()
        waterPresenter.loadWater()
    }
}
