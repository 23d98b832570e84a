/* Stand-in for the TZ ad SDK (com.tz.sdk, not served): the reported ad events. */
package com.tz.sdk.core.ad;

public enum ADEvent {
    Submit("submit"), Submit_Success("submit_success");

    private final String code;

    ADEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
