/* Stand-in for the Sigmob ad SDK com.sigmob.windad: only the members the project calls. */
package com.sigmob.windad;

public class WindAdError {
    private final int errorCode;
    private final String message;

    public WindAdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    /** The no-fill error of every stand-in load with an empty placement id. */
    public static WindAdError noFill() {
        return new WindAdError(600100, "no ad");
    }
}
