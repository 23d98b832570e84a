/*
 * Read-only answer holding a boxed code and a list of AdChannelCodeVO; either stays null when the
 * answer lacks it.
 */
package com.xr.xrsdk.util;

import com.xr.xrsdk.entity.AdChannelCodeVO;
import java.util.List;

/** Server answer {code, result}; code 200 means success. */
public class AdCodeResultUtil {
    private Integer code;
    private List<AdChannelCodeVO> result;

    public Integer getCode() {
        return code;
    }

    public List<AdChannelCodeVO> getResult() {
        return result;
    }
}
