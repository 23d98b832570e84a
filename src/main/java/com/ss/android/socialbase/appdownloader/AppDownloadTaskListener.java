/*
 * Per-task callback contract that reports a package name, receives summary and detailed event
 * reports, installer launch requests and task updates, and decides from a boolean flag whether
 * installing is allowed.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.Context;

import yb.com.ss.android.socialbase.downloader.model.DownloadTask;

public interface AppDownloadTaskListener {
    String getPackageName();
    void onEvent(int openStatus, String uploadStats, int totalTime, long currentLength);
    void onEventDetail(int openStatus, String uploadStats, String method, String detailMessage);
    void openInstaller(Context context, String total);
    void onTaskUpdate(DownloadTask task);
    boolean isInstallAllowed(boolean flag);
}
