/*
 * Read-only holder of one url string, the SdkFxResultUtil result.
 */
package com.xr.xrsdk.entity;

public class SdkFxTask {
    private String url;

    public String getUrl() {
        return url;
    }
}
