package com.draralio.sdk.common.net;

public interface YLICallBack<T> {
    void onSuccess(T t);

    /** code is the HTTP status (0 when none came), s the server's error code, msg its text. */
    void onError(int code, String s, String msg);

    void onErrorWithInfo(int httpStatusCode, String errorCodeMax, String errorTips, String errorCode, String tipDetail);
}
