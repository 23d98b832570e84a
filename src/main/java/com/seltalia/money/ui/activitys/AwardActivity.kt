/*
 * Shows the reward screen that appears after a task, and drives an optional "super double" offer
 * in which the user installs and tries another app. readIntentArgs fills the coin, extra id,
 * carrier type and aid. initData then lays out the text for the carrier type, loads an express ad,
 * starts a sound and a 3-second countdown, and may scan installed apps against server lists. Each
 * onResume asks the presenter for the coin message that showCoinMsg renders. For some carrier
 * types this offer is built from awardState and from trialPackageName, which a PackageWatcher
 * sets. The two buttons branch on the current carrierType and awardState, and onDestroy resets the
 * shared AppConfig flags.
 */
package com.seltalia.money.ui.activitys

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.seltalia.library.base.BaseAppCompatActivity
import com.seltalia.money.R
import com.seltalia.money.ad.express.ExpressAdManager
import com.seltalia.money.presenter.UserPresenter
import com.seltalia.money.view.CoinMsgView
import com.seltalia.money.common.watch.PackageWatcher
import com.seltalia.money.device.AppConfig
import com.seltalia.money.device.DeviceInfo
import com.seltalia.money.manager.AppTryPlayManager
import com.seltalia.money.manager.StatsManager
import com.seltalia.money.mvp.model.CoinMsgBean
import com.seltalia.money.mvp.model.VideoAdingBean
import com.seltalia.money.ui.activitys.base.BaseActivity
import com.seltalia.money.ui.widgets.countdowntimer.CountDownTimerSupport
import com.seltalia.money.ui.widgets.countdowntimer.OnCountDownTimerListener
import com.seltalia.money.utils.AdViewUtils
import com.seltalia.money.utils.DensityUtil
import com.seltalia.money.utils.PackageUtils
import com.seltalia.money.utils.SoundPlayer
import com.seltalia.money.utils.SpanUtils
import com.seltalia.money.utils.task.BackgroundTask
import com.seltalia.money.utils.task.TaskRunner
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_award.*
import java.math.BigDecimal

/**
 * 奖励Activity
 */
@SuppressLint("SetTextI18n")
class AwardActivity : BaseActivity(), CoinMsgView, View.OnClickListener {

    /**
     * Several carrier types parse this with toInt() into curCoin, so for those types it must be a
     * decimal integer, or a NumberFormatException is thrown.
     */
    private var extraId = ""
    /**
     * Read by nearly every branch; showAwardContent rewrites some values to a *_DOUBLE or card
     * variant and checkBlacklist may set it to "BLACK", so later readers (onClick, showCoinMsg,
     * ExpressAdManager.destroyAd) see the current, possibly rewritten value.
     */
    private var carrierType: String = ""
    /**
     * Used as a shown amount and as the CPD success test (greater than zero); some branches of
     * showAwardContent overwrite it from extraId.
     */
    private var curCoin = 0
    /**
     * Sent to the presenter only for the CPD_USEAPP carrier type.
     */
    private var aid = ""
    /**
     * Looked up in initData; onDestroy clears its children and drops the reference.
     */
    private var adContainer: FrameLayout? = null
    /**
     * Created once per initSdks call; onDestroy stops it and nulls it.
     */
    private var countDownTimer: CountDownTimerSupport? = null
    /**
     * Created at most once, on the first state-0 high-award click, and released in onDestroy.
     */
    private var watcher: PackageWatcher? = null

    // 监听到安装的应用包名
    private var trialPackageName: String? = null

    // 0：未开始 1：未打开APP 2：试玩时间不足 3：已完成 4:视频加载异常

    private var awardState = 0
    /**
     * Returns false so the base activity does not apply its primary background to this screen.
     */
    override fun shouldApplyPrimaryBackground(): Boolean {
        return false
    }

    /**
     * Created on first use; the first use is attachView in initData, so every later presenter call
     * goes to a presenter with this activity attached.
     */
    private val awardPresenter: UserPresenter by lazy {
        UserPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_award
    }

    /**
     * Missing keys fall back to 0 or the empty string, so a launch with no bundle or no extras
     * leaves every field at its initial value.
     */
    override fun readIntentArgs(bundle: Bundle?) {
        super.readIntentArgs(bundle)
        // run makes the Bundle the receiver, so the getInt and getString calls below read from it;
        // a null bundle skips the block entirely.
        bundle?.run {
            curCoin = getInt("main_cur_coin", 0)
            extraId = getString("main_extra_id", "")
            carrierType = getString("main_carrier_type", "")
            aid = getString("main_aid", "")
        }
    }

    /**
     *  请求视频广告
     */
    private fun requestVideoAd() {
        // When no video count remains (zero or negative), only a toast is shown and no loading
        // indicator appears.
        if (AppConfig.videoSurplus <= 0) {
            showToast("今日视频已看完，请明天再来吧")
            return
        }
        showLoading("加载中...")
        // The bean carries the carrier type, current coin and extra id taken from this screen's
        // fields.
        val videoAdingBean = VideoAdingBean()
        videoAdingBean.carrierType = carrierType
        videoAdingBean.curCoin = curCoin
        videoAdingBean.extraId = extraId
    }


    /**
     * Called from initData after the click listeners are bound; a failure in the sound player is
     * caught so that the ad preparation and the countdown still run.
     */
    private fun initSdks() {
        try {
            SoundPlayer.getInstance().play()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        AdViewUtils.prepare(this)
        startCountDown()
        doNothing()
    }

    /**
     *  加载广告
     */
    private fun loadExpressAd() {
        // Exceptions from the ad manager are caught and printed, so a failed ad load leaves the
        // reward screen usable.
        try {
            ExpressAdManager.loadAd(
                AwardExpressCallback(this),
                carrierType
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun doNothing() {

    }


    /**
     * The back arrow, the next button and the high-award button all route to onClick, which
     * branches on the view id.
     */
    private fun bindClickListeners() {
        tvAwardHigh.setOnClickListener(this)
        tvAwardNext.setOnClickListener(this)
        ivAwardBack.setOnClickListener(this)
    }


    /**
     *  查看设备安装app过滤黑名单
     */
    private fun checkBlacklist() {
        // Runs its scan on the IO thread and applies the result on the UI thread; the result is a
        // string flag, "true" or "false".
        val deviceInfo = DeviceInfo.getInstance()
        TaskRunner.execute(object : BackgroundTask<String>("") {
            override fun doInIOThread() {
                val serverBlackName = AppConfig.serverBlackName
                val serverBlackPkg = AppConfig.serverBlackPkg
                var appList: List<String>? = null
                // Installed app names are only fetched when a name list is configured, which keeps
                // appList null otherwise.
                if (!TextUtils.isEmpty(serverBlackName)) {
                    appList = deviceInfo.getAppNames()
                }
                var result = "false"
                // Matching is by substring: with serverBlackName "a,b" and an installed name "xa",
                // "xa".contains("a") is true and the scan stops.
                if (!TextUtils.isEmpty(serverBlackName) && appList != null && appList.isNotEmpty()) {
                    val names = serverBlackName.split(",")
                    for (item1 in names) {
                        // Once a match is found, this check ends the outer loop early.
                        if (TextUtils.equals(result, "true")) {
                            break
                        }
                        for (item2 in appList) {
                            if (item2.contains(item1)) {
                                result = "true"
                                break
                            }
                        }
                    }
                }
                // Package names are only scanned if the name scan found nothing, so one match is
                // enough either way.
                if (TextUtils.equals(result, "false") && !TextUtils.isEmpty(serverBlackPkg)) {
                    val appList2 = deviceInfo.getAppPackageNames()
                    if (appList2 != null && appList2.isNotEmpty()) {
                        val pkgs = serverBlackPkg.split(",")
                        for (item1 in pkgs) {
                            if (TextUtils.equals(result, "true")) {
                                break
                            }
                            for (item2 in appList2) {
                                if (item2.contains(item1)) {
                                    result = "true"
                                    break
                                }
                            }
                        }
                    }
                }
                // Stores the flag on the task so doInUIThread can read it back.
                t = result
            }

            override fun doInUIThread() {
                // On a match, device info is uploaded and carrierType becomes "BLACK". initData
                // runs this scan after showAwardContent has already laid out the text, so only
                // later reads of carrierType see the change.
                if (TextUtils.equals(t.toString(), "true")) {
                    awardPresenter.uploadDeviceInfo()
                    carrierType = "BLACK"
                }
                // Set whether or not anything matched, so initData skips the scan in later
                // instances once one scan has finished.
                AppConfig.isFirstLaunch = true
            }
        })
    }

    /**
     *  展示奖励内容
     */
    private fun showAwardContent() {
        // Each branch sets the texts and the visibility of the next button. Branches that report
        // the award right away call submitData with the carrier type. Branches that allow a
        // follow-up video rewrite carrierType so the next-button click and showCoinMsg pick the
        // doubled variant.
        when (carrierType) {
            "WALK", "HOMEWATER", "EATMEAL_SUBSIDY", "CHALLENGE_CARD", "WALK_BUBBLE" -> {
                tvAwardContent.text = "大量金币已到账"
                tvAwardNext.text = "立即领取"
                // The video icon on the left signals that tapping "立即领取" leads to the video
                // request in onClick.
                tvAwardNext.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        this,
                        R.mipmap.icon_video
                    ), null, null, null
                )
            }
            "EATMEAL", "SHARE_NEWS", "MC_FIRSTDOWNLOAD", "HOMEVEDIO_CHALLENGE",
            "MINIVEDIO_CHALLENGE", "RUISHINEWS_CHALLANGE" -> {
                tvAwardContent.text = "大量金币已到账"
                // The next button is hidden, so for these types the user can only leave through
                // the back arrow after the countdown.
                tvAwardNext.visibility = View.GONE
                val extra = hashMapOf<String, Any>()
                extra["carrierType"] = carrierType
                awardPresenter.submitData(extra)
            }
            "EATMEAL_SUBSIDY_NOT" -> {//未到吃饭时间
                tvAwardContent.text = "还未到吃饭时间"
                tvAwardNext.text = "我知道了"
                tvAwardNext.visibility = View.GONE
            }
            "CHALLENGE_TURN" -> {
                AppConfig.isRefreshing = true
                tvAwardContent.text = "大量金币已到账"
                tvAwardNext.visibility = View.GONE
            }
            "CHALLENGE_SHAREFRIEND" -> {
                tvAwardContent.text = "大量金币已到账"
                tvAwardNext.text = "立即领取"
                tvAwardNext.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        this,
                        R.mipmap.icon_video
                    ), null, null, null
                )
                val tempMap = hashMapOf<String, Any>()
                tempMap["carrierType"] = carrierType
                awardPresenter.submitData(tempMap)
                // Example: extraId "150" makes curCoin 150 before the type becomes
                // CHALLENGE_SHAREFRIEND_DOUBLE, which onClick routes to requestVideoAd.
                curCoin = extraId.toInt()
                carrierType = "CHALLENGE_SHAREFRIEND_DOUBLE"
            }
            "BLESSINGBAG" -> {
                tvAwardContent.text = "大量金币已到账"
                tvAwardNext.text = "立即领取"
                tvAwardNext.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        this,
                        R.mipmap.icon_video
                    ), null, null, null
                )
                val tempMap = hashMapOf<String, Any>()
                tempMap["carrierType"] = carrierType
                awardPresenter.submitData(tempMap)
                // Same pattern: the submitted award uses the original type, and the doubled type
                // is then kept for the next-button click and for showCoinMsg's high-award check.
                curCoin = extraId.toInt()
                carrierType = "BLESSINGBAG_DOUBLE"
            }
            "FIRSTDOWNLOADS" -> {
                val extra = hashMapOf<String, Any>()
                extra["carrierType"] = carrierType
                // Only this branch also sends extraId, under the "key" entry.
                extra["key"] = extraId

                awardPresenter.submitData(extra)

                tvAwardContent.text = "大量金币已到账"
                tvAwardNext.visibility = View.GONE
            }
            "SIGNIN_HOMEPAGE_CARD" -> {
                tvAwardContent.text = "大量金币已到账"
                tvAwardNext.visibility = View.GONE
                tvAwardHint.visibility = View.GONE
                tvAwardHighInfo2.visibility = View.GONE
            }
            "SIGNIN_HOMEPAGE_AWARD" -> {
                tvAwardContent.text = "大量金币已到账"
                tvAwardNext.text = "立即领取"
                tvAwardNext.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        this,
                        R.mipmap.icon_video
                    ), null, null, null
                )
                // Rewritten so that the SIGNIN_HOMEPAGE_CARD branch in onClick handles the next
                // click.
                carrierType = "SIGNIN_HOMEPAGE_CARD"
            }
            "RUISHINEWS" -> {
                val tempMap = hashMapOf<String, Any>()
                tempMap["carrierType"] = carrierType
                awardPresenter.submitData(tempMap)
                tvAwardContent.text = "大量金币已到账"
                tvAwardNext.text = "立即领取"
                tvAwardNext.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        this,
                        R.mipmap.icon_video
                    ), null, null, null
                )
                curCoin = extraId.toInt()
                // RUISHINEWS_DOUBLE is handled in onClick but is not among the types for which
                // showCoinMsg shows the super-double offer.
                carrierType = "RUISHINEWS_DOUBLE"
            }
            "HOMEVEDIO" -> {
                val tempMap = hashMapOf<String, Any>()
                tempMap["carrierType"] = carrierType
                awardPresenter.submitData(tempMap)
                tvAwardContent.text = "大量金币已到账"
                tvAwardNext.text = "立即领取"
                tvAwardNext.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        this,
                        R.mipmap.icon_video
                    ), null, null, null
                )
                curCoin = extraId.toInt()
                // HOMEVEDIO_DOUBLE is one of the types showCoinMsg checks, so the super-double
                // offer can still appear after this rewrite.
                carrierType = "HOMEVEDIO_DOUBLE"
            }
            "TURN_VEDIOCHALLENGE" -> {
                val tempMap = hashMapOf<String, Any>()
                tempMap["carrierType"] = carrierType
                awardPresenter.submitData(tempMap)
                tvAwardContent.text = "大量金币已到账"
                tvAwardNext.visibility = View.GONE
            }
            "SMALLHOMEVEDIO" -> {
                val tempMap = hashMapOf<String, Any>()
                tempMap["carrierType"] = carrierType
                awardPresenter.submitData(tempMap)
                tvAwardContent.text = "大量金币已到账"
                tvAwardNext.text = "立即领取"
                tvAwardNext.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        this,
                        R.mipmap.icon_video
                    ), null, null, null
                )
                curCoin = extraId.toInt()
                carrierType = "SMALLHOMEVEDIO_DOUBLE"
            }
            "OFFLINE_DOUBLE" -> {
                tvAwardContent.text = "大量金币已到账"
                tvAwardNext.text = "立即领取"
                tvAwardNext.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        this,
                        R.mipmap.icon_video
                    ), null, null, null
                )
            }
            "CPD", "CPD_SYD", "CPD_USEAPP", "HIGH_ACTIVITY" -> {
                // A zero or negative coin value is treated as a failed trial: nothing is submitted
                // and a shortfall message is shown.
                if (curCoin > 0) {
                    tvAwardContent.text = "大量金币已到账"
                    tvAwardNext.visibility = View.GONE
                    val extra = hashMapOf<String, Any>()
                    extra["carrierType"] = carrierType
                    // Only CPD_USEAPP adds the aid to the submitted map.
                    if (carrierType == "CPD_USEAPP") {
                        extra["aid"] = aid
                    }
                    awardPresenter.submitData(extra)
                } else {
                    tvAwardContent.text = "很遗憾,试玩时间不足"
                    tvAwardNext.text = "我知道了"
                    tvAwardNext.visibility = View.GONE
                }
            }
            "NEW_USER" -> {//新人奖励
                tvAwardContent.text = "新人红包"
                tvAwardNext.text = "我知道了"
                tvAwardNext.visibility = View.GONE
                tvAwardHint.visibility = View.VISIBLE
                tvAwardHint.text = curCoin.toString() + "金币已到账"
            }

            "NEW_VISITOR" -> {
                // Sets a shared completion flag and hides the countdown row; NEW_VISITOR is also
                // routed to requestVideoAd by the next button.
                AppConfig.isFinished = true
                tvAwardContent.text = "新人红包"
                tvAwardNext.text = "点击领取"
                tvAwardHint.visibility = View.VISIBLE
                rlAwardTimer.visibility = View.GONE
                tvAwardHint.text = "300元红包已到账，再领" + curCoin + "金币"
            }
            else -> {
                tvAwardContent.text = "大量金币已到账"
                tvAwardNext.text = "立即领取"
            }
        }
    }

    /**
     *  展示超级加倍内容
     */
    private fun showHighAward(curCoin: Int) {
        // The curCoin parameter shadows the field, so every amount below is the highCoin passed
        // from showCoinMsg. The local copy of trialPackageName gives the null check below a stable
        // value for the branches after it.
        val pkgName = trialPackageName

        if (pkgName == null) {
            // With no installed package, states 0 and 4 show only the "not finished" message;
            // states 1 to 3 keep the full offer with the install instructions.
            if (awardState != 0 && awardState != 4) {
                tvAwardHighContent.visibility = View.VISIBLE
                tvAwardHighInfo.visibility = View.VISIBLE
                tvAwardHigh.visibility = View.VISIBLE
                tvAwardHighInfo2.visibility = View.VISIBLE
                tvAwardHighContent.text = "超级加倍即可领取${curCoin}金币，${curCoin}金币" +
                        "=${DensityUtil.toScale(curCoin)}元，可立即到账"
                tvAwardHighInfo.text = "下载安装打开领取${curCoin}金币"
                tvAwardHighInfo2.text = "获得少量金币"
                tvAwardHigh.text = "超级加倍领取"
            } else {
                tvAwardHighContent.visibility = View.VISIBLE
                tvAwardHighInfo.visibility = View.GONE
                tvAwardHighInfo2.visibility = View.GONE
                tvAwardHigh.visibility = View.GONE
                tvAwardHighContent.text = "未完成下载安装"
            }
        } else {
            // Each onResume leads back here through showCoinMsg, so returning from the trial app
            // re-reads its foreground time and updates awardState.
            val useTime =
                PackageUtils.instance.getForegroundTime(
                    this,
                    pkgName
                )
            when {
                // -1 from getForegroundTime leads to state 1, and the button asks the user to open
                // the app.
                useTime == -1 -> {
                    awardState = 1
                    tvAwardHighContent.visibility = View.VISIBLE
                    tvAwardHighInfo.visibility = View.VISIBLE
                    tvAwardHigh.visibility = View.VISIBLE
                    tvAwardContent.text = "超级加倍 领取${curCoin}金币"
                    tvAwardHighContent.text = "打开APP，试玩30秒钟，提现${
                        DensityUtil.toScale(curCoin)}元，可立即到账"
                    tvAwardHighInfo.visibility = View.GONE
                    tvAwardHighInfo2.visibility = View.GONE
                    tvAwardHigh.text = "打开APP领取${curCoin}金币"
                }
                // Enough use reports activity "1" and sets state 3, so the next tvAwardHigh click
                // submits HIGH_ACTIVITY and opens DrawcashActivity.
                AppTryPlayManager.instance.isUsageEnough(pkgName, 30) -> { // 30 秒
                    awardPresenter.reportActivity("1")
                    tvAwardHighContent.visibility = View.VISIBLE
                    tvAwardHighInfo.visibility = View.VISIBLE
                    tvAwardHigh.visibility = View.VISIBLE
                    awardState = 3
                    tvAwardContent.text = "超级加倍 领取${curCoin}金币"
                    tvAwardHighContent.text = "超级加倍即可领取${curCoin}金币，${curCoin}金币=${
                        DensityUtil.toScale(curCoin)}元，可立即到账"
                    tvAwardHighInfo.visibility = View.GONE
                    tvAwardHighInfo2.visibility = View.GONE
                    tvAwardHigh.text = "领取${curCoin}金币提现${DensityUtil.toScale(curCoin)}元"
                }
                else -> {
                    tvAwardHighContent.visibility = View.VISIBLE
                    tvAwardHighInfo.visibility = View.VISIBLE
                    tvAwardHigh.visibility = View.VISIBLE
                    awardState = 2
                    tvAwardContent.text = "超级加倍 领取${curCoin}金币"
                    tvAwardHighContent.text = "打开APP，试玩30秒钟，提现${
                        DensityUtil.toScale(curCoin)}元，可立即到账"
                    tvAwardHighInfo.visibility = View.GONE
                    tvAwardHighInfo2.visibility = View.GONE
                    tvAwardHigh.text = "时间不足，打开继续体验"
                }
            }
        }
    }

    /**
     *  开启安装监听
     */
    private fun startWatcher() {
        // The watcher is created at most once and never while the activity is finishing, so
        // repeated state-0 clicks do not stack listeners.
        if (!isFinishing) {
            if (watcher == null) {
                watcher = PackageWatcher(this, object : PackageWatcher.PackageListener {
                    override fun onPackageInstalled(pkgName: String?) {
                        // Installs are only recorded while AppConfig.isShowHigh is true, so after
                        // tvAwardNext clears it new installs are ignored.
                        if (pkgName != null && AppConfig.isShowHigh) {
                            try {
                                // The installed package becomes the trial target that
                                // showHighAward and onClick read; a later install replaces it.
                                trialPackageName = pkgName
                                awardPresenter.reportActivity("3")
                                val appName =
                                    PackageUtils.instance.getAppName(pkgName)
                                // The app name is looked up and tracked together with the package;
                                // any failure here is caught so the watcher callback cannot crash
                                // the screen.
                                StatsManager.getInstance().trackTriple(pkgName, appName, "")
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }).also { it.start<PackageWatcher>() }
            }
        }
    }


    /**
     *  启动计时器
     */
    private fun startCountDown() {
        // 3000 ms total with 1000 ms ticks. tvAwardBack shows the whole seconds left, for example
        // 2000 ms shows "2".
        countDownTimer = CountDownTimerSupport(3000, 1000)
        countDownTimer?.setOnCountDownTimerListener(object : OnCountDownTimerListener {
            override fun onTick(millisUntilFinished: Long) {
                if (!isFinishing) {
                    // Only a tick that reports exactly 1000 ms replaces the content text, and only
                    // when a positive retryCount is stored.
                    if (millisUntilFinished == 1000L) {
                        if (AppConfig.retryCount > 0) {
                            tvAwardContent.text = "${AppConfig.retryCount}金币已到账"
                        }
                    }
                    tvAwardBack?.text = "${(millisUntilFinished / 1000)}"
                }
            }

            // Reveals the back arrow when the countdown ends; because onKeyDown consumes the back
            // key, this arrow is the main way to close the screen.
            override fun onFinish() {
                if (!isFinishing) {
                    ivAwardBack?.visibility = View.VISIBLE
                    tvAwardBack?.visibility = View.GONE
                }
            }
        })
        countDownTimer?.start()
    }

    /**
     *  展示金币信息
     */
    override fun showCoinMsg(data: CoinMsgBean) {
        // The super-double offer is only considered for these six carrier types, in their original
        // or doubled form. The server's isShowHigh is stored in AppConfig, which the install
        // watcher also reads.
        if (carrierType == "BLESSINGBAG" || carrierType == "HOMEVEDIO" || carrierType == "SMALLHOMEVEDIO"
            || carrierType == "BLESSINGBAG_DOUBLE" || carrierType == "SMALLHOMEVEDIO_DOUBLE" || carrierType == "HOMEVEDIO_DOUBLE"
        ) {
            //超级加倍
            AppConfig.isShowHigh = data.isShowHigh
            if (AppConfig.isShowHigh) {
                showHighAward(data.highCoin)
            }
        }
        val total = data.coin.toString()
        // Converts coins to yuan at 10000 per yuan, rounded down to two decimals: 12345 coins
        // gives 1.2345, which is shown as 1.23.
        val rmbStr =
            BigDecimal(total).divide(BigDecimal("10000"))//计算兑换比例
                .setScale(2, BigDecimal.ROUND_DOWN).toString()

        // A positive gromoreCoin overrides the content text set by showAwardContent and hides the
        // next button.
        if (data.gromoreCoin > 0) {//gromore 金币
            tvAwardContent.text = "${data.gromoreCoin}金币已到账"
            tvAwardNext.visibility = View.GONE
        }
        // Builds a one-line balance such as "我的金币12345≈1.23元", with the numbers in orange and the
        // labels in white, all at font size 40.
        val builder = SpanUtils()
        builder.append("我的金币")
            .setFontSize(40)
            .setForegroundColor(ContextCompat.getColor(this, R.color.white))
            .append(total)
            .setFontSize(40)
            .setForegroundColor(ContextCompat.getColor(this, R.color.color_FF9837))
            .append("≈")
            .setFontSize(40)
            .setForegroundColor(ContextCompat.getColor(this, R.color.white))
            .append(rmbStr + "")
            .setFontSize(40)
            .setForegroundColor(ContextCompat.getColor(this, R.color.color_FF9837))
            .append("元")
            .setFontSize(40)
            .setForegroundColor(ContextCompat.getColor(this, R.color.white))
        tvAwardCash.text = builder.create()
        // When the server flags a risk rate, pending statistics are uploaded right away.
        if (data.isRiskinfoRate) {
            StatsManager.getInstance().uploadNow()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivAwardBack -> finish()
            R.id.tvAwardHigh -> {
                // awardState selects what the high-award button does. 0 starts the install flow, 1
                // and 2 send the user to the trial app's usage settings, 3 claims the reward, and
                // 4 only shows the video error.
                when (awardState) {
                    0 -> {
                        // Without usage-stats permission the foreground time cannot be measured,
                        // so a permission dialog is shown instead of starting the watcher.
                        if (PackageUtils.instance.hasUsageStatsPermission()) {
                            startWatcher()
                            requestVideoAd()
                        } else {
                            AppTryPlayManager.instance.showAuthDialog(this)
                        }
                    }
                    1 -> {
                        // If state 1 is reached with no recorded package, the user is told to
                        // retry and activity "0" is reported.
                        if (trialPackageName == null) { // 包名异常
                            showToast("任务异常，请重试~")
                            awardPresenter.reportActivity("0")
                            return
                        }
                        // trialPackageName is only checked for null above, so the !! asserts rely
                        // on nothing clearing it in between on this thread.
                        if (PackageUtils.instance.isAppInstalled(mContext, trialPackageName!!)) {
                            AppTryPlayManager.instance.openAppUsageSettings(trialPackageName!!)
                        } else {
                            showToast("未找到当前APP、可能被卸载，请重试~")
                        }
                    }
                    2 -> {
                        if (trialPackageName == null) { // 包名异常
                            showToast("任务异常，请重试~")
                            awardPresenter.reportActivity("0")
                            return
                        }
                        if (PackageUtils.instance.isAppInstalled(mContext, trialPackageName!!)) {
                            AppTryPlayManager.instance.openAppUsageSettings(trialPackageName!!)
                        } else {
                            showToast("未找到当前APP、可能被卸载，请重试~")
                        }
                    }
                    3 -> {
                        val extra = hashMapOf<String, Any>()
                        extra["carrierType"] = "HIGH_ACTIVITY"
                        awardPresenter.submitData(extra)
                        // Submits the claim under the HIGH_ACTIVITY type and replaces this screen
                        // with the cash-out activity.
                        startActivityAndFinish(DrawcashActivity::class.java)
                    }
                    4 -> {
                        showToast("视频加载异常，请稍后重试~")
                    }
                }
            }
            R.id.tvAwardNext -> {
                // Clearing isShowHigh stops the watcher recording installs. State 4 makes a later
                // tvAwardHigh click show the video error.
                AppConfig.isShowHigh = false
                awardState = 4
                // Matches the possibly rewritten carrierType: the video types and their doubled
                // variants go to requestVideoAd, and any other value closes the screen.
                when (carrierType) {
                    "WALK", "HOMEWATER", "EATMEAL_SUBSIDY" -> requestVideoAd()
                    "CHALLENGE_CARD" -> requestVideoAd()
                    "CHALLENGE_SHAREFRIEND_DOUBLE" -> {
                        doNothing()
                        requestVideoAd()
                    }
                    "BLESSINGBAG_DOUBLE" -> {
                        doNothing()
                        requestVideoAd()
                    }
                    "SIGNIN_HOMEPAGE_CARD" -> requestVideoAd()
                    "RUISHINEWS_DOUBLE" -> {
                        doNothing()
                        requestVideoAd()
                    }
                    "HOMEVEDIO_DOUBLE" -> {
                        doNothing()
                        requestVideoAd()
                    }
                    "SMALLHOMEVEDIO_DOUBLE" -> {
                        doNothing()
                        requestVideoAd()
                    }
                    "WALK_BUBBLE" -> requestVideoAd()
                    "OFFLINE_DOUBLE" -> requestVideoAd()
                    "NEW_VISITOR" -> requestVideoAd()
                    else -> finish()
                }
            }
        }
    }

    /**
     * Adds the scale-out exit animation to every close, whether from the back arrow, the next
     * button or the start of the cash-out screen.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.scale_out)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(AwardActivity::class.java.simpleName)
        MobclickAgent.onPause(this)
    }

    /**
     * The coin message is reloaded on every resume, so showCoinMsg and showHighAward run again
     * after the user returns from the trial app or from settings.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(AwardActivity::class.java.simpleName)
        MobclickAgent.onResume(this)
        awardPresenter.loadCoinMessage()
    }

    /**
     * The back key is consumed and ignored, so the screen can only be left through its own
     * buttons.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else super.onKeyDown(keyCode, event)
    }

    /**
     * Resets the shared AppConfig flags so the next reward screen does not inherit this screen's
     * state, and reports activity "0".
     */
    override fun onDestroy() {
        super.onDestroy()
        AppConfig.isRunning = false
        AppConfig.isShowHigh = false
        AppConfig.retryCount = 0
        awardPresenter.reportActivity("0")
        countDownTimer?.stop()
        countDownTimer = null
        AppConfig.ecpmId = ""
        adContainer?.removeAllViews()
        adContainer = null
        // Destroys the ad under the carrierType current at this point, which may differ from the
        // value at launch.
        ExpressAdManager.destroyAd(carrierType)
        watcher?.release()
        SoundPlayer.getInstance().stop()
        // Glide requests for the root ad image are cleared through the application context.
        if (ivRootAwardAd != null) {
            Glide.with(this.applicationContext).clear(ivRootAwardAd)
        }
        // The presenter is detached last, after the reportActivity call above has been made.
        awardPresenter.detachView()
    }

    /**
     * Order matters. The view is attached before showAwardContent calls submitData, and
     * showAwardContent may rewrite carrierType before loadExpressAd reads it. The blacklist scan
     * runs last and only while AppConfig.isFirstLaunch is false.
     */
    override fun initData() {
        awardPresenter.attachView(this)
        adContainer = findViewById(R.id.fl_ad_award)
        showAwardContent()
        loadExpressAd()
        bindClickListeners()
        initSdks()
        if (!AppConfig.isFirstLaunch) {
            checkBlacklist()
        }
    }

    /**
     * Returns true so the base activity keeps the status bar for this screen.
     */
    override fun isStatusBarEnabled(): Boolean {
        return true
    }

    /**
     * Uses the scale transition of the base activity for this screen.
     */
    override fun getTransitionMode(): BaseAppCompatActivity.TransitionMode =
        BaseAppCompatActivity.TransitionMode.SCALE

}
