package com.xr.xrsdk.util;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.xr.xrsdk.ad.AdConfig2;

public class DeviceUtil {

    /** Screen width in dp; kept in AdConfig2.screenWidthDp, which sizes the ads. */
    public static int getDeviceWidth(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int width = (int) (metrics.widthPixels / metrics.density);
        AdConfig2.screenWidthDp = width;
        return width;
    }
}
