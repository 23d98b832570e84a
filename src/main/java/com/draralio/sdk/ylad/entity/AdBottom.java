package com.draralio.sdk.ylad.entity;

/** The network slot an ad is loaded from: alliance (network) code, app id and slot id. */
public class AdBottom {
    private final int alli;
    private final String appid;
    private final String psid;

    public AdBottom(int alli, String appid, String psid) {
        this.alli = alli;
        this.appid = appid;
        this.psid = psid;
    }

    public int getAlli() {
        return alli;
    }

    public String getAppid() {
        return appid;
    }

    public String getPsid() {
        return psid;
    }
}
