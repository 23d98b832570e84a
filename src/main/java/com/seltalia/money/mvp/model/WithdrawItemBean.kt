package com.seltalia.money.mvp.model

/**
 * failTips :
 * bottomText : 需累计0级口罩
 * frequency : 0
 * needDo :
 * type : TEL_FARE
 * cash : 2000
 * topText : 限时优惠，中秋特权
 */
class WithdrawItemBean {
    var failTips: String? = null
    var bottomText: String? = null
    var frequency: Int = 0
    var needDo: String? = null
    var type: String? = null
    var carrierType: String? = null
    var topText: String? = null
    var coin: Int = 0
    /**
     * Nullable, so null is a third state apart from true and false.
     */
    var status: Boolean? = null
    var cash: Double = 0.0
}
