package com.xr.xrsdk.ad;

/**
 * Process-wide settings held in static fields; every caller shares them and may overwrite them.
 */
public class AdConfig2 {
    public static String appId = "";
    public static String appKey = "";
    public static String appSecret = "";
    public static int splashHeight = 390;
}
