/*
 * Callback contract for a download that receives progress reports, download events, installer
 * launch requests and task updates, and answers two questions: whether an install is underway, and
 * how a permission request result is handled.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.Context;

import yb.com.ss.android.socialbase.downloader.model.DownloadTask;

public interface AppDownloadListener {
    void onDownloadProgress(int downloadId, int status, String time, int totalLength, long currentLength);
    void onDownloadEvent(int downloadId, int status, String downloadUrl, String fileName, String extra);
    void openInstaller(Context context, String total);
    void onTaskUpdate(DownloadTask task);
    boolean isInstalling();
    boolean onPermissionResult(int requestCode, boolean granted);
}
