/*
 * Looks up the public IP on whatever thread runs it and caches a non-null result in ConfigPrefs
 * under out_net_ip. TurnPresenter.fetchOutNetIp checks that key first.
 */
package com.seltalia.money.presenter

import com.seltalia.money.utils.ConfigPrefs
import com.seltalia.money.utils.IpFetcher
import com.seltalia.money.utils.LogUtil2

class IpFetchRunnable(private val spUtil: ConfigPrefs) : Runnable {
    override fun run() {
        val ip: String? = IpFetcher.fetchOutNetIp()
        if (ip != null) {
            LogUtil2.logDebug("AA -> $ip")
            spUtil.putString("out_net_ip", ip)

        }
    }
}
