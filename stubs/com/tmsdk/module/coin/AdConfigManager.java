/*
 * Stand-in for the TMS coin module (com.tmsdk.module.coin, not served): resolves an AdConfig to its ad
 * position. Every BUSINESS and every task type above 0 has one; anything else is not configured.
 */
package com.tmsdk.module.coin;

import java.util.Locale;

public final class AdConfigManager {
    private AdConfigManager() {
    }

    /** Checks the ad count and timeout of a config. */
    public static AdConfig checkParam(AdConfig config, int timeout) {
        int num = config.extra == null ? 0 : config.extra.getInt("AD_NUM", 0);
        if (num < 1 || timeout <= 0) {
            throw new IllegalArgumentException("AD_NUM " + num + ", timeout " + timeout);
        }
        config.timeout = timeout;
        return config;
    }

    /** The position of a config's business or task type. */
    public static AdRequestData getSimplePositionAdConfig(AdConfig config) {
        String position;
        if (config.business != null) {
            position = config.business.name().toLowerCase(Locale.ROOT);
        } else if (config.taskType > 0) {
            position = "task_" + config.taskType;
        } else {
            throw new IllegalArgumentException("no position for task type " + config.taskType);
        }
        return new AdRequestData(position, config.extra.getInt("AD_NUM"), config.timeout);
    }
}
