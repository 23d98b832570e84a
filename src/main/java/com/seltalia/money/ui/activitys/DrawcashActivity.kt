/*
 * Shows the withdrawal screen. On each resume the presenter loads account data, and
 * getUserTaskMsgSuc fills in the balance, the WeChat authorization status and, on the first load
 * only, a three-column grid of cash-out amounts. The next button runs a chain of checks and then
 * either submits the selected amount or opens a video dialog that shows progress. The adapter's
 * selectedPosition is the shared index into cashOutList, used by the grid, the dialog and the
 * submit path. WeChat authorization goes through LoginHelper, whose onLogin callback passes the
 * openid and profile JSON to the presenter.
 */
package com.seltalia.money.ui.activitys

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import com.seltalia.money.R
import com.seltalia.money.adapter.DrawcashAdapter
import com.seltalia.money.login.LoginHelper
import com.seltalia.money.login.LoginListener
import com.seltalia.money.manager.UserManager
import com.seltalia.money.mvp.model.DrawcashBean
import com.seltalia.money.mvp.model.WXInfo
import com.seltalia.money.presenter.DrawcashPresenter
import com.seltalia.money.ui.activitys.base.BaseActivity
import com.seltalia.money.ui.adapter.listener.OnItemLongClickListener
import com.seltalia.money.ui.widgets.DrawcashVideoDialog
import com.seltalia.money.view.UserView
import com.lib.base.utils.ChannelUtil
import com.seltalia.library.utils.json.JsonUtil
import java.math.BigDecimal

class DrawcashActivity : BaseActivity(), UserView, View.OnClickListener, OnItemLongClickListener,LoginListener,
    CompoundButton.OnCheckedChangeListener {
    override fun getLayoutId(): Int = R.layout.activity_drawcash

    override fun shouldApplyPrimaryBackground(): Boolean {
        return false
    }

    private val drawcashPresenter by lazy { DrawcashPresenter() }
    private val userManager by lazy { UserManager.getInstance() }
    private val loginApi by lazy { LoginHelper() }

    /**
     * Holds the latest data from the presenter and is replaced on every load; click checks read
     * coin, openid, maxCashout and vedioComplete from it.
     */
    private var drawcashBean: DrawcashBean? = null
    /**
     * Assigned only on the first load, so later reloads leave the grid's amounts unchanged.
     */
    private var cashOutList: MutableList<DrawcashBean.CashOutMoneyArrBean>? = null
    private lateinit var drawcashAdapter: DrawcashAdapter
    /**
     * Cleared in setupRecyclerView, so the adapter is built and attached only once.
     */
    private var isFirstLoad = true
    private var videoDialog: DrawcashVideoDialog? = null
    private var wxInfo: WXInfo? = null


    /**
     * Reuses one dialog instance. The text shows the watched/required count unless only one video
     * is required. The click handler reads the selected position when it is clicked, not when the
     * dialog opens.
     */
    private fun showVideoDialog(hadWatchVideo: Int, needWatchVideo: Int) {
        if (videoDialog == null) {
            videoDialog = DrawcashVideoDialog(this)
        }
        videoDialog?.apply {
            if (needWatchVideo == 1) {
                setContent("下载并打开体验后可立即提现")
            } else {
                setContent("下载并打开体验后可立即提现（$hadWatchVideo/$needWatchVideo）")
            }
            setOnClickListener(object : DrawcashVideoDialog.OnClickListener {
                override fun onClick() {
                    if (cashOutList != null && cashOutList!!.size > 0) {
                        drawcashPresenter.submitWithdraw(cashOutList!![drawcashAdapter.selectedPosition].money)
                    }
                }
            })
            show()
        }
    }

    private fun bindClickListeners() {
        findViewById<ImageView>(R.id.iv_left_icon).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_right_subtitle).setOnClickListener(this)
        findViewById<TextView>(R.id.tvDrawcashWx).setOnClickListener(this)
        findViewById<Button>(R.id.tvDrawcashNext).setOnClickListener(this)
    }

    private fun setupRecyclerView() {
        val layoutManager = GridLayoutManager(this,3)
        findViewById<RecyclerView>(R.id.rvCash).layoutManager = layoutManager
        // Runs from getUserTaskMsgSuc after cashOutList and drawcashBean have been assigned; the
        // adapter is given that list and the remark text.
        drawcashAdapter = DrawcashAdapter(cashOutList!!, drawcashBean?.remark!!)
        findViewById<RecyclerView>(R.id.rvCash).adapter = drawcashAdapter
        drawcashAdapter.setOnItemClickListener(this)
        isFirstLoad = false
    }

    /**
     * This is the only place the selection changes; every item is redrawn so the highlight moves.
     */
    override fun onItemLongClick(view: View, position: Int) {
        drawcashAdapter.selectedPosition = position
        drawcashAdapter.notifyDataSetChanged()

    }

    /**
     * Called after the openid has been bound; reloading the data brings in the new openid and
     * nickname for display.
     */
    override fun editUserMsgSuc() {
        showToast("微信授权成功")
        drawcashPresenter.loadDrawcashInfo()

    }

    override fun getUserTaskMsgSuc(data: DrawcashBean) {
        drawcashBean = data
        findViewById<TextView>(R.id.tvDrawcashExplain).text = data?.drawcashRule
        findViewById<TextView>(R.id.tvDrawcashHint).text = data?.drawcashHint
        findViewById<TextView>(R.id.tvDrawcashGold).text = (ChannelUtil.formatCoin(data?.coin.toString()))
        if (TextUtils.isEmpty(data.openid)) {
            findViewById<TextView>(R.id.tvDrawcashWx).text = "去授权"
            findViewById<TextView>(R.id.tvDrawcashName).text = "微信昵称"
        } else {
            findViewById<TextView>(R.id.tvDrawcashWx).text = "已授权"
            findViewById<TextView>(R.id.tvDrawcashName).text = data.nickName
        }
        // While the dialog is open, a reload refreshes its progress against the selected amount.
        // For example, 2 of 3 videos keeps the watch label, and 3 of 3 switches the button to the
        // withdraw label.
        videoDialog?.let {
            if (it.isShowing){
                videoDialog?.setContent("下载并打开体验后可立即提现（${data?.vedioComplete}/${data.cashOutMoneyArr!![drawcashAdapter.selectedPosition].vedio}）")
                if (data.vedioComplete >= data.cashOutMoneyArr!![drawcashAdapter.selectedPosition].vedio){
                    videoDialog?.setBtnText("去提现")
                }else{
                    videoDialog?.setBtnText("去观看")
                }
            }
        }


        if (isFirstLoad) {
            cashOutList = data?.cashOutMoneyArr
            setupRecyclerView()
        }

        //  约数
        val allcoinBig = BigDecimal(data?.coin.toString())
        val rateBig = BigDecimal("10000")
        // Converts coins to yuan at 10000 per yuan and truncates to two decimals; for example,
        // 12345 becomes 1.2345, then "1.23".
        val approximate = allcoinBig.divide(rateBig).setScale(2, BigDecimal.ROUND_DOWN).toString()

        findViewById<TextView>(R.id.tvDrawcashGoldabout).text = "约${approximate}元"



    }


    override fun initTitleBar() {
        findViewById<TextView>(R.id.tv_title).text = "提现"
        findViewById<ImageView>(R.id.iv_left_icon).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_left_icon).setImageResource(R.mipmap.ic_arrow_back)
        findViewById<TextView>(R.id.tv_right_subtitle).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_right_subtitle).text = "提现记录"
        findViewById<TextView>(R.id.view_title).text = "提现规则"

        // The presenter is attached here and detached in onDestroy; loadDrawcashInfo in onResume
        // relies on the attached view for its callbacks.
        drawcashPresenter.attachView(this)
        bindClickListeners()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_left_icon -> finish()
            R.id.tv_right_subtitle -> {
                // When isTempUser is false, the user is sent to WxLoginActivity instead of the
                // record screen.
                if (!userManager.isTempUser) {
                    launchActivity(WxLoginActivity::class.java)
                    return
                }
                launchActivity(DrawcashRecordActivity::class.java)
            }
            R.id.tvDrawcashWx -> {
                if (!userManager.isTempUser) {
                    launchActivity(WxLoginActivity::class.java)
                    return
                }
                // Does nothing once an openid is already present.
                if (!TextUtils.isEmpty(drawcashBean?.openid))return
                val wechat: Platform = ShareSDK.getPlatform(Wechat.NAME)
                // Authorization needs the WeChat client installed; otherwise a toast is shown and
                // nothing else happens.
                if (!wechat.isClientValid) {
                    showToast("请先安装微信")
                    return
                }
                loginApi.setLoginListener(this)
                loginApi.setPlatformName(Wechat.NAME)
                loginApi.authorize(this)

            }
            R.id.tvDrawcashNext -> {
                // Each failed check returns early, so only the first failing reason is shown.
                if (cashOutList == null || cashOutList!!.size <= 0) return
                // Uses the same 10000-coins-per-yuan rate as the displayed estimate; for example,
                // an amount of 1 needs at least 10000 coins.
                if (drawcashBean?.coin!! < (cashOutList!![drawcashAdapter.selectedPosition].money)*10000) {
                    showToast("金币不足，快去做任务吧")
                    return
                }
                if (!userManager.isTempUser) {
                    launchActivity(WxLoginActivity::class.java)
                    return
                }
                if (TextUtils.isEmpty(userManager.mobile)) {
                    launchActivity(BindMobileActivity::class.java)
                    return
                }
                if (TextUtils.isEmpty(drawcashBean?.openid)) {
                    showToast("微信未授权")
                    return
                }

                // Refuses an amount above maxCashout and names that limit in the message.
                if (cashOutList!![drawcashAdapter.selectedPosition].money > drawcashBean?.maxCashout!!) {
                    showToast("请先提现" + drawcashBean?.maxCashout + "元")
                    return
                }



                // 已看够所需视频次数则直接提现
                if ( drawcashBean?.vedioComplete!! >= cashOutList!![drawcashAdapter.selectedPosition].vedio) {
                    drawcashPresenter.submitWithdraw(cashOutList!![drawcashAdapter.selectedPosition].money)
                }else{
                    // Too few videos watched: the dialog opens with the current count and the
                    // count required by the selected amount.
                    showVideoDialog(drawcashBean?.vedioComplete!!,cashOutList!![drawcashAdapter.selectedPosition].vedio)
                }

            }
        }
    }

    /**
     * Clears the login and dialog listeners and detaches the presenter, so no callbacks reach the
     * destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        loginApi.setLoginListener(null)
        videoDialog?.setOnClickListener(null)
        videoDialog?.onDestory()
        drawcashPresenter.detachView()
    }

    /**
     * Reloads on every resume, so changes made on other screens, such as login or mobile binding,
     * are shown on return.
     */
    override fun onResume() {
        super.onResume()
        drawcashPresenter.loadDrawcashInfo()
    }
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {

    }

    override fun mergeAccount(mobile: String, wxOpenId: String, key: String) {

    }
    /**
     * Builds WXInfo from the authorization map. Each "" + value concatenation produces the text
     * "null" when a key is missing. A sex value that is not an integer throws, is caught and skips
     * bindOpenId. Binding only happens while the activity is not finishing, and the method always
     * returns false.
     */
    override fun onLogin(platformName: String?, res: java.util.HashMap<String, Any?>): Boolean {
        try {
            wxInfo = WXInfo()
            wxInfo?.unionid = "" + res?.get("unionid")
            wxInfo?.openid = "" + res?.get("openid")
            wxInfo?.province = "" + res?.get("province")
            wxInfo?.city = "" + res?.get("city")
            wxInfo?.country = "" + res?.get("country")
            wxInfo?.headimgurl = "" + res?.get("headimgurl")
            wxInfo?.nickname = "" + res?.get("nickname")
            wxInfo?.sex = ("" + res?.get("sex")).toInt()
            if (!isFinishing) {
                drawcashPresenter.bindOpenId(res?.get("openid").toString(),JsonUtil.toJson(wxInfo))
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return false
    }
}
