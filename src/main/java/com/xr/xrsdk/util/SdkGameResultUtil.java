package com.xr.xrsdk.util;

import com.xr.xrsdk.entity.SdkGameTask;

/** Server answer {code, result}; code 200 means success. */
public class SdkGameResultUtil {
    private Integer code;
    private SdkGameTask result;

    public Integer getCode() {
        return code;
    }

    public SdkGameTask getResult() {
        return result;
    }
}
