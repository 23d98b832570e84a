/*
 * Hands a web-page share to the news SDK's WxShareUtil.toShareWeb and returns its result.
 */
package com.xr.sharesdk.util;

import android.app.Activity;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.xr.xrsdk.util.WxShareUtil;

public class WxShareUtil2 {

    /** Shares the web page to a WeChat chat. */
    public static boolean shareWebpage(IWXAPI api, Activity activity, String title, String url, String description,
                                       String text, String imageUrl) {
        // The arguments are reordered to toShareWeb's order, with url before title.
        return WxShareUtil.toShareWeb(api, activity, "1", url, title, description, imageUrl);
    }
}
