/*
 * User info callbacks: a DrawcashBean result, edit success, and an account merge request.
 */
package com.seltalia.money.view

import com.seltalia.money.mvp.model.DrawcashBean

interface UserInfoView:BaseView {
    fun getUserTaskMsgSuc(bean: DrawcashBean)
    fun editUserMsgSuc()
    fun mergeAccount(type: String, name: String, mphone: String)
}
