/*
 * Cpd view callbacks: a data bean, an empty state, and a CpdBean.
 */
package com.seltalia.money.view

import com.seltalia.money.mvp.model.CpdBean
import com.seltalia.money.mvp.model.CpdModelBean

interface CpdView:BaseView {

    fun showCpdData(bean: CpdModelBean.DataBean)
    fun showCpdEmpty()

    fun showCpd(bean: CpdBean)
}
