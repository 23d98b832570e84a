package com.xr.xrsdk.util;

import com.xr.xrsdk.entity.SimpleNewsInfo;

/** Server answer {code, result}; code 200 means success. */
public class NewsResultUtil {
    private Integer code;
    private SimpleNewsInfo result;

    public Integer getCode() {
        return code;
    }

    public SimpleNewsInfo getResult() {
        return result;
    }
}
