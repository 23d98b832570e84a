package com.xr.xrsdk;

import android.app.Activity;
import android.content.Intent;

import com.xr.xrsdk.entity.SdkBookTaskVO;

/**
 * Entry of the novel reading task (NovelWebActivity) and the settings its page shares; the daily task
 * config is kept with the day it was fetched (oldTime).
 */
public class XRNovelManager {
    public static String appId;
    public static String cuid;
    public static String key;
    public static String subId;
    public static long oldTime;

    private static XRNovelManager instance;
    private FinishReadNewsCallBack readNovelCallBack;
    private NovelHomePageCallBack novelHomePageCallBack;
    private SdkBookTaskVO sdkBookTaskVO;

    public static synchronized XRNovelManager getInstance() {
        if (instance == null) {
            instance = new XRNovelManager();
        }
        return instance;
    }

    /** Opens the novel list for this user; rewarded reads are told to the callback. */
    public void openNovelList(Activity activity, String userId, FinishReadNewsCallBack callBack) {
        cuid = userId;
        if (callBack != null) {
            readNovelCallBack = callBack;
        }
        activity.startActivity(new Intent(activity, NovelWebActivity.class));
    }

    public FinishReadNewsCallBack getReadNovelCallBack() {
        return readNovelCallBack;
    }

    public NovelHomePageCallBack getNovelHomePageCallBack() {
        return novelHomePageCallBack;
    }

    public void setNovelHomePageCallBack(NovelHomePageCallBack novelHomePageCallBack) {
        this.novelHomePageCallBack = novelHomePageCallBack;
    }

    public SdkBookTaskVO getSdkBookTaskVO() {
        return sdkBookTaskVO;
    }

    public void setSdkBookTaskVO(SdkBookTaskVO sdkBookTaskVO) {
        this.sdkBookTaskVO = sdkBookTaskVO;
    }

    /** Told whether the novel page shows its home page. */
    public interface NovelHomePageCallBack {
        void onHomePageChanged(boolean isHomePage);
    }
}
