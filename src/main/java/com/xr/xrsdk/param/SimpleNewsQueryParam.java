/*
 * Holds app id, time and sign for a news query, written only by setters; unset fields stay null.
 */
package com.xr.xrsdk.param;

/** Request body, sent as JSON. */
public class SimpleNewsQueryParam {
    private String appId;
    private String time;
    private String sign;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
