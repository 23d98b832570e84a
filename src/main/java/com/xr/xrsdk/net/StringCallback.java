package com.xr.xrsdk.net;

/**
 * Result of an HttpUtil request, delivered on the main thread: the body of a 200 answer, or the status
 * (0 when no answer came) with the error text.
 */
public interface StringCallback {
    void onError(int code, String msg);

    void onSuccess(String body);
}
