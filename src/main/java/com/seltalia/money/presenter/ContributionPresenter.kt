/*
 * Fetches yesterday's share cash-back figures for a ContributionView. It shows them on status 200;
 * otherwise it toasts either the server's message or the failure's message.
 */
package com.seltalia.money.presenter

import com.seltalia.library.net.neterror.RequestCallback
import com.seltalia.money.manager.NetworkRequestManager
import com.seltalia.money.mvp.model.BaseResponse
import com.seltalia.money.mvp.model.ContributionBean
import com.seltalia.money.view.ContributionView

class ContributionPresenter : BasePresenter<ContributionView>() {

    fun loadContribution() {
        NetworkRequestManager.getInstance(app)
            .execute(loanService.getYesterdayShareCashBack(),
                object : RequestCallback<BaseResponse<ContributionBean>>() {
                    override fun onFinish() {
                        if (isViewDetached) return
                        view.hideLoading()
                    }

                    // The error parameter here is nullable. A null error gets a fixed toast text,
                    // and this path never calls hideLoading itself, leaving that to onFinish.
                    override fun onFailure(e: com.seltalia.library.net.neterror.Throwable?) {
                        if (isViewDetached) return

                        if (e != null) view.showToast(e.message) else view.showToast("无报错信息！")
                    }

                    override fun onSuccess(baseResponse: BaseResponse<ContributionBean>) {
                        if (isViewDetached) return

                        val code = baseResponse.status
                        val message = baseResponse.message

                        // Status 401 is matched on its own, but like every other non-200 status it
                        // only toasts the message. Here onSuccess does not hide the indicator
                        // either.
                        when (code) {
                            200 -> view.showContribution(baseResponse.data)
                            401 -> view.showToast(message)
                            else -> view.showToast(message)
                        }
                    }
                })
    }
}
