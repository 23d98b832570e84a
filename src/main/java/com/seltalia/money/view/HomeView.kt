/*
 * Home screen callbacks for the sign card, banner, task, user info, empty state and loading. Every
 * bean except the task may be null.
 */
package com.seltalia.money.view

import com.seltalia.money.mvp.model.BannerBean
import com.seltalia.money.mvp.model.MyInfo
import com.seltalia.money.mvp.model.SignCardBean
import com.seltalia.money.mvp.model.UserTaskMsgBean

interface HomeView:BaseView {
    fun showSignCard(bean: SignCardBean?)
    fun showBanner(bean: BannerBean?)
    fun showHomeTask(bean: UserTaskMsgBean)
    fun showMyInfo(bean: MyInfo?)
    fun showHomeEmpty()
    fun showHomeLoading()
    fun hideHomeLoading()
}
