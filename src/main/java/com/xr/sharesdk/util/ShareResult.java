package com.xr.sharesdk.util;

import com.xr.sharesdk.model.ShareInfo;

/** Answer of the share config request: errorCode 200 with the page's payload. */
public class ShareResult {
    private Integer errorCode;
    private ShareInfo payload;

    public Integer getErrorCode() {
        return errorCode;
    }

    public ShareInfo getPayload() {
        return payload;
    }
}
