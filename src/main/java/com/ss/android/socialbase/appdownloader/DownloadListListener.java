/*
 * Observer notified of changes to the whole task list and to a single task's state, together with
 * a completion flag.
 */
package com.ss.android.socialbase.appdownloader;

import java.util.List;

import yb.com.ss.android.socialbase.downloader.model.DownloadTask;

public interface DownloadListListener {
    void onTaskListChanged(List<DownloadTask> tasks);
    void onTaskStateChanged(DownloadTask task, boolean completed);
}
