/*
 * Runs the home tab: a short-video feed plus two coin rewards, a watch-time countdown that turns
 * into a claimable reward, and a timed blessing-bag box. initData attaches the presenter, adds the
 * YLLittleVideoFragment and lays out both widgets. onResume requests user data and registers the
 * player callback, but only while AppConfig.currentTab is 0. Player and ad events pause or resume
 * the watch countdown; when it finishes, rewardReady lets a tap open AwardActivity. The view
 * callbacks showVideoTask and showMainVideo copy server settings into AppConfig and preferences,
 * and start the blessing-bag timer whose end makes the box tappable.
 */
package com.seltalia.money.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.seltalia.money.R
import com.seltalia.money.presenter.MainPresenter
import com.seltalia.money.view.MainVideoView
import com.seltalia.money.device.AppConfig
import com.seltalia.money.manager.AccountPreferenceStore
import com.seltalia.money.manager.GroMoreManager
import com.seltalia.money.manager.UserManager
import com.seltalia.money.mvp.model.FlowAdRulesBean
import com.seltalia.money.mvp.model.MainVideoMsgBean
import com.seltalia.money.mvp.model.UserTaskMsgBean
import com.seltalia.money.ui.activitys.AwardActivity
import com.seltalia.money.ui.fragment.base.BaseFragment
import com.seltalia.money.ui.widgets.CountDownVideoView
import com.seltalia.money.ui.widgets.countdowntimer.CountDownTimerSupport
import com.seltalia.money.ui.widgets.countdowntimer.OnCountDownTimerListener
import com.seltalia.money.ui.widgets.seekbar.BubbleUtils
import com.seltalia.money.utils.LogUtil2
import com.seltalia.keepalive.time.TimeUtil2
import com.draralio.sdk.player.ylplayer.YLPlayerConfig
import com.draralio.sdk.player.ylplayer.callback.OnPlayerCallBack
import com.draralio.sdk.ui.configs.YLUIConfig
import com.draralio.sdk.ui.little.YLLittleVideoFragment
import com.draralio.sdk.ylad.YLAdListener

/**
 * 首页主页面
 */
class MainFragment : BaseFragment(), MainVideoView, View.OnClickListener {

    /**
     * Set by showVideoTask; read only there, for the shareNews readCoin copy.
     */
    private var userMsgBean: UserTaskMsgBean? = null

    /**
     * Watch-reward amounts from showMainVideo, sent to AwardActivity on claim; the double amount
     * travels as a string under main_extra_id.
     */
    private var rewardDoubleCoin = 0
    private var rewardCoin = 0

    private var littleVideoFragment: YLLittleVideoFragment? = null

    /**
     * True from the countdown's finish until onClick claims it. While true, resumeCountDownVideo
     * and changePlay leave the countdown paused, and showMainVideo will not restart it.
     */
    private var rewardReady = false


    /**
     * Kept so the looping Tada animation can be stopped on pause, before a new countdown, and in
     * onDestroyView.
     */
    private var redboxAnimator: YoYo.YoYoString? = null
    /**
     * Replaced by every startRedboxCountdown and dropped by stopRedboxTimer.
     */
    private var redboxTimer: CountDownTimerSupport? = null

    /**
     * Amounts from the latest blessingBigMsgBean, sent to AwardActivity when the box is tapped.
     */
    private var blessingCoin = 0
    private var blessingDoubleCoin = 0
    private val homePresenter by lazy {
        MainPresenter()
    }

    private val userManager by lazy {
        UserManager.getInstance()
    }

    private val maxVideoIdCount = 12

    /**
     * Ids of videos that finished at least one loop; changePlay pauses the countdown when one
     * plays again, so replays earn no watch time.
     */
    private val videoIdList by lazy {
        ArrayList<String>()
    }

    /**
     * With 12 stored ids, subList(0, 10) is cleared, keeping the newest 2, then the new id is
     * appended, leaving 3. An id already present is not added twice.
     */
    private fun addVideoId(id: String) {
        // 超出上限时移除最早的记录
        if (videoIdList.size >= maxVideoIdCount) videoIdList.subList(0, maxVideoIdCount - 2).clear()
        if (!videoIdList.contains(id)) videoIdList.add(id)
    }

    /**
     * Clears the listener before dropping the reference, so the old timer no longer calls into
     * this fragment. Each step is null-checked, so nothing happens when no timer exists.
     */
    private fun stopRedboxTimer() {
        redboxTimer?.stop()
        redboxTimer?.setOnCountDownTimerListener(null)
        redboxTimer = null
    }

    /**
     * Gives the countdown widget a 270 dp bottom margin and pins the box to the end edge 40 dp
     * from the top. The box starts unclickable and becomes tappable only when its countdown ends.
     * The ad listener is registered here, once per view setup.
     */
    private fun setupViews() {
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(0, 0, 0, BubbleUtils.dp2px(270))
        requireView().findViewById<CountDownVideoView>(R.id.cdvvDraralioTime).layoutParams =
            layoutParams

        val redboxParam = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        redboxParam.setMargins(0, BubbleUtils.dp2px(40), 0, 0)
        redboxParam.gravity = Gravity.END
        requireView().findViewById<FrameLayout>(R.id.rl_fragment_main_redbox).layoutParams =
            redboxParam
        requireView().findViewById<CountDownVideoView>(R.id.cdvvDraralioTime).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.rl_fragment_main_redbox)
            .setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.rl_fragment_main_redbox).isClickable = false
        registerAdListener()
    }

    /**
     * Installs the finish handler, then starts the countdown from the seconds stored under
     * main_vedio_time, or 30 when nothing is stored. It is reached only from the first player
     * start.
     */
    private fun startCountDownVideo() {
        view?.findViewById<CountDownVideoView>(R.id.cdvvDraralioTime)
            ?.setCountDownVideoListener(object :
                CountDownVideoView.CountDownVideoListener {
                override fun finish() {
                    // The tip shows at most once per fragment instance. It stays visible for 3000
                    // ms, and clearing showTips stops later finishes from repeating it.
                    if (showTips) {
                        view?.findViewById<TextView>(R.id.vs_tips)?.visibility = View.VISIBLE
                        Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                            override fun run() {
                                view?.findViewById<TextView>(R.id.vs_tips)?.visibility =
                                    View.GONE
                            }
                        }, 3000)
                        showTips = false
                    }

                    // Marks the reward claimable, switches the widget to its reward look and stops
                    // the countdown, so the next tap in onClick opens AwardActivity.
                    rewardReady = true
                    view?.findViewById<CountDownVideoView>(R.id.cdvvDraralioTime)?.showRedbox()
                    stopCountDownView()
                }
            })
        var videoTime = AccountPreferenceStore.instance.getInt("main_vedio_time", 30)
        view?.findViewById<CountDownVideoView>(R.id.cdvvDraralioTime)?.setTime(videoTime)
        view?.findViewById<CountDownVideoView>(R.id.cdvvDraralioTime)?.start()
    }

    private fun pauseCountDownVideo() {
        view?.findViewById<CountDownVideoView>(R.id.cdvvDraralioTime)?.pause()
    }

    /**
     * The first start begins the countdown. Later starts and resumes go through changePlay, and a
     * finished loop records the id and pauses. Pause and error pause it as well. The callback is
     * registered on each tab-0 resume and removed on tab-0 pause, so only a visible home feed
     * counts time.
     */
    private fun registerPlayerCallback() {
        YLPlayerConfig.config().registerPlayerCallBack(object : OnPlayerCallBack {
            override fun onStart(pager: String, videoId: String, pageData: String?) {
                if (firstPlay) {
                    firstPlay = false
                    startCountDownVideo()
                } else
                    changePlay(videoId)
            }

            override fun onResume(pager: String, videoId: String, pageData: String?) {
                changePlay(videoId)
            }

            override fun onLoopComplete(pager: String?, videoId: String, pageData: String?, index: Int) {
                addVideoId(videoId)
                pauseCountDownVideo()
            }

            override fun onComplete(pager: String, videoId: String, pageData: String?) {
            }

            override fun onPause(pager: String, videoId: String?, pageData: String?) {
                pauseCountDownVideo()
            }

            override fun onStop(pager: String, videoId: String?, pageData: String?) {
            }

            override fun onError(pager: String, videoId: String?, pageData: String?) {
                pauseCountDownVideo()

            }

            override fun onStuckStart(pager: String, videoId: String?, pageData: String?) {
            }

            override fun onStuckEnd(pager: String, videoId: String?, pageData: String?) {
            }
        })
    }

    /**
     * Skips resuming once a reward is waiting, so the finished countdown is not restarted by ad
     * events.
     */
    private fun resumeCountDownVideo() {
        if (!rewardReady)
            view?.findViewById<CountDownVideoView>(R.id.cdvvDraralioTime)?.resume()
    }

    /**
     * Empty ids change nothing. A video already in videoIdList pauses the countdown; a new one
     * resumes it unless the reward is waiting.
     */
    private fun changePlay(videoId: String) {
        if (!TextUtils.isEmpty(videoId)) {
            if (videoIdList.contains(videoId)) {
                view?.findViewById<CountDownVideoView>(R.id.cdvvDraralioTime)?.pause()
            } else {
                if (!rewardReady)
                    view?.findViewById<CountDownVideoView>(R.id.cdvvDraralioTime)?.resume()
            }
        }
    }

    /**
     * The first call adds the fragment, tagged with its class simple name; later calls only show
     * the existing instance. commitAllowingStateLoss lets the commit run even after state was
     * saved, at the cost of it being lost on restore.
     */
    private fun showLittleVideoFragment() {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        if (littleVideoFragment == null) {
            littleVideoFragment = YLLittleVideoFragment.newInstance()
            fragmentTransaction.add(
                R.id.draralio_fragment_frame_container, littleVideoFragment!!,
                YLLittleVideoFragment::class.java.simpleName
            )
        } else {
            fragmentTransaction.show(littleVideoFragment!!)
        }
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * An ad being shown or its video resuming restarts the watch countdown; ad video pause or
     * completion pauses it. Other events are ignored.
     */
    private fun registerAdListener() {
        YLUIConfig.getInstance().registerAdListener(object : YLAdListener {
            override fun onClose(p0: String?, p1: Int, p2: String?, p3: String?) {
            }

            override fun onShow(p0: String?, p1: Int, p2: String?, p3: String) {
                resumeCountDownVideo()
            }

            override fun onClick(p0: String?, p1: Int, p2: String?, p3: String?) {
            }

            override fun onError(p0: String?, p1: Int, p2: String?, p3: Int, p4: String?, p5: String?) {
            }

            override fun onSuccess(p0: String?, p1: Int, p2: String?, p3: String?) {
            }

            override fun onSkip(p0: String?, p1: Int, p2: String?, p3: String?) {
            }

            override fun onTimeOver(p0: String?, p1: Int, p2: String?, p3: String?) {
            }

            override fun onVideoResume(p0: String?, p1: Int, p2: String?, p3: String?) {
                resumeCountDownVideo()
            }

            override fun onVideoError(p0: String?, p1: Int, p2: String?, p3: String?) {
            }

            override fun onVideoStart(p0: String?, p1: Int, p2: String?, p3: String) {
            }

            override fun onVideoPause(p0: String?, p1: Int, p2: String?, p3: String?) {
                pauseCountDownVideo()
            }

            override fun onVideoComplete(p0: String?, p1: Int, p2: String?, p3: String?) {
                pauseCountDownVideo()
            }

            override fun onRenderError(p0: String?, p1: Int, p2: String?, p3: Int, p4: String?, p5: String?) {
            }

            override fun onAdEmpty(p0: String?, p1: Int, p2: String?, p3: String?) {
            }

        })
    }

    /**
     * Positive seconds show the box, cancel any previous animation and timer, and tick every 1000
     * ms from seconds*1000. For example, 90 gives 90000 ms and about 90 ticks, after which the box
     * becomes tappable and animates. Zero or negative makes the box tappable at once without
     * touching its visibility.
     */
    private fun startRedboxCountdown(seconds: Long) {
        if (seconds > 0L) {
            if (requireView().findViewById<FrameLayout>(R.id.rl_fragment_main_redbox).visibility != View.VISIBLE)
                requireView().findViewById<FrameLayout>(R.id.rl_fragment_main_redbox).visibility =
                    View.VISIBLE
            stopRedboxAnimation()
            stopRedboxTimer()
            redboxTimer = CountDownTimerSupport(seconds * 1000, 1000)
            requireView().findViewById<FrameLayout>(R.id.rl_fragment_main_redbox).isClickable =
                false
            redboxTimer?.setOnCountDownTimerListener(object : OnCountDownTimerListener {
                override fun onFinish() {
                    // The timer can fire after the fragment is detached; this check and the
                    // isFinishing check keep requireActivity and requireView from being reached
                    // then.
                    if (!isAdded) return
                    if (!requireActivity().isFinishing) {
                        LogUtil2.logTagged(FragmentTags.TAG, "onFinish")
                        requireView().findViewById<TextView>(R.id.tv_fragment_main_redbox).text = "可拆开"
                        requireView().findViewById<FrameLayout>(R.id.rl_fragment_main_redbox).isClickable = true
                        playRedboxAnimation(requireView().findViewById(R.id.rl_fragment_main_redbox))
                    }
                }

                override fun onTick(millisUntilFinished: Long) {
                    if (!isAdded) return
                    if (!requireActivity().isFinishing) {
                        requireView().findViewById<TextView>(R.id.tv_fragment_main_redbox).text = TimeUtil2.formatMs(millisUntilFinished.toInt())
                    }
                }
            })
            redboxTimer?.start()
        } else {
            requireView().findViewById<TextView>(R.id.tv_fragment_main_redbox).text = "可拆开"
            requireView().findViewById<FrameLayout>(R.id.rl_fragment_main_redbox).isClickable = true
            playRedboxAnimation(requireView().findViewById(R.id.rl_fragment_main_redbox))
        }
    }

    private fun stopCountDownView() {
        view?.findViewById<CountDownVideoView>(R.id.cdvvDraralioTime)?.stop()
    }

    /**
     * A repeat count of -1 keeps the animation looping until stopRedboxAnimation or onDestroyView
     * stops it. The previous reference is simply overwritten.
     */
    fun playRedboxAnimation(target: View?) {
        redboxAnimator = null
        redboxAnimator = YoYo.with(Techniques.Tada).duration(1000).repeat(-1).playOn(target)
    }

    /**
     * Only a running animation is stopped and cleared; one that is not running stays referenced.
     */
    fun stopRedboxAnimation() {
        if (redboxAnimator != null && redboxAnimator?.isRunning ?: false) {
            redboxAnimator?.stop()
            redboxAnimator = null
        }
    }

    /**
     * 首页视频奖励配置返回
     */
    override fun showMainVideo(data: MainVideoMsgBean) {
        // Returns when detached or finishing. The stored need time is read back only in
        // startCountDownVideo.
        if (activity == null || requireActivity().isFinishing) return
        AccountPreferenceStore.instance.putInt(
            "main_vedio_time",
            data.createRewardNeedTime
        )
        rewardCoin = data.rewardCoin
        rewardDoubleCoin = data.rewardDoubleCoin
        toCreateReward = data.isToCreateReward
        // The countdown restarts only after the first play began, while it is not running and no
        // reward is waiting: the reward look is cleared, then it is reset and started. When
        // creation is off, the reward look is cleared and the countdown stopped, and onClick then
        // ignores the widget.
        if (toCreateReward) {
            if (!firstPlay)
                if (requireView().findViewById<CountDownVideoView>(R.id.cdvvDraralioTime)
                        .isPlaying.not()
                ) {
                    if (!rewardReady) {
                        view?.findViewById<CountDownVideoView>(R.id.cdvvDraralioTime)
                            ?.stopRedbox()
                        view?.findViewById<CountDownVideoView>(R.id.cdvvDraralioTime)
                            ?.reset()
                        view?.findViewById<CountDownVideoView>(R.id.cdvvDraralioTime)
                            ?.start()
                    }
                }
        } else {
            view?.findViewById<CountDownVideoView>(R.id.cdvvDraralioTime)
                ?.stopRedbox()
            stopCountDownView()
        }
    }

    override fun showVideoTask(data: UserTaskMsgBean) {
        // This runs before the activity check, so it applies even when the fragment is finishing.
        AppConfig.videoSurplus = data.vedioRules.gromorE_VEDIO.surplus
        if (activity == null || requireActivity().isFinishing)
            return
        userMsgBean = data

        if (userMsgBean?.shareNews != null) {
            AppConfig.readCoin = userMsgBean!!.shareNews.readCoin
        }
        if (data.highRatePlan != null) {
            AppConfig.highRateCsj = data.highRatePlan.csj
            AppConfig.highRateYlh = data.highRatePlan.ylh
            AppConfig.highRateKs = data.highRatePlan.ks
            AppConfig.highRateGromore = data.highRatePlan.gromore
        }
        // Stores data.ip under csj_vedio_appip in account preferences.
        val accountStore = AccountPreferenceStore.instance
        accountStore.putString(
            "csj_vedio_appip",
            data.ip
        )
        AppConfig.serverBlackName = data.userRiskApps.userRiskAppName
        AppConfig.serverBlackPkg = data.userRiskApps.userRiskAppPkg
        AppConfig.channel = data.channel
        if (data.adcode != null) AppConfig.adCode = data.adcode.key
        GroMoreManager
            .updateAdCodes(data.gromoreAppid, data.gromoreAdcodes)
        applyFlowAdRules(data.flowAdRules)
        // Requests the video reward config after each task response.
        homePresenter.getMainVideo()
        AppConfig.isNeedReportClickAdEvent = data.isNeedReportClickAdEvent

        // A positive surplusCount shows the box and restarts its timer from surplusSeconds. Zero
        // or less hides the box and stops its animation. A null bean leaves the box as it was.
        val msgBean = data.blessingBigMsgBean
        if (msgBean != null) {
            if (msgBean.surplusCount > 0) {
                if (requireView().findViewById<FrameLayout>(R.id.rl_fragment_main_redbox).visibility == View.GONE)
                    requireView().findViewById<FrameLayout>(R.id.rl_fragment_main_redbox).visibility =
                        View.VISIBLE
                blessingCoin = msgBean.coin
                blessingDoubleCoin = msgBean.doubleCoin
                startRedboxCountdown(msgBean.surplusSeconds.toLong())
            } else {
                stopRedboxAnimation()
                requireView().findViewById<FrameLayout>(R.id.rl_fragment_main_redbox).visibility =
                    View.GONE
            }
        }
    }

    /**
     * 福袋倒计时置空并设为不可点
     */
    override fun resetRedboxCountdown() {
        // The timer is not stopped here, so a later onTick overwrites the placeholder text.
        requireView().findViewById<TextView>(R.id.tv_fragment_main_redbox).text = "--:--"
        requireView().findViewById<FrameLayout>(R.id.rl_fragment_main_redbox).isClickable = false
    }

    private fun applyFlowAdRules(flowAdRules: FlowAdRulesBean) {
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        // Attaches the presenter, adds the video fragment, then configures the widgets; data
        // loading itself starts in onResume.
        homePresenter.attachView(this)
        showLittleVideoFragment()
        setupViews()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_main_first
    }

    /**
     * The watch widget reacts only when a reward is waiting and creation is enabled. rewardReady
     * is cleared before launching, so a second tap does nothing. The box has no state check here
     * because it is clickable only after its countdown ends.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.cdvvDraralioTime -> if (rewardReady && toCreateReward) {
                rewardReady = false
                val bundle = Bundle()
                bundle.putInt("main_cur_coin", rewardCoin)
                bundle.putString("main_carrier_type", "HOMEVEDIO")
                bundle.putString("main_extra_id", rewardDoubleCoin.toString())
                launchActivityWithBundle(AwardActivity::class.java, bundle)
            }

            R.id.rl_fragment_main_redbox -> {
                val bundle = Bundle()
                bundle.putInt("main_cur_coin", blessingCoin)
                bundle.putString("main_carrier_type", "BLESSINGBAG")
                bundle.putString("main_extra_id", blessingDoubleCoin.toString())
                launchActivityWithBundle(AwardActivity::class.java, bundle)
            }
        }
    }

    /**
     * Removes the SDK ad and player listeners and detaches the presenter.
     */
    override fun onDestroy() {
        super.onDestroy()
        YLUIConfig.getInstance().unRegisterAdListener()
        YLPlayerConfig.config().unRegisterPlayerCallback()
        homePresenter.detachView()
    }

    /**
     * Stops the animation and releases the countdown widget and its listener before super, while
     * the view still exists.
     */
    override fun onDestroyView() {
        redboxAnimator?.let {
            it.stop()
            redboxAnimator = null
        }
        view?.findViewById<CountDownVideoView>(R.id.cdvvDraralioTime)?.onDestroy()
        view?.findViewById<CountDownVideoView>(R.id.cdvvDraralioTime)?.setCountDownVideoListener(null)
        super.onDestroyView()
    }

    /**
     * Hiding and showing are handled as pause and resume, after the child video fragment is told
     * first.
     */
    override fun onHiddenChanged(isHidden: Boolean) {
        littleVideoFragment?.onHiddenChanged(isHidden)
        if (isHidden) onPause() else onResume()
        super.onHiddenChanged(isHidden)
    }

    /**
     * Both countdowns pause. The blessing timer is discarded, and only a later showVideoTask
     * starts a new one from server seconds. The player callback is removed only on the home tab,
     * matching its registration in onResume.
     */
    override fun onPause() {
        super.onPause()
        if (AppConfig.currentTab == 0)
            YLPlayerConfig.config().unRegisterPlayerCallback()
        stopRedboxAnimation()
        pauseCountDownVideo()
        stopRedboxTimer()
        littleVideoFragment?.onPause()
        if (toCreateReward && !firstPlay) {
            if (requireView().findViewById<CountDownVideoView>(R.id.cdvvDraralioTime)
                    .isPlaying.not()
            ) requireView().findViewById<CountDownVideoView>(R.id.cdvvDraralioTime).stopAnim()
        }
    }

    override fun onResume() {
        super.onResume()
        // When currentTab is not 0, resuming loads no data and registers no player callback.
        if (AppConfig.currentTab == 0) {
            // Without a user id the user info is loaded; otherwise the user task is requested.
            // startAnim mirrors the stopAnim in onPause when the countdown is idle.
            if (TextUtils.isEmpty(userManager?.userId))
                homePresenter.loadUserInfo()
            else homePresenter.getUserTask()
            if (toCreateReward && !firstPlay) {
                if (requireView().findViewById<CountDownVideoView>(R.id.cdvvDraralioTime)
                        .isPlaying.not()
                ) requireView().findViewById<CountDownVideoView>(R.id.cdvvDraralioTime).startAnim()
            }
            registerPlayerCallback()
            littleVideoFragment?.onResume()
        }
    }

    /**
     * toCreateReward is refreshed by showMainVideo. firstPlay stays true until the first player
     * start, and showTips until the first countdown finish.
     */
    private var toCreateReward = true
    private var firstPlay = true
    private var showTips = true

    /**
     * Forwards the visibility hint to the child video fragment, when it exists.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        littleVideoFragment?.setUserVisibleHint(isVisibleToUser)
    }
}
