/*
 * Sends two account requests for the attached UserInfoView: binding a WeChat identifier to the
 * current user, and loading coin data for withdrawal. Each method passes a call from the shared
 * api to NetworkRequestManager along with an anonymous BaseSubscriber. Every callback first
 * returns if the view has detached, so no view method runs after the screen is gone. Results are
 * dispatched on the status field of BaseResponse. Status 200 means success, and other statuses
 * show the response message as a toast.
 */
package com.seltalia.money.presenter

import com.seltalia.library.net.neterror.BaseSubscriber
import com.seltalia.library.net.neterror.Throwable
import com.seltalia.money.manager.NetworkRequestManager
import com.seltalia.money.manager.UserManager
import com.seltalia.money.mvp.model.BaseResponse
import com.seltalia.money.mvp.model.DrawcashBean
import com.seltalia.money.mvp.model.UserBean
import com.seltalia.money.view.UserInfoView
import java.util.HashMap

class AccountPresenter : BasePresenter<UserInfoView>() {

    /**
     * wxInfo goes into the request as the value for type OPENID. openId is never sent; it is only
     * passed on to mergeAccount when the server answers 612.
     */
    fun bindOpenId(openId: String, wxInfo: String) {
        val params: MutableMap<String, Any> = HashMap()
        params["type"] = "OPENID"
        params["value"] = wxInfo
        NetworkRequestManager.getInstance(app).execute(api.bindWechat(params), object : BaseSubscriber<BaseResponse<UserBean?>>() {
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
                val status = baseResponse.status
                val statusMsg = baseResponse.message
                // On 200 the returned user is saved in UserManager before editUserMsgSuc runs, so
                // the view sees the stored user already updated. A 200 with null data does nothing
                // at all, not even a toast.
                when (status) {
                    200 -> {
                        val userBean = baseResponse.data
                        if (userBean != null) {
                            UserManager.getInstance().saveUser(userBean)
                            view.editUserMsgSuc()
                        }
                    }
                    // Status 612 gives the view the stored mobile number, the openId argument and
                    // toKeepAnAccount from the response, so it can offer to combine the accounts.
                    612 ->                         //合并账号
                        view.mergeAccount(UserManager.getInstance().mobile, openId, baseResponse.data?.toKeepAnAccount!!)
                    else -> view.showToast(statusMsg)
                }
            }
        })
    }

    /**
     * The loading indicator shown here is hidden again by both onFinish and onFailure.
     */
    fun loadDrawcash() {
        view.showLoading("加载中...")
        NetworkRequestManager.getInstance(app).execute(api.userCoinMsg, object : BaseSubscriber<BaseResponse<DrawcashBean>>() {
            override fun onFinish() {
                if (isViewDetached) return
                view.hideLoading()
            }

            override fun onFailure(e: Throwable) {
                if (isViewDetached) return
                view.hideLoading()
                view.showToast(e.message)
            }

            override fun onSuccess(baseResponse: BaseResponse<DrawcashBean>) {
                if (isViewDetached) return
                val status = baseResponse.status
                val statusMsg = baseResponse.message
                // Any status other than 200 skips getUserTaskMsgSuc and only shows the server
                // message.
                if (status == 200) {
                    view.getUserTaskMsgSuc(baseResponse.data)
                } else {
                    view.showToast(statusMsg)
                }
            }
        })
    }
}
