package com.seltalia.money.mvp.model

import java.io.Serializable

/**
 * One weighted choice of a draw: its type and its weight.
 */
class WeightBean(val type: String = "", val weight: Int = 0) : Serializable
