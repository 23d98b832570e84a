/*
 * Week sign callbacks for sign data and an auto list; both beans may be null.
 */
package com.seltalia.money.view

import com.seltalia.money.mvp.model.AutoListBean
import com.seltalia.money.mvp.model.WeekSignMsgBean

interface WeekSignView:BaseView {
    fun showWeekSign(bean: WeekSignMsgBean?)
    fun showAutoList(bean: AutoListBean?)
}
