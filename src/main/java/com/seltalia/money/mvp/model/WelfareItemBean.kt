/*
 * Mutable entry with nullable text fields. cash is text here, and the complete and max counters
 * start at zero.
 */
package com.seltalia.money.mvp.model

class WelfareItemBean {
    var buttonText: String? = null
    var cash: String? = null
    var complete = 0
    var failTips: String? = null
    var max = 0
    var title: String? = null
    var titleBottom: String? = null
    var toType: String? = null
}
