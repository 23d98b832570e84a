/*
 * Serializable task entry with text, type, amount and progress fields. Every field is nullable and
 * has a private setter, so callers only read the values and must handle null on each.
 */
package com.seltalia.money.mvp.model

import java.io.Serializable

class Tast1List : Serializable {
    var buttonText: String? = null
        private set
    var carrierTypeEnum: String? = null
        private set
    var cash: Double? = null
        private set
    /**
     * Progress needs both complete and max, and either one can be null.
     */
    var complete: Int? = null
        private set
    var failTips: String? = null
        private set
    var max: Int? = null
        private set
    var title: String? = null
        private set
    var titleBottom: String? = null
        private set
    var toType: String? = null
        private set
}
