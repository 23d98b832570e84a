/*
 * Loads two parts of the home screen through NetworkRequestManager and passes them to a HotView.
 * Each method builds a request from api and passes an anonymous BaseSubscriber that maps the
 * response status onto view calls. Status 200 delivers the data, and other codes show a toast or
 * the hot loading state. Every callback first returns if isViewDetached is true, so nothing
 * reaches a view that is gone. onFinish hides the loading indicator.
 */
package com.seltalia.money.presenter

import android.text.TextUtils
import com.seltalia.library.net.neterror.BaseSubscriber
import com.seltalia.library.net.neterror.Throwable
import com.seltalia.money.device.DeviceInfo
import com.seltalia.money.manager.NetworkRequestManager
import com.seltalia.money.mvp.model.BaseResponse
import com.seltalia.money.mvp.model.HotMsgBean
import com.seltalia.money.mvp.model.MyInfo
import com.seltalia.money.view.HotView

class HomePresenter : BasePresenter<HotView>() {

    /**
     * Requests the user hall data for the home header. Its single boolean parameter comes from
     * TextUtils.isEmpty, which is also true when getDeviceId2 returns null.
     */
    fun loadMyInfo() {
        val map: HashMap<String, Any> = HashMap()
        // an empty IMEI is reported as Android 10 or later
        map["isAndroid10"] = TextUtils.isEmpty(DeviceInfo.getInstance().getDeviceId2())
        NetworkRequestManager.getInstance(app)
            .execute(
                api.getAutoUserHallBaseMsg(
                    map
                ),
                object :
                    BaseSubscriber<BaseResponse<MyInfo>>() {
                    override fun onResult(baseResponse: BaseResponse<MyInfo>) {
                        if (isViewDetached) {
                            return
                        }
                        val status: Int = baseResponse.status
                        val message: String = baseResponse.message
                        // On 200, the data, which may be null, goes to showHotInfo. On 401, the
                        // view silently falls back to showHotLoading. Any other status does the
                        // same and also toasts the server message.
                        when (status) {
                            200 -> {
                                val data: MyInfo? = baseResponse.data
                                view.showHotInfo(data)
                            }
                            401 -> {
                                view.showHotLoading()
                            }
                            else -> {
                                view.showHotLoading()
                                view.showToast(message)
                            }
                        }
                    }

                    // A failure hides the loading indicator and toasts the error text. It then
                    // puts the hot area back into its loading state, as a non-200 status does.
                    override fun onFailure(e: Throwable?) {
                        if (isViewDetached) {
                            return
                        }
                        view.hideLoading()
                        view.showToast(e!!.message)
                        view.showHotLoading()
                    }

                    override fun onFinish() {
                        if (isViewDetached) {
                            return
                        }
                        view.hideLoading()
                    }

                })
    }

    /**
     * Fetches the hot message block without parameters. Unlike loadMyInfo, an error leaves the
     * view as it was apart from a toast.
     */
    fun loadHotMsg() {
        NetworkRequestManager.getInstance(app)
            .execute(api.getHotMsg(), object :
                BaseSubscriber<BaseResponse<HotMsgBean>>() {
                override fun onResult(baseResponse: BaseResponse<HotMsgBean>) {
                    if (isViewDetached) {
                        return
                    }
                    val status: Int = baseResponse.status
                    val message: String = baseResponse.message
                    // Status 401 and every other non-200 status behave the same here: only the
                    // server message is toasted.
                    when (status) {
                        200 -> {
                            val data: HotMsgBean? = baseResponse.data
                            view.showHotMsg(data)
                        }
                        401 -> {
                            view.showToast(message)
                        }
                        else -> {
                            view.showToast(message)
                        }
                    }
                }

                override fun onFailure(e: Throwable?) {
                    if (isViewDetached) {
                        return
                    }
                    view.hideLoading()
                    view.showToast(e!!.message)
                }

                override fun onFinish() {
                    if (isViewDetached) {
                        return
                    }
                    view.hideLoading()
                }
            })
    }
}
