/*
 * Drives a CpdView through three requests: reporting a URL, looking up CPD data by IP, and loading
 * base CPD info. The first two go through CpdApiHolder and receive raw Gson JsonObject bodies
 * rather than BaseResponse. Because of that, loadCpdByIp parses the JSON into CpdModelBean itself
 * and treats code 0, not status 200, as success. loadCpdBean uses the shared api and the usual
 * BaseResponse status check. Callbacks return early once the view has detached.
 */
package com.seltalia.money.presenter

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.seltalia.library.net.neterror.BaseSubscriber
import com.seltalia.library.net.neterror.Throwable
import com.seltalia.money.device.DeviceInfo
import com.seltalia.money.interceptor.CpdApi.CpdApiHolder
import com.seltalia.money.manager.NetworkRequestManager
import com.seltalia.money.manager.RequestFactory
import com.seltalia.money.mvp.model.BaseResponse
import com.seltalia.money.mvp.model.CpdBean
import com.seltalia.money.mvp.model.CpdModelBean
import com.seltalia.money.utils.LogUtil2
import com.seltalia.money.view.CpdView
import java.util.HashMap

class CpdPresenter : BasePresenter<CpdView>() {

    /**
     * The response body is ignored. Only failures matter, and they are logged under the tag
     * TaskPresenter. Because of the detach check, a failure that arrives after the view is gone is
     * not logged at all.
     */
    fun reportUrl(url: String) {
        NetworkRequestManager.getInstance(app).execute(CpdApiHolder.getInstance().getJson(url), object : BaseSubscriber<JsonObject>() {
            override fun onFinish() {
            }

            override fun onFailure(e: Throwable) {
                if (isViewDetached) return
                e.printStackTrace()
                LogUtil2.logError("TaskPresenter", "onError->$e")
            }

            override fun onSuccess(baseResponse: JsonObject) {
                if (isViewDetached) return
            }
        })
    }

    fun loadCpdByIp(ip: String) {
        // RequestFactory builds both the URL and the body from ip. While the view is attached,
        // every outcome ends in exactly one of showCpdData or showCpdEmpty. A network error, a
        // nonzero code and a null data field all lead to showCpdEmpty.
        NetworkRequestManager.getInstance(app).execute(CpdApiHolder.getInstance().postJson(RequestFactory.buildDetailUrl(), RequestFactory.buildRequestBody(ip)), object : BaseSubscriber<JsonObject>() {
            override fun onFinish() {

            }

            override fun onFailure(e: Throwable) {
            if (isViewDetached) return
            view.showCpdEmpty()
            }

            override fun onSuccess(baseResponse: JsonObject?) {
                if (isViewDetached) return
                // The JsonObject is turned back into a string and parsed into CpdModelBean with a
                // new Gson instance on every response.
                val cpdBean = Gson().fromJson(baseResponse.toString(),CpdModelBean::class.java)
                if (cpdBean.code == 0) {
                    val data = cpdBean.data
                    if (data != null) {
                        view.showCpdData(data)
                    } else {
                        view.showCpdEmpty()
                    }
                } else {
                    view.showCpdEmpty()
                }
            }
        })
    }

    fun loadCpdBean() {
        val params: MutableMap<String, Any> = HashMap()
        // The flag comes from whether DeviceInfo returns an empty device id, not from the OS
        // version. For example, an empty getDeviceId2 result sends isAndroid10 = true.
        params["isAndroid10"] = TextUtils.isEmpty(DeviceInfo.getInstance().getDeviceId2())
        // onFinish is empty, so onFailure and onSuccess each hide this indicator themselves. A
        // non-200 status or null data hides it and shows nothing else.
        view.showLoading("加载中...")
        NetworkRequestManager.getInstance(app).execute(api.getCpdBaseMsg(params), object : BaseSubscriber<BaseResponse<CpdBean>>() {
            override fun onFinish() {
            }

            override fun onFailure(e: Throwable) {
                if (isViewDetached) return
                view.hideLoading()
            }

            override fun onSuccess(baseResponse: BaseResponse<CpdBean>) {
                if (isViewDetached) return
                view.hideLoading()
                val status = baseResponse.status
                val cpdBean = baseResponse.data
                if (status == 200) {
                    if (cpdBean != null) {
                        view.showCpd(baseResponse.data)
                    }
                }
            }
        })
    }
}
