/*
 * Mutable holder of a nullable item list and a count that defaults to zero.
 */
package com.seltalia.money.mvp.model

class WelfareBean {
    var list: List<WelfareItemBean>? = null
    var surplus = 0
}
