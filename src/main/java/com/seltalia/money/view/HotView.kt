/*
 * Hot screen callbacks for info, messages and loading; both beans are nullable.
 */
package com.seltalia.money.view

import com.seltalia.money.mvp.model.HotMsgBean
import com.seltalia.money.mvp.model.MyInfo

interface HotView:BaseView {
    fun showHotInfo(bean: MyInfo?)
    fun showHotMsg(bean: HotMsgBean?)
    fun showHotLoading()
}
