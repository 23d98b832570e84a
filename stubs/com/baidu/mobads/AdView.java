/* Stand-in for the Baidu ad SDK com.baidu.mobads (old API): only the members the project calls. */
package com.baidu.mobads;

import android.content.Context;
import android.widget.RelativeLayout;

import org.json.JSONObject;

import adstandin.PlaceholderAd;

/** A banner view that fills itself with a placeholder ad once its listener is set, or reports failure. */
public class AdView extends RelativeLayout {
    private static String appSid;
    private final String adPlaceId;

    public AdView(Context context, String adPlaceId) {
        super(context);
        this.adPlaceId = adPlaceId;
    }

    public static void setAppSid(Context context, String sid) {
        appSid = sid;
    }

    public void setListener(AdViewListener listener) {
        PlaceholderAd.post(() -> {
            if (!PlaceholderAd.fills(adPlaceId)) {
                listener.onAdFailed("no ad");
                return;
            }
            addView(PlaceholderAd.view(getContext(), adPlaceId));
            listener.onAdReady(this);
            listener.onAdShow(new JSONObject());
        });
    }
}
