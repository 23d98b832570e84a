/* Stand-in for the Baidu ad SDK (com.baidu.mobad / com.baidu.mobads, not served): only the members the project calls. */
package com.baidu.mobads.rewardvideo;

public abstract class AbstractScreenVideoAd {
    static String appSid;

    public static void setAppSid(String sid) {
        appSid = sid;
    }
}
