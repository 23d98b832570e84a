package com.xr.xrsdk.util;

import com.xr.xrsdk.entity.SdkBookTaskVO;

/** Server answer {code, result}; code 200 means success. */
public class SdkBookResultUtil {
    private Integer code;
    private SdkBookTaskVO result;

    public Integer getCode() {
        return code;
    }

    public SdkBookTaskVO getResult() {
        return result;
    }
}
