/*
 * Serializable settings holder; any field left out takes its default, for example a full-screen
 * show rate of 50 with the scene flag on.
 */
package com.seltalia.keepalive.bean

import com.seltalia.money.mvp.model.GroAdcodeBean
import java.io.Serializable

data class WifiActiveBean(
    val ouerAdAutoInnerSceneRate: Int = 0,
    val ouerAdAutoInnerSceneMax: Int = 0,
    val ouerAdAutoInnerSceneSeconds: Int = 1,
    val time:Long = 0,
    val isSceneFlag:Boolean = true, //场景傀儡抽中
    val isAllSceneFlag:Boolean = false, //是否全部场景开启
    val gromoreAdCodePlan: GroAdcodeBean? = null,//位置id
    val outerConfigs: OutAppConfig? = null,//外部应用配置
    val fullScreenShowflagRate:Int = 50,
    val setAllToZero: Boolean = false,
    val gromoreAppid: String = ""
):Serializable
