/*
 * Builds the configuration for the TTMediationAdSdk mediation SDK and initializes that SDK at most
 * once per process. init forwards to initAdSdk, which calls buildConfig only while the static
 * initialized flag is still false. buildConfig gathers user segment data from UserManager, the
 * manifest channel meta-data and HumeSDK, plus the device's Android ID.
 */
package com.seltalia.money.manager;

import android.content.Context;
import android.provider.Settings;

import com.bytedance.hume.readapk.HumeSDK;
import com.bytedance.msdk.api.TTAdConfig;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.UserInfoForSegment;
import com.seltalia.money.WenshuApplication;
import com.lib.base.utils.ChannelUtil;

import java.util.HashMap;
import java.util.Map;

public class AdSdkHelper {
    /**
     * Read by buildConfig during the first successful init, so changing it afterwards does not
     * affect the running SDK.
     */
    public static String appId = "YOUR_GROMORE_APP_ID";
    public static String splashCodeId = "887580758";
    public static final String TT_AD_BANNER_MY = "YOUR_TT_AD_BANNER_MY_ID";
    private static boolean initialized;

    /**
     * Returns null when the settings lookup throws; the value is passed to setPublisherDid
     * unchanged.
     */
    public static String getAndroidId(Context context) {
        String androidId = null;
        try {
            androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    /**
     * The segment is built once, from whatever user id UserManager holds at that moment, and is
     * not rebuilt when the user logs in later, because initAdSdk never calls this again.
     */
    private static TTAdConfig buildConfig(Context context) {
        UserInfoForSegment userInfo = new UserInfoForSegment();
        //设置用户ID
        userInfo.setUserId(UserManager.getInstance().getUserId());
        userInfo.setGender("unknown");
        //设置渠道
        userInfo.setChannel(ChannelUtil.getMetaData(WenshuApplication.getInstance(), "CHANNEL_NAME"));
        userInfo.setSubChannel(HumeSDK.getChannel(WenshuApplication.getInstance()));
        //设置用户年龄
        userInfo.setAge(999);
        userInfo.setUserValueGroup("msdk demo user value group");
        //设置自定义标签
        Map<String, String> customInfos = new HashMap<>();
        userInfo.setCustomInfos(customInfos);
        //******************************用户标签设置结束****************************************

        return new TTAdConfig.Builder()
                //appId
                .appId(appId)
                //应用名称
                .appName("咕咕猴")
                .openAdnTest(false)
                .isPanglePaid(false)
                .setPublisherDid(getAndroidId(context))
                .openDebugLog(false)
                //是否使用TextureView播放视频
                .usePangleTextureView(true)
                //落地页主题
                .setPangleTitleBarTheme(1)
                //穿山甲是否允许sdk展示通知栏提示
                .allowPangleShowNotify(true)
                //穿山甲是否在锁屏场景支持展示广告落地页
                .allowPangleShowPageWhenScreenLock(true)
                //穿山甲限定 直接下载 类型
                .setPangleDirectDownloadNetworkType(4,
                        3)
                //穿山甲是否允许SDK清除任务id
                .needPangleClearTaskReset()
                //配置个性化用户标签信息
                .setUserInfoForSegment(userInfo)
                .build();
    }

    private static void initAdSdk(final Context applicationContext) {
        // initialize runs before the flag is set, so if it throws, initialized stays false and the
        // next init call tries again.
        if (!initialized) {
            TTMediationAdSdk.initialize(applicationContext, buildConfig(applicationContext));
            initialized = true;
        }
    }

    public static void init(Context context) {
        initAdSdk(context);
    }
}
