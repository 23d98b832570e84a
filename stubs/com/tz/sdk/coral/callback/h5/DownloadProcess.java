/*
 * Stand-in for the TZ ad SDK (com.tz.sdk, not served): one app ad's download, install and activation.
 * Each step goes to ShanHu and the retain records through the project's coral.h5.download
 * DownloadReportProxy and to the listener; the activation submits the reward task.
 */
package com.tz.sdk.coral.callback.h5;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tmsdk.module.coin.AppRetainSpUtil;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.coral.task.RewardTask;

import coral.h5.download.DownloadReportProxy;

public class DownloadProcess {
    private final Context context;
    private final CoralAD coralAd;
    private final AdMetaInfo adMetaInfo;
    private final AdDisplayModel advInfo;
    private final RewardTask rewardTask;
    private final CoralADListener listener;
    private long id = -1;
    public String apkSaveFile;
    public BroadcastReceiver receiver;

    public DownloadProcess(Context context, CoralAD coralAd, AdMetaInfo adMetaInfo, AdDisplayModel advInfo,
                           RewardTask rewardTask, CoralADListener listener) {
        this.context = context;
        this.coralAd = coralAd;
        this.adMetaInfo = adMetaInfo;
        this.advInfo = advInfo;
        this.rewardTask = rewardTask;
        this.listener = listener;
        AppRetainSpUtil.init(context);
    }

    public String getDownloadUrl() {
        return coralAd.getDownloadUrl();
    }

    public String getPackageName() {
        return coralAd.getPackageName();
    }

    public CoralAD getCoralAd() {
        return coralAd;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /** silent: report only, without telling the listener. */
    public void reportDownloadStart(boolean silent) {
        if (advInfo != null) {
            DownloadReportProxy.reportStartDownload(advInfo);
        }
        if (!silent && listener != null) {
            listener.onAppDownloading(coralAd, getPackageName());
        }
    }

    public void reportDownloadSuccess(String path, boolean silent) {
        apkSaveFile = path;
        if (advInfo != null) {
            DownloadReportProxy.reportDownloaded(adMetaInfo, advInfo, path);
        }
        if (!silent && listener != null) {
            listener.onAppDownloaded(coralAd, getPackageName(), coralAd.getTitle());
        }
    }

    public void reportInstallSuccess(boolean silent) {
        if (advInfo != null) {
            DownloadReportProxy.reportInstalled(adMetaInfo, advInfo);
        }
        if (!silent && listener != null) {
            listener.onAppInstalled(coralAd, getPackageName(), coralAd.getTitle());
        }
    }

    public void reportAppActivated() {
        if (advInfo != null) {
            DownloadReportProxy.reportActivated(adMetaInfo, advInfo);
        }
        if (listener != null) {
            listener.onAppActivated(coralAd, getPackageName(), coralAd.getTitle());
        }
        if (rewardTask != null) {
            rewardTask.submit(context, coralAd, listener);
        }
    }

    @Override
    public String toString() {
        return "DownloadProcess{id=" + id + ", ad=" + coralAd + ", apkSaveFile='" + apkSaveFile + "'}";
    }
}
