package com.seltalia.money.presenter

import com.seltalia.library.net.neterror.BaseSubscriber
import com.seltalia.library.net.neterror.Throwable
import com.seltalia.money.manager.DeviceIdManager
import com.seltalia.money.manager.NetworkRequestManager
import com.seltalia.money.manager.UserManager
import com.seltalia.money.mvp.model.BaseResponse
import com.seltalia.money.mvp.model.MainVideoMsgBean
import com.seltalia.money.mvp.model.UserBean
import com.seltalia.money.mvp.model.UserTaskMsgBean
import com.seltalia.money.utils.DeviceUuidFactory
import com.seltalia.money.view.MainVideoView
import java.util.HashMap

/**
 * The home video page: its reward settings, the user's tasks, and the visitor login that comes
 * first when no user is stored.
 */
class MainPresenter : BasePresenter<MainVideoView>() {

    fun getMainVideo() {
        NetworkRequestManager.getInstance(app).execute(api.homeVideoBaseMsg, object : BaseSubscriber<BaseResponse<MainVideoMsgBean>>() {
            override fun onSuccess(baseResponse: BaseResponse<MainVideoMsgBean>) {
                if (isViewDetached) return
                val data = baseResponse.data
                if (baseResponse.status == 200 && data != null) view.showMainVideo(data)
            }
        })
    }

    /**
     * Tasks go to showVideoTask; without them (an error or another status) the lucky-bag countdown
     * is reset.
     */
    fun getUserTask() {
        NetworkRequestManager.getInstance(app).execute(api.hallBaseMsg, object : BaseSubscriber<BaseResponse<UserTaskMsgBean>>() {
            override fun onFailure(e: Throwable) {
                if (isViewDetached) return
                view.resetRedboxCountdown()
            }

            override fun onSuccess(baseResponse: BaseResponse<UserTaskMsgBean>) {
                if (isViewDetached) return
                val data = baseResponse.data
                if (baseResponse.status == 200 && data != null) view.showVideoTask(data) else view.resetRedboxCountdown()
            }
        })
    }

    /**
     * 游客登录: the user is saved, then the tasks load.
     */
    fun loadUserInfo() {
        val params: MutableMap<String, Any> = HashMap()
        params["shumeiId"] = DeviceIdManager.getInstance().deviceId
        params["device"] = DeviceUuidFactory().deviceUuid.toString()
        NetworkRequestManager.getInstance(app).execute(api.visitorLogin(params), object : BaseSubscriber<BaseResponse<UserBean?>>() {
            override fun onSuccess(baseResponse: BaseResponse<UserBean?>) {
                if (isViewDetached) return
                val userBean = baseResponse.data
                if (baseResponse.status != 200) {
                    view.showToast(baseResponse.message)
                } else if (userBean != null) {
                    UserManager.getInstance().saveUser(userBean)
                    getUserTask()
                }
            }
        })
    }
}
