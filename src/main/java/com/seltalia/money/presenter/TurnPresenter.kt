/*
 * Presenter behind a TurnView that does the turn screen's network work. It handles visitor login,
 * turn data, the leaders list, user tasks and the click on the turn, and it reports device and
 * carrier details. Every request goes through NetworkRequestManager with an anonymous
 * BaseSubscriber, or with EmptyCallback when the reply is ignored. Each callback that touches the
 * view first returns if isViewDetached is true. prepareTurn is the entry point: without a stored
 * userId it calls loadUserInfo, whose successful reply saves the user and then calls loadTurn and
 * uploadDeviceProfile.
 */
package com.seltalia.money.presenter

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.seltalia.library.net.neterror.BaseSubscriber
import com.seltalia.library.net.neterror.Throwable
import com.seltalia.money.WenshuApplication
import com.seltalia.money.device.DeviceInfo
import com.seltalia.money.manager.NetworkRequestManager
import com.seltalia.money.manager.DeviceIdManager
import com.seltalia.money.manager.UserManager
import com.seltalia.money.mvp.model.BaseResponse
import com.seltalia.money.mvp.model.ClickTurnBean
import com.seltalia.money.mvp.model.TurnBean
import com.seltalia.money.mvp.model.UserBean
import com.seltalia.money.mvp.model.UserTaskMsgBean
import com.seltalia.money.view.TurnView
import com.seltalia.money.utils.ConfigPrefs
import com.seltalia.money.utils.DeviceUuidFactory
import java.util.UUID

class TurnPresenter : BasePresenter<TurnView>() {

    /**
     * Posts toOtherKey under the key toOther. Success is silent; only a non-200 status or a
     * failure reaches the view, as a toast.
     */
    fun submitToOther(toOtherKey: String) {
        val map: HashMap<String, Any> = HashMap()
        map["toOther"] = toOtherKey
        NetworkRequestManager.getInstance(app).execute(api.addTurnToOtherMsg(map), object : BaseSubscriber<BaseResponse<Any>>() {

            override fun onFailure(e: Throwable) {
                if (isViewDetached) return
                view.showToast(e.message)
            }

            override fun onResult(baseResponse: BaseResponse<Any>) {
                if (isViewDetached) return
                val status: Int = baseResponse.status
                val message: String? = baseResponse.message
                when (status) {
                    200 -> {

                    }
                    else -> {
                        view.showToast(message)
                    }
                }
            }

            // No loading indicator was shown for this request, so completion needs no handling.
            override fun onFinish() {

            }

        })
    }

    /**
     * Loads the leaders list from the list field of a raw JsonObject rather than from a typed
     * bean.
     */
    fun loadTurnList() {
        NetworkRequestManager.getInstance(app)
            .execute(api.getCashoutLeaders(),
                object : BaseSubscriber<BaseResponse<JsonObject>>() {
                    override fun onResult(baseResponse: BaseResponse<JsonObject>) {
                        if (isViewDetached) return
                        val status: Int = baseResponse.status
                        val message: String? = baseResponse.message
                        when (status) {
                            200 -> {
                                val data = baseResponse.data
                                // A missing list field leaves the view untouched. When the field
                                // is present, Gson converts it through StringListTypeToken; for
                                // example, ["a","b"] becomes a two-item list for showTurnList.
                                if (data["list"] != null) {
                                    val newsList: ArrayList<String> =
                                        Gson().fromJson<Any>(
                                            data["list"],
                                            StringListTypeToken().type
                                        ) as ArrayList<String>
                                    view.showTurnList(newsList)
                                }
                            }
                            else -> {
                                view.showToast(message)
                            }
                        }
                    }

                    // Failure and completion are ignored, so a failed load shows the user nothing.
                    override fun onFailure(e: Throwable) {
                    }

                    override fun onFinish() {
                    }

                })
    }


    /**
     * Shows the loading dialog before sending. A non-200 status toasts the message and switches
     * the view to its empty state.
     */
    fun loadClickTurn() {
        view.showLoading("加载中...")
        NetworkRequestManager.getInstance(app)
            .execute(api.clickForTurn(), object : BaseSubscriber<BaseResponse<ClickTurnBean>>() {
                override fun onResult(baseResponse: BaseResponse<ClickTurnBean>) {
                    if (isViewDetached) return
                    val status: Int = baseResponse.status
                    val message: String? = baseResponse.message
                    when (status) {
                        200 -> {
                            val data: ClickTurnBean = baseResponse.data
                            view.showClickTurn(data)

                        }
                        else -> {
                            view.showToast(message)
                            view.showTurnEmpty()
                        }
                    }
                }

                // A failure takes the same path as a non-200 status, but also hides the loading
                // dialog.
                override fun onFailure(e: Throwable) {
                    if (isViewDetached) return
                    view.hideLoading()
                    view.showToast(e.message)
                    view.showTurnEmpty()
                }

                // Hides the loading dialog shown at the start of loadClickTurn.
                override fun onFinish() {
                    if (isViewDetached) return
                    view.hideLoading()
                }

            })
    }

    /**
     * Collects device identifiers into one map and posts them to saveNaTerminalInfo. Every outcome
     * is discarded, so the call only reports.
     */
    fun uploadDeviceInfo() {
        val map: MutableMap<String, Any> = HashMap()
        val deviceInfo: DeviceInfo = DeviceInfo.getInstance()
        val macAddress: String = deviceInfo.getMacAddress()
        // The mac value has the colons removed, so AA:BB:CC:11:22:33 becomes AABBCC112233, while
        // mac1 keeps the original form.
        map["mac"] = macAddress.replace(":", "")
        map["mac1"] = macAddress
        map["androidid"] = deviceInfo.getAndroidIdByContext(null)
        map["imei"] = deviceInfo.getDeviceId2()
        val deviceUuid: UUID = DeviceUuidFactory().getDeviceUuid()
        val deviceOaid: String = WenshuApplication.deviceOaid
        // The oaid value is put in the map even when it is empty. uploadDeviceProfile instead
        // leaves out an empty value.
        map["oaid"] = deviceOaid
        map["os"] = "android"
        map["model"] = deviceInfo.getDeviceSummary()
        // The uuid value is the UUID object itself, not the string form that loadUserInfo sends.
        map["uuid"] = deviceUuid
        map["osversion"] = deviceInfo.getOsVersion()
        map["appversion"] = deviceInfo.getVersionName()

        NetworkRequestManager.getInstance(app).execute(api.saveNaTerminalInfo(map), object : BaseSubscriber<BaseResponse<Any>>() {

            // This upload shows nothing before it is sent, so failure and completion need no view
            // work.
            override fun onFailure(e: Throwable) {
                if (isViewDetached) return
            }

            override fun onResult(baseResponse: BaseResponse<Any>) {
                if (isViewDetached) return
                when (baseResponse.status) {
                    200 -> {

                    }
                    else -> {
                    }
                }
            }

            override fun onFinish() {
                if (isViewDetached) return
            }

        })
    }

    /**
     * Loads the user task data. On 200, it goes to showTurnTask; any other status or a failure
     * toasts.
     */
    fun loadUserTask() {
        NetworkRequestManager.getInstance(app)
            .execute(api.getHallBaseMsg(), object :
                BaseSubscriber<BaseResponse<UserTaskMsgBean>>() {
                override fun onResult(baseResponse: BaseResponse<UserTaskMsgBean>) {
                    if (isViewDetached) return
                    val status: Int = baseResponse.status
                    val message: String? = baseResponse.message
                    when (status) {
                        200 -> {
                            val data: UserTaskMsgBean = baseResponse.data
                            view.showTurnTask(data)
                        }
                        else -> {
                            view.showToast(message)
                        }
                    }
                }

                override fun onFailure(e: Throwable) {
                    if (isViewDetached) return
                    view.hideLoading()
                    view.showToast(e.message)
                }

                override fun onFinish() {
                    if (isViewDetached) return
                    view.hideLoading()
                }

            })
    }

    /**
     * Starts a background lookup only when the cached out_net_ip value is empty. If app is null,
     * nothing happens.
     */
    fun fetchOutNetIp() {
        app?.let {

            val spUtil: ConfigPrefs = ConfigPrefs.getInstanceWithContext(it)
            val ip = spUtil.getString("out_net_ip")
            // the public IP is looked up only while none is cached
            if (ip.isEmpty()) {
                // The thread is not kept, so it cannot be cancelled. Two calls made before the
                // first lookup stores a value start two lookups.
                val thread: Thread = Thread(IpFetchRunnable(spUtil))
                thread.start()
            }
        }
    }


    /**
     * First load of the page: the turn data when a user is stored, else the visitor login, which
     * loads it after.
     */
    fun prepareTurn() {
        if (TextUtils.isEmpty(UserManager.getInstance().userId)) loadUserInfo() else loadTurn()
    }

    /**
     * Loads the turn data. On 200, it goes to showTurn. Any other status is dropped without a
     * toast, and only a failure toasts.
     */
    fun loadTurn() {
        NetworkRequestManager.getInstance(app)
            .execute(api.getTurnMsg(), object :
                BaseSubscriber<BaseResponse<TurnBean>>() {
                override fun onResult(baseResponse: BaseResponse<TurnBean>) {
                    if (isViewDetached) return
                    val status: Int = baseResponse.status
                    val message: String? = baseResponse.message
                    when (status) {
                        200 -> {
                            val data: TurnBean = baseResponse.data
                            view.showTurn(data)
                        }
                        else -> {
                        }
                    }
                }

                override fun onFailure(e: Throwable) {
                    if (isViewDetached) return
                    view.showToast(e.message)
                }

                override fun onFinish() {

                }

            })
    }


    /**
     * Builds the same identifier map as uploadDeviceInfo, with two differences: oaid is added only
     * when non-empty, and shumeiId comes from DeviceIdManager. The map is posted to
     * saveTerminalInfo and the reply is ignored. loadUserInfo calls this after a successful
     * visitor login.
     */
    fun uploadDeviceProfile() {
        val map: MutableMap<String, Any> = HashMap()
        val deviceInfo: DeviceInfo = DeviceInfo.getInstance()
        val macAddress: String = deviceInfo.getMacAddress()
        map["mac"] = macAddress.replace(":", "")
        map["mac1"] = macAddress
        map["androidid"] = deviceInfo.getAndroidIdByContext(null)
        map["imei"] = deviceInfo.getDeviceId2()
        if (!TextUtils.isEmpty(WenshuApplication.deviceOaid)) {
            val deviceOaidStr: String = WenshuApplication.deviceOaid
            map["oaid"] = deviceOaidStr
        }
        map["os"] = "android"
        map["model"] = deviceInfo.getDeviceSummary()
        val deviceUuid: UUID = DeviceUuidFactory().getDeviceUuid()
        map["uuid"] = deviceUuid
        map["osversion"] = deviceInfo.getOsVersion()
        map["appversion"] = deviceInfo.getVersionName()
        val shuMeiId: String = DeviceIdManager.getInstance().getDeviceId()
        map["shumeiId"] = shuMeiId
        NetworkRequestManager.getInstance(app)
            .execute(api.saveTerminalInfo(map), object :
                BaseSubscriber<BaseResponse<Any>>() {
                override fun onResult(baseResponse: BaseResponse<Any>) {
                    if (isViewDetached) return
                    when (baseResponse.status) {
                        200 -> {
                        }
                        else -> {
                        }
                    }
                }

                override fun onFailure(e: Throwable) {
                    if (isViewDetached) return
                }

                override fun onFinish() {
                    if (isViewDetached) return
                }

            })
    }

    /**
     * Reports a carrier value and discards the reply through EmptyCallback. key is sent only when
     * non-empty; for example, an empty key yields a map with just carrierType and value.
     */
    fun reportCarrierInfo(carrierType: String, value: String, key: String) {

        val params: HashMap<String, Any> = HashMap()
        params["carrierType"] = carrierType
        params["value"] = value
        if (!TextUtils.isEmpty(key)) {
            params["key"] = key
        }
        NetworkRequestManager.getInstance(app)
            .execute(api.setStatusInOneDayByCarrierType(params), EmptyCallback())
    }

    /**
     * Performs a visitor login using the device UUID string and shumeiId.
     */
    fun loadUserInfo() {
        val params: HashMap<String, Any> = HashMap()
        val deviceUuid: UUID = DeviceUuidFactory().getDeviceUuid()
        params["device"] = deviceUuid.toString()
        var shuMeiId = DeviceIdManager.getInstance().deviceId
        params["shumeiId"] = shuMeiId
        NetworkRequestManager.getInstance(app)
            .execute(api.visitorLogin(params), object :
                BaseSubscriber<BaseResponse<UserBean>>() {
                override fun onResult(baseResponse: BaseResponse<UserBean>) {
                    if (isViewDetached) return
                    val status: Int = baseResponse.status
                    val message: String? = baseResponse.message
                    val userBean: UserBean? = baseResponse.data
                    when (status) {
                        // Only a 200 reply with non-null data saves the user and then starts
                        // loadTurn and uploadDeviceProfile, so the turn data follows the login. A
                        // 200 reply with null data does nothing.
                        200 -> {
                            if (userBean != null) {
                                UserManager.getInstance().saveUser(userBean)
                                loadTurn()
                                uploadDeviceProfile()
                            }
                        }
                        else -> {
                            view.showToast(message)
                        }
                    }
                }

                // A failure is silent, so the turn data is not loaded in this call and the view
                // gets no message.
                override fun onFailure(e: Throwable) {}

                override fun onFinish() {}

            })
    }


}
