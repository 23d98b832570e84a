/*
 * Stand-in for the TZ ad SDK's ad (com.tz.sdk, not served), made from a ShanHu ad. The loader binds it to
 * its listener and its ShanHu browser listener; a click opens the app's detail page (an app ad) or its
 * landing page.
 */
package com.tz.sdk.coral.ad;

import android.text.TextUtils;

import com.tencent.ep.shanhuad.adpublic.H5BrowserListener;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.core.ad.ADModel;

public class CoralAD extends ADModel {
    private String icon;
    private String downloadUrl;
    private String landingUrl;
    private AdMetaInfo adMetaInfo;
    private AdDisplayModel displayModel;
    private CoralADListener listener;
    private H5BrowserListener browserListener;
    private boolean shown;

    public CoralAD() {
    }

    public CoralAD(AdDisplayModel model) {
        this(model.adMetaInfo);
        displayModel = model;
        id = model.uniqueKey;
        packageName = model.packageName;
    }

    public CoralAD(AdMetaInfo info) {
        if (info != null) {
            adMetaInfo = info;
            title = info.title;
            description = info.desc;
            icon = info.icon;
            downloadUrl = info.downloadUrl;
            landingUrl = info.landingUrl;
            packageName = info.packageName;
        }
    }

    /** Binds the ad to who hears of it and to the browser listener that handles its click. */
    public void bind(CoralADListener listener, H5BrowserListener browserListener) {
        this.listener = listener;
        this.browserListener = browserListener;
    }

    public void show() {
        if (!shown && listener != null) {
            shown = true;
            listener.onAdShow(this);
        }
    }

    public void click() {
        if (listener != null) {
            listener.onAdClicked(this);
        }
        if (browserListener == null) {
            return;
        }
        if (!TextUtils.isEmpty(downloadUrl)) {
            browserListener.openAppDetailPage(adMetaInfo, displayModel);
        } else if (!TextUtils.isEmpty(landingUrl)) {
            browserListener.openH5(landingUrl);
        }
    }

    public String getIcon() {
        return icon;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public AdMetaInfo getAdMetaInfo() {
        return adMetaInfo;
    }

    public AdDisplayModel getDisplayModel() {
        return displayModel;
    }

    @Override
    public String toString() {
        return "CoralAD{id='" + id + "', title='" + title + "', packageName='" + packageName
                + "', positionId='" + positionId + "', adType='" + adType + "'}";
    }
}
