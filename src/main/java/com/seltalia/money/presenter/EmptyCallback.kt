/*
 * Subscriber that does nothing on result, failure or finish, for requests whose reply needs no
 * handling, such as the carrier report in TurnPresenter.
 */
package com.seltalia.money.presenter

import com.seltalia.library.net.neterror.BaseSubscriber
import com.seltalia.library.net.neterror.Throwable
import com.seltalia.money.mvp.model.BaseResponse

class EmptyCallback : BaseSubscriber<BaseResponse<Any>>() {

    override fun onResult(baseResponse: BaseResponse<Any>) {
    }

    override fun onFailure(e: Throwable) {
    }

    override fun onFinish() {
    }
}
