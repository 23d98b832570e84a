/*
 * Shows a friends and bonus screen: a bonus header, an invite-challenge progress bar and three
 * ranked contribution lists on swipeable tabs. The screen asks a CashoutPresenter for data, and
 * the presenter answers through the FriendHallDetailView callbacks. Those callbacks store the
 * beans and redraw views, or copy rows into lists that the tab adapters already hold. Clicks, box
 * taps on the progress bar and pull-to-refresh all come back to this class, which opens dialogs or
 * asks the presenter for more data. A looping pulse animation on the bonus button starts and stops
 * with the button text and with the fragment's resume, pause and hide state.
 */
package com.seltalia.money.ui.fragment

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.seltalia.money.R
import com.seltalia.money.adapter.FriendHallContributionAdapter
import com.seltalia.money.adapter.TabPagerAdapter
import com.seltalia.money.device.AppConfig
import com.seltalia.money.presenter.CashoutPresenter
import com.seltalia.money.view.FriendHallDetailView
import com.seltalia.money.manager.AccountPreferenceStore
import com.seltalia.money.manager.UserManager
import com.seltalia.money.mvp.model.CashoutChallengeBean
import com.seltalia.money.mvp.model.FriendHallMsgBean
import com.seltalia.money.ui.activitys.DrawcashActivity
import com.seltalia.money.ui.activitys.FriendsActivity
import com.seltalia.money.ui.activitys.WxLoginActivity
import com.seltalia.money.ui.fragment.base.BaseFragment
import com.seltalia.money.ui.widgets.BonusDialog
import com.seltalia.money.ui.widgets.CustomDialogAsApple
import com.seltalia.money.ui.widgets.DialogListener
import com.seltalia.money.ui.widgets.ProgressLayout
import com.seltalia.money.ui.widgets.ShareDialog
import com.seltalia.money.ui.widgets.seekbar.BubbleUtils
import com.seltalia.money.utils.SpanUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_main_friends.*
import java.math.BigDecimal

/**
 * Acts as the presenter's view, the refresh listener, the click listener for its own buttons and
 * the box listener of the progress layout, so all of these events arrive in this one class.
 */
class FriendsFragment(private var hideFriendsLayout: Boolean = false) : BaseFragment(), FriendHallDetailView, OnRefreshListener,
    View.OnClickListener, ProgressLayout.BoxListener {

    private var pagerAdapter: TabPagerAdapter? = null

    /**
     * Each adapter wraps one of the three row lists below by reference, so a list's contents can
     * be replaced in place and shown with notifyDataSetChanged.
     */
    private var totalAdapter: FriendHallContributionAdapter? = null

    private var todayAdapter: FriendHallContributionAdapter? = null

    private var yesterdayAdapter: FriendHallContributionAdapter? = null

    /**
     * Set only in showChallenge, which is also the only place that registers this fragment as the
     * box listener, so clickBox runs only after this field holds data.
     */
    private var challengeBean: CashoutChallengeBean? = null

    /**
     * The latest header bean from showDetailHeader; the click handler, the rules dialog, onPause
     * and onResume all read it, and each of them does nothing while it is null.
     */
    var hallMsg: FriendHallMsgBean? = null
        private set

    /**
     * Several methods assign a new dialog here, and their listeners read this field rather than a
     * captured instance, so a dismiss acts on whichever dialog was created last.
     */
    private var bonusDialog: BonusDialog? = null

    /**
     * Holds the running pulse so it can be stopped; startPulseAnimation stops the old one before
     * replacing it.
     */
    private var pulseAnimator: YoYo.YoYoString? = null


    private var customDialog: CustomDialogAsApple? = null

    /**
     * Created on first use, which is attachView in initViewsAndEvents; detached again in
     * onDestroy.
     */
    private val presenter by lazy {
        CashoutPresenter()
    }


    private val userManager by lazy {
        UserManager.getInstance()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_main_friends
    }

    /**
     * Type -1 builds a closable dialog whose button also starts the invite flow; any other type
     * gives a plain notice with a button that only dismisses it.
     */
    private fun showBonusDialog(type: Int, content: String, buttonText: String) {
        bonusDialog = BonusDialog(requireActivity(), object : DialogListener {
            override fun onClick(view: View) {
                if (view.id == R.id.btn_submit) {
                    activity?.let {
                        if (!it.isFinishing && bonusDialog != null && bonusDialog!!.isShowing)
                            bonusDialog?.dismiss()
                    }
                    // clickBox passes -1 for a box that is not yet reached, so its "invite
                    // friends" button goes straight to onInviteClick.
                    if (type == -1) {
                        onInviteClick()
                    }
                }
            }

        })
        if (type == -1) {
            (bonusDialog as BonusDialog).canClose(true)
        } else {
            (bonusDialog as BonusDialog).canClose(false)
        }
        (bonusDialog as BonusDialog).setTitle("提示")
        (bonusDialog as BonusDialog).setContent(content)
        (bonusDialog as BonusDialog).setBtnStr(buttonText)
        (bonusDialog as BonusDialog).show()
    }

    /**
     * A user whose isTempUser is false is sent to WxLoginActivity. Otherwise the first invite
     * shows an explanation dialog and later invites open the share dialog directly.
     */
    private fun onInviteClick() {
        if (!UserManager.getInstance().isTempUser) {
            launchActivity(WxLoginActivity::class.java)
        } else {
            // 是否显示过提示框
            if (!AccountPreferenceStore.getInstance().getBoolean("first_share_invited", false)) {
                showFirstInviteDialog()
            } else {
                showInviteShareDialog()
            }
        }
    }


    /**
     * Builds one RecyclerView per tab from the same layout, each with its own divider. It then
     * hands them to the pager and links the tab strip to it.
     */
    private fun setupViewPager() {
        val firstView = View.inflate(mContext, R.layout.item_friends_recy, null) as RecyclerView
        val secondView = View.inflate(mContext, R.layout.item_friends_recy, null) as RecyclerView
        val thirdView = View.inflate(mContext, R.layout.item_friends_recy, null) as RecyclerView
        val dividerItemDecoration = DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL)
        firstView.addItemDecoration(dividerItemDecoration)
        val itemDecoration = DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL)
        secondView.addItemDecoration(itemDecoration)
        val otherItemDecoration = DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL)
        thirdView.addItemDecoration(otherItemDecoration)
        // Page order is total, today, yesterday: secondView gets todayAdapter and thirdView gets
        // yesterdayAdapter, even though the adapters are created in a different order.
        totalAdapter = FriendHallContributionAdapter(mContext, totalList)
        yesterdayAdapter = FriendHallContributionAdapter(mContext, yesterdayList)
        todayAdapter = FriendHallContributionAdapter(mContext, todayList)
        firstView.adapter = totalAdapter
        secondView.adapter = todayAdapter
        thirdView.adapter = yesterdayAdapter
        recyclerViews.add(firstView)
        recyclerViews.add(secondView)
        recyclerViews.add(thirdView)
        // The titles must stay in the same order as recyclerViews, because the pager pairs them by
        // index.
        val titles = arrayListOf("总收益榜", "今日贡献榜", "昨日收益榜")
        pagerAdapter = TabPagerAdapter(titles, recyclerViews)
        view_pager_friends.adapter = pagerAdapter
        view_pager_friends.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Loads only the selected page's list: page 0 calls loadCashoutHistory, 1 calls
            // loadCashoutBalance and 2 calls loadCashoutDetail. onRefresh and onResume use the
            // same mapping.
            override fun onPageSelected(position: Int) {
                val currentItem = view_pager_friends.currentItem
                when (currentItem) {
                    0 -> presenter.loadCashoutHistory()
                    1 -> presenter.loadCashoutBalance()
                    2 -> presenter.loadCashoutDetail()
                }
            }
        })
        // Runs after the pager has its adapter, so the tab strip can take its titles from it.
        tab_friends.setupWithViewPager(view_pager_friends)
    }

    /**
     * Each list is shared with its adapter, so it must be changed with clear and addAll. Assigning
     * a new list would leave the adapter showing the old one.
     */
    private var totalList: MutableList<FriendHallMsgBean.ListBean> = mutableListOf()


    private var todayList: MutableList<FriendHallMsgBean.ListBean> = mutableListOf()


    private var yesterdayList: MutableList<FriendHallMsgBean.ListBean> = mutableListOf()

    /**
     * Page views in tab order; the index here is the page index used by
     * view_pager_friends.currentItem.
     */
    private val recyclerViews: MutableList<RecyclerView> = mutableListOf()

    /**
     * Only views registered in initView route here; any other id, or a null view, falls through
     * the when and does nothing.
     */
    override fun onClick(view: android.view.View?) {
        when (view?.id) {
            R.id.btn_invite -> {
                onInviteClick()
            }

            R.id.tv_detail -> {
                launchActivity(FriendsActivity::class.java)
            }

            R.id.tv_invited_info -> {
                showBonusDialog(
                    0,
                    "每邀请1个人，并累计提现大于等于1元，算完成1个邀请", "知道了"
                )
            }

            R.id.btn_get_bonus -> {
                this.hallMsg?.run {
                    // A positive cash amount with status 0 opens the share dialog. The special
                    // button text opens the rules, and anything else only shows a toast.
                    if (this.cash.toInt() > 0 && this.status == 0) {
                        showBonusShareDialog()
                    } else if (this.button == "戳我分红") {
                        showRulesDialog()
                    } else {
                        showToast("您的贡献值未达到提现要求")
                    }
                }
            }

            R.id.tv_right_subtitle -> {
                showRulesDialog()
            }
        }
    }


    /**
     * Redraws the bonus header from one bean; showDetailHeader calls it after storing the bean in
     * hallMsg.
     */
    private fun bindBonusData(entity: FriendHallMsgBean) {
        btn_get_bonus.text = entity.button
        // By default the button is clickable only for status 0 with positive cash. The special
        // button text below overrides this and always enables it.
        btn_get_bonus.isEnabled = entity.status == 0 && entity.cash > 0
        if (entity.button == "戳我分红") {
            btn_get_bonus.isEnabled = true
            btn_get_bonus.setTextColor(ContextCompat.getColor(mContext, R.color.white))
            btn_get_bonus.setBackgroundResource(R.drawable.shape_btn_friends_unenabled)
            // The special text also starts the looping pulse, and every other text stops it, so
            // the animation follows the latest bean.
            startPulseAnimation(btn_get_bonus)
        }else{
            stopPulseAnimation()
        }
        tv_bonus_date.text = entity.periods
        val mSpanUtils = SpanUtils()
        // Joins three styled pieces into one line: black label, large red amount from titleMsg,
        // black unit.
        mSpanUtils.append("今日奖池 ").setForegroundColor(ContextCompat.getColor(mContext, R.color.black))
            .append(entity.titleMsg)
            .setFontSize(BubbleUtils.dp2px(28))
            .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_E72C2B))
            .append(" 元").setForegroundColor(ContextCompat.getColor(mContext, R.color.black))
        tv_bonus_sum.text = mSpanUtils.create()


        val yesterdaySpan = SpanUtils().append(entity.contribution_yesterday.toString())
            .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_FF7C00))
        tv_yesterday_bonus.text = yesterdaySpan.create()

        // 今日分红
        val todaySpan = SpanUtils().append(entity.contribution_today.toString())
            .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_E72C2B))
        tv_today_bonus.text = todaySpan.create()

        // 我能拿的分红
        val moneySpan = SpanUtils().append(entity.cash.toString())
            .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_E72C2B))
            .append("元").setFontSize(BubbleUtils.dp2px(14)).setForegroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.color_E72C2B
                )
            )
        tv_bonus_money.text = moneySpan.create()

        // 昨日汇率
        val rateSpan = SpanUtils().append("昨日汇率：").setForegroundColor(ContextCompat.getColor(mContext, R.color.black))
            .append(entity.rate).setForegroundColor(ContextCompat.getColor(mContext, R.color.color_E72C2B))
        tv_bonus_rate.text = rateSpan.create()

        // 关于分红
        tv_bonus_hint.text = entity.remark
    }

    private fun showRulesDialog() {
        if (hallMsg?.rules != null) {
            bonusDialog = BonusDialog(requireActivity(), object : DialogListener {
                override fun onClick(view: View) {
                    if (view.id == R.id.btn_submit) {
                        activity?.let {
                            if (!it.isFinishing && bonusDialog != null && bonusDialog!!.isShowing)
                                bonusDialog?.dismiss()
                        }
                    }
                }

            })
            (bonusDialog as BonusDialog).setTitle("玩法规则")
            (bonusDialog as BonusDialog).setContent(hallMsg?.rules!!)
            (bonusDialog as BonusDialog).setBtnStr("知道了")
            (bonusDialog as BonusDialog).show()
        }

    }

    private fun showBonusShareDialog() {
        val dialog = ShareDialog(requireActivity())
        // Without a wx name, the mobile number is masked to its first three and last four digits.
        // For example, 12345678901 becomes 123****8901, and an empty number leaves only the
        // greeting.
        val shareName = if (userManager.wxName.isEmpty()) {
            var userPhone = userManager.mobile
            if (userPhone.isNotEmpty()) {
                val prefix = userPhone.substring(0, 3)
                val suffix = userPhone.substring(userPhone.length - 4, userPhone.length)
                userPhone = "$prefix****$suffix"
            }
            "Hi,我是$userPhone"
        } else {
            "Hi,我是${userManager.wxName}"
        }
        // userSumGold is divided by 1000 and cut down to two decimals. For example, "12345"
        // becomes 12.345 and then "12.34". An empty value shows "0".
        val money =
            if (TextUtils.isEmpty(userManager.userSumGold)) "0" else BigDecimal(userManager.userSumGold).divide(
                BigDecimal("1000")
            ).setScale(2, BigDecimal.ROUND_DOWN).toString()
        // The amount is red at 10dp inside plain text; the withdrawal threshold shown in this
        // sentence is a literal, not read from any bean.
        val shareSpan = SpanUtils().append("我已在咕咕猴赚了").append(money).setFontSize(BubbleUtils.dp2px(10))
            .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_E72C2B))
            .append("元 ，快来跟我一起赚钱吧，满").append("0.3").setFontSize(BubbleUtils.dp2px(10))
            .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_E72C2B)).append("元就可以提现")
            .create()
        // Only a completed share triggers loadCashoutConfirm, so closing the dialog without
        // sharing requests nothing.
        dialog.setOnShareCompleteListener(object : ShareDialog.OnShareCompleteListener {
            override fun onShareComplete() {
                presenter.loadCashoutConfirm()
            }
        })
        dialog.setShareAvatar(userManager.wxHeader)
        dialog.setShareTitle(shareName)
        dialog.setShareTips("Tips:分享朋友圈成功后领取分红收益")
        dialog.setShareWithNoWechatFavoiter(true)
        dialog.setShareContent(shareSpan)
        dialog.show()
    }

    /**
     * 邀请页面
     */
    private fun showInviteShareDialog() {
        val dialog = ShareDialog(requireActivity())


        // Builds the same masked greeting as showBonusShareDialog; this dialog sets no completion
        // listener, so sharing an invite calls nothing on the presenter.
        val shareName = if (userManager.wxName.isEmpty()) {
            var userPhone = userManager.mobile
            if (userPhone.isNotEmpty()) {
                val prefix = userPhone.substring(0, 3)
                val suffix = userPhone.substring(userPhone.length - 4, userPhone.length)
                userPhone = "$prefix****$suffix"
            }
            "Hi,我是$userPhone"
        } else {
            "Hi,我是${userManager.wxName}"
        }
        dialog.setShareAvatar(userManager.wxHeader)
        dialog.setShareTitle(shareName)
        dialog.setShareContent("送你一个赚钱的新模式，\r\n快点加入跟我一起赚钱吧")
        dialog.show()
    }

    /**
     * Sets the title bar texts and sends clicks from the five buttons to onClick; those ids are
     * the only ones onClick can receive.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        tv_right_subtitle.visibility = View.VISIBLE
        tv_right_subtitle.text = "玩法规则"
        tv_right_subtitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_666))
        tv_title.text = "瓜分百万现金福利"
        btn_get_bonus.setOnClickListener(this)
        tv_right_subtitle.setOnClickListener(this)
        btn_invite.setOnClickListener(this)
        tv_detail.setOnClickListener(this)
        tv_invited_info.setOnClickListener(this)
    }

    /**
     * 第一次去分享，弹出框
     */
    private fun showFirstInviteDialog() {
        // Any button closes the dialog. Only the right button stores first_share_invited and opens
        // the share dialog, so cancelling brings this dialog back on the next invite.
        customDialog = CustomDialogAsApple(context, object : DialogListener {
            override fun onClick(view: View) {
                if (customDialog != null && customDialog!!.isShowing()) {
                    customDialog?.dismiss()
                }
                if (view.id == R.id.dialog_btn_right) {
                    // 邀请页面
                    AccountPreferenceStore.getInstance().putBoolean("first_share_invited", true)
                    showInviteShareDialog()
                }
            }
        })
        customDialog?.setTitle("提示")
        customDialog?.setContent("每邀请1个人，并累计提现大于等于1元，算完成1个邀请")
        customDialog?.setLeft("取消")
        customDialog?.setRight("打开微信")
        customDialog?.show()
    }


    /**
     * The presenter is attached before the refresh listener and views are set up, so later
     * callbacks and refreshes have a view to report to.
     */
    override fun initViewsAndEvents() {
        presenter.attachView(this)
        srl_my.setOnRefreshListener(this)
        // The same flag also forces onResume to reload data whatever AppConfig.currentTab holds.
        if (hideFriendsLayout) {
            friendsLayout.visibility = View.GONE
        } else {
            friendsLayout.visibility = View.VISIBLE
        }
        initView()
        setupViewPager()
    }

    /**
     * Draws the invite count and box states from the challenge bean and sets the progress to the
     * completed count.
     */
    override fun showChallenge(data: CashoutChallengeBean) {
        challengeBean = data
        tv_invited_info.text = "您已邀请" + data.complete + "人"
        progress_layout.visibility = View.VISIBLE
        // Registering here ties box taps to data that has already arrived, which clickBox relies
        // on when it reads challengeBean.
        progress_layout.setBoxListener(this)
        progress_layout.setStatus(data.list)
        progress_layout.setProgress(data.complete)
    }

    /**
     * Stores the bean before binding it, so later clicks and lifecycle callbacks use the same data
     * that is shown.
     */
    override fun showDetailHeader(data: FriendHallMsgBean) {
        srl_my.finishRefresh(true)
        hallMsg = data
        bindBonusData(data)
    }

    /**
     * Despite its name, this shows a dialog saying the bonus was claimed. Its button opens
     * DrawcashActivity, but only while the activity is not finishing and the dialog is still
     * showing.
     */
    override fun showDetailLoading() {
        bonusDialog = BonusDialog(requireActivity(), object : DialogListener {
            override fun onClick(view: View) {
                if (view.id == R.id.btn_submit) {
                    activity?.let {
                        if (!it.isFinishing && bonusDialog != null && bonusDialog!!.isShowing) {
                            // The next screen is opened first and the dialog is dismissed
                            // afterwards, both inside the same check.
                            launchActivity(DrawcashActivity::class.java)

                            bonusDialog?.dismiss()

                        }

                    }

                }
            }

        })
        (bonusDialog as BonusDialog).setTitle("提示")
        (bonusDialog as BonusDialog).setContent("收益已领取成功")
        (bonusDialog as BonusDialog).setBtnStr("去查看")
        (bonusDialog as BonusDialog).show()
    }

    override fun hideDetailLoading() {
    }


    /**
     * The list callbacks each stop the refresh spinner and swap one page's rows: this one fills
     * totalList (page 0), showDetailFooter fills todayList (page 1) and showDetailRefresh fills
     * yesterdayList (page 2).
     */
    override fun showDetailList(data: FriendHallMsgBean) {
        srl_my.finishRefresh(true)
        totalList.clear()
        totalList.addAll(data.list)
        totalAdapter?.notifyDataSetChanged()
    }

    override fun showDetailFooter(data: FriendHallMsgBean) {
        srl_my.finishRefresh(true)
        todayList.clear()
        todayList.addAll(data.list)
        todayAdapter?.notifyDataSetChanged()
    }

    override fun showDetailRefresh(data: FriendHallMsgBean) {
        srl_my.finishRefresh(true)
        yesterdayList.clear()
        yesterdayList.addAll(data.list)
        yesterdayAdapter?.notifyDataSetChanged()
    }

    /**
     * Type 0 is a box not yet reached, 1 a reward just earned and 2 a reward already claimed;
     * other types are ignored. For type 0, needCount 5 and complete 2 gives "3 more friends".
     */
    override fun clickBox(position: Int, type: Int) {
        if (type == 0) {
            showBonusDialog(
                -1,
                "您还需邀请${this.challengeBean!!.list[position].needCount - this.challengeBean?.complete!!}位好友才可领取${this.challengeBean!!.list[position].cash}元奖励",
                "邀请好友"
            )
        } else if (type == 1) {
            showBonusDialog(
                0,
                "恭喜您，已获得${this.challengeBean!!.list[position].cash}元奖励（已转为金币存入您的账户）",
                "知道了"
            )
        } else if (type == 2) {
            showBonusDialog(
                0, "您已经领取过本阶段奖励",
                "知道了"
            )
        }
    }

    /**
     * Reloads the header data plus the current page's list. With an empty user id nothing is
     * requested.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (UserManager.getInstance().userId.isNotEmpty()) {
            presenter.loadCashoutRecord()
            when (view_pager_friends.currentItem) {
                0 -> presenter.loadCashoutHistory()
                1 -> presenter.loadCashoutBalance()
                2 -> presenter.loadCashoutDetail()
            }
        }
    }

    /**
     * Stops a running pulse and drops the reference after detaching the presenter, so the
     * animation does not outlive the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        pulseAnimator?.run {
            stop()
            pulseAnimator = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    /**
     * Fragments switched with hide and show get no pause or resume of their own, so these calls
     * make the reload and pulse follow visibility.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            onPause()
        } else {
            onResume()
        }
        super.onHiddenChanged(hidden)
    }

    /**
     * The pulse is stopped only when the stored button text is the special one, which is the only
     * case in which it was started.
     */
    override fun onPause() {
        super.onPause()
        // 在Fragment暂停时，停止动画
        hallMsg?.let {
            if (it.button == "戳我分红") {
                stopPulseAnimation()
            }
        }
    }

    /**
     * Also runs from onHiddenChanged when the fragment is shown again, so every reveal through
     * hide and show repeats the reload check.
     */
    override fun onResume() {
        super.onResume()
        // Data reloads and the pulse restarts only when AppConfig.currentTab equals 3 or when the
        // fragment was built with hideFriendsLayout set. A missing user ID skips the reload but
        // not the pulse.
        if (AppConfig.currentTab == 3 || hideFriendsLayout) {
            if (!TextUtils.isEmpty(UserManager.getInstance().userId)) {
                presenter.loadCashoutRecord()
                when (view_pager_friends.currentItem) {
                    0 -> presenter.loadCashoutHistory()
                    1 -> presenter.loadCashoutBalance()
                    2 -> presenter.loadCashoutDetail()
                }
            }
            hallMsg?.let {
                if (it.button == "戳我分红") {
                    startPulseAnimation(btn_get_bonus)
                }
            }
        }
    }


    /**
     * Stops any earlier pulse before starting a new one, so only one tracked animation runs. Each
     * cycle lasts 1200 ms, and repeat(-1) loops it until it is stopped.
     */
    fun startPulseAnimation(view: View?) {
        pulseAnimator?.stop()
        pulseAnimator = YoYo.with(Techniques.Pulse)
            .duration(1200)
            .interpolate(AccelerateDecelerateInterpolator())
            .repeat(-1)
            .playOn(view)
    }

    /**
     * Stops the pulse but keeps the reference, so a later start or onDestroy can stop it again.
     */
    fun stopPulseAnimation() {
        pulseAnimator?.stop()
    }
}
