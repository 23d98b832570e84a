package com.xr.xrsdk.param;

/** Request body, sent as JSON. */
public class SubTaskQueryParam {
    private String taskId;

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
