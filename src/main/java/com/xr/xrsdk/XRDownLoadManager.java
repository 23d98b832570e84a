package com.xr.xrsdk;

/** Settings of the download task page. */
public class XRDownLoadManager {
    public static String cuid;
    public static boolean isTest;
    public static String loginKey;
    public static int taskType;
}
