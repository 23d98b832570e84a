/*
 * Holds app id, user id, time and sign for a game task query, written only by setters with no
 * getters; unset fields stay null.
 */
package com.xr.xrsdk.param;

/** Request body, sent as JSON. */
public class SdkGameQueryParam {
    private String appId;
    private String userId;
    private String time;
    private String sign;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
