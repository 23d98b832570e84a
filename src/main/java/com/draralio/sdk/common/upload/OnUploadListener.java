/*
 * Callbacks for one upload: start, progress as current of total, then success or an error message.
 */
package com.draralio.sdk.common.upload;

public interface OnUploadListener {
    void onStart();

    void onSuccess();

    void onError(String msg);

    void onProgress(long current, long total);
}
