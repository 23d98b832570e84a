/* Stand-in for the TZ ad SDK (com.tz.sdk, not served): an ad error with its code, text and source. */
package com.tz.sdk.core.ad;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ADError {
    /** Code texts; subclasses add theirs in static blocks. */
    public static final Map<Integer, String> codeMap = new ConcurrentHashMap<>();

    public final int code;
    public final String description;
    public final String source;

    public ADError(int code, String source) {
        this(code, codeMap.get(code), source);
    }

    public ADError(int code, String description, String source) {
        this.code = code;
        this.description = description;
        this.source = source;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getSource() {
        return source;
    }

    @Override
    public String toString() {
        return "ADError{code=" + code + ", description='" + description + "', source='" + source + "'}";
    }
}
