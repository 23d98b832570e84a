/*
 * Request payload holding an app id, which can be set but has no getter.
 */
package com.xr.sharesdk.model;

public class ShareRequest {
    private String appId;

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
