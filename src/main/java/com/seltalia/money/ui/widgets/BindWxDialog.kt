/*
 * A non-cancelable, centered dialog that links a WeChat account to the user. Tapping its button
 * checks that the WeChat client is installed, then starts authorization through LoginHelper with
 * this dialog as the listener. onLogin copies the returned profile fields into a WXInfo and passes
 * the openid and that object's JSON to AccountPresenter.bindOpenId. When the presenter reports
 * success through editUserMsgSuc, a toast is shown and the dialog dismisses itself. Dismissing
 * clears the login listener and detaches the presenter.
 */
package com.seltalia.money.ui.widgets

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import com.seltalia.money.R
import com.seltalia.money.WenshuApplication
import com.seltalia.money.presenter.AccountPresenter
import com.seltalia.money.view.UserInfoView
import com.seltalia.money.login.LoginHelper
import com.seltalia.money.login.LoginListener
import com.seltalia.money.mvp.model.DrawcashBean
import com.seltalia.money.mvp.model.WXInfo
import com.seltalia.money.utils.ToastUtil2
import com.seltalia.library.utils.click.ClickUtil
import com.seltalia.library.utils.json.JsonUtil

open class BindWxDialog(context: Activity) : Dialog(context, R.style.dialog), LoginListener, UserInfoView,
    View.OnClickListener {

    private var loginApi: LoginHelper? = null
    private var settingsPresenter: AccountPresenter? = null
    private var wxInfo: WXInfo? = null

    init {
        setContentView(R.layout.dialog_bindwx)
        // lp is the window's own attributes object; assigning it back applies the centering, full
        // width and animation.
        window!!.let {
            val lp: WindowManager.LayoutParams = it.attributes
            lp.gravity = Gravity.CENTER
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.windowAnimations = R.style.DialogAnimBottom
            window!!.attributes = lp
        }
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        // Returning true for the back key consumes it, so with the two calls above the dialog
        // closes only from code; other keys return false and pass through.
        setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK
        }

        findViewById<View>(R.id.btn_dialogper_next).setOnClickListener(this)
        loginApi = LoginHelper()
        settingsPresenter = AccountPresenter()
        // The presenter is attached for the dialog's whole life and detached only in dismiss.
        settingsPresenter?.attachView(this)

    }



    override fun dismiss() {
        super.dismiss()
        // Clearing the listener after dismiss stops a late authorization result from reaching a
        // closed dialog.
        loginApi?.setLoginListener(null)
        settingsPresenter?.detachView()
    }

    override fun editUserMsgSuc() {
        ToastUtil2.showToast(context, "微信绑定成功")
        dismiss()
    }

    override fun getBaseApplication(): WenshuApplication {
        return WenshuApplication.getInstance() as WenshuApplication
    }

    override fun mergeAccount(mobile: String, wxOpenId: String, key: String) {
    }

    override fun getUserTaskMsgSuc(data: DrawcashBean) {
    }

    protected fun readyGo(c: Class<*>?, bundle: Bundle?) {
        val intent = Intent(context, c)
        bundle?.let {
            intent.putExtras(it)
        }
        context.startActivity(intent)
    }

    override fun onLogin(platform: String?, res: HashMap<String, Any>): Boolean {
        try {
            wxInfo = WXInfo()
            // A missing key turns into the text "null", because toString on a null value gives
            // "null"; appending "" does not change the string.
            wxInfo!!.unionid = res["unionid"].toString() + ""
            wxInfo!!.openid = res["openid"].toString() + ""
            wxInfo!!.province = res["province"].toString() + ""
            wxInfo!!.city = res["city"].toString() + ""
            wxInfo!!.country = res["country"].toString() + ""
            wxInfo!!.headimgurl = res["headimgurl"].toString() + ""
            wxInfo!!.nickname = res["nickname"].toString() + ""
            // A missing or non-numeric sex value throws NumberFormatException, which the catch
            // below takes, so bindOpenId is not called for that result.
            wxInfo!!.sex = res["sex"].toString().toInt()
            settingsPresenter?.bindOpenId(res["openid"].toString(), JsonUtil.toJson(wxInfo))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Returns false to the login helper whatever the outcome.
        return false
    }

    override fun onClick(view: View) {
        // A tap that ClickUtil.isFastClick rejects for this view id is ignored, so repeated taps
        // do not start authorization twice.
        if (ClickUtil.isFastClick(view.id)) return
        when (view.id) {
            R.id.btn_dialogper_next -> {
                val wechat: Platform = ShareSDK.getPlatform(Wechat.NAME)
                if (!wechat.isClientValid) {
                    showToast("请先安装微信")
                    return
                }
                loginApi?.let {
                    it.setLoginListener(this)
                    it.setPlatformName(Wechat.NAME)
                    it.authorize(context)
                }
            }
        }
    }

    override fun showToast(msg: String?) {
        ToastUtil2.showLongToast(context, msg)
    }

    override fun showLoading(msg: String?) {
    }

    override fun hideLoading() {
    }

}
