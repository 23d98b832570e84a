package com.xr.xrsdk;

/** Settings of the game task pages. */
public class XRGameManager {
    public static String appId;
    public static String cuid;
    public static String wxAppId;
}
