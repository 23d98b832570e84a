/*
 * Stand-in for the TZ ad SDK's listener (com.tz.sdk, not served). Every callback has a default: the
 * boolean ones say whether the SDK goes on with its own handling (download, open the page, use the task).
 */
package com.tz.sdk.coral.callback;

import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.h5.DownloadProcess;
import com.tz.sdk.coral.task.RewardTask;
import com.tz.sdk.coral.task.TaskResult;
import com.tz.sdk.core.ad.ADError;

import java.util.List;

public abstract class CoralADListener {
    protected RewardTask task;

    public void onAdLoaded(List<CoralAD> ads) {
    }

    public void onAdFailed(ADError error) {
    }

    public boolean download(DownloadProcess process) {
        return true;
    }

    public boolean onAdClicked(CoralAD ad) {
        return false;
    }

    public boolean onAdShow(CoralAD ad) {
        return false;
    }

    public boolean onAppActivated(CoralAD ad, String packageName, String appName) {
        return false;
    }

    public boolean onAppDownloaded(CoralAD ad, String packageName, String appName) {
        return false;
    }

    public boolean onAppDownloading(CoralAD ad, String packageName) {
        return false;
    }

    public boolean onAppInstalled(CoralAD ad, String packageName, String appName) {
        return false;
    }

    public boolean openH5(CoralAD ad, String url) {
        return true;
    }

    public boolean onTaskAvailable(RewardTask task) {
        return true;
    }

    public boolean onTaskNotAvailable(int taskType, ADError error) {
        return true;
    }

    public void onTaskSubmitFailed(RewardTask task, ADError error) {
    }

    public void onTaskSubmitSuccess(List<TaskResult> results) {
    }

    public void bindTask(RewardTask task) {
        this.task = task;
    }

    public void beforeSubmitTask(RewardTask task, CoralAD ad) {
    }
}
