/*
 * Mutable withdrawal data: a nullable item list and rule text, with number fields that default to
 * zero.
 */
package com.seltalia.money.mvp.model

class WithdrawBean {
    var list: List<WithdrawItemBean>? = null
    var ruleText: String? = null
    var coin: Int = 0
    var coinRate: Int = 0
    var cash: Double = 0.0
    var surplus: Int = 0
}
