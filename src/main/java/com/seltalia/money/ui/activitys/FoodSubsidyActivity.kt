/*
 * Shows a meal subsidy screen and reloads its data from MealPresenter each time the screen
 * resumes. showMeal stores the coin amounts and the video flag from the MealBean and redraws the
 * MealView slots and button. clickWater then reads those stored values to open AwardActivity with
 * a coin amount and a carrier type chosen by the tapped index. The presenter is attached in
 * initViews and detached in onDestroy.
 */
package com.seltalia.money.ui.activitys

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.seltalia.money.R
import com.seltalia.money.ad.express.ExpressAdManager
import com.seltalia.money.mvp.model.MealBean
import com.seltalia.money.presenter.MealPresenter
import com.seltalia.money.view.MealView2
import com.seltalia.money.ui.activitys.base.BaseActivity
import com.seltalia.money.ui.widgets.MealView
import com.seltalia.money.ui.widgets.StepView

class FoodSubsidyActivity : BaseActivity(), View.OnClickListener, MealView2,
    StepView.StepViewListener, MealView.MealViewListener {

    /**
     * Created lazily on first use; initViews attaches this activity so presenter callbacks such as
     * showMeal reach it.
     */
    private val presenter: MealPresenter by lazy { MealPresenter() }

    /**
     * These three values hold the last MealBean; until the first showMeal they stay 0 and false,
     * so a tap before loading sends coin 0 or takes the EATMEAL_SUBSIDY_NOT path.
     */
    private var videoCoin = 0
    private var buttonCoin = 0
    private var canClickVideo = false

    override fun getLayoutResId(): Int {
        return R.layout.activity_food_subsidy
    }

    override fun shouldApplyPrimaryBackground(): Boolean {
        return false
    }

    private fun bindListeners() {
        findViewById<ImageView>(R.id.ivWalkBack).setOnClickListener(this)
        findViewById<MealView>(R.id.svWalk).setMealViewListener(this)
    }

    override fun showMeal(bean: MealBean) {
        findViewById<MealView>(R.id.svWalk).setThreeBtnGone()
        videoCoin = bean.getVedioCoin()
        buttonCoin = bean.getButtonCoin()
        canClickVideo = bean.isCanClickVedio
        // Slot numbers start at 1, so getVedioCount 3 calls setWaterTextviewLayout with (1,0),
        // (2,0) and (3,0).
        for (i in 0 until bean.getVedioCount()) {
            findViewById<MealView>(R.id.svWalk).setWaterTextviewLayout(i + 1, 0)
        }
        if (bean.isCanClickButton) {
            findViewById<MealView>(R.id.svWalk).setTvDrinkBtnEnable()
        } else {
            findViewById<MealView>(R.id.svWalk).setTvDrinkBtnNone()
        }
        findViewById<MealView>(R.id.svWalk).setTvDrinkBtnText(bean.getButtonMsg())
    }

    override fun clickWater(index: Int, water: String) {
        // Index 0 pays the button reward with buttonCoin, and any other index is a video slot that
        // depends on canClickVideo.
        if (index == 0) {
            val bundle = Bundle()
            bundle.putInt("main_cur_coin", buttonCoin)
            bundle.putString("main_carrier_type", "EATMEAL")
            launchActivityWithBundle(AwardActivity::class.java,bundle)
        } else {
            if (canClickVideo) {
                val bundle = Bundle()
                bundle.putInt("main_cur_coin", videoCoin)
                bundle.putString("main_carrier_type", "EATMEAL_SUBSIDY")
                launchActivityWithBundle(AwardActivity::class.java, bundle)
                // Only a rewarded video slot has its animation cancelled, and only for the tapped
                // index.
                findViewById<MealView>(R.id.svWalk).setCancelAnim(index)
            } else {
                val bundle = Bundle()
                bundle.putString("main_carrier_type", "EATMEAL_SUBSIDY_NOT")
                launchActivityWithBundle(AwardActivity::class.java,  bundle)
            }
        }
        // Runs after every branch, so the EATMEAL_SUBSIDY express ad is destroyed on every tap.
        ExpressAdManager.destroyAd("EATMEAL_SUBSIDY")
    }

    override fun initViews() {
        presenter.attachView(this)
        bindListeners()
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.ivWalkBack -> finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the MealView animation and clears the ad container before the presenter is
        // detached.
        findViewById<MealView>(R.id.svWalk)?.destoryAnim()
        findViewById<FrameLayout>(R.id.flSubsidykAd)?.removeAllViews()
        presenter.detachView()
    }

    override fun onResume() {
        super.onResume()
        clearTempState()
        // Loads again on every resume, so returning from AwardActivity shows the updated slots and
        // button.
        presenter.loadMeal()
    }
    private fun clearTempState() = Unit

}
