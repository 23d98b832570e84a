package com.xr.xrsdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class OpenUtil {

    /** True when some installed app can open the link (a deep link scheme). */
    public static boolean schemeValid(Context context, String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
