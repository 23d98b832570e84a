package com.xr.xrsdk.util;

import com.xr.xrsdk.entity.SdkFxTask;

/** Server answer {code, result}; code 200 means success. */
public class SdkFxResultUtil {
    private Integer code;
    private SdkFxTask result;

    public Integer getCode() {
        return code;
    }

    public SdkFxTask getResult() {
        return result;
    }
}
