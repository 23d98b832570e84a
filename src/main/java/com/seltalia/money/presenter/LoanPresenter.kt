/*
 * Drives a WeekSignView through three independent requests sent by NetworkRequestManager: the
 * cash-out task page, the weekly sign data, and a report of the device UUID. Each request uses an
 * anonymous BaseSubscriber that returns at once when the view is detached. The subscriber turns
 * status 200 into a view call and toasts the server message otherwise. The methods share no state,
 * so they can be called in any order.
 */
package com.seltalia.money.presenter

import com.seltalia.library.net.neterror.BaseSubscriber
import com.seltalia.library.net.neterror.Throwable
import com.seltalia.money.manager.NetworkRequestManager
import com.seltalia.money.mvp.model.AutoListBean
import com.seltalia.money.mvp.model.BaseResponse
import com.seltalia.money.mvp.model.WeekSignMsgBean
import com.seltalia.money.view.WeekSignView
import com.seltalia.money.utils.DeviceUuidFactory
import java.util.UUID

class LoanPresenter : BasePresenter<WeekSignView>() {

    /**
     * Loads the cash-out task list. On 200, the possibly null data goes to showAutoList. Status
     * 401 is swallowed without a toast, and any other status toasts the message.
     */
    fun loadAutoList() {
        NetworkRequestManager.getInstance(app)
            .execute(api.getCashoutTaskPage(), object : BaseSubscriber<BaseResponse<AutoListBean>>() {
                override fun onResult(baseResponse: BaseResponse<AutoListBean>) {
                    if (isViewDetached) return
                    val status: Int = baseResponse.status
                    val message: String = baseResponse.message
                    when (status) {
                        200 -> {
                            val data: AutoListBean? = baseResponse.data
                            view.showAutoList(data)
                        }
                        401 -> {
                        }
                        else -> {
                            view.showToast(message)
                        }
                    }
                }

                // A failure hides the loading indicator and toasts the error text, leaving the
                // current list on screen.
                override fun onFailure(e: Throwable?) {
                    if (isViewDetached) return
                    view.hideLoading()
                    view.showToast(e!!.message)
                }

                override fun onFinish() {
                    if (isViewDetached) return
                    view.hideLoading()
                }

            })
    }

    /**
     * Loads the weekly sign data. There is no separate 401 branch here, so status 401 also
     * produces a toast.
     */
    fun loadWeekSign() {
        NetworkRequestManager.getInstance(app)
            .execute(api.getWeekSignMsg(), object : BaseSubscriber<BaseResponse<WeekSignMsgBean>>() {
                override fun onResult(baseResponse: BaseResponse<WeekSignMsgBean>) {
                    if (isViewDetached) return
                    val status: Int = baseResponse.status
                    val message: String = baseResponse.message
                    when (status) {
                        200 -> {
                            val data: WeekSignMsgBean? = baseResponse.data
                            view.showWeekSign(data)
                        }
                        else -> {
                            view.showToast(message)
                        }
                    }
                }

                // A failure only toasts. Hiding the loading indicator is left to onFinish.
                override fun onFailure(e: Throwable?) {
                    if (isViewDetached) return
                    view.showToast(e!!.message)
                }

                override fun onFinish() {
                    if (isViewDetached) return
                    view.hideLoading()
                }

            })
    }

    /**
     * Sends the device UUID as a string under the key diceid to addCashoutV2. A 200 reply needs no
     * view update, while any other status toasts the server message.
     */
    fun reportDiceId() {
        val map: MutableMap<String, Any> = HashMap()
        val deviceUuid: UUID = DeviceUuidFactory().getDeviceUuid()
        map["diceid"] = deviceUuid.toString()
        NetworkRequestManager.getInstance(app)
            .execute(api.addCashoutV2(map), object : BaseSubscriber<BaseResponse<Any>>() {

                override fun onResult(baseResponse: BaseResponse<Any>) {
                    if (isViewDetached) return
                    val status: Int = baseResponse.status
                    val message: String = baseResponse.message
                    when (status) {
                        200 -> {
                        }
                        else -> {
                            view.showToast(message)
                        }
                    }
                }

                override fun onFailure(e: Throwable?) {
                    if (isViewDetached) return
                    view.showToast(e!!.message)
                }

                override fun onFinish() {
                    if (isViewDetached) return
                    view.hideLoading()
                }

            })
    }
}
