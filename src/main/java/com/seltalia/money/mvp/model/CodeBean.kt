/*
 * Serializable holder of two nullable string lists, both null by default.
 */
package com.seltalia.money.mvp.model

import java.io.Serializable

data class CodeBean(val csjArr: List<String>? = null, val ylhArr: List<String>? = null) :
    Serializable
