package com.seltalia.money.presenter

import com.google.gson.JsonObject
import com.seltalia.library.net.neterror.BaseSubscriber
import com.seltalia.library.net.neterror.Throwable
import com.seltalia.money.manager.NetworkRequestManager
import com.seltalia.money.mvp.model.BaseResponse
import com.seltalia.money.mvp.model.WalkBean
import com.seltalia.money.view.WalkView

/**
 * The walk reward: today's steps, and the claim of the step coins.
 */
class CoinPresenter : BasePresenter<WalkView>() {

    fun loadWalk() {
        NetworkRequestManager.getInstance(app).execute(api.walkMsg, object : BaseSubscriber<BaseResponse<WalkBean>>() {
            override fun onFailure(e: Throwable) {
                if (isViewDetached) return
                view.showToast(e.message)
            }

            override fun onSuccess(baseResponse: BaseResponse<WalkBean>) {
                if (isViewDetached) return
                if (baseResponse.status == 200) view.showWalk(baseResponse.data) else view.showToast(baseResponse.message)
            }
        })
    }

    fun loadCoin() {
        view.showLoading("加载中...")
        NetworkRequestManager.getInstance(app).execute(api.clickForWalk(), object : BaseSubscriber<BaseResponse<JsonObject>>() {
            override fun onFinish() {
                if (isViewDetached) return
                view.hideLoading()
            }

            override fun onFailure(e: Throwable) {
                if (isViewDetached) return
                view.hideLoading()
                view.showToast(e.message)
            }

            override fun onSuccess(baseResponse: BaseResponse<JsonObject>) {
                if (isViewDetached) return
                if (baseResponse.status != 200) {
                    view.showToast(baseResponse.message)
                } else {
                    val coin = baseResponse.data?.get("coin")
                    view.showWalkCoin(if (coin == null || coin.isJsonNull) 0 else coin.asInt)
                }
            }
        })
    }
}
