/*
 * A view callback that receives a CoinMsgBean to display.
 */
package com.seltalia.money.view

import com.seltalia.money.mvp.model.CoinMsgBean

interface CoinMsgView:BaseView {
    fun showCoinMsg(bean: CoinMsgBean)
}
