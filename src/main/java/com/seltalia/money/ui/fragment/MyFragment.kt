/*
 * Runs the "personal center" tab: it shows the user header, coin count, a paged grid of entry
 * tiles and a banner ad, and routes clicks to other screens. Data flows one way: onResume,
 * onRefresh and clicks call MinePresenter load methods, and the presenter answers through the
 * HomeView callbacks (showMyInfo, showSignCard, showBanner, showHomeTask), which store results in
 * fields and redraw. showMyInfo fans out into the sign-card, banner and task-message loads. The
 * presenter is attached in initData and detached in onDestroy, so callbacks are only expected
 * between those two calls.
 */
package com.seltalia.money.ui.fragment

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import androidx.annotation.RequiresApi
import androidx.core.widget.NestedScrollView
import androidx.viewpager.widget.ViewPager
import com.seltalia.library.net.netstatus.NetUtils
import com.seltalia.money.R
import com.seltalia.money.ad.express.ExpressAdManager
import com.seltalia.money.advert.banner.AdSdkManager
import com.seltalia.money.common.watch.PackageWatcher
import com.seltalia.money.presenter.MinePresenter
import com.seltalia.money.view.HomeView
import com.seltalia.money.device.AppConfig
import com.seltalia.money.manager.AdSdkHelper
import com.seltalia.money.manager.AppTryPlayManager
import com.seltalia.money.manager.GroMoreManager
import com.seltalia.money.manager.UserManager
import com.seltalia.money.mvp.model.AutoListBean
import com.seltalia.money.mvp.model.BannerBean
import com.seltalia.money.mvp.model.MyInfo
import com.seltalia.money.mvp.model.SignCardBean
import com.seltalia.money.mvp.model.SignViewBean
import com.seltalia.money.mvp.model.UserTaskMsgBean
import com.seltalia.money.ui.activitys.AwardActivity
import com.seltalia.money.ui.activitys.CoinRecordActivity
import com.seltalia.money.ui.activitys.EraseActivity
import com.seltalia.money.ui.activitys.FoodSubsidyActivity
import com.seltalia.money.ui.activitys.IntviteFriendsActivity
import com.seltalia.money.ui.activitys.SettingsActivity
import com.seltalia.money.ui.activitys.WalkActivity
import com.seltalia.money.ui.activitys.WaterActivity
import com.seltalia.money.ui.activitys.WebActivity
import com.seltalia.money.ui.activitys.WithdrawActivity
import com.seltalia.money.ui.activitys.WrapperActivity
import com.seltalia.money.ui.activitys.WxLoginActivity
import com.seltalia.money.ui.fragment.base.BaseFragment
import com.seltalia.money.utils.AnimationUtils
import com.seltalia.money.adapter.ItemClickHost
import com.seltalia.money.adapter.MyTaskAdapter
import com.seltalia.money.adapter.PageGridAdapter
import com.seltalia.money.adapter.ViewListPagerAdapter
import com.rd.animation.type.AnimationType
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_main_my.*
import lib.image.loader.util.ImageLoader2
import com.seltalia.library.utils.click.ClickUtil
import com.lib.base.utils.ChannelUtil
import java.math.BigDecimal

/**
 * 我的
 */
@SuppressLint("SetTextI18n")
class MyFragment : BaseFragment(), HomeView, ItemClickHost.OnItemClickListener2, OnRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Resolved on first use, so the shared UserManager is not looked up until a view or click
     * first needs it.
     */
    private val userManager by lazy {
        UserManager.getInstance()
    }

    /**
     * Index of the grid page now selected. onItemClick needs it because each GridView reports a
     * position within its own page only.
     */
    private var pageIndex: Int = 0

    /**
     * Null until showMyInfo gets data, and cleared again by showHomeLoading. While it is null the
     * header shows "0.00" and the coin-record button refuses to open.
     */
    private var myInfo: MyInfo? = null

    private var signCardBean: SignCardBean? = null

    /**
     * Backing list for every grid page. showBanner clears and refills it, and onItemClick indexes
     * into it with page offsets.
     */
    private val bannerList = arrayListOf<BannerBean.ListBean>()


    override fun getLayoutId(): Int = R.layout.fragment_main_my
    /**
     * Coin for today's sign-in entry, 50 until renderSignCard finds today's entry. showHomeEmpty
     * passes it to the award screen.
     */
    private var todayCoin: Int = 50


    private val myPresenter by lazy {
        MinePresenter()
    }

    /**
     * Cleared whenever new user info arrives, through resetAutoList.
     */
    private val autoList = arrayListOf<AutoListBean.AutoDataBean>() // 自动完成的任务的集合


    private var autoAdapter: MyTaskAdapter? = null

    private fun initEmpty() {

    }

    private var pendingAdCode: String? = null
    private var watchTimer: PackageWatcher? = null

    fun clearState() {

    }

    /**
     * Runs only while AppConfig.isLoggedIn is true and an ad code is pending. It then resets the
     * flag, so each time the flag is set it runs once. If AppTryPlayManager reports enough usage
     * for the code with 30 passed, it submits "1". Otherwise it opens the award screen with zero
     * coins and submits "0".
     */
    private fun showHighActivityAward() {
        if (AppConfig.isLoggedIn && pendingAdCode != null) {
            val adCode = pendingAdCode!!
            if (AppTryPlayManager.isUsageEnough(adCode, 30)) {
                myPresenter.submitCarrier("HIGH_ACTIVITY", "1")
            } else {
                val bundle = Bundle()
                bundle.putInt("main_cur_coin", 0)
                bundle.putString("main_carrier_type", "HIGH_ACTIVITY")
                launchActivityWithBundle(AwardActivity::class.java, bundle)
                myPresenter.submitCarrier("HIGH_ACTIVITY", "0")
            }
            AppConfig.isLoggedIn = false
        }
    }

    /**
     * Scans the sign-in entries for the one whose d equals nowDate and keeps its status and coin.
     * A today status of 0 triggers signIn, and so does having no matching entry, because
     * todayStatus starts at 0. Example: nowDate 3 with an entry d=3, status 0, coin 20 sets
     * todayCoin to 20 and calls signIn.
     */
    private fun renderSignCard(bean: SignCardBean) {
        val nowDate = bean.nowDate
        val list = bean.list
        // With a null or empty list, todayCoin keeps its old value and no sign-in request is sent.
        if (list.isNullOrEmpty() || list.size <= 0) return

        var todayStatus = 0
        val coins = arrayListOf<Int>()
        val bean = SignViewBean()

        list.forEach {
            when (it.d) {
                1 -> {
                    coins.add(it.coin)
                    bean.firstStatus = it.status
                }
                2 -> {
                    coins.add(it.coin)
                    bean.twoStatus = it.status
                }
                3 -> {
                    coins.add(it.coin)
                    bean.threeStatus = it.status
                }
                4 -> {
                    coins.add(it.coin)
                    bean.fourStatus = it.status
                }
                5 -> {
                    coins.add(it.coin)
                    bean.fiveStatus = it.status
                }
                6 -> {
                    coins.add(it.coin)
                    bean.sixStatus = it.status
                }
                7 -> {
                    coins.add(it.coin)
                    bean.sevenStatus = it.status
                }
            }
            // Matching is independent of the d switch above, so today's values are picked up even
            // for a d outside 1..7.
            if (nowDate == it.d) {
                //今日数据
                todayStatus = it.status
                todayCoin = it.coin
            }
        }

        if (todayStatus == 0) {
            // 今日未签到
            myPresenter.signIn()
        }
    }

    /**
     * Fills the header in two cases. When isTempUser is true, it shows the WeChat avatar with the
     * WeChat name, or a masked mobile if the name is empty, or the masked mobile with the default
     * icon if there is no openid. When isTempUser is false, it shows a guest label with a login
     * prompt. Masking keeps the first 3 and last 4 digits: "13812345678" becomes "138****5678".
     */
    private fun refreshUserInfo() {
        if (userManager.isTempUser) {
            if (userManager.wxOpenid.isNotEmpty()) {
                ImageLoader2.loadImage(context, userManager.wxHeader, item_title_avatar, R.mipmap.icon_my, R.mipmap.icon_my)
                if (userManager.wxName.isEmpty()) {
                    var mobile = userManager.mobile
                    if (mobile.isNotEmpty() && mobile.isNotEmpty()) {
                        mobile = mobile.substring(0, 3) + "****" + mobile.substring(mobile.length - 4, mobile.length)
                    }
                    item_title_id.text = "手机:$mobile"
                } else {
                    item_title_id.text = userManager.wxName
                }
            } else {
                var mobile = userManager.mobile
                if (mobile.isNotEmpty() && mobile.isNotEmpty()) {
                    mobile = mobile.substring(0, 3) + "****" + mobile.substring(mobile.length - 4, mobile.length)
                }
                item_title_id.text = "手机:$mobile"
                item_title_avatar.setImageResource(R.mipmap.icon_my)
            }

        } else {
            val userid = userManager.userId
            // A guest id of 11 or fewer characters shows just the label. Longer ids show their
            // last 10 characters, so a 16-character id contributes substring(6).
            if (!userid.isNotEmpty() || userid.length <= 11) {
                item_title_id.text = "游客 去登录"
            } else {
                item_title_id.text = "游客" + userid.substring(userid.length - 10) + " 去登录"
            }
            item_title_avatar.setImageResource(R.mipmap.icon_my)
        }

        // The displayed count comes from ChannelUtil.formatString of the raw coin value, which is
        // also cached through saveUserCash, so other screens can read the last known amount.
        var coin: String
        if (myInfo != null) {
            val allcoinBig = BigDecimal((myInfo!!.userMsg.coin).toString())
            val rateBig = BigDecimal("10000")
            val money = allcoinBig.divide(rateBig).setScale(2, BigDecimal.ROUND_DOWN).toString()
            coin = ChannelUtil.formatString((myInfo!!.userMsg.coin).toString())
            userManager.saveUserCash((myInfo!!.userMsg.coin).toString())
        } else {
            coin = "0.00"
        }

        item_title_gold_count.text = coin

    }

    /**
     * Always opens WrapperActivity with wrapper_type 2.
     */
    private fun openWrapper(channelType: Int) {
        val bundle = Bundle()
        bundle.putInt("wrapper_type", 2)
        launchActivityWithBundle(WrapperActivity::class.java, bundle)
    }


    /**
     * Context.getColor(int) needs API 23, hence the annotation here and on initData, which calls
     * this.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun initView() {
        // 设置title页文字
        tv_title.text = "个人中心"
        tv_title.setTextColor(mContext.getColor(R.color.white))
        // The dark header background starts hidden and is revealed by the scroll listener below.
        v_line.visibility = View.GONE
        view_bg.visibility = View.GONE
        view_bg.setBackgroundColor(mContext.getColor(R.color.black))

        item_title_id.setOnClickListener(this)
        iv_set_icon.setOnClickListener(this)
        btn_withdraw.setOnClickListener(this)
        btn_coinRecord.setOnClickListener(this)
        ll_my_login.setOnClickListener(this)
        tv_friends_share.setOnClickListener(this)


        // Keeps pageIndex and the page indicator in step with swipes, so grid clicks map to the
        // right list entry.
        vp_grid.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                pageIndex = position
                piv_grid.selection = position
            }


            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // Past 400 px of scroll the header background fades in. The visibility checks make the
        // show animation play only on the transition, not on every scroll event.
        scrollviewMy.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY > 400) {

                if (view_bg.visibility != View.VISIBLE) {
                    view_bg.visibility = View.VISIBLE
                    AnimationUtils.playAnimation(view_bg, AnimationUtils.AnimationState.STATE_SHOW, scrollY)
                }
            } else {
                if (view_bg.visibility != View.GONE) {
                    view_bg.visibility = View.GONE
                }
            }

        })
    }


    /**
     * Splits the list into pages of 8 tiles, one GridView each. Every page's PageGridAdapter gets
     * the full list plus its page index and size. Example: 17 items give ceil(17 / 8.0) = 3 pages,
     * the last holding one tile. The indicator is hidden when there is at most one page. This
     * fragment is every grid's item listener.
     */
    private fun setupBannerGrid(bannerList: List<BannerBean.ListBean>) {
        val layoutInflater = LayoutInflater.from(mContext)
        val pageSize = 8
        val pagerCount = Math.ceil(bannerList.size * 1.0 / pageSize).toInt()
        val pagerViewList = mutableListOf<View>()
        // 每页8个
        for (i in 0 until pagerCount) {
            val gridView = layoutInflater.inflate(R.layout.item_fragment_main_my_promotions_gv, vp_grid, false) as GridView
            val pageGridAdapter = PageGridAdapter(requireActivity(), bannerList, i, pageSize)
            gridView.adapter = pageGridAdapter
            pagerViewList.add(gridView)
            gridView.onItemClickListener = this
        }

        if (pagerCount <= 1) {
            piv_grid.visibility = View.GONE
        } else {
            piv_grid.visibility = View.VISIBLE
            piv_grid.count = pagerCount
        }

        // The rebuilt pager starts on its first page, so the click offset must restart at 0 too.
        pageIndex = 0
        piv_grid.count = pagerCount
        piv_grid.animationType = AnimationType.THIN_WORM
        vp_grid.adapter = ViewListPagerAdapter(pagerViewList)
    }

    /**
     * Clears the auto-complete task list and tells its adapter, if one exists.
     */
    private fun resetAutoList() {
        autoList.clear()
        autoAdapter?.notifyDataSetChanged()
    }


    override fun onItemClick2(view: View?, tag: Int) {
    }

    /**
     * A fast-click guard and a network check run before any branch, so no navigation happens
     * offline. The coin-record button also needs myInfo: without it, the button shows a toast and
     * retries loadMyInfo instead of opening the screen.
     */
    override fun onClick(v: View?) {
        if (ClickUtil.isFastClick(view?.id)) {
            return
        }

        if (!NetUtils.isNetworkAvailable(context)) {
            showToast("网络异常,请检测网络")
            return
        }

        when (v?.id) {
            R.id.item_title_id -> { //头像位置 点击-》登录微信
                // While isTempUser is true, the tap does nothing. Otherwise it opens the WeChat
                // login screen.
                if (userManager.isTempUser) {
                } else {
                    launchActivity(WxLoginActivity::class.java)
                }
            }
            R.id.ll_my_login -> { //头像位置 点击-》登录微信
                if (userManager.isTempUser) {
                } else {
                    launchActivity(WxLoginActivity::class.java)
                }
            }
            R.id.iv_set_icon -> {
                launchActivity(SettingsActivity::class.java)

            }
            R.id.btn_withdraw -> {
                launchActivity(WithdrawActivity::class.java)

            }
            R.id.tv_friends_share -> {
                launchActivity(IntviteFriendsActivity::class.java)
            }
            R.id.btn_coinRecord -> {
                if (myInfo == null) {
                    showToast("网络异常,请检测网络！")
                    myPresenter.loadMyInfo()
                    return
                }
                launchActivity(CoinRecordActivity::class.java)
            }

        }

    }

    /**
     * Hiding or showing through a fragment transaction does not resume the fragment. Forwarding to
     * onPause/onResume makes the tab-4 reload in onResume run on each tab switch as well.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            onPause()
        } else {
            onResume()
        }
        super.onHiddenChanged(hidden)
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * A user with a non-empty id gets a full info reload and the pending high-activity award
     * check. A user without an id first loads basic user info. The banner ad is loaded into
     * fl_my_banner on every passing resume.
     */
    override fun onResume() {
        super.onResume()

        // Resume work only happens when currentTab is 4. The fast-click guard keyed on the banner
        // container throttles repeated resumes.
        if (AppConfig.currentTab == 4) {
            if (ClickUtil.isFastClick(fl_my_banner?.id)) {
                return
            }
            if (!TextUtils.isEmpty(userManager.userId)) {
                myPresenter.loadMyInfo()
                showHighActivityAward()
            } else {
                myPresenter.loadUserInfo()
            }

            AdSdkManager.loadBanner(AdSdkHelper.TT_AD_BANNER_MY, fl_my_banner)
        }
    }

    /**
     * Clears the banner container and destroys the ad, then detaches the presenter so late
     * responses no longer reach this view. Finally it releases the package watcher if one exists.
     */
    override fun onDestroy() {
        super.onDestroy()
        fl_my_banner?.let {
            it.removeAllViews()
        }
        AdSdkManager.destroyBanner()
        myPresenter.detachView()
        if (watchTimer != null) {
            watchTimer?.release()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * The presenter is attached before views and listeners are set up, so no load can be started
     * while the view is still unattached.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun initData() {
        myPresenter.attachView(this)

        initAdManager()
        initView()
        initEmpty()
    }

    private fun initAdManager() = AdSdkManager.initBanner()


    /**
     * A null result only clears myInfo and leaves the header as drawn. Real data starts the
     * sign-card, banner and task-message loads, stores the info, clears the auto list and redraws
     * the header with the new coin count.
     */
    override fun showMyInfo(info: MyInfo?) {
        if (info == null) {
            myInfo = null
            return
        }

        myPresenter.loadSignCard()
        myPresenter.loadBanner()
        myPresenter.loadUserTaskMsg()

        myInfo = info
        resetAutoList()

        refreshUserInfo()
    }

    /**
     * Reloads both user info and the task message.
     */
    override fun hideHomeLoading() {
        myPresenter.loadMyInfo()
        myPresenter.loadUserTaskMsg()
    }

    /**
     * Opens the award screen for the homepage sign-in reward, with the coin amount taken from
     * today's sign-card entry.
     */
    override fun showHomeEmpty() {
        val bundle = Bundle()
        bundle.putInt("main_cur_coin", todayCoin)

        bundle.putString("main_carrier_type", "SIGNIN_HOMEPAGE_AWARD")
        launchActivityWithBundle(AwardActivity::class.java, bundle)
    }

    /**
     * Clears myInfo before redrawing, so the header falls back to "0.00" and the grid stays hidden
     * until showBanner shows it again.
     */
    override fun showHomeLoading() {
        myInfo = null
        vp_grid.visibility = View.GONE

        refreshUserInfo()
    }

    /**
     * Copies server settings (ad rate plans, read coin, risky app names and packages, channel, ad
     * code, GroMore ids) into the process-wide AppConfig before deciding on reward pop-ups. A
     * new-user gift returns early, so the offline award is skipped on that pass: firstGiveCoin 100
     * with offlineIncome 30 opens only the NEW_USER screen.
     */
    override fun showHomeTask(data: UserTaskMsgBean) {
        if (requireActivity().isFinishing) {
            return
        }
        if (data.highRatePlan != null) {
            AppConfig.highRateCsj = data.highRatePlan.csj
            AppConfig.highRateYlh = data.highRatePlan.ylh
            AppConfig.highRateKs = data.highRatePlan.ks
        }
        if (data.shareNews != null) {
            AppConfig.readCoin = data.shareNews.readCoin
        }
        AppConfig.serverBlackName = data.userRiskApps.userRiskAppName

        AppConfig.serverBlackPkg = data.userRiskApps.userRiskAppPkg

        AppConfig.channel = data.channel
        if (data.adcode != null) {
            AppConfig.adCode = data.adcode.key
        }

        GroMoreManager.updateAdCodes(data.gromoreAppid, data.gromoreAdcodes)

        // 广告点击上报开关
        AppConfig.isNeedReportClickAdEvent = data.isNeedReportClickAdEvent

        val userMsg = data.userMsg
        //新人引导直接到抽奖
        if(userMsg.firstGiveCoin>0){
            var bundle =Bundle()
            bundle.putInt("main_cur_coin", userMsg.firstGiveCoin)
            bundle.putString("main_carrier_type", "NEW_USER")
            launchActivityWithBundle(AwardActivity::class.java,bundle)
            return
        }
        if (data.offlineBean.offlineIncome > 0) {
            var bundle =Bundle()
            bundle.putInt("main_cur_coin", data.offlineBean.offlineIncome)
            bundle.putString("main_carrier_type", "OFFLINE_DOUBLE")
            launchActivityWithBundle(AwardActivity::class.java,bundle)
        }

    }

    /**
     * A null card clears the stored card without touching the UI or todayCoin.
     */
    override fun showSignCard(signCard: SignCardBean?) {
        if (signCard == null) {
            signCardBean = null
            return
        }
        signCardBean = signCard
        renderSignCard(signCard)
    }

    /**
     * The activity is checked for null first because requireActivity throws when the fragment is
     * detached.
     */
    override fun showBanner(bean: BannerBean?) {
        if (activity == null || requireActivity().isFinishing) {
            return
        }
        if (bean == null) {
            return
        }

        vp_grid.visibility = View.VISIBLE
        bannerList.clear()
        val list = bean.list
        bannerList.addAll(list)
        setupBannerGrid(bannerList)
    }


    /**
     * The grid reports a position within one page, so the list index is position + pageIndex * 8.
     * Example: the third tile on the second page is 2 + 1 * 8 = 10. The 8 must match pageSize in
     * setupBannerGrid. A tile with a blank toUrl does nothing.
     */
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) /*grid的点击事件*/ {
        if (bannerList.isEmpty()) {
            return
        }

        val listBean = bannerList[position + pageIndex * 8]
        if (TextUtils.isEmpty(listBean.toUrl)) {

        } else {
            when (listBean.toUrl) {
                "TO_SHARE_NEWS" -> { // 分享任务
                    // This task only proceeds while isTempUser is true. Otherwise the login screen
                    // opens instead.
                    if (!userManager.isTempUser) {
                        launchActivity(WxLoginActivity::class.java)
                        return
                    }
                    if (!autoList.isEmpty()) {
                        for (item in autoList) {
                        }
                    }
                    openWrapper(300)
                    return
                }

                "water" -> { // 喝水
                    // The express ad under this key is destroyed before its screen opens. The walk
                    // and meal entries do the same with their own keys.
                    ExpressAdManager.destroyAd("HOMEWATER")
                    launchActivity(WaterActivity::class.java)
                    return
                }

                "walk" -> {// 走路
                    ExpressAdManager.destroyAd("WALK")
                    launchActivity(WalkActivity::class.java)
                    return
                }

                "card" -> {
                    launchActivity(EraseActivity::class.java)
                    return
                }

                "TO_CPD" -> { //CPD任务
                    if (!UserManager.getInstance().isTempUser) {
                        launchActivity(WxLoginActivity::class.java)
                        return
                    }
                    if (!autoList.isEmpty()) {
                        for (item in autoList) {
                        }
                    }
                    return
                }

                "TO_RUISHI" -> { //瑞狮任务
                    val bundle = Bundle()
                    bundle.putInt("wrapper_type", 0)
                    launchActivityWithBundle(WrapperActivity::class.java, bundle)
                    return
                }
                "eat"->{
                    ExpressAdManager.destroyAd("EATMEAL")
                    launchActivity(FoodSubsidyActivity::class.java)
                    return
                }

                else -> {
                    // Unknown toUrl values fall back to a web page, opened only when both url and
                    // title are present.
                    if (!TextUtils.isEmpty(listBean.url) && !TextUtils.isEmpty(listBean.title)) {
                        val bundle = Bundle()
                        bundle.putString("web_title", listBean.title)
                        bundle.putString("web_url", listBean.url)
                        launchActivityWithBundle(WebActivity::class.java, bundle)
                    }
                }
            }
        }

    }

    /**
     * Pull-to-refresh releases the package watcher, then reloads with the same user-id branching
     * as onResume, without the tab check or throttle.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (watchTimer != null) {
            watchTimer?.release()
        }
        if(userManager.userId.isNotEmpty()){
            myPresenter.loadMyInfo()
        }else{
            myPresenter.loadUserInfo()
        }
    }


}
