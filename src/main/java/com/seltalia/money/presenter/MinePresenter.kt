/*
 * Loads and submits data for a HomeView: user info, the task summary, the sign-in card, the
 * banner, device registration, carrier status and signing in. Every request goes through
 * NetworkRequestManager with an anonymous BaseSubscriber. Callbacks that touch the view first
 * return once it has detached. Some methods chain into others. loadUserInfo logs in as a visitor,
 * saves the user and calls uploadDeviceInfo, whose 200 response hides the home loading state.
 * submitCarrierWithKey reloads loadMyInfo after success unless the value is "3". The class is open
 * so that loadSignCard can be overridden.
 */
package com.seltalia.money.presenter

import android.text.TextUtils
import com.seltalia.library.net.neterror.BaseSubscriber
import com.seltalia.library.net.neterror.Throwable
import com.seltalia.money.WenshuApplication
import com.seltalia.money.device.DeviceInfo
import com.seltalia.money.manager.DeviceIdManager
import com.seltalia.money.manager.NetworkRequestManager
import com.seltalia.money.manager.UserManager
import com.seltalia.money.mvp.model.BannerBean
import com.seltalia.money.mvp.model.BaseResponse
import com.seltalia.money.mvp.model.MyInfo
import com.seltalia.money.mvp.model.SignCardBean
import com.seltalia.money.mvp.model.UserBean
import com.seltalia.money.mvp.model.UserTaskMsgBean
import com.seltalia.money.utils.DeviceUuidFactory
import com.seltalia.money.view.HomeView
import java.util.HashMap

open class MinePresenter : BasePresenter<HomeView>() {
    /**
     * Every path other than a 200 status puts the view back into the home loading state. A failure
     * also shows the exception message. Status 401 switches silently, while any other status shows
     * the server message. For example, 401 leads only to showHomeLoading, but 500 leads to
     * showHomeLoading plus a toast.
     */
    fun loadMyInfo() {
        val params: MutableMap<String, Any> = HashMap()
        // This is the same empty-device-id test as in CpdPresenter, boxed explicitly as a Boolean.
        params["isAndroid10"] = java.lang.Boolean.valueOf(TextUtils.isEmpty(DeviceInfo.getInstance().getDeviceId2()))
        NetworkRequestManager.getInstance(app).execute(api.getAutoUserHallBaseMsg(params), object : BaseSubscriber<BaseResponse<MyInfo>>() {
            override fun onFinish() {
                if (isViewDetached) return
                view.hideLoading()
            }

            override fun onFailure(e: Throwable?) {
                if (isViewDetached) return
                view.hideLoading()
                view.showToast(e!!.message)
                view.showHomeLoading()
            }

            override fun onSuccess(baseResponse: BaseResponse<MyInfo>) {
                if (isViewDetached) return
                val status = baseResponse.status
                val statusMsg = baseResponse.message
                when (status) {
                    200 -> view.showMyInfo(baseResponse.data)
                    401 -> view.showHomeLoading()
                    else -> {
                        view.showHomeLoading()
                        view.showToast(statusMsg)
                    }
                }
            }
        })
    }

    /**
     * Only a 200 response reaches the view. A failure or any other status just hides the loading
     * indicator, with no message.
     */
    fun loadUserTaskMsg() {
        NetworkRequestManager.getInstance(app).execute(api.hallBaseMsg, object : BaseSubscriber<BaseResponse<UserTaskMsgBean>>() {
            override fun onFinish() {
                if (isViewDetached) return
                view.hideLoading()
            }

            override fun onFailure(e: Throwable) {
                if (isViewDetached) return
                view.hideLoading()
            }

            override fun onSuccess(baseResponse: BaseResponse<UserTaskMsgBean>) {
                if (isViewDetached) return
                if (baseResponse.status == 200) {
                    view.showHomeTask(baseResponse.data)
                }
            }
        })
    }

    /**
     * A failure shows a toast, but a non-200 status is ignored. With 200, data is passed on as is,
     * even when it is null.
     */
    open fun loadSignCard() {
        NetworkRequestManager.getInstance(app).execute(api.signInHomePageMsg, object : BaseSubscriber<BaseResponse<SignCardBean?>>() {
            override fun onFinish() {
                if (isViewDetached) return
                view.hideLoading()
            }

            override fun onFailure(e: Throwable) {
                if (isViewDetached) return
                view.hideLoading()
                view.showToast(e.message)
            }

            override fun onSuccess(baseResponse: BaseResponse<SignCardBean?>) {
                if (isViewDetached) return
                if (baseResponse.status == 200) {
                    view.showSignCard(baseResponse.data)
                }
            }
        })
    }

    /**
     * The query parameters are fixed. The status is not checked, so showBanner runs whenever data
     * is non-null, whatever the status.
     */
    fun loadBanner() {
        val params: MutableMap<String, Any> = HashMap()
        params["os"] = "android"
        params["isShowYwhzGame"] = true
        NetworkRequestManager.getInstance(app).execute(api.getMyHotActivity(params), object : BaseSubscriber<BaseResponse<BannerBean>>() {
            override fun onFinish() {
                if (isViewDetached) return
            }

            override fun onFailure(e: Throwable) {
                if (isViewDetached) return
            }

            override fun onSuccess(baseResponse: BaseResponse<BannerBean>) {
                if (isViewDetached) return
                val music = baseResponse.data
                if (music != null) {
                    view.showBanner(music)
                }
            }
        })
    }

    /**
     * Gathers device identifiers into one request. The MAC address is sent twice: once under mac
     * with the colons stripped (aa:bb:cc becomes aabbcc), and once unchanged under mac1.
     */
    fun uploadDeviceInfo() {
        val params: MutableMap<String, Any> = HashMap()
        val deviceInfo = DeviceInfo.getInstance()
        val macAddress = deviceInfo.getMacAddress()
        params["mac"] = macAddress.replace(":", "")
        params["mac1"] = macAddress
        val androidId = deviceInfo.getAndroidIdByContext(null)
        params["androidid"] = androidId
        val deviceId2 = deviceInfo.getDeviceId2()
        params["imei"] = deviceId2
        // oaid is added only when it is non-empty, so the key is left out rather than sent blank.
        if (!TextUtils.isEmpty(WenshuApplication.deviceOaid)) {
            params["oaid"] = WenshuApplication.deviceOaid
        }
        params["os"] = "android"
        val deviceSummary = deviceInfo.getDeviceSummary()
        params["model"] = deviceSummary
        val uuid = DeviceUuidFactory().deviceUuid
        params["uuid"] = uuid
        val osVersion = deviceInfo.getOsVersion()
        params["osversion"] = osVersion
        params["appversion"] = deviceInfo.getVersionName()
        val deviceId = DeviceIdManager.getInstance().deviceId
        params["shumeiId"] = deviceId
        // Only a 200 response hides the home loading state. A failure or any other status leaves
        // it showing, which ends the visitor-login flow started in loadUserInfo.
        NetworkRequestManager.getInstance(app).execute(api.saveTerminalInfo(params), object : BaseSubscriber<BaseResponse<Any?>>() {
            override fun onFinish() {
                if (isViewDetached) return
            }

            override fun onFailure(e: Throwable) {
                if (isViewDetached) return
            }

            override fun onSuccess(baseResponse: BaseResponse<Any?>) {
                if (isViewDetached) return
                if (baseResponse.status == 200) {
                    view.hideHomeLoading()
                }
            }
        })
    }

    /**
     * The empty key makes submitCarrierWithKey leave out the key parameter entirely.
     */
    fun submitCarrier(carrierType: String, value: String) {
        submitCarrierWithKey(carrierType, value, "")
    }

    fun submitCarrierWithKey(carrierType: String, value: String, key: String) {
        val params: MutableMap<String, Any> = HashMap()
        params["carrierType"] = carrierType
        params["value"] = value
        if (!TextUtils.isEmpty(key)) {
            params["key"] = key
        }
        NetworkRequestManager.getInstance(app).execute(api.setStatusInOneDayByCarrierType(params), object : BaseSubscriber<BaseResponse<Any?>>() {
            override fun onFinish() {
                if (isViewDetached) return
            }

            override fun onFailure(e: Throwable) {
                if (isViewDetached) return
            }

            override fun onSuccess(baseResponse: BaseResponse<Any?>) {
                if (isViewDetached) return
                if (baseResponse.status == 200) {
                    // After a 200, user info is reloaded unless value is exactly "3". For example,
                    // value "1" triggers loadMyInfo and "3" does not.
                    if (!TextUtils.equals(value, "3")) {
                        loadMyInfo()
                    }
                }
            }
        })
    }

    /**
     * The indicator is hidden in both onFinish and onFailure. A non-200 status gives no feedback
     * beyond that, and only 200 calls showHomeEmpty.
     */
    fun signIn() {
        view.showLoading("加载中...")
        NetworkRequestManager.getInstance(app).execute(api.signInHomePage(), object : BaseSubscriber<BaseResponse<Any?>>() {
            override fun onFinish() {
                if (isViewDetached) return
                view.hideLoading()
            }

            override fun onFailure(e: Throwable) {
                if (isViewDetached) return
                view.hideLoading()
                view.showToast(e.message)
            }

            override fun onSuccess(baseResponse: BaseResponse<Any?>) {
                if (isViewDetached) return
                if (baseResponse.status == 200) {
                    view.showHomeEmpty()
                }
            }
        })
    }

    /**
     * 游客登录，成功后保存用户并上传设备信息
     */
    fun loadUserInfo() {
        // onFinish and onFailure are empty. A failed login shows nothing and never reaches
        // uploadDeviceInfo.
        val params: MutableMap<String, Any> = HashMap()
        val deviceId = DeviceIdManager.getInstance().deviceId
        params["shumeiId"] = deviceId
        val device = DeviceUuidFactory().deviceUuid.toString()
        params["device"] = device

        NetworkRequestManager.getInstance(app).execute(api.visitorLogin(params), object : BaseSubscriber<BaseResponse<UserBean?>>() {
            override fun onFinish() {
            }

            override fun onFailure(e: Throwable) {
            }

            override fun onSuccess(baseResponse: BaseResponse<UserBean?>) {
                if (isViewDetached) return
                val status = baseResponse.status
                val statusMsg = baseResponse.message
                val userBean = baseResponse.data
                // A non-200 status shows the server message. A 200 with null data does nothing.
                // uploadDeviceInfo is called only after saveUser has stored the returned user.
                if (status != 200) {
                    view.showToast(statusMsg)
                } else {
                    if (userBean != null) {
                        UserManager.getInstance().saveUser(userBean)
                        uploadDeviceInfo()
                    }
                }
            }
        })
    }
}
