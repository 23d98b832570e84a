/*
 * Runs the walking-reward screen: a step widget filled from a WalkBean, an express ad slot, and
 * navigation to AwardActivity when coins are claimed. onResume reloads the ad under the "WALK" key
 * and asks the presenter for walk data, which comes back through showWalk. Claiming the main
 * bubble asks the presenter for coins, which arrive through showWalkCoin. The presenter is
 * attached in initViews and detached in onDestroy.
 */
package com.seltalia.money.ui.activitys

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.seltalia.money.R
import com.seltalia.money.ad.express.ExpressAdCallback
import com.seltalia.money.ad.express.ExpressAdManager
import com.seltalia.money.presenter.CoinPresenter
import com.seltalia.money.view.WalkView
import com.seltalia.money.mvp.model.WalkBean
import com.seltalia.money.ui.activitys.base.BaseActivity
import com.seltalia.money.ui.widgets.StepView
import com.seltalia.money.utils.AdViewUtils
import kotlinx.android.synthetic.main.activity_walk.*

class WalkActivity : BaseActivity(), View.OnClickListener, WalkView, StepView.StepViewListener {

    private val walkPresenter by lazy { CoinPresenter() }
    // Coin amount for the extra bubbles, cached from the latest WalkBean so that clickWater can
    // pass it on without another request.
    private var bubbleCoin: Int = 0
    // The one view both ad callbacks write into; it is set in initViews and cleared in onDestroy.
    private var adContainer: FrameLayout? = null

    private fun showExpressAd() {
        ExpressAdManager.loadAd(object : ExpressAdCallback {
            // Returns false when the activity is finishing or no ad view is given. Otherwise the
            // ad view is first detached from any earlier parent, because a View that already has a
            // parent cannot be added to another container.
            override fun onAdAttached(adContainer: FrameLayout?): Boolean {
                if (isFinishing) {
                    return false
                }
                if (adContainer != null) {
                    AdViewUtils.removeFromParent(adContainer)
                    this@WalkActivity.adContainer?.removeAllViews()
                    this@WalkActivity.adContainer?.addView(adContainer)
                    return true
                }
                return false
            }

            // Repeats the placement once rendering finishes, this time with no result to report.
            override fun onAdRendered(adContainer: FrameLayout?) {
                if (adContainer != null) {
                    AdViewUtils.removeFromParent(adContainer)
                    this@WalkActivity.adContainer?.removeAllViews()
                    this@WalkActivity.adContainer?.addView(adContainer)
                }
            }

            override fun onAdClosed() {
                // 暂不需要处理
            }
        }, "WALK")
    }

    override fun getLayoutId(): Int = R.layout.activity_walk

    override  fun shouldApplyPrimaryBackground(): Boolean {
        return false
    }

    private fun initListeners() {
        ivWalkBack.setOnClickListener(this)
        svWalk.setStepViewListener(this)
    }

    override fun showWalk(walkBean: WalkBean) {
        svWalk.setThreeBtnGone()
        bubbleCoin = walkBean.bubbleCoin
        // Bubbles are numbered from 1; for example, a bubbleCount of 3 lays out bubbles 1, 2 and
        // 3, each with 0 as the second argument.
        for(i in 0 until walkBean.bubbleCount) {
            svWalk.setWaterTextviewLayout(i + 1, 0)
        }
        svWalk.setWaterMaxProgress(walkBean.maxWalk)
        svWalk.setWaterProgress(walkBean.walk, walkBean.maxWalk)
        if(walkBean.isWalk) {
            svWalk.setTvDrinkBtnEnable()
        } else {
            svWalk.setTvDrinkBtnNone()
        }
        svWalk.setTvDrinkBtnText(walkBean.walkText)
    }

    override fun showWalkCoin(carrierCoin: Int) {
        val bundle = Bundle()
        bundle.putInt("main_cur_coin", carrierCoin)
        bundle.putString(
            "main_carrier_type",
            "WALK"
        )
        launchActivityWithBundle(
            AwardActivity::class.java,
            bundle
        )
    }

    override fun clickWater(index: Int, waterCoin: String) {
        // Index 0 is the main step bubble, whose coin comes from the presenter; any other index
        // opens the award screen at once, passing the cached bubbleCoin with type "WALK_BUBBLE".
        if (index == 0) {
            walkPresenter.loadCoin()
        } else {
            val bundle = Bundle()
            bundle.putInt("main_cur_coin", bubbleCoin)
            bundle.putString(
                "main_carrier_type",
                "WALK_BUBBLE"
            )
            launchActivityWithBundle(AwardActivity::class.java, bundle)
        }
        // The ad is torn down on every bubble click; onResume loads a fresh one when the user
        // comes back.
        ExpressAdManager.destroyAd("WALK")
    }

    override fun initViews() {
        walkPresenter.attachView(this)
        adContainer = findViewById(R.id.fl_ad_walk)
        initListeners()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivWalkBack -> finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the widget animation and empties the ad slot before dropping the ad and detaching
        // the presenter.
        svWalk?.destoryAnim()
        adContainer?.removeAllViews()
        adContainer = null
        ExpressAdManager.destroyAd("WALK")
        walkPresenter.detachView()
    }

    override fun onResume() {
        // Runs on first show and again after returning from AwardActivity, so both the ad and the
        // step data are refreshed each time.
        super.onResume()
        showExpressAd()
        walkPresenter.loadWalk()
    }
}
