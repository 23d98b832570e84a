/*
 * Scratch-card screen built on a JS-bridge WebView. initData sets the title bar and calls
 * initWebView, which loads the page with the carrier type and the user's token and registers the
 * native handlers. When the page calls "getEraseResult", its JSON is read as a TurntableBean. The
 * coin amount and the carrier type are then passed to AwardActivity, and this screen finishes.
 * Page messages sent without a handler name are shown as toasts. onDestroy takes the WebView out
 * of the layout before destroying it.
 */
package com.seltalia.money.ui.activitys

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.widget.ImageView
import android.widget.TextView
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.github.lzyzsd.jsbridge.DefaultHandler
import com.seltalia.money.R
import com.seltalia.money.manager.UserManager
import com.seltalia.money.mvp.model.TurntableBean
import com.seltalia.money.ui.activitys.base.BaseActivity
import com.seltalia.money.utils.LogUtil2
import com.seltalia.library.utils.json.JsonUtil

class RedboxEraseActivity : BaseActivity(), View.OnClickListener {
    private val userManager by lazy { UserManager.getInstance() }

    private val carrierType = "TURN_VEDIOCHALLENGE"


    private fun loadTurnUrl() {
        val token = userManager.tokenId
        val url =
            "http://test.app-api.example/ggh-api/hang/tcard.html?carrierType=" + carrierType + "&token=" + token
        // the token is kept out of the log
        LogUtil2.logTagged("getTurnUrl", url.substringBefore("&token="))
        findViewById<BridgeWebView>(R.id.blEarseRedWebview).loadUrl(url)
    }

    private fun bindClickListeners() {
        findViewById<ImageView>(R.id.iv_left_icon).setOnClickListener(this)
    }

    private fun initWebView() {
        loadTurnUrl()
        findViewById<BridgeWebView>(R.id.blEarseRedWebview).setDefaultHandler(DefaultHandler())
        findViewById<BridgeWebView>(R.id.blEarseRedWebview).webChromeClient = WebChromeClient()
        // Returning true consumes long presses, so the WebView's own long-press handling, such as
        // text selection, does not start.
        findViewById<BridgeWebView>(R.id.blEarseRedWebview).setOnLongClickListener {
            true
        }
        findViewById<BridgeWebView>(R.id.blEarseRedWebview).registerHandler(
            "getEraseResult",
            object : BridgeHandler {
                override fun handler(data: String?, function: CallBackFunction?) {
                    // A result that arrives while the activity is already finishing is ignored, so
                    // no award screen is opened from a closing screen.
                    if (isFinishing) {
                        return
                    }
                    val turntableBean = JsonUtil.parseJson(data, TurntableBean::class.java)
                    val bundle = Bundle()
                    // The coin comes from the parsed page data, while the carrier type is the same
                    // constant that was placed in the page URL.
                    bundle.putInt("main_cur_coin", turntableBean.coin)
                    bundle.putString("main_carrier_type", carrierType)
                    launchActivityWithBundleAndFinish(AwardActivity::class.java, bundle)
                }
            })

        // This second default handler replaces the plain DefaultHandler set earlier, so page
        // messages without a handler name end up as toasts.
        findViewById<BridgeWebView>(R.id.blEarseRedWebview).setDefaultHandler(object : DefaultHandler() {
                override fun handler(data: String, function: CallBackFunction) {
                    showToast(data)
                }
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_erase_redbox
    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_title).apply {
            setText("现金刮刮乐")
        }
        findViewById<ImageView>(R.id.iv_left_icon).apply {
            visibility = View.VISIBLE
            setImageResource(R.mipmap.ic_arrow_back)
        }
        bindClickListeners()
        initWebView()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_left_icon -> {
                finish()
            }
            else -> {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val mWebView: BridgeWebView? = findViewById(R.id.blEarseRedWebview)
        if (mWebView != null) {
            (mWebView.parent as ViewGroup).removeView(mWebView)
            mWebView.removeAllViews()
            mWebView.destroy()
        }
    }

    override fun shouldApplyPrimaryBackground(): Boolean {
        return false
    }
}
