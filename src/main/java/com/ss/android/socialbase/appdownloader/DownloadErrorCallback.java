/*
 * Error callback that receives the affected DownloadTask, its DownloadException and an int error
 * type.
 */
package com.ss.android.socialbase.appdownloader;

import yb.com.ss.android.socialbase.downloader.exception.DownloadException;
import yb.com.ss.android.socialbase.downloader.model.DownloadTask;

public interface DownloadErrorCallback {
    void onError(DownloadTask task, DownloadException throwable, int errorType);
}
