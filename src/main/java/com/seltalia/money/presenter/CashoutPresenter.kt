/*
 * Backs the cash-out and new-recruit page through a FriendHallDetailView. Each public method sends
 * one request through NetworkRequestManager and routes the result to its own view slot: list,
 * refresh, header, footer or confirmation. Every callback first checks isViewDetached so a
 * detached view is never touched, then hides the loading indicator. A status of 200 means success,
 * and any other status is shown as a toast. loadCashoutRecord starts the private challenge request
 * only after the header has loaded.
 */
package com.seltalia.money.presenter

import com.google.gson.JsonObject
import com.seltalia.library.net.neterror.RequestCallback
import com.seltalia.money.manager.NetworkRequestManager
import com.seltalia.money.mvp.model.BaseResponse
import com.seltalia.money.mvp.model.CashoutChallengeBean
import com.seltalia.money.mvp.model.FriendHallMsgBean
import com.seltalia.money.view.FriendHallDetailView

class CashoutPresenter : BasePresenter<FriendHallDetailView>() {

    /**
     * 拉新徒弟提现挑战
     */
    private fun loadChallenge() {
        // Called only from loadCashoutRecord after a successful header. Unlike the other requests
        // here, its failure and non-200 paths also call hideDetailLoading, the counterpart of
        // showDetailLoading in loadCashoutConfirm.
        NetworkRequestManager.getInstance(app)
            .execute(loanService.getSonCashoutChallengeMsg(),
                object : RequestCallback<BaseResponse<CashoutChallengeBean>>() {
                override fun onFinish() {
                    if (isViewDetached) return
                    // hideLoading is also called in onFailure and onSuccess, so the indicator is
                    // hidden whichever of these callbacks the request manager invokes.
                    view.hideLoading()
                }

                override fun onFailure(e: com.seltalia.library.net.neterror.Throwable) {
                    if (isViewDetached) return
                    view.hideLoading()
                    view.hideDetailLoading()
                }

                override fun onSuccess(baseResponse: BaseResponse<CashoutChallengeBean>) {
                    if (isViewDetached) return
                    view.hideLoading()
                    if (baseResponse.status != 200) {
                        view.hideDetailLoading()
                        view.
                                showToast(baseResponse.message)
                    } else {
                        // Precondition: data is non-null whenever status is 200, since a cast with
                        // as throws on null.
                        view.showChallenge(baseResponse.data as
                                CashoutChallengeBean)
                    }

                }
            })
    }

    fun loadCashoutHistory() {
        // Fills showDetailList from the big-leader contribution list. A failure only hides the
        // indicator and shows no toast.
        NetworkRequestManager.getInstance(app)
            .execute(loanService.getContributionBigLeaders(),
                object : RequestCallback<BaseResponse<FriendHallMsgBean>>() {
                override fun onFinish() {
                    if (isViewDetached) return
                    view.hideLoading()
                }

                override fun onFailure(e: com.seltalia.library.net.neterror.Throwable) {
                    if (isViewDetached) return
                    view.hideLoading()
                }

                override fun onSuccess(baseResponse: BaseResponse<FriendHallMsgBean>) {

                    if (isViewDetached) return
                    view.hideLoading()
                    if (baseResponse.status != 200) view
                        .showToast(baseResponse.message) else view.showDetailList(
                        baseResponse.data as FriendHallMsgBean)
                }
            })
    }

    fun loadCashoutDetail() {
        // Follows the same flow as loadCashoutHistory but reads the leaders endpoint, and success
        // goes to showDetailRefresh instead of showDetailList.
        NetworkRequestManager.getInstance(app)
            .execute(loanService.getContributionLeaders(),
                object : RequestCallback<BaseResponse<FriendHallMsgBean>>() {
                override fun onFinish() {
                    if (isViewDetached) return
                    view.hideLoading()
                }

                override fun onFailure(e: com.seltalia.library.net.neterror.Throwable) {
                    if (isViewDetached) return
                    view.hideLoading()
                }

                override fun onSuccess(baseResponse: BaseResponse<FriendHallMsgBean>) {
                    if (isViewDetached) return
                    view.hideLoading()
                    if (baseResponse.status != 200) view
                        .showToast(baseResponse.message) else view
                        .showDetailRefresh(baseResponse.data as FriendHallMsgBean)
                }
            })
    }

    /**
     * 贡献提现确认
     */
    fun loadCashoutConfirm() {
        // Submits the cash-out. The JsonObject body is ignored and only the status decides the
        // outcome: 200 calls showDetailLoading, and anything else toasts the server's message.
        NetworkRequestManager.getInstance(app)
            .execute(loanService.contributionOutToCash(),
                object : RequestCallback<BaseResponse<JsonObject>>() {
                override fun onFinish() {
                    if (isViewDetached) return
                    view.hideLoading()
                }

                override fun onFailure(e: com.seltalia.library.net.neterror.Throwable) {
                    if (isViewDetached) return
                    view.hideLoading()
                }

                override fun onSuccess(baseResponse: BaseResponse<JsonObject>) {
                    if (isViewDetached) return
                    view.hideLoading()
                    if (baseResponse.status == 200) {
                        view.showDetailLoading()
                    } else
                        view.showToast(baseResponse.message)
                }
            })
    }

    /**
     * 拉新页面表头刷新
     */
    fun loadCashoutRecord() {
        // Header refresh. A non-200 status shows a fixed toast text, not the server's message.
        NetworkRequestManager.getInstance(app)
            .execute(loanService.getFriendHallMsg(),
                object : RequestCallback<BaseResponse<FriendHallMsgBean>>() {
                override fun onFinish() {
                    if (isViewDetached) return
                    view.hideLoading()
                }

                override fun onFailure(e: com.seltalia.library.net.neterror.Throwable) {
                    if (isViewDetached) return
                    view.hideLoading()
                }

                override fun onSuccess(baseResponse: BaseResponse<FriendHallMsgBean>) {

                    if (isViewDetached) return
                    view.hideLoading()
                    if (baseResponse.status != 200) view
                        .showToast("网络出小差儿了") else {
                        // The challenge request is sent before the header is drawn, but its result
                        // arrives on its own callback, so the two can complete in either order.
                        loadChallenge()
                        view.showDetailHeader(baseResponse.data as FriendHallMsgBean)
                    }
                }
            })
    }

    //拉新页面表尾刷新
    fun loadCashoutBalance() {
        // Footer refresh from today's list. It mirrors loadCashoutHistory, except that success
        // goes to showDetailFooter.
        NetworkRequestManager.getInstance(app)
            .execute(loanService.getFriendsGiveTodayList(),
                object : RequestCallback<BaseResponse<FriendHallMsgBean>>() {
                override fun onFinish() {
                    if (isViewDetached) return
                    view.hideLoading()
                }

                override fun onFailure(e: com.seltalia.library.net.neterror.Throwable) {
                    if (isViewDetached) return
                    view.hideLoading()
                }

                override fun onSuccess(baseResponse: BaseResponse<FriendHallMsgBean>) {

                    if (isViewDetached) return
                    view.hideLoading()
                    if (baseResponse.status != 200) view
                        .showToast(baseResponse.message) else view
                        .showDetailFooter(baseResponse.data as FriendHallMsgBean)
                }
            })
    }
}
