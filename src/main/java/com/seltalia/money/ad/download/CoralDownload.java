/*
 * Requests one rewarded app-download ad from the Coral source through the SDK's ADLoader and
 * reports the results to a single registered listener. loadRewardAd builds its request parameters
 * from the current user id and a JSON carrier description, and the SDK callbacks forward load
 * failure, one randomly chosen loaded ad, download progress, and click or downloading events. Each
 * forward checks the listener first, so clearListener can be called at any time to stop delivery;
 * setListener returns this so it can be chained before loadRewardAd.
 */
package com.seltalia.money.ad.download;

import androidx.annotation.Nullable;

import com.seltalia.money.WenshuApplication;
import com.seltalia.money.manager.UserManager;
import com.seltalia.money.utils.LogUtil2;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.coral.callback.h5.DownloadProcess;
import com.tz.sdk.coral.task.RewardTask;
import com.tz.sdk.core.ad.ADError;
import com.tz.sdk.core.ad.ADSource;
import com.tz.sdk.core.ad.ADType;
import com.tz.sdk.core.loader.ADLoader;

import com.seltalia.library.utils.json.JsonUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public final class CoralDownload {

    /**
     * Read inside the SDK callbacks at the moment each one fires, so replacing or clearing it also
     * affects callbacks from a request already made.
     */
    private CoralDownloadListener listener;

    public CoralDownload setListener(CoralDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public void clearListener(){
        this.listener = null;
    }

    /**
     * Converted to JSON text by JsonUtil and sent under login_key.
     */
    private HashMap<String, Object> buildCarrierParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("carrierType", "CPD");
        return params;
    }

    public interface CoralDownloadListener {
        void onLoadFail();
        void onLoadSuccess(List<CoralAD> list);
        void onDownloadProgress(DownloadProcess process);
        void onAdInteracted();
    }

    /**
     * Needs WenshuApplication.onCreate to have run, since getInstance supplies the loader's
     * context. Asks for a single ad with reward enabled.
     */
    public void loadRewardAd() {
        new ADLoader(WenshuApplication.getInstance())
                .get(ADType.APP_DOWNLOAD)
                .from(ADSource.CORAL)
                .count(1)
                .reward(true)
                .with(new HashMap<String, Object>() {
                    {
                        put("task_type", 103);
                        put("account_id", UserManager.getInstance().getUserId());
                        put("login_key", JsonUtil.toJson(buildCarrierParams()));
                    }
                })
                .load(new CoralADListener() {
                    // Download progress is forwarded as received.
                    @Override
                    //下载进度回调
                    public boolean download(DownloadProcess process) {
                        LogUtil2.logDebug("download");
                        if(listener!=null) {
                            listener.onDownloadProgress(process);
                        }
                        return false;
                    }

                    @Override
                    public void onAdFailed(ADError error) {
                        super.onAdFailed(error);
                        LogUtil2.logDebug("onAdFailed -> " + error.description);
                        if(listener!=null) {
                            listener.onLoadFail();
                        }
                    }

                    @Override
                    public void onAdLoaded(List<CoralAD> list) {
                        // A null or empty result is reported as a load failure.
                        if(list!=null && list.size()>0) {
                            if(listener!=null) {
                                try {
                                    // Picks one ad uniformly: with 3 ads, nextInt(3) yields 0, 1
                                    // or 2, and the listener gets a one-element list holding that
                                    // ad.
                                    int position = new Random().nextInt(list.size());
                                    listener.onLoadSuccess(Collections.singletonList(list.get(position)));
                                }catch (Exception e){
                                    listener.onLoadSuccess(Collections.singletonList(list.get(0)));
                                }
                            }
                        }else {
                            if(listener!=null) {
                                listener.onLoadFail();
                            }
                        }

                    }

                    // These three overrides only delegate to the SDK's default behaviour.
                    @Override
                    public boolean onTaskAvailable(RewardTask task) {
                        return super.onTaskAvailable(task);
                    }

                    @Override
                    public boolean onTaskNotAvailable(int reason, ADError error) {
                        return super.onTaskNotAvailable(reason, error);
                    }

                    @Override
                    public boolean openH5(CoralAD coralAD, String url) {
                        return super.openH5(coralAD, url);
                    }

                    // Clicks and the start of downloading both map to onAdInteracted, so the
                    // listener cannot tell them apart.
                    @Override
                    public boolean onAdClicked(@Nullable CoralAD ad) {
                        LogUtil2.logDebug("onAdClicked");
                        if(listener!=null){
                            listener.onAdInteracted();
                        }
                        return false;
                    }

                    // The show, activation, download-finished and install events are only logged;
                    // none of them reaches the listener.
                    @Override
                    public boolean onAdShow(@Nullable CoralAD ad) {
                        //展示回调
                        LogUtil2.logDebug("onAdShow");
                        return false;
                    }

                    @Override
                    public boolean onAppActivated(CoralAD ad, String packageName, String appName) {
                        //激活回调
                        LogUtil2.logDebug("onAppActivated");
                        return false;
                    }

                    @Override
                    public boolean onAppDownloaded(@Nullable CoralAD ad, @Nullable String packageName, @Nullable String appName) {
                        //下载回调
                        LogUtil2.logDebug("onAppDownloaded");
                        return false;
                    }

                    @Override
                    public boolean onAppDownloading(@Nullable CoralAD ad, @Nullable String packageName) {
                        LogUtil2.logDebug("onAppDownloading");
                        if(listener!=null) {
                            listener.onAdInteracted();
                        }
                        return false;
                    }

                    @Override
                    public boolean onAppInstalled(@Nullable CoralAD ad, @Nullable String packageName,
                                                  @Nullable String appName) {
                        //安装回调
                       LogUtil2.logDebug("onAppInstalled");
                        return false;
                    }

                });
    }
}
