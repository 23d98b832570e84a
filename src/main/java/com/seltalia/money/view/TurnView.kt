/*
 * Turn screen callbacks: a list of strings, turn data, a click result, tasks and an empty state.
 */
package com.seltalia.money.view

import com.seltalia.money.mvp.model.ClickTurnBean
import com.seltalia.money.mvp.model.TurnBean
import com.seltalia.money.mvp.model.UserTaskMsgBean

import java.util.ArrayList

interface TurnView:BaseView {
    fun showTurnList(turnList: ArrayList<String>)
    fun showTurn(bean: TurnBean)
    fun showClickTurn(bean: ClickTurnBean)
    fun showTurnTask(bean: UserTaskMsgBean)
    fun showTurnEmpty()
}
