package com.xr.xrsdk.param;

/** Request body, sent as JSON. */
public class SdkFxQueryParam {
    private String appId;

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
