package com.xr.xrsdk.param;

/** Request body, sent as JSON. */
public class AdChannelQueryParam {
    private String appId;

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
