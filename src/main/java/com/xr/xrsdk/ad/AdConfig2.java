/*
 * Static settings: three strings that start empty and a screen width in dp that defaults to 390.
 */
package com.xr.xrsdk.ad;

public class AdConfig2 {
    public static String newsUrl = "";
    public static String apiUrl = "";
    public static String urlKey = "";
    public static int screenWidthDp = 390;
}
