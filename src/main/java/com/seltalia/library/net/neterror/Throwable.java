package com.seltalia.library.net.neterror;

/**
 * The error a request ends with: an HTTP status or one of the codes below, and a message to show.
 */
public class Throwable extends Exception {
    public static final int UNKNOWN = 1000;
    public static final int NETWORK_ERROR = 1002;
    public static final int PARSE_ERROR = 1001;

    private int code;

    public Throwable(String message) {
        this(message, UNKNOWN, null);
    }

    public Throwable(String message, int code, java.lang.Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
