/*
 * Install hook in which shouldIntercept tests a task and handleInstallRequest takes the task with
 * a ContinueCallback; both methods require non-null arguments.
 */
package com.ss.android.socialbase.appdownloader;

import androidx.annotation.NonNull;

import yb.com.ss.android.socialbase.downloader.model.DownloadTask;

public interface InstallInterceptor {
    void handleInstallRequest(@NonNull DownloadTask task, @NonNull ContinueCallback callback);
    boolean shouldIntercept(@NonNull DownloadTask task);
}
