/* Stand-in for the TZ ad SDK (com.tz.sdk, not served): the ad types. */
package com.tz.sdk.core.ad;

public enum ADType {
    APP_DOWNLOAD, BANNER, INTERSTITIAL, INFO_FEED, REWARD_VIDEO, SPLASH_IMAGE, SPLASH_VIDEO, CARD, NATIVE
}
