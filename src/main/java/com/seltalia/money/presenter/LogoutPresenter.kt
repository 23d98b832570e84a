package com.seltalia.money.presenter

import com.seltalia.money.manager.UserManager
import com.seltalia.money.view.ListView

class LogoutPresenter : BasePresenter<ListView>() {

    /**
     * Drops the stored session; the next request goes without a token.
     */
    fun logout() {
        UserManager.getInstance().clearUser()
        view.showToast("已退出登录")
    }
}
