/*
 * Fetches coin progress for a ProgressView. It sends a time value and passes three integers from
 * the msg object of the response to showProgress.
 */
package com.seltalia.money.presenter

import com.google.gson.JsonObject
import com.seltalia.library.net.neterror.BaseSubscriber
import com.seltalia.library.net.neterror.Throwable
import com.seltalia.money.manager.NetworkRequestManager
import com.seltalia.money.mvp.model.BaseResponse
import com.seltalia.money.view.ProgressView
import java.util.HashMap

class XinwenPresenter : BasePresenter<ProgressView>() {

    /**
     * time is sent unchanged under the key "time". Network failures are ignored completely, with
     * no toast and no view update.
     */
    fun loadXinwenCoin(time: Int) {
        val map: MutableMap<String, Any> = HashMap()
        map["time"] = time
        NetworkRequestManager.getInstance(app).execute(api.getXinwenMsg(map), object : BaseSubscriber<BaseResponse<JsonObject?>>() {
            override fun onFinish() {
            }

            override fun onFailure(e: Throwable) {
            }

            override fun onSuccess(baseResponse: BaseResponse<JsonObject?>) {
                if (isViewDetached) return
                val status = baseResponse.status
                val data = baseResponse.data
                if (status == 200) {
                    if (data != null) {
                        // The data must hold a msg object with the numeric fields xinwenCoin,
                        // xinwenDoubleCoin and xinwenSupr, which go to showProgress in that order.
                        // A 200 with null data shows nothing, and any other status shows the
                        // server message.
                        val jsonObject = data.getAsJsonObject("msg")
                        view.showProgress(jsonObject["xinwenCoin"].asInt,
                                jsonObject["xinwenDoubleCoin"].asInt,
                                jsonObject["xinwenSupr"].asInt)
                    }
                } else {
                    view.showToast(baseResponse.message)
                }
            }
        })
    }
}
