package com.xr.xrsdk;

/** Settings of the aggregated task page (TBSWebActivity). */
public class AdManager {
    public static String appId;
    public static String cuid;
    public static String wxAppId;
}
