/*
 * Hosts a scratch-card web page in a JS-bridge WebView and turns the page's result into a launch
 * of the award screen. The page URL carries a fixed carrier type and the current user's token. The
 * page reports a result through the getEraseResult handler, which parses it into a coin amount and
 * a key, passes them to AwardActivity and then asks the page to reset the card. Leaving by the
 * back icon or the back key first tells the page to cancel. onDestroy detaches the WebView and
 * destroys it.
 */
package com.seltalia.money.ui.activitys

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.github.lzyzsd.jsbridge.DefaultHandler
import com.seltalia.money.R
import com.seltalia.money.manager.UserManager
import com.seltalia.money.mvp.model.TurntableBean
import com.seltalia.money.ui.activitys.base.BaseActivity
import com.seltalia.money.utils.LogUtil2
import com.seltalia.library.utils.json.JsonUtil
import kotlinx.android.synthetic.main.activity_erase.*

class EraseActivity : BaseActivity(), View.OnClickListener {
    private val userManager by lazy { UserManager.getInstance() }
    // Sent both in the page URL and as main_carrier_type in the award bundle.
    private val carrierType = "CHALLENGE_CARD"

    override fun initViews() {
        tv_title.text = "刮刮乐"
        iv_left_icon.visibility = View.VISIBLE
        iv_left_icon.setImageResource(R.mipmap.ic_arrow_back)
        bindBackButton()
        initWebView()
    }

    private fun loadTurnUrl() {
        val token = userManager.tokenId
        val url =
            "https://test.host.example/ggh-api/hang/gcard.html?carrierType=" + carrierType + "&token=" + token
        // Logs only the part before the token parameter, so the token itself is not written to the
        // log.
        LogUtil2.log("getTurnUrl", url.substringBefore("&token="))
        blEarseWebview.loadUrl(url)
    }

    private fun bindBackButton() {
        iv_left_icon.setOnClickListener(this)
    }


    private fun initWebView() {
        loadTurnUrl()
        blEarseWebview.setDefaultHandler(DefaultHandler())
        blEarseWebview.webChromeClient = WebChromeClient()
        // Returning true consumes every long press, so the WebView's default long-press handling
        // does not run on the card page.
        blEarseWebview.setOnLongClickListener { true }
        blEarseWebview.registerHandler("getEraseResult", BridgeHandler { data, _ ->
            if (!isFinishing){
                val turntableInfoBean = JsonUtil.parseJson(data,TurntableBean::class.java) as TurntableBean
                Bundle().apply {
                    putInt("main_cur_coin",turntableInfoBean.coin)
                    putString("main_carrier_type",carrierType)
                    putString("main_extra_id",turntableInfoBean.key)
                }.apply {
                    launchActivityWithBundle(AwardActivity::class.java,this)
                }
                // Asks the page to reset the card after the award screen has been launched.
                notifyEraseRefresh()
            }
        })
        // Any bridge message whose name matches no registered handler is shown as a toast with its
        // raw data.
        blEarseWebview.setDefaultHandler(object : DefaultHandler() {
            override fun handler(data: String, function: CallBackFunction) {
                showToast(data)
            }
        })
    }

    /**
     * 通知网页刷新刮卡
     */
    private fun notifyEraseRefresh() {
        blEarseWebview.callHandler("eraseRefresh","") {
        }
    }

    /**
     * 退出刮卡
     */
    private fun cancelErase() {
        blEarseWebview.callHandler("eraseCancel","") {
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.iv_left_icon) {
            cancelErase()
            finish()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_erase
    }

    override fun shouldApplyPrimaryBackground(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is removed from its parent before destroy(), so it is already out of the
        // view hierarchy when it is torn down.
        if (blEarseWebview != null) {
            (blEarseWebview.parent as ViewGroup).removeView(blEarseWebview)
            blEarseWebview?.apply {
                removeAllViews()
                destroy()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelErase()
            finish()
            // Returning true consumes the back key, so the default back handling does not also
            // run.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
