package com.seltalia.money.presenter

import com.seltalia.library.net.neterror.BaseSubscriber
import com.seltalia.library.net.neterror.Throwable
import com.seltalia.money.manager.NetworkRequestManager
import com.seltalia.money.manager.UserManager
import com.seltalia.money.mvp.model.BaseResponse
import com.seltalia.money.mvp.model.UserBean
import com.seltalia.money.view.AccountMergeView
import rx.Observable
import java.util.HashMap

/**
 * WeChat and phone login, and the SMS codes for them. A login that succeeds saves the user and
 * calls showMergeStart; a code that was sent calls showMergeEnd (the resend countdown).
 */
class LoginPresenter : BasePresenter<AccountMergeView>() {

    fun wechatLogin(wxInfoJson: String) {
        val params: MutableMap<String, Any> = HashMap()
        params["type"] = "OPENID"
        params["value"] = wxInfoJson
        login(api.wechatLogin(params))
    }

    fun mobileLogin(mobile: String, code: String) {
        val params: MutableMap<String, Any> = HashMap()
        params["mobile"] = mobile
        params["code"] = code
        login(api.mobileLogin(params))
    }

    fun requestCaptcha(mobile: String) {
        sendCode(api.sendMobileCode(mapOf<String, Any>("mobile" to mobile)))
    }

    fun sendSmsCode(mobile: String) {
        sendCode(api.sendMobileBindingCode(mapOf<String, Any>("mobile" to mobile)))
    }

    private fun login(call: Observable<BaseResponse<UserBean>>) {
        view.showLoading("登录中...")
        NetworkRequestManager.getInstance(app).execute(call, object : BaseSubscriber<BaseResponse<UserBean?>>() {
            override fun onFinish() {
                if (isViewDetached) return
                view.hideLoading()
            }

            override fun onFailure(e: Throwable) {
                if (isViewDetached) return
                view.hideLoading()
                view.showToast(e.message)
            }

            override fun onSuccess(baseResponse: BaseResponse<UserBean?>) {
                if (isViewDetached) return
                val userBean = baseResponse.data
                when (baseResponse.status) {
                    200 -> if (userBean != null) {
                        UserManager.getInstance().saveUser(userBean)
                        view.showMergeStart()
                    }
                    // 合并账号: the number is taken by another account
                    612 -> view.mergeAccount(UserManager.getInstance().mobile, UserManager.getInstance().wxOpenid,
                        userBean?.toKeepAnAccount ?: "")
                    else -> view.showToast(baseResponse.message)
                }
            }
        })
    }

    private fun sendCode(call: Observable<BaseResponse<Any>>) {
        NetworkRequestManager.getInstance(app).execute(call, object : BaseSubscriber<BaseResponse<Any>>() {
            override fun onFailure(e: Throwable) {
                if (isViewDetached) return
                view.showToast(e.message)
            }

            override fun onSuccess(baseResponse: BaseResponse<Any>) {
                if (isViewDetached) return
                if (baseResponse.status == 200) view.showMergeEnd() else view.showToast(baseResponse.message)
            }
        })
    }
}
