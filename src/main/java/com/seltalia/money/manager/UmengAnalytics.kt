/*
 * Wraps Umeng analytics in a singleton. preInit and initSdk both read the app key and channel from
 * manifest metadata through ChannelUtil. The event methods report to MobclickAgent, and every
 * method needs WenshuApplication.getInstance() to be ready.
 */
package com.seltalia.money.manager

import com.seltalia.money.WenshuApplication
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.lib.base.utils.ChannelUtil
import java.util.LinkedHashMap

/**
 * 友盟 埋点
 * */
object UmengAnalytics {

    /**
     * 初始化
     */
    fun initSdk() {
        // Any exception during setup is printed and swallowed, so a failure leaves the app running
        // without analytics set up.
        try {
            UMConfigure.init(
                WenshuApplication.getInstance(),
                ChannelUtil.getMetaData(WenshuApplication.getInstance(), "UMENG_KEY"),
                ChannelUtil.getMetaData(WenshuApplication.getInstance(), "CHANNEL_NAME"),
                UMConfigure.DEVICE_TYPE_PHONE, ""
            )
            UMConfigure.setLogEnabled(false)
            // In legacy manual mode, pages are counted only where the code calls the page start
            // and end methods itself.
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 事件
     */

    fun onEvent(eventId: String) {
        MobclickAgent.onEvent(WenshuApplication.getInstance(), eventId)
    }

    /**
     * 事件（带场景）
     */
    fun onEventWithScene(eventId: String, scene: String) {
        // For example, onEventWithScene("share", "home") sends event "share" with the attribute
        // scene=home.
        val map: MutableMap<String, String> = LinkedHashMap()
        map["scene"] = scene
        MobclickAgent.onEvent(WenshuApplication.getInstance(), eventId, map)
    }

    /**
     * Unlike initSdk, this passes no device type and has no try block, so its exceptions reach the
     * caller.
     */
    fun preInit() {
        UMConfigure.preInit(
            WenshuApplication.getInstance(),
            ChannelUtil.getMetaData(WenshuApplication.getInstance(), "UMENG_KEY"),
            ChannelUtil.getMetaData(WenshuApplication.getInstance(), "CHANNEL_NAME")
        )
    }

}
