/*
 * Requests the meal information for a MealView2. On status 200 the data, cast to MealBean, goes to
 * showMeal; any other status or a failed request shows a toast with the server's or the failure's
 * message.
 */
package com.seltalia.money.presenter

import com.seltalia.library.net.neterror.RequestCallback
import com.seltalia.money.manager.NetworkRequestManager
import com.seltalia.money.mvp.model.BaseResponse
import com.seltalia.money.mvp.model.MealBean
import com.seltalia.money.view.MealView2

class MealPresenter : BasePresenter<MealView2>() {

    fun loadMeal() {
        NetworkRequestManager.getInstance(app)
            .execute(loanService.getMealMsg(),
                object : RequestCallback<BaseResponse<MealBean>>() {
                    override fun onFinish() {
                        if (isViewDetached) return
                        view.hideLoading()
                    }

                    override fun onFailure(e: com.seltalia.library.net.neterror.Throwable) {
                        if (isViewDetached) return
                        view.hideLoading()
                        // A failure hides the indicator before the toast, whereas onSuccess leaves
                        // hiding it to onFinish.
                        view.showToast(e.message)
                    }

                    override fun onSuccess(baseResponse: BaseResponse<MealBean>) {

                        if (isViewDetached) return
                        val code = baseResponse.status
                        val message = baseResponse.message

                        when (code) {
                            // The cast requires non-null data whenever status is 200.
                            200 -> view.showMeal(baseResponse.data as MealBean)
                            else -> view.showToast(message)
                        }

                    }
                })
    }
}
