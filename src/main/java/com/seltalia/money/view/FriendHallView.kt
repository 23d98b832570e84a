/*
 * Friend hall callbacks for the first display and for later updates.
 */
package com.seltalia.money.view

import com.seltalia.money.mvp.model.FriendHallMsgBean

interface FriendHallView:BaseView {
    fun showFriendHall(bean: FriendHallMsgBean)
    fun showFriendHallUpdate(bean: FriendHallMsgBean)
}
