/* Stand-in for the TZ ad SDK (com.tz.sdk, not served): the ad sources. */
package com.tz.sdk.core.ad;

public enum ADSource {
    CORAL("Coral", "1");

    private final String name;
    private final String code;

    ADSource(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
