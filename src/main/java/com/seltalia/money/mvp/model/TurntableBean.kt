package com.seltalia.money.mvp.model

/**
 * The result a scratch-card page hands back over the JS bridge: the coins won and the claim key.
 */
class TurntableBean(val coin: Int = 0, val key: String? = null)
