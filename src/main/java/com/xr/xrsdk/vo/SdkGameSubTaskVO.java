/*
 * Read-only main task id with int status and amount, 0 when unset.
 */
package com.xr.xrsdk.vo;

public class SdkGameSubTaskVO {
    private String mainId;
    private int status;
    private int amount;

    public String getMainId() {
        return mainId;
    }

    public int getStatus() {
        return status;
    }

    public int getAmount() {
        return amount;
    }
}
