package com.xr.sharesdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppConfig {

    /** The day part (yyyyMMdd) of the share key, as the news SDK's share token. */
    public static String getSecret() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
