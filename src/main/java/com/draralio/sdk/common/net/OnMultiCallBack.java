package com.draralio.sdk.common.net;

/** Callback of an upload: start, progress in bytes, then the parsed reply or an error. */
public interface OnMultiCallBack<T> extends YLICallBack<T> {
    void onStart();

    void onProgress(long currentLength, long totalLength);
}
