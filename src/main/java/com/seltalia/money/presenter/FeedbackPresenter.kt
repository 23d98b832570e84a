/*
 * Sends one feedback entry, a type plus free text, to the submit endpoint and reports back to an
 * EmptyView. It calls showEmpty on status 200 and otherwise shows a toast with the server's or the
 * failure's message.
 */
package com.seltalia.money.presenter

import com.google.gson.JsonObject
import com.seltalia.library.net.neterror.RequestCallback
import com.seltalia.money.manager.NetworkRequestManager
import com.seltalia.money.mvp.model.BaseResponse
import com.seltalia.money.view.EmptyView

class FeedbackPresenter : BasePresenter<EmptyView>() {

    fun submitFeedback(type: String, content: String) {
        // Both keys are put on every call with no check, so empty strings are sent exactly as
        // given.
        val params = HashMap<String, Any>()
        params["type"] = type
        params["content"] = content

        NetworkRequestManager.getInstance(app)
            .execute(loanService.submitFeedback(params),
                object : RequestCallback<BaseResponse<JsonObject>>() {
                    override fun onFinish() {
                        if (isViewDetached) return
                        view.hideLoading()
                    }

                    override fun onFailure(e: com.seltalia.library.net.neterror.Throwable) {
                        if (isViewDetached) return
                        view.hideLoading()
                        view.showToast(e.message)
                    }

                    override fun onSuccess(baseResponse: BaseResponse<JsonObject>) {
                        if (isViewDetached) return

                        val code = baseResponse.status
                        val message = baseResponse.message

                        when (code) {
                            // The response body is ignored, and showEmpty is the only success
                            // signal. On this path the indicator is hidden only by onFinish.
                            200 -> view.showEmpty()
                            else -> view.showToast(message)
                        }
                    }
                })
    }
}
