/*
 * Holds the app id and user id of a task query, set only by setters.
 */
package com.xr.xrsdk.param;

/** Request body, sent as JSON. */
public class TaskQueryParam {
    private String appId;
    private String userId;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
