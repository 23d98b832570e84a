package com.xr.xrsdk;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.xr.xrsdk.entity.SimpleNewsInfo;
import com.xr.xrsdk.fragment.NewsAdFragment;

/**
 * Entry of the news reading task: shows the news home (NewsAdFragment) in the host's container or in
 * NewsAdActivity, and holds the process-wide news settings the pages share. The server's daily config is
 * kept here with the day it was fetched (oldTime), so the pages refetch it once per day.
 */
public class XRNewsManager {
    public static String appId;
    public static String cuid;
    public static String wxAppId;
    public static String subId;
    public static String uniquekey;
    public static String category;
    public static String hasFx;
    public static String fxTitle;
    public static String COMMON_TITLE;
    public static String COMMON_URL;
    /** Seconds left of the running read countdown, kept across pages. */
    public static int COUNT_TIME = 30;
    /** Seconds of reading that earn the reward. */
    public static int REWARD_TIME = 30;
    public static String REWARD_TITLE;
    public static boolean IS_REWARD;
    public static boolean IS_SDK;
    public static double interactionWeight;
    public static double videoWeight;
    /** The day (yyyyMMdd) the cached config was fetched. */
    public static long oldTime;

    private static XRNewsManager instance;
    private FinishReadNewsCallBack readNewsCallBack;
    private SimpleNewsInfo simpleNewsInfo;

    public static synchronized XRNewsManager getInstance() {
        if (instance == null) {
            instance = new XRNewsManager();
        }
        return instance;
    }

    /** Puts the news home into the host's container for this user; reads earned are told to the callback. */
    public void addNewsFragment(FragmentManager fragmentManager, int containerId, String tag, String userId,
                                FinishReadNewsCallBack callBack) {
        cuid = userId;
        readNewsCallBack = callBack;
        fragmentManager.beginTransaction().replace(containerId, new NewsAdFragment(), tag).commitAllowingStateLoss();
    }

    /** Opens the news home as its own screen for this user. */
    public void openSDKNews(Activity activity, String userId, FinishReadNewsCallBack callBack) {
        cuid = userId;
        if (callBack != null) {
            readNewsCallBack = callBack;
        }
        activity.startActivity(new Intent(activity, NewsAdActivity.class));
    }

    public FinishReadNewsCallBack getReadNewsCallBack() {
        return readNewsCallBack;
    }

    public SimpleNewsInfo getSimpleNewsInfo() {
        return simpleNewsInfo;
    }

    public void setSimpleNewsInfo(SimpleNewsInfo simpleNewsInfo) {
        this.simpleNewsInfo = simpleNewsInfo;
    }
}
