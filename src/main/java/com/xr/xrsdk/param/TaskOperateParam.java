/*
 * Holds sub id, user id and sId for a task operation; sId is a boxed Long, so it stays null until
 * setsId runs.
 */
package com.xr.xrsdk.param;

/** Request body, sent as JSON. */
public class TaskOperateParam {
    private String subId;
    private String userId;
    private Long sId;

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setsId(Long sId) {
        this.sId = sId;
    }
}
