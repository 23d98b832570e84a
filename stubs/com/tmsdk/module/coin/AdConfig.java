/* Stand-in for the TMS coin module (com.tmsdk.module.coin, not served): an ad position request. */
package com.tmsdk.module.coin;

import android.os.Bundle;

public class AdConfig {
    /** The business positions the module has configured. */
    public enum BUSINESS {
        COIN_BANNER_EXIT, COIN_TIPS_EXIT, COIN_FEED_EXIT, COIN_SCROLL_EXIT, COIN_VIDEO_EXIT, COIN_SPLASH_EXIT,
        COIN_CARD_GIVE, COIN_DOWNLOAD_APP_AD
    }

    public final int taskType;
    public final BUSINESS business;
    public final Bundle extra;
    public int timeout;

    public AdConfig(int taskType, Bundle extra) {
        this.taskType = taskType;
        this.business = null;
        this.extra = extra;
    }

    public AdConfig(BUSINESS business, Bundle extra) {
        this.taskType = -1;
        this.business = business;
        this.extra = extra;
    }
}
