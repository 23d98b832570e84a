/*
 * Forwards ad and scene events to StatsManager.reportAdEvent, but only while the stored
 * "SCENE_ALL_FLAG" preference is true. Each entry point reads that flag itself on every call, so
 * no set-up or call order is needed. reportGromore, reportScene1 and reportScene3 tag their event
 * with a fixed category string ("4", "1" or "3") and place their arguments in different slots of
 * the same thirteen-argument call. report and reportIfEligible handle numbered event types, which
 * the EventType enum supplies as strings, and apply a second "SCENE_FLAG" gate to numbers of 10
 * and above. A fixed set of activity class names is also exposed to callers.
 */
package com.seltalia.keepalive.ad

import android.text.TextUtils
import com.seltalia.money.manager.AccountPreferenceStore
import com.seltalia.money.manager.StatsManager

object AdReportManager {

    /**
     * Simple class names with no package prefix, so a lookup in this set only matches an exact
     * name string; getFullScreenActivitiesNames returns this same instance.
     */
    private val fullScreenActivities: Set<String> = setOf(
        //头条和优量汇
        "TTFullScreenVideoActivity",
        "TTFullScreenExpressVideoActivity",
        "TTStandardOrientationActivity",
        "TTRewardVideoActivity",
        "TTRewardExpressVideoActivity",
        "TTStandardActivity",
        "ADActivity",

        //优量汇
        "PortraitADActivity",
        "LandscapeADActivity",
        "RewardvideoPortraitADActivity",
        "RewardvideoLandscapeADActivity",
        //快手
        "KSRewardLandScapeVideoActivity",
        "KsRewardVideoActivity",
        "KsFullScreenLandScapeVideoActivity",
        "KsFullScreenVideoActivity",

        "FeedDownloadActivity"
    )
    /**
     * Sends category "4" with the literal "GROMORE" in the fourth slot. This shifts appVersion,
     * channel, deviceId, adId and adType one slot later than in reportScene1, and remark takes the
     * slot that the scene methods use for eventType.
     */
    fun reportGromore(
        userId: String?,
        packageName: String?,
        appVersion: String?,
        channel: String?,
        deviceId: String?,
        adId: String?,
        time: Long,
        sceneName: String?,
        activityName: String?,
        adType: String?,
        remark: String?
    ) {
        // The default is false, so on a device where the preference was never written, nothing is
        // reported.
        val isAllSceneOpen = AccountPreferenceStore.getInstance().getBoolean("SCENE_ALL_FLAG", false)
        if (!isAllSceneOpen) {
            return
        }
        StatsManager.getInstance().reportAdEvent(
            userId, "4",packageName, "GROMORE", appVersion, channel,deviceId, adId, adType, remark, time, sceneName, activityName
        )
    }

    /**
     * Sends category "3" and carries eventType in the ninth slot, as reportScene1 does, so the two
     * calls differ only in category and in the order of the third and fourth values.
     */
    fun reportScene3(
        userId: String?,
        packageName: String?,
        appVersion: String?,
        channel: String?,
        deviceId: String?,
        adId: String?,
        adType: String?,
        time: Long,
        sceneName: String?,
        activityName: String?,
        eventType: String?,
        remark: String?
    ) {
        val isAllSceneOpen = AccountPreferenceStore.getInstance().getBoolean("SCENE_ALL_FLAG", false)
        if (!isAllSceneOpen) {
            return
        }
        // the first two values go out in swapped order for this scene
        StatsManager.getInstance().reportAdEvent(
            userId, "3",appVersion, packageName, channel, deviceId, adId, adType, eventType, remark, time, sceneName, activityName
        )
    }
    /**
     * Every parameter has a default of "" or 0, so callers can pass only the named arguments they
     * need. A call with no arguments still sends category "1", with empty strings and time 0,
     * whenever the gate is open.
     */
    fun reportScene1(
        userId: String? = "",
        packageName: String? = "",
        appVersion: String? = "",
        channel: String? = "",
        deviceId: String? = "",
        adId: String? = "",
        adType:String? = "",
        time: Long = 0,
        sceneName: String? = "",
        activityName: String? = "",
        eventType: String? = "",
        remark: String? = "",
    ) {
        val isAllSceneOpen = AccountPreferenceStore.getInstance().getBoolean("SCENE_ALL_FLAG", false)
        if (!isAllSceneOpen) {
            return
        }
        StatsManager.getInstance().reportAdEvent(
            userId, "1",packageName, appVersion, channel,deviceId, adId, adType, eventType, remark, time, sceneName, activityName
        )
    }

    /**
     * A non-null convenience form of reportIfEligible that always sends empty adId and adType.
     */
    fun report(inner: String, time: Long, scene: String, remark: String, eventType: String){
        reportIfEligible(inner, time, scene, remark, eventType, "", "")
    }

    /**
     * Both gates apply here. The first is the global flag, and the second is the per-scene flag
     * for event numbers of 10 or more.
     */
    fun reportIfEligible(inner: String?, time: Long, scene: String?, remark: String?, eventType: String?, adId: String?
                         , adType: String?) {
        val isAllSceneOpen = AccountPreferenceStore.getInstance().getBoolean("SCENE_ALL_FLAG", false)
        if (!isAllSceneOpen) {
            return
        }
        // TextUtils.isEmpty is true for both null and "", so a missing event type is dropped
        // silently and the !! below cannot hit null.
        if (TextUtils.isEmpty(eventType)){
            return
        }
        // event types from 10 upwards also need the per-scene switch
        val rInt = eventType!!.toInt()
        // Example: "5" gives 5 < 10 and is sent whatever SCENE_FLAG holds, while "63" needs
        // SCENE_FLAG. That flag defaults to true, so an unwritten preference still lets the event
        // through. Every EventType value is 10 or more, so all of them pass through this second
        // check.
        if (rInt < 10 || AccountPreferenceStore.getInstance().getBoolean("SCENE_FLAG", true)) {
            // The category slot is empty and eventType goes in the third slot. adId and adType
            // take the ninth and tenth slots, and remark takes the last slot, where the other
            // methods put activityName.
            StatsManager.getInstance().reportAdEvent(inner, "", eventType, "", "", "", "", "", adId, adType, time, scene, remark)
        }
    }

    /**
     * Callers receive the read-only Set built by setOf, so they can test membership but cannot add
     * names through this reference.
     */
    fun getFullScreenActivitiesNames(): Set<String> {
        return fullScreenActivities
    }

    /**
     * Maps readable names to the numeric codes that reportIfEligible parses. Pass value, not the
     * enum itself, as its eventType argument. The codes are not in declaration order: for example,
     * ad show, error, fail, skip and close for the time-10 path use 224, 221, 220, 225 and 222.
     */
    enum class EventType(val value: String) {

        EVENT_TYPE_SCENCE_UMENG_PRE("94"),
        EVENT_TYPE_SCENCE_APPINIT1("51"),
        EVENT_TYPE_SCENCE_APPINIT2("52"),
        EVENT_TYPE_SCENCE_APPINIT3("53"),
        EVENT_TYPE_SCENCE_APPINIT4("54"),
        EVENT_TYPE_SCENCE_TIMERRET("56"),
        EVENT_TYPE_SCENCE_TIMERINIT("55"),
        EVENT_TYPE_SCENCE_UMENG_INIT("95"),
        EVENT_TYPE_SCENCE_TIME3("50"),
        EVENT_TYPE_TIME_OUT_RESTART("96"),
        EVENT_TYPE_START_BOTTOM_BAR("97"),
        EVENT_TYPE_STOP_BOTTOM_BAR("98"),
        EVENT_TYPE_BLACK_FOR_SERVER("200"),
        EVENT_TYPE_BLACK_FOR_VPN("201"),
        EVENT_TYPE_BLACK_FOR_LIMIT("202"),
        EVENT_TYPE_KILL_MAIN_PROGRESS("210"),
        EVENT_TYPE_KILL_MAIN_PROGRESS_TWICE("211"),
        EVENT_TYPE_SCENCE_ONRESULT_FALSE("60"),
        EVENT_TYPE_SCENCE_ONRESULT_FALSE_LOCK("85"),
        EVENT_TYPE_SCENCE_COUNT_LOCK("80"),
        EVENT_TYPE_SCENCE_AFTER_CHECK_LOCK("82"),
        EVENT_TYPE_SCENCE_BRINGTOFRONT_LOCK("83"),
        EVENT_TYPE_SCENCE_ONCALL_LOCK("84"),
        EVENT_TYPE_SCENCE_OUT_ACTIVITY_SHOW_SUC_LOCK("86"),
        EVENT_TYPE_SCENCE_AFTERUSERPRESENT_ELSE_LOCK("87"),
        EVENT_TYPE_SCENCE_OUT_TIME10("70"),
        EVENT_TYPE_SCENCE_OUT_TIME10_COUNT("72"),
        EVENT_TYPE_SCENCE_OUT_TIME10_LOCK("71"),
        EVENT_TYPE_SCENCE_OUT_TRANSPARENT_LOADING_AD("93"),
        EVENT_TYPE_SCENCE_OUT_FULL_VIDEO_FOREGROUND("92"),
        EVENT_TYPE_SCENCE_OUT_TIME10_FOREGROUND("90"),
        EVENT_TYPE_SCENCE_OUT_FOREGROUND("91"),
        EVENT_TYPE_SCENCE_OUT_TIME10_HORIZONTALSCREEN("88"),
        EVENT_TYPE_SCENCE_OUT_TIME10_CALL("89"),
        EVENT_TYPE_SCENCE_OUT_TIME10_AFTER_CHECK("74"),
        EVENT_TYPE_SCENCE_BRINGTOFRONT("57"),
        EVENT_TYPE_SCENCE_ONCALL("58"),
        EVENT_TYPE_SCENCE_ONCALL_SHOW("59"),
        EVENT_TYPE_SCENCE_OUT_TRANSPARENT_SHOW_SUC("67"),
        EVENT_TYPE_TIME10_NEW_LOAD_START("277"),
        EVENT_TYPE_TIME10_NEW_CSJ_LOAD("268"),
        EVENT_TYPE_TIME10_NEW_CSJ_LOAD_SUC("274"),
        EVENT_TYPE_SCENCE_OUT_TIME10_AD_LOAD_FAIL("223"),
        EVENT_TYPE_TIME10_NEW_LISTENER_NULL("267"),
        EVENT_TYPE_TIME10_NEW_CSJ_CACHE_SUC("275"),
        EVENT_TYPE_SCENCE_OUT_TRANSPARENT_ANIMATION_START("68"),
        EVENT_TYPE_SCENCE_OUT_TRANSPARENT_ANIMATION_END("69"),
        EVENT_TYPE_TIME10_NEW_SHOW_START("278"),
        EVENT_TYPE_SCENCE_OUT_TIME10_AD_SHOW("224"),
        EVENT_TYPE_SCENCE_OUT_TIME10_AD_ERROR("221"),
        EVENT_TYPE_SCENCE_OUT_TIME10_AD_FAIL("220"),
        EVENT_TYPE_SCENCE_OUT_TIME10_AD_SKIP("225"),
        EVENT_TYPE_SCENCE_OUT_TIME10_AD_CLOSE("222"),
        EVENT_TYPE_SCENCE_OUT_ACTIVITY_SHOW_SUC("66"),
        EVENT_TYPE_SCENCE_BEGIN("10"),
        EVENT_TYPE_SCENCE_COUNT("63"),
        EVENT_TYPE_SCENCE_LOCK("61"),
        EVENT_TYPE_SCENCE_TRANSPARENT_LOADING_AD("99"),
        EVENT_TYPE_SCENCE_FULL_VIDEO_FOREGROUND("100"),
        EVENT_TYPE_SCENCE_TIME10_FOREGROUND("101"),
        EVENT_TYPE_SCENCE_FOREGROUND("102"),
        EVENT_TYPE_SCENCE_HORIZONTALSCREEN("103"),
        EVENT_TYPE_SCENCE_CALL("104"),
        EVENT_TYPE_SCENCE_AFTER_CHECK("65"),
        EVENT_TYPE_SCENCE_NEW_BRINGTOFRONT("112"),
        EVENT_TYPE_SCENCE_NEW_ONCALL("113"),
        EVENT_TYPE_SCENCE_NEW_ONCALL_SHOW("114"),
        EVENT_TYPE_SCENCE_NEW_TRANSPARENT_SHOW_SUC("115"),
        EVENT_TYPE_SCENCE_NEW_REQUEST_AD("240"),
        EVENT_TYPE_SCENCE_NEW_REQUEST_AD_ELSE("242"),
        EVENT_TYPE_SCENCE_NEW_PRE_LOAD_START("257"),
        EVENT_TYPE_SCENCE_NEW_PRE_LOAD_ACTIVITY_NULL("246"),
        EVENT_TYPE_SCENCE_NEW_PRE_LOAD_STATUS_NOT_0("243"),
        EVENT_TYPE_SCENCE_NEW_PRE_LOAD_MORE_50("244"),
        EVENT_TYPE_SCENCE_NEW_PRE_LOAD_TIME_OUT("245"),
        EVENT_TYPE_SCENCE_NEW_PRE_LOAD_LISTENER_NULL("247"),
        EVENT_TYPE_SCENCE_NEW_CSJ_LOAD("248"),
        EVENT_TYPE_SCENCE_NEW_CSJ_LOAD_SUC("254"),
        EVENT_TYPE_SCENCE_OUT_SCENE_AD_LOAD_FAIL("238"),
        EVENT_TYPE_SCENCE_NEW_CSJ_CACHE_SUC("255"),
        EVENT_TYPE_SCENCE_NEW_LISTENER_SUC_RETURN("256"),
        EVENT_TYPE_SCENCE_NEW_SCENE_SHOW("116"),
        EVENT_TYPE_SCENCE_NEW_SCENE_ANIMATION_START("117"),
        EVENT_TYPE_SCENCE_NEW_SCENE_ANIMATION_END("118"),
        EVENT_TYPE_SCENCE_NEW_SHOW_START("258"),
        EVENT_TYPE_SCENCE_NEW_SHOW_LOADING("249"),
        EVENT_TYPE_SCENCE_NEW_SHOW_ACTIVITY_NULL("253"),
        EVENT_TYPE_SCENCE_NEW_SHOW_LOAD_STATUS_NOT_2("259"),
        EVENT_TYPE_SCENCE_NEW_SHOW_AD_MORE_50("250"),
        EVENT_TYPE_SCENCE_NEW_SHOW_TTFULLVIDEOAD_NULL("251"),
        EVENT_TYPE_SCENCE_OUT_SCENE_AD_SHOW("234"),
        EVENT_TYPE_SCENCE_OUT_SCENE_AD_ERROR("236"),
        EVENT_TYPE_SCENCE_OUT_SCENE_AD_FAIL("235"),
        EVENT_TYPE_SCENCE_OUT_SCENE_AD_SKIP("237"),
        EVENT_TYPE_SCENCE_OUT_SCENE_AD_CLOSE("233"),
        EVENT_TYPE_SCENCE_NEW_SCENE_RESULT_SHOW("119"),
        EVENT_TYPE_SCENCE_BLACK("230"),
        EVENT_TYPE_SCENCE_ALL_SWITCH_CLOSE("231"),
        EVENT_TYPE_SCENCE_SWITCH_CLOSE("232");
    }
}
