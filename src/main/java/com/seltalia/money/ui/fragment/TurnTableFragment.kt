/*
 * Drives a prize-wheel screen that is active only while AppConfig.currentTab is 2. onResume asks
 * the presenter for wheel data, and the presenter calls back into showTurn, showTurnTask,
 * showTurnList, showClickTurn or showTurnEmpty, which fill the views and the shared state fields.
 * turnData is null until the first showTurn and is read by most other methods. A draw goes through
 * tryStartDraw, which checks the remaining counts, clears drawEnabled and requests a draw;
 * showClickTurn then shows an interstitial and spins the wheel, and showTurnEmpty re-enables
 * drawing. Download rows start an APK download and a package watcher, which reports the install
 * when the installed package matches the one just downloaded.
 */
package com.seltalia.money.ui.fragment

import android.animation.ValueAnimator
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.github.iielse.switchbutton.SwitchView
import com.seltalia.keepalive.AdCallback
import com.seltalia.money.R
import com.seltalia.money.ad.express.ExpressAdManager
import com.seltalia.money.ad.interstitial.DomesticInterstitialAd
import com.seltalia.money.adapter.TurnGridAdapter
import com.seltalia.money.adapter.TurnTaskAdapter
import com.seltalia.money.adapter.ItemClickHost
import com.seltalia.money.device.AppConfig
import com.seltalia.money.common.watch.PackageWatcher
import com.seltalia.money.manager.AccountPreferenceStore
import com.seltalia.money.manager.DeviceIdManager
import com.seltalia.money.manager.DownloadApkManager
import com.seltalia.money.manager.GroMoreManager
import com.seltalia.money.manager.StatsManager
import com.seltalia.money.manager.TurnManager
import com.seltalia.money.manager.UserManager
import com.seltalia.money.mvp.model.ClickTurnBean
import com.seltalia.money.mvp.model.TurnBean
import com.seltalia.money.mvp.model.UserTaskMsgBean
import com.seltalia.money.mvp.model.VideoAdingBean
import com.seltalia.money.presenter.TurnPresenter
import com.seltalia.money.view.TurnView
import com.seltalia.money.ui.activitys.AwardActivity
import com.seltalia.money.ui.activitys.MainActivity
import com.seltalia.money.ui.activitys.RedboxEraseActivity
import com.seltalia.money.ui.activitys.TaskCpdActivity
import com.seltalia.money.ui.activitys.WrapperActivity
import com.seltalia.money.ui.activitys.WxLoginActivity
import com.seltalia.money.ui.fragment.base.BaseFragment
import com.seltalia.money.ui.widgets.DialogListener
import com.seltalia.money.ui.widgets.DialogUtils
import com.seltalia.money.ui.widgets.countdowntimer.CountDownTimerSupport
import com.seltalia.money.ui.widgets.countdowntimer.OnCountDownTimerListener
import com.seltalia.money.ui.widgets.seekbar.BubbleUtils
import com.seltalia.money.ui.widgets.wheelsruf.listener.RotateListener
import com.seltalia.money.ui.widgets.wheelsruf.view.WheelSurfView
import com.seltalia.money.utils.SpanUtils
import com.seltalia.keepalive.time.TimeUtil2
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.fragment_main_turntable.*
import com.seltalia.library.utils.click.ClickUtil
import java.util.Timer
import java.util.TimerTask

/**
 * Hosts the prize wheel, the bottom entry grid, the download task list and the progress bar. Every
 * presenter callback returns early unless AppConfig.currentTab is 2 and the host activity is still
 * alive and not finishing.
 */
class TurnTableFragment :
    BaseFragment(), TurnView, AdapterView.OnItemClickListener,
    ItemClickHost.OnItemClickListener2 {
    /**
     * Created only by startClipboardWatch, and only while null, so one watcher at most is live;
     * stopClipboardWatch releases it and sets it back to null.
     */
    private var packageWatcher: PackageWatcher? = null
    /**
     * Built in showTurn from the server's nextTime; stopCountDown nulls it, so the next showTurn
     * builds a timer with the new duration instead of reusing the old one.
     */
    private var countDownTimer: CountDownTimerSupport? = null

    /**
     * Infinite pulse on tvTurnMore, started one second after initWheel and stopped in onPause.
     */
    private var pulseAnimation: YoYo.YoYoString? = null
    /**
     * Latest draw response; its turntableKey is used as the extra id of the challenge video
     * request.
     */
    private var clickTurnData: ClickTurnBean? = null
    /**
     * Latest wheel payload. handleBottomClick, onItemClick and updateDownloadList return early
     * while it is null, and tryStartDraw does nothing.
     */
    private var turnData: TurnBean? = null
    private var downloadAdapter: TurnTaskAdapter? = null
    private var interstitialAd: DomesticInterstitialAd? = null
    /**
     * Created on first use; initData attaches this fragment as its view before any call, and
     * onDestroy detaches it.
     */
    private val turnTablePresenterLazy: TurnPresenter by lazy { TurnPresenter() }

    private val userManagerLazy: UserManager by lazy { UserManager.getInstance() }

    /**
     * One second in milliseconds. It scales nextTime into the countdown length and is also the
     * tick step, e.g. nextTime 90 gives a 90000 ms countdown ticking every 1000 ms.
     */
    private val intervalMillis: Long = 1000
    /**
     * Even slices use evenColor and evenLastColor with the gold icon; odd slices use oddColor and
     * oddLastColor with the money icon.
     */
    private val evenColor = "#FE687A"
    private val oddColor = "#ffb161"
    private val evenLastColor = "#FF86A3"
    private val oddLastColor = "#ffe0ae"
    /**
     * initWheel fills these four lists in step, one entry per slice. They must stay the same
     * length as the slice count passed to the wheel builder.
     */
    private var descriptions: MutableList<String> = ArrayList()
    private var colors: MutableList<Int> = ArrayList()
    private var lastColors: MutableList<Int?> = ArrayList()
    private var icons: MutableList<Bitmap?> = ArrayList()
    /**
     * Guard against duplicate draw requests: tryStartDraw clears it before calling loadClickTurn,
     * and only showTurnEmpty sets it back to true.
     */
    private var drawEnabled = true  //转盘
    private var carrierType: String? = ""

    /**
     * The same list instance is handed to TurnTaskAdapter, so updates must clear and refill it in
     * place; reassigning the field would leave the adapter showing the old list.
     */
    private val downloadBottoms = ArrayList<TurnBean.DownloadBottomsBean>()
    /**
     * currentPkg, currentCarrierType and currentExtraId are set when a download starts. The
     * package listener reads them when an install arrives, so only the most recent download is
     * matched.
     */
    private var currentPkg: String? = ""  //承载安装应用的pkg
    private var currentCarrierType: String? = ""
    private var currentExtraId: String? = ""

    /**
     * Replaced by showTurnList; showTurn asks for the list only while this is still empty.
     */
    private var marqueeItems = arrayListOf<String>()

    /**
     * Handles a tap on the bottom grid: opens the page for bottomKey, then reports the tap when
     * the tapped entry carries a reward title.
     */
    private fun handleBottomClick(bottomKey: String, index: Int) {
        // When isTempUser is false, only the login page opens; no page for the key is opened and
        // nothing is submitted.
        if (!userManagerLazy.isTempUser) {
            launchActivity(WxLoginActivity::class.java)
            return
        }

        // Keys "0", "1" and "2" each open a page. Any other key opens nothing but still reaches
        // the submit step below.
        when (bottomKey) {
            "0" -> openWrapperPage()
            "1" -> {
                launchActivity(TaskCpdActivity::class.java)
            }

            "2" -> {
                val bundle = Bundle()
                bundle.putInt("wrapper_type", 1)
                launchActivityWithBundle(WrapperActivity::class.java, bundle)
            }
        }

        // index is the grid position, and it lines up with bottoms because showTurn builds
        // TurnGridAdapter from that same list.
        val responseBean = turnData ?: return
        val bottomsBean = responseBean.bottoms[index]
        // An empty or null rewardTitle skips submitToOther, so entries without a reward are never
        // reported.
        val isPrizeNumberExist =
            !TextUtils.isEmpty(bottomsBean.rewardTitle)
        if (isPrizeNumberExist)
            turnTablePresenterLazy.submitToOther(bottomKey)
    }

    /**
     * 启动转盘旋转逻辑
     */
    private fun startTurnRotation() {
        // Leaving the tab or losing the activity stops the spin that showClickTurn has just
        // started.
        if (AppConfig.currentTab != 2 || activity == null || requireActivity().isFinishing) {
            turnTableView.stopAnim()
            return
        }

        val currentTurn = turnData
        // A remaining draw count of zero or less ends here with a toast, leaving the wheel as it
        // is.
        if (currentTurn != null && currentTurn.surplus!! <= 0) {
            showToast("抽奖次数已用完")
            return
        }

        carrierType = "CHALLENGE_TURN"

        // While the high-frequency flag is set, the spin is stopped and the user is told to wait.
        if (AppConfig.isShowHigh) {
            turnTableView.stopAnim()
            showToast("看视频太快了，休息一下再试吧！")
            return
        }
        val videoAdingBean = VideoAdingBean()
        videoAdingBean.carrierType = carrierType
        videoAdingBean.curCoin = 0
        videoAdingBean.extraId = clickTurnData?.turntableKey
    }

    /**
     * 尝试开始转盘抽奖
     */
    private fun tryStartDraw() {
        // Checks run in order: the daily video quota, then the draw count in turnData, then
        // drawEnabled. Only when all three pass does the presenter request a draw.
        val remaining = AppConfig.videoSurplus
        if (remaining <= 0) {
            showToast("今日视频已看完，请明天再来吧")
            return
        }

        val currentData = turnData
        // While turnData is null no draw is requested, so taps before the first showTurn are
        // ignored.
        if (currentData != null) {
            if (currentData.surplus!! <= 0) {
                showToast("抽奖次数已用完")
                return
            }

            if (drawEnabled) {
                drawEnabled = false
                turnTablePresenterLazy.loadClickTurn()  // 点击抽奖
            }
        }
    }

    /**
     * Shows or hides the draw-cash row and the progress container together, depending on the
     * payload's progressBar.
     */
    private fun updateProgressBar() {
        val bar = turnData?.progressBar


        if (bar != null) {
            if (bar.isShowBar) {
                llTurntableDrawcash.visibility = View.VISIBLE
                progressContainer.visibility = View.VISIBLE


                val todayCompleteVedio = bar.todayCompleteVedio  //这是传给前端是已经看的
                val todayNeedVedio = bar.todayNeedVedio   //总计需要看的
                val completeDay = bar.completeDay   //已经完成几天

                // When today is complete, progress is drawn from zero again; e.g. needed 15 with 3
                // days done gives setTurnProgress(0, 15, 3), otherwise the watched count replaces
                // the 0.
                if (bar.isTodayIsComplete) {
                    progressBar.setTurnProgress(
                        0,
                        todayNeedVedio,
                        completeDay
                    )
                } else {
                    progressBar.setTurnProgress(
                        todayCompleteVedio,
                        todayNeedVedio,
                        completeDay
                    )
                }
            } else {
                llTurntableDrawcash.visibility = View.GONE
                progressContainer.visibility = View.GONE
            }

        } else {
            // A missing progressBar hides both views, the same as isShowBar being false.
            llTurntableDrawcash.visibility = View.GONE
            progressContainer.visibility = View.GONE
        }
    }

    /**
     * 刷新下载任务列表
     */
    private fun updateDownloadList() {
        // Without turnData the list is left untouched. A null or empty download list hides the
        // RecyclerView but keeps the old items in downloadBottoms.
        val responseData = turnData ?: return

        val downloadList = responseData.downloadBottoms
        if (downloadList == null || downloadList.size == 0) {
            recy_turn.visibility = View.GONE
        } else {
            if (recy_turn.visibility == View.GONE) {
                recy_turn.visibility = View.VISIBLE
            }
            downloadBottoms.clear()
            downloadBottoms.addAll(downloadList)
            // The adapter can still be null here if showTurn runs before initRecyclerView; the
            // notify is then skipped and the adapter reads the filled list when it is created.
            downloadAdapter?.notifyDataSetChanged()
        }
    }

    private fun startMarquee() {
        marqueeView.startWithList(marqueeItems)
    }

    /**
     * Binds TurnTaskAdapter to the shared downloadBottoms list and routes its button clicks to
     * onItemClick2.
     */
    private fun initRecyclerView() {
        if (activity == null) {
            return
        }
        recy_turn.addItemDecoration(DividerItemDecoration(activity!!, DividerItemDecoration.VERTICAL))
        recy_turn.setItemViewCacheSize(10)
        downloadAdapter = TurnTaskAdapter(activity!!, downloadBottoms)
        recy_turn.adapter = downloadAdapter
        downloadAdapter?.childClickListener = this
    }

    private fun initWheel() {
        // Builds eight slices, indices 0 to 7, alternating even and odd styling, each with an
        // empty description.
        for (i in 0..7) {
            if (i % 2 == 0) {
                val bitmap = BitmapFactory.decodeResource(
                    resources, R.mipmap.ic_turn_gold
                )
                icons.add(bitmap)
                colors.add(Color.parseColor(evenColor))
                lastColors.add(Color.parseColor(evenLastColor))
            } else {
                colors.add(Color.parseColor(oddColor))
                lastColors.add(Color.parseColor(oddLastColor))
                val bitmap = BitmapFactory.decodeResource(
                    resources, R.mipmap.ic_turn_money
                )
                icons.add(bitmap)
            }
            descriptions.add("")
        }

        // The rotated bitmaps replace the originals; the result is cast to ArrayList and passed to
        // the builder.
        icons =
            WheelSurfView.rotateBitmaps(icons) as ArrayList<Bitmap?>
        // setmTypeNum(8) must match the eight entries in each list built above.
        val config = WheelSurfView.Builder()
            .setmColors(colors.toTypedArray())
            .setmLastColors(lastColors.toTypedArray())
            .setmDeses(descriptions.toTypedArray())
            .setmIcons(icons)
            .setmType(1)
            .setmMinTimes(5)
            .setmTypeNum(8)
            .setmTextColor(Color.parseColor("#FFFFFF"))   //设置文字颜色
            .build()

        turnTableView.setConfig(config)

        // 设置转盘停止监听
        turnTableView.setRotateListener(object : RotateListener {
            override fun rotating(valueAnimator: ValueAnimator) {}
            override fun rotateBefore(goImg: ImageView) {
                tryStartDraw()
            }

            override fun rotateEnd(
                position: Int,
                des: String
            ) {
                tryStartDraw()
            }
        })
        turnTableView.setOnClickListener { tryStartDraw() }

        // One-shot timer, fired after 1000 ms on a background thread. The pulse is posted to the
        // UI thread, and it is skipped when the fragment is no longer attached.
        Timer().schedule(object : TimerTask() {
            override fun run() {
                activity?.runOnUiThread {
                    pulseAnimation = YoYo.with(Techniques.Pulse)
                        .duration(1000) // 动画持续1秒
                        .repeat(YoYo.INFINITE) // 无限循环
                        .playOn(tvTurnMore)
                }
            }
        }, 1000)

    }

    /**
     * Only temp users trigger the outward IP lookup and the flush of pending stats.
     */
    private fun refreshUserData() {
        if (userManagerLazy.isTempUser) {
            turnTablePresenterLazy.fetchOutNetIp()
            val statsManager = StatsManager.getInstance()
            statsManager.sendPending()
        }
    }

    private fun stopClipboardWatch() {
        packageWatcher?.release()
        packageWatcher = null
    }

    /**
     * Does nothing when a watcher already exists. Later downloads reuse it, and the listener reads
     * the current* fields at install time.
     */
    private fun startClipboardWatch() {
        if (requireActivity().isFinishing) {
            return
        }
        if (this.packageWatcher == null) {
            val packageListener: PackageWatcher.PackageListener =
                object : PackageWatcher.PackageListener {
                    override fun onPackageInstalled(packageName: String?) {
                        try {
                            // Only an install whose package name equals currentPkg reports
                            // currentCarrierType with status "1" and currentExtraId. Exceptions
                            // are printed and swallowed, so the watcher keeps running.
                            if (packageName != null && TextUtils.equals(
                                    packageName, currentPkg
                                )
                            ) {
                                turnTablePresenterLazy.reportCarrierInfo(
                                    currentCarrierType!!, "1", currentExtraId!!
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            this.packageWatcher = PackageWatcher(mContext, packageListener)
            packageWatcher?.start<PackageWatcher>()
        }
    }

    /**
     * 打开包装页
     */
    private fun openWrapperPage() {
        // Opens WrapperActivity with wrapper_type 2, while bottom key "2" opens it with 1.
        val bundle = Bundle()
        bundle.putInt("wrapper_type", 2)
        launchActivityWithBundle(WrapperActivity::class.java, bundle)
    }

    /**
     * isCanToCard is false when turnData or its progressBar is null, so the dialog then shows the
     * join text.
     */
    private fun showNewUserRedPacketDialog() {
        val isCanToCard = turnData?.progressBar?.isCanToCard ?: false
        var desc = "连续7天每天抽奖" + turnData?.progressBar?.todayNeedVedio + "次即得新人红包"
        var rightText = "去参加"


        if(isCanToCard){
            //满足条件
            desc = "恭喜您活动300元奖券抽奖提现资格"
            rightText = "试试手气"
        }

        DialogUtils.showDialog(requireActivity(),
            "提示",
            desc,
            rightText,
            object : DialogListener {
                override fun onClick(dialog: Dialog?, v: View) {
                    dialog?.dismiss()
                    // Only the left button acts: it opens RedboxEraseActivity when the card is
                    // reachable, otherwise it starts a draw. Any other button only dismisses the
                    // dialog.
                    if (v.id == R.id.dialog_btn_left) {
                        if (isCanToCard) {
                            launchActivity(RedboxEraseActivity::class.java)
                        } else {
                            tryStartDraw()
                        }
                    }
                }
            })
    }

    /**
     * Adds a two-step guide overlay to container. onResume shows it once per AppConfig.isLocked,
     * clearing the flag first.
     */
    private fun showGuideMask() {
        if (activity == null) {
            return
        }
        // The overlay is the view with the container id from the com.xr.xrsdk R class, taken out
        // of the inflated layout.
        val maskView =
            LayoutInflater.from(
                activity!!
            ).inflate(R.layout.layout_turntable_mask, null)
                .findViewById<View>(com.xr.xrsdk.R.id.container)

        val btnStep_two2: View = maskView.findViewById(R.id.btn_step_two2)
        // The first tap on the overlay reveals step two and hides step one. Later taps change
        // nothing, because btnStep_two2 is no longer GONE.
        maskView.setOnClickListener(View.OnClickListener {
            if (btnStep_two2.visibility == View.GONE) {
                btnStep_two2.visibility = View.VISIBLE

                val btnStepTwo1 = maskView.findViewById<View>(R.id.btn_step_two1)
                btnStepTwo1.visibility = View.VISIBLE
                // The step-two text button shows the red-packet dialog and removes the overlay.
                btnStepTwo1.setOnClickListener {
                    showNewUserRedPacketDialog()
                    container.removeView(maskView)
                }

                val tvStepTwo1 = maskView.findViewById<TextView>(R.id.tv_step_two1)
                tvStepTwo1.visibility = View.VISIBLE

                val ivStepOne1 = maskView.findViewById<View>(R.id.iv_step_one)
                ivStepOne1.visibility = View.GONE

                val tvStepOne = maskView.findViewById<View>(R.id.tv_step_one)
                tvStepOne.visibility = View.GONE

                // 设置文字
                val spanUtils = SpanUtils()
                spanUtils.append("连续")
                spanUtils.setForegroundColor(ContextCompat.getColor(activity!!, R.color.white))

                spanUtils.append("7天")
                spanUtils.setFontSize(BubbleUtils.dp2px(28))
                spanUtils.setForegroundColor(ContextCompat.getColor(activity!!, R.color.color_E72C2B))

                spanUtils.append("每天完成")
                spanUtils.setForegroundColor(ContextCompat.getColor(activity!!, R.color.white))

                spanUtils.append("15次")
                spanUtils.setFontSize(BubbleUtils.dp2px(28))
                spanUtils.setForegroundColor(ContextCompat.getColor(activity!!, R.color.color_E72C2B))

                spanUtils.append("抽奖")
                spanUtils.setForegroundColor(ContextCompat.getColor(activity!!, R.color.white))

                spanUtils.append("\n")
                spanUtils.append("      提现")
                spanUtils.setForegroundColor(ContextCompat.getColor(activity!!, R.color.white))

                spanUtils.append("300元")
                spanUtils.setFontSize(BubbleUtils.dp2px(28))
                spanUtils.setForegroundColor(ContextCompat.getColor(activity!!, R.color.color_E72C2B))

                spanUtils.append("新人奖券")
                spanUtils.setForegroundColor(ContextCompat.getColor(activity!!, R.color.white))

                tvStepTwo1.text = spanUtils.create()
            }
        })


        // The second step's button starts a draw and removes the overlay.
        btnStep_two2.setOnClickListener { v: View ->
            tryStartDraw()
            container.removeView(maskView)
        }

        container.addView(maskView)
    }

    /**
     * Asks the presenter to prepare the wheel and initializes TurnManager.
     */
    private fun loadTurnData() {
        turnTablePresenterLazy.prepareTurn()
        TurnManager.init()
    }

    private fun initView() {
        // Any express ad left under the challenge key is destroyed before new wheel data is
        // loaded.
        ExpressAdManager.destroyAd("CHALLENGE_TURN")


        //加载转盘数据
        loadTurnData()
        refreshUserData()
        gvTurnTable.onItemClickListener = this


        tvTurnMore.setOnClickListener {
            // Switches to the home tab when the host is MainActivity; with no host nothing
            // happens.
            val main = activity as MainActivity?
            main?.selectHomeTab()
        }

        tvTurntableDrawcash.setOnClickListener {
            showNewUserRedPacketDialog()
        }

        initWheel()


        interstitialAd = DomesticInterstitialAd()
        // Auto-draw when the screen comes back on: only on tab 2, with draws remaining and the
        // switch preference on. A null turnData ends up in the catch block, so no draw starts.
        interstitialAd!!.setCallback(object : AdCallback {
            override fun onScreenOn() {

                if (AppConfig.currentTab !=2) return
                try {
                    val turnBean = turnData
                    if (turnBean!!.surplus!! <= 0) {
                        return
                    }

                    val store = AccountPreferenceStore.getInstance()
                    val isOpened =
                        store.getBoolean("TURNTABLE_SWITCH_BUTTON", false)
                    if (isOpened)
                        tryStartDraw()


                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onScreenOff() {
            }

            override fun onUserPresent() {
            }
        })

        // The switch starts from the stored preference, and each toggle writes the preference
        // before updating the switch.
        switchButton?.isOpened =
            AccountPreferenceStore.getInstance().getBoolean(
                "TURNTABLE_SWITCH_BUTTON",
                false
            )
        switchButton.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun toggleToOn(view: SwitchView) {
                AccountPreferenceStore.getInstance().putBoolean(
                    "TURNTABLE_SWITCH_BUTTON",
                    true
                )
                switchButton?.isOpened = true
            }

            override fun toggleToOff(view: SwitchView) {
                AccountPreferenceStore.getInstance().putBoolean(
                    "TURNTABLE_SWITCH_BUTTON",
                    false
                )
                switchButton?.isOpened = false
            }
        })
    }

    /**
     * Attaches a fresh listener and starts the timer; with countDownTimer null both calls are
     * skipped.
     */
    private fun startTime() {
        countDownTimer?.setOnCountDownTimerListener(object : OnCountDownTimerListener {
            override fun onTick(millisUntilFinished: Long) {
                if (activity == null || requireActivity().isFinishing) {
                    return
                }
                // millisUntilFinished is narrowed to Int and then formatted as hours, minutes and
                // seconds.
                tvNextTime?.text =
                    "距离下轮抽奖开始：" + TimeUtil2.formatHms(millisUntilFinished.toInt())
            }

            override fun onFinish() {
                if (activity == null || requireActivity().isFinishing) {
                    return
                }
                // When the countdown ends, the label is cleared.
                tvNextTime?.text = ""
            }
        })

        countDownTimer?.start()
    }

    override fun showTurnList(data: ArrayList<String>) {
        if (AppConfig.currentTab !=2) return
        if (activity == null || requireActivity().isFinishing) {
            return
        }
        // The list is replaced rather than merged, and it is restarted right away.
        marqueeItems = data
        startMarquee()
    }

    /**
     * 停止倒计时
     */
    fun stopCountDown() {
        countDownTimer?.stop()
        countDownTimer = null
    }

    /**
     * Applies a wheel payload: stores it, requests the user task and the marquee if needed, fills
     * the texts, grid, download list and progress bar, then starts the countdown.
     */
    override fun showTurn(data: TurnBean) {
        if (AppConfig.currentTab !=2) return
        if (activity == null || requireActivity().isFinishing) {
            return
        }
        val recordUtil = AccountPreferenceStore.getInstance()
        recordUtil.getBoolean("loan_permission_flag", true)
        turnData = data

        StatsManager.getInstance().endSession()
        // The presenter answers loadUserTask through showTurnTask.
        turnTablePresenterLazy.loadUserTask()

        //热度
        if (marqueeItems.size == 0) {
            turnTablePresenterLazy.loadTurnList()
        }

        tvTurntableTimes.text = "剩余次数" + data.surplus + "次"
        tvHintTurnTable.text = data.titleMsg
        // The remaining count is drawn at 28 dp in color_FFD9A5, between white text pieces.
        var spanb = SpanUtils()
        spanb.append("本轮抽奖将剩余")
        spanb.setForegroundColor(ContextCompat.getColor(activity!!, R.color.white))
        spanb.append(data.surplus.toString())
        spanb.setFontSize(BubbleUtils.dp2px(28))
        spanb.setForegroundColor(ContextCompat.getColor(activity!!, R.color.color_FFD9A5))
        spanb.append("次机会")
        spanb.setForegroundColor(ContextCompat.getColor(activity!!, R.color.white))
        tvTurnTimes.text = spanb.create()
        // The grid adapter is rebuilt on every payload from data.bottoms, the same list that
        // onItemClick and handleBottomClick index.
        gvTurnTable.adapter =
            TurnGridAdapter(activity, data.bottoms)

        //下载列表
        updateDownloadList()
        updateProgressBar()

        //next turn
        if (data.nextTime > 0) {
            // An existing timer is reused with its first duration; only after stopCountDown does
            // nextTime take effect again, e.g. nextTime 3600 then gives 3,600,000 ms.
            if (countDownTimer == null) {
                countDownTimer = CountDownTimerSupport(
                    data.nextTime * intervalMillis, intervalMillis
                )
            }
            startTime()
        }
    }

    /**
     * Runs when a draw is granted: stores the response, logs an analytics event, shows an
     * interstitial, then starts the spin and re-checks the spin guards.
     */
    override fun showClickTurn(data: ClickTurnBean) {
        if (AppConfig.currentTab !=2) return
        if (activity == null || requireActivity().isFinishing) {
            return
        }
        clickTurnData = data

        // A LinkedHashMap keeps userId before coin in the event parameters.
        val map: MutableMap<String, String> = LinkedHashMap()
        map["userId"] = userManagerLazy.userId
        map["coin"] = "1"
        MobclickAgent.onEvent(activity, "CHALLENGE_TURN",map)


        //加载插屏广告
        if (interstitialAd == null) {
            interstitialAd = DomesticInterstitialAd()
        }
        interstitialAd?.show(requireActivity(), "CHALLENGE_TURN")

        //展示转盘旋转
        turnTableView.startRotate(1)
        // Called after startRotate so its guards can stop the spin that just began.
        startTurnRotation()
    }

    /**
     * Copies server settings into AppConfig globals and the account store. shareNews, highRatePlan
     * and adcode are applied only when present; userRiskApps is read without a check.
     */
    override fun showTurnTask(data: UserTaskMsgBean) {
        if (AppConfig.currentTab !=2) return
        if (activity == null || requireActivity().isFinishing) {
            return
        }

        data.shareNews?.let {
            AppConfig.readCoin = data.shareNews.readCoin
        }

        data.highRatePlan?.let {
            AppConfig.highRateCsj = data.highRatePlan.csj
            AppConfig.highRateYlh = data.highRatePlan.ylh
            AppConfig.highRateKs = data.highRatePlan.ks
            AppConfig.highRateGromore = data.highRatePlan.gromore
        }

        val accountPreferenceStore = AccountPreferenceStore.getInstance()
        accountPreferenceStore.putString("csj_vedio_appip", data.ip)
        AppConfig.serverBlackName = data.userRiskApps.userRiskAppName
        AppConfig.serverBlackPkg = data.userRiskApps.userRiskAppPkg
        AppConfig.channel = data.channel

        data.adcode?.let { AppConfig.adCode = data.adcode.key }
        AppConfig.isNeedReportClickAdEvent = data.isNeedReportClickAdEvent

        // Passes the GroMore app id and ad codes from the same response to GroMoreManager.
        GroMoreManager.updateAdCodes(data.gromoreAppid, data.gromoreAdcodes)

    }

    /**
     * 列表下载按钮点击
     */
    override fun onItemClick2(v: View?, position: Int) {
        // Repeated fast clicks on the same view id are dropped. position indexes downloadBottoms,
        // the adapter's own list.
        if (ClickUtil.isFastClick(v?.id)) return
        if (downloadBottoms.size > 0) {
            val bottomsBean = downloadBottoms[position]
            when (bottomsBean.status) {
                // Status 0 starts the APK download and the install watcher, after saving the pkg,
                // key and carrier type that the watcher will report.
                0 -> {
                    currentCarrierType = "FIRSTDOWNLOADS"
                    this.currentExtraId = bottomsBean.key
                    this.currentPkg = bottomsBean.pkg


                    val manager = DownloadApkManager.getInstance()
                    manager.downloadWithName(
                        requireActivity(),
                        bottomsBean.downloadUrl, this.currentPkg ?: ""
                    )

                    startClipboardWatch()
                }

                // Status 1 opens the award page with this row's coin and key and stops the install
                // watcher. Other statuses do nothing.
                1 -> {
                    val bundle = Bundle()
                    bundle.putInt("main_cur_coin", bottomsBean.coin)
                    bundle.putString("main_carrier_type", "FIRSTDOWNLOADS")
                    bundle.putString("main_extra_id", bottomsBean.key)
                    launchActivityWithBundle(AwardActivity::class.java, bundle)

                    stopClipboardWatch()
                }
            }
        }
    }

    /**
     * Called when no draw is granted; re-enables tryStartDraw.
     */
    override fun showTurnEmpty() {
        drawEnabled = true
    }

    override fun getLayoutId() = R.layout.fragment_main_turntable

    /**
     * The presenter must be attached before initView, because initView already calls it through
     * loadTurnData. The RecyclerView is set up afterwards.
     */
    override fun initData() {
        turnTablePresenterLazy.attachView(this)
        initView()
        initRecyclerView()
        val recordUtil = AccountPreferenceStore.getInstance()
        val isClickPermission =
            recordUtil.getBoolean("loan_permission_flag", true)
        // loan_permission_flag defaults to true; anti-fraud setup runs only when false was stored.
        if (!isClickPermission) {
            DeviceIdManager.getInstance().initAntiFraud()
        }
    }

    /**
     * Releases everything set up here that can call back into the fragment: the watcher, the
     * countdown, the wheel listener, the adapter listener and the presenter view.
     */
    override fun onDestroy() {
        super.onDestroy()
        interstitialAd = null
        stopClipboardWatch()
        stopCountDown()
        turnTableView?.stopAnim()
        turnTableView?.setRotateListener(null)
        downloadAdapter?.childClickListener = null
        downloadAdapter = null
        turnTablePresenterLazy.detachView()
    }

    /**
     * Hiding or showing a fragment does not change its lifecycle, so tab switches are forwarded to
     * onPause and onResume by hand.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            onPause()
        } else {
            onResume()
        }
        super.onHiddenChanged(hidden)
    }

    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        if (turnData == null) {
            return
        }

        // position indexes bottoms, the list the grid adapter was built from in showTurn.
        val bean = turnData!!.bottoms[position]
        val toOtherKey = bean.toOtherKey
        handleBottomClick(toOtherKey, position)
    }

    override fun onPause() {
        super.onPause()



        // Stopping the countdown also nulls it, so resuming builds a new timer from fresh data.
        pulseAnimation?.stop()
        stopCountDown()
        marqueeView.stopFlipping()
    }

    override fun onResume() {
        super.onResume()
        // Only the wheel tab reloads. A fast-click check keyed on marqueeView's id drops repeated
        // resumes, such as onHiddenChanged followed by a real resume.
        if (AppConfig.currentTab !=2) return
        //防抖
        if (ClickUtil.isFastClick(marqueeView?.id)) {
            return
        }

        // With a user id, the wheel data is reloaded, any pending install resumes and the marquee
        // restarts. Without one, user info is requested instead.
        if (!userManagerLazy.userId.isNullOrEmpty()) {
            turnTablePresenterLazy.loadTurn()

            DownloadApkManager.getInstance().resumeInstallAfterPermission()
            marqueeView.startFlipping()

            // A pending lock shows the guide mask and returns before the interstitial preload
            // below.
            if (AppConfig.isLocked) {
                AppConfig.isLocked = false  //解除锁定
                showGuideMask()
                return
            }

            // The preload runs once per refresh flag, and only while the interstitial is not
            // ready; the flag is cleared first.
            if (!AppConfig.isReady && AppConfig.isRefreshing) {
                AppConfig.isRefreshing = false
                interstitialAd?.preload(requireActivity(), null, "CHALLENGE_TURN")
            }
        } else {
            turnTablePresenterLazy.loadUserInfo()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
