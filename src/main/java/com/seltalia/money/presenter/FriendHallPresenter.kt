/*
 * Loads the two lists of a friend-hall page into a FriendHallView: direct friends as the header
 * and indirect friends as the update. Both methods have the same shape. Each guards on
 * isViewDetached, hides loading in onFinish and onFailure, and on success branches on status 200.
 * Any other status shows the same fixed network-error toast instead of the server's message, and a
 * request failure shows nothing at all.
 */
package com.seltalia.money.presenter

import com.seltalia.library.net.neterror.RequestCallback
import com.seltalia.money.manager.NetworkRequestManager
import com.seltalia.money.mvp.model.BaseResponse
import com.seltalia.money.mvp.model.FriendHallMsgBean
import com.seltalia.money.view.FriendHallView

class FriendHallPresenter : BasePresenter<FriendHallView>() {

    //直接贡献列表表头
    fun loadFriendHallMsg() {
        NetworkRequestManager.getInstance(app)
            .execute(loanService.getDirectFriends(),
                object : RequestCallback<
                        BaseResponse<FriendHallMsgBean>>() {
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
                        // onSuccess never hides the indicator, so hiding depends on onFinish. The
                        // cast requires non-null data whenever status is 200.
                        if (baseResponse.status != 200) view
                            .showToast("网络出小差儿了") else view
                            .showFriendHall(baseResponse.data as FriendHallMsgBean)
                    }
                })
    }

    //间接贡献列表
    fun loadFriendHallList() {
        NetworkRequestManager.getInstance(app)
            .execute(loanService.getIndirectFriends(),
                object : RequestCallback<
                        BaseResponse<FriendHallMsgBean>>() {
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

                        // Same rule as loadFriendHallMsg, but success goes to
                        // showFriendHallUpdate.
                        if (baseResponse.status != 200)
                            view.showToast("网络出小差儿了")
                        else
                            view.showFriendHallUpdate(baseResponse.data as
                                FriendHallMsgBean)
                    }
                })
    }
}
