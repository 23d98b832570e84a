package com.xr.sharesdk.model;

public class ShareRequest {
    public void setAppId(String appId) {
    }
}
