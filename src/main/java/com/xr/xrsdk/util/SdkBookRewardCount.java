package com.xr.xrsdk.util;

/** Server answer {code, result}: result is 1 while the reading reward can still be earned. */
public class SdkBookRewardCount {
    private Integer code;
    private int result;

    public Integer getCode() {
        return code;
    }

    public int getResult() {
        return result;
    }
}
