/*
 * Serializable value holder of integer fields and one order string, with defaults so no field is
 * ever null.
 */
package com.seltalia.money.mvp.model

import java.io.Serializable

data class CpdBean(
    val needSeconds: Int = 0,
    val coin: Int = 0,
    val CPD: Int = 0,
    val CPD_SYD: Int = 0,
    val cpdOrder: String = "",
    val coinSh: Int = 0,
    val coinSyd: Int = 0
) : Serializable
