/*
 * Holds the fields of a game task operation (app id, sign, user id, time, main task id and ts),
 * written only by setters; nothing here reads them.
 */
package com.xr.xrsdk.param;

/** Request body, sent as JSON. */
public class GameTaskOperateParam {
    private String appId;
    private String sign;
    private String userId;
    private String time;
    private String mainId;
    /**
     * Primitive, so 0 until set.
     */
    private long ts;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setMainId(String mainId) {
        this.mainId = mainId;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }
}
