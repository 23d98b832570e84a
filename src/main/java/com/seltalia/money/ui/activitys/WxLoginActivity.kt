/*
 * Runs a WeChat login screen with a back button, a link to mobile login, a WeChat button and an
 * agreement line whose two links open WebActivity. The WeChat path checks that the client is
 * installed, asks for READ_PHONE_STATE, and then has LoginHelper authorize. onLogin turns the
 * returned map into a WXInfo JSON string for LoginPresenter.wechatLogin, and the AccountMergeView
 * callback showMergeStart ends the flow. The presenter is attached in initViews and detached,
 * together with clearing the login listener, in onDestroy. When the channel meta-data is
 * "share_goldcow", back does not close the screen, and a successful login opens MainActivity
 * first.
 */
package com.seltalia.money.ui.activitys

import android.Manifest
import android.os.Bundle
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import com.seltalia.library.base.BaseAppCompatActivity
import com.seltalia.library.utils.CommonUtils
import com.seltalia.library.utils.click.ClickUtil
import com.seltalia.library.utils.json.JsonUtil
import com.seltalia.money.R
import com.seltalia.money.WenshuApplication
import com.seltalia.money.presenter.LoginPresenter
import com.seltalia.money.view.AccountMergeView
import com.seltalia.money.device.LinkConfig
import com.seltalia.money.login.LoginHelper
import com.seltalia.money.login.LoginListener
import com.seltalia.money.manager.StatsManager
import com.seltalia.money.mvp.model.WXInfo
import com.seltalia.money.ui.activitys.base.BaseActivity
import com.seltalia.money.utils.SpanUtils
import com.tbruyelle.rxpermissions.RxPermissions

class WxLoginActivity : BaseActivity(),AccountMergeView,View.OnClickListener, LoginListener {
    private val loginPresenter by lazy{ LoginPresenter() }
    private var wxInfo: WXInfo?= null
    /**
     * Empty until initViews reads the CHANNEL_NAME meta-data. The back key, the back button and
     * showMergeStart all compare it to "share_goldcow".
     */
    private var channelName = ""

    private val loginApi by lazy {
        LoginHelper()
    }

    override fun getLayoutResId(): Int = R.layout.activity_wx_login

    override fun mergeAccount(mobile: String, wxOpenId: String, key: String) {
    }

    /**
     * Sends pending stats, shows a success toast, closes the loading dialog and finishes.
     * MainActivity is launched first only for the "share_goldcow" channel, which has no other way
     * off this screen because back is blocked for it.
     */
    override fun showMergeStart() {
        StatsManager.getInstance().sendPending()
        showToast("登录成功")
        loadingDialog?.dismiss()
        if (TextUtils.equals(channelName, "share_goldcow")) {
            launchActivity(MainActivity::class.java)
        }
        this.finish()
    }

    override fun showMergeEnd() {
    }

    override fun isTransitionEnabled(): Boolean = true

    override fun getTransitionMode(): BaseAppCompatActivity.TransitionMode = BaseAppCompatActivity.TransitionMode.BOTTOM


    override fun finish() {
        // The exit animation is set after super.finish, so it applies to every close, including
        // closes from back and from showMergeStart.
        super.finish()
        overridePendingTransition(0, R.anim.push_bottom_out)
    }


    override fun initViews() {
        loginPresenter.attachView(this)
        channelName = CommonUtils.getAppMetaData(WenshuApplication.getContext(), "CHANNEL_NAME")
        setupAgreement()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        findViewById<View>(R.id.ivLoginBack).setOnClickListener(this)
        findViewById<View>(R.id.tvLoginMobile).setOnClickListener(this)
        findViewById<View>(R.id.rlLoginWx).setOnClickListener(this)
    }

    private fun setupAgreement() {
        val txtContract = findViewById<TextView>(R.id.tvLoginAgreement)
        val spanUtils = SpanUtils.with(txtContract)
        spanUtils.append("《用户注册协议》")
        // Both spans draw in the same color with no underline and open WebActivity with a
        // web_title and web_url bundle. Only the title string and the link differ between them.
        spanUtils.setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val bundle = Bundle()
                bundle.putString("web_title", getString(R.string.register_name))
                bundle.putString("web_url", LinkConfig.getRegisterUrl())
                launchActivityWithBundle(WebActivity::class.java, bundle)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = resources.getColor(R.color.color_FF9837)
                ds.isUnderlineText = false
            }
        })
        spanUtils.append("、")
        spanUtils.append("《用户隐私协议》")
        spanUtils.setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val bundle = Bundle()
                bundle.putString("web_title", getString(R.string.privacy_name))
                bundle.putString("web_url", LinkConfig.getPrivacyUrl())
                launchActivityWithBundle(WebActivity::class.java, bundle)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = resources.getColor(R.color.color_FF9837)
                ds.isUnderlineText = false
            }
        })
        spanUtils.append("与您的利益切身相关。请您注册前务必仔细阅读!点击登录即表示您同意并愿意遵守星河协议")
        spanUtils.create()
    }

    override fun onClick(view: View?) {
        // Taps that ClickUtil.isFastClick flags for this view id are dropped before any branch
        // runs.
        if (ClickUtil.isFastClick(view?.id)) return
        when(view?.id){
            R.id.ivLoginBack -> {
                if (!TextUtils.equals(channelName, "share_goldcow")) {
                    finish()
                }

            }

            R.id.tvLoginMobile -> {
                launchActivity(MobileLoginActivity::class.java)
            }


            R.id.rlLoginWx -> {
                val wechat = ShareSDK.getPlatform(Wechat.NAME)
                // Stops here with a toast if the WeChat client is not valid on the device, before
                // any permission request is made.
                if (!wechat.isClientValid) {
                    showToast("请先安装微信")
                    return
                }

                val rxPermission = RxPermissions(this)
                rxPermission
                    .request(
                        Manifest.permission.READ_PHONE_STATE)
                    .subscribe({ granted ->
                        if (granted) {
                            // The listener is set on each grant, so this activity's onLogin
                            // receives the authorization result.
                            loginApi.setLoginListener(this@WxLoginActivity)
                            loginApi.setPlatformName(Wechat.NAME)
                            loginApi.authorize(this@WxLoginActivity)
                        } else {
                            showPermissionDenied("设备")
                        }
                    })
            }

        }

    }

    override fun onLogin(platformName: String?, res: HashMap<String, Any>): Boolean {
        try {
            this.wxInfo = WXInfo()
            // Each value is concatenated onto an empty string, so a missing key becomes the text
            // "null" rather than a null field.
            wxInfo!!.unionid = "" + res["unionid"]
            wxInfo!!.openid = "" + res["openid"]
            wxInfo!!.province = "" + res["province"]
            wxInfo!!.city = "" + res["city"]
            wxInfo!!.country = "" + res["country"]
            wxInfo!!.headimgurl = "" + res["headimgurl"]
            wxInfo!!.nickname = "" + res["nickname"]
            // A non-numeric sex value throws NumberFormatException here. The catch below swallows
            // it, and wechatLogin is then never called.
            wxInfo!!.sex = ("" + res["sex"]).toInt()

            if (!isFinishing) {
                val wxInfoJson = JsonUtil.toJson(wxInfo)
                loginPresenter.wechatLogin(wxInfoJson)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Returns false on every path, whether or not the login request was sent.
        return false
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is always consumed. For the "share_goldcow" channel it does nothing at all.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!TextUtils.equals(channelName, "share_goldcow")) {
                finish()
            }
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the listener set on the WeChat path, alongside detaching the presenter attached
        // in initViews.
        loginApi.setLoginListener(null)
        loginPresenter.detachView()
    }

    override fun shouldApplyPrimaryBackground(): Boolean = false
}
