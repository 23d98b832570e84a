/*
 * Holds six string fields for a news operation (app id, sign, type, user id, time and sub id),
 * written only by setters with no getters; any field left unset stays null.
 */
package com.xr.xrsdk.param;

/** Request body, sent as JSON. */
public class SdkNewsOperateParam {
    private String appId;
    private String sign;
    private String type;
    private String userId;
    private String time;
    private String subId;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }
}
