/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk, proprietary, not served): a load or show error. */
package com.bytedance.msdk.api;

public class AdError {
    /** The code of "no ad for this slot". */
    public static final int ERROR_CODE_NO_AD = 20001;

    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + " " + message;
    }
}
