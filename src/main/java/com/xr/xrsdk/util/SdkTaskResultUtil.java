package com.xr.xrsdk.util;

import com.xr.xrsdk.entity.MainTaskVO;

/** Server answer {code, result}; code 200 means success. */
public class SdkTaskResultUtil {
    private Integer code;
    private MainTaskVO result;

    public Integer getCode() {
        return code;
    }

    public MainTaskVO getResult() {
        return result;
    }
}
