/*
 * Friend hall detail callbacks: show and hide loading; header, list, footer and refresh from a
 * FriendHallMsgBean; and a CashoutChallengeBean.
 */
package com.seltalia.money.view

import com.seltalia.money.mvp.model.CashoutChallengeBean
import com.seltalia.money.mvp.model.FriendHallMsgBean

interface FriendHallDetailView:BaseView {

    fun showDetailLoading()
    fun showDetailHeader(bean: FriendHallMsgBean)
    fun showDetailList(bean: FriendHallMsgBean)
    fun showDetailFooter(bean: FriendHallMsgBean)
    fun showChallenge(bean: CashoutChallengeBean)
    fun showDetailRefresh(bean: FriendHallMsgBean)
    fun hideDetailLoading()
}
