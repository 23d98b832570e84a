/*
 * Turns ad browser callbacks into actions: an app ad becomes an APK download, and a page ad opens
 * in the browser. For an app ad, openAppDetailPage builds a DownloadProcess and lets the external
 * listener veto it. It then queues the file with the system DownloadManager and registers a
 * one-shot completion receiver. On a successful download that receiver reports it, swaps in an
 * InstallReceiver for the package broadcasts and starts the system installer. The caller sets the
 * public fields after construction; coralAd, rewardTask and listenerRef are read at callback time.
 */
package coral.h5.download;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.tencent.ep.shanhuad.adpublic.H5BrowserListener;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.coral.callback.h5.DownloadProcess;
import com.tz.sdk.coral.task.RewardTask;
import com.tz.sdk.core.utils.FileUtil;
import com.tz.sdk.core.utils.LogUtil;
import com.tz.sdk.core.utils.StringUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Objects;

public class CoralH5Listener implements H5BrowserListener {

    /**
     * Held weakly so the outside callback can be collected; every use calls get() again and treats
     * null as "no listener", which lets downloads and browser launches go ahead without a veto.
     */
    public WeakReference<CoralADListener> listenerRef;
    /**
     * Ad this listener was set up for: openAppDetailPage copies its ad type, and its position id
     * when the new ad has none; openH5 hands it to the listener and the reward task.
     */
    public CoralAD coralAd;
    public RewardTask rewardTask;
    /**
     * Used for enqueue, for the status query in isDownloadSuccessful and for
     * getUriForDownloadedFile after completion.
     */
    public DownloadManager downloadManager;
    public Context context;

    public CoralH5Listener(@NonNull Context context) {
        this.context = context;
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Looks up the single row for the id and returns true only if a row exists and its status is
     * STATUS_SUCCESSFUL. A null cursor, a removed download or a failed or paused one all give
     * false. The cursor is closed in the finally block on every path.
     */
    private boolean isDownloadSuccessful(long id) {
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
        if (cursor == null) return false;
        try {
            return cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
        } finally {
            cursor.close();
        }
    }

    @Override
    public void openAppDetailPage(AdMetaInfo adMetaInfo, AdDisplayModel advInfo) {
        // Prefers the display model when one is given and falls back to the meta info, so one of
        // the two must be non-null.
        CoralAD coralAD;
        if (advInfo != null) {
            coralAD = new CoralAD(advInfo);
        } else {
            coralAD = new CoralAD(adMetaInfo);
        }
        LogUtil.debug("TZSDK_CoralH5Listener_openAppDetailPage", "CoralAD = " + coralAD.toString(), true);
        // The fresh ad has no context of where it was shown, so the position id is filled only
        // when missing, while the ad type is always overwritten from the listener's own ad.
        if (coralAd != null){
            if (TextUtils.isEmpty(coralAD.getPositionId())){
                coralAD.setPositionId(coralAd.getPositionId());
            }
            coralAD.setAdType(coralAd.getAdType());
        }
        // Built before the URL check so the listener and the download share one object; the
        // listener argument may be null.
        DownloadProcess downloadProcess = new DownloadProcess(context, coralAD, adMetaInfo, advInfo, rewardTask, listenerRef != null ? listenerRef.get() : null);
        // With an empty download URL nothing happens: no veto call, no download and no report.
        if (!TextUtils.isEmpty(coralAD.getDownloadUrl())) {
            // The veto only applies while the listener is still alive; a collected listener means
            // the download proceeds.
            if (listenerRef != null && listenerRef.get() != null) {
                //若外部不同意下载，则不进行后续的点击上报逻辑
                if (!listenerRef.get().download(downloadProcess)){
                    return;
                }
            }
            try {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadProcess.getDownloadUrl()));
                request.setTitle(downloadProcess.getCoralAd().getTitle());
                request.setDescription(downloadProcess.getCoralAd().getDescription());
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // The name is the MD5 of the URL plus the current time in milliseconds, as
                // "<md5>_<millis>.apk", so clicking the same ad twice yields two distinct files
                // instead of a clash.
                String fileName = String.format("%s_%d.apk", StringUtil.toMD5(downloadProcess.getDownloadUrl()), System.currentTimeMillis());
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                long downloadId = downloadManager.enqueue(request);
                // Rebuilds by hand the path setDestinationInExternalPublicDir writes to (external
                // storage root, then Downloads, then the file name); it is kept on the process and
                // passed to the success report.
                StringBuilder saveFileBuilder = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath());
                saveFileBuilder.append(File.separator);
                saveFileBuilder.append(Environment.DIRECTORY_DOWNLOADS);
                saveFileBuilder.append(File.separator);
                saveFileBuilder.append(fileName);
                // The id and path must be set before the receiver is registered, because the
                // receiver compares each broadcast's id with getId().
                downloadProcess.setId(downloadId);
                downloadProcess.apkSaveFile = saveFileBuilder.toString();
                registerDownloadReceiver(downloadProcess);
                LogUtil.debug("TZSDK_CoralH5Listener_download", "start download app: " + downloadProcess.toString(), true);
                // The start report is sent only after enqueue and registration succeed; any
                // exception caught below skips it.
                downloadProcess.reportDownloadStart(false);
            } catch (NullPointerException | IllegalArgumentException | IllegalStateException e) {
                e.printStackTrace();
                LogUtil.error("TZSDK_CoralH5Listener_download", "app download failed: " + e.getLocalizedMessage(), false);
            }
        }
    }

    /**
     * Creates a receiver for ACTION_DOWNLOAD_COMPLETE and stores it on the process, so it can
     * unregister itself later. That broadcast fires for every download in the system, so onReceive
     * filters on the id. The receiver is registered on the application context so it outlives any
     * activity.
     */
    public final void registerDownloadReceiver(DownloadProcess downloadProcess) {
        downloadProcess.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long downloadId;
                try {
                    // A broadcast without extras ends up here and is ignored; the receiver stays
                    // registered for the next one.
                    downloadId = Objects.requireNonNull(intent.getExtras()).getLong(DownloadManager.EXTRA_DOWNLOAD_ID);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    LogUtil.error("TZSDK_CoralH5Listener_registerDownloadReceiver", e.getLocalizedMessage(), false);
                    return;
                }
                // Completions of other downloads fall through silently and keep the receiver
                // waiting.
                if (downloadId == downloadProcess.getId()) {
                    //unregister current broadcast
                    if (context != null) {
                        // Unregistering before checking the status means a failed download also
                        // stops the listening; the receiver fires at most once for its id.
                        context.unregisterReceiver(downloadProcess.receiver);
                    }
                    if (CoralH5Listener.this.context != null && isDownloadSuccessful(downloadProcess.getId())) {
                        LogUtil.debug("TZSDK_CoralH5Listener_registerDownloadReceiver", "download success: " + downloadProcess.toString(), true);
                        //report download success event
                        downloadProcess.reportDownloadSuccess(downloadProcess.apkSaveFile, false);
                        //listen for the downloaded package being installed
                        downloadProcess.receiver = new InstallReceiver(CoralH5Listener.this, downloadProcess);
                        if (CoralH5Listener.this.context != null) {
                            IntentFilter filter = new IntentFilter();
                            // Both added and replaced are listened for, so installing over an
                            // existing copy also counts as an install.
                            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
                            filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
                            // Package broadcasts carry a "package:" data URI, and an IntentFilter
                            // without a data scheme only matches intents that have no data, so the
                            // scheme is required to receive them.
                            filter.addDataScheme("package");
                            CoralH5Listener.this.context.getApplicationContext().registerReceiver(downloadProcess.receiver, filter);
                        }
                        // DownloadManager returns null here unless the download completed
                        // successfully; the URI is then turned into a file path through FileUtil.
                        Uri downloadUri = downloadManager.getUriForDownloadedFile(downloadProcess.getId());
                        Context listenerContext = CoralH5Listener.this.context;
                        //install the downloaded apk
                        if (downloadUri != null && listenerContext != null) {
                            File downloadFile = new File(FileUtil.getRealFilePath(listenerContext, downloadUri));
                            if (downloadFile.exists()) {
                                Intent installIntent = new Intent();
                                installIntent.setAction(Intent.ACTION_VIEW);
                                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    try {
                                        Uri fileUri = FileProvider.getUriForFile(listenerContext, listenerContext.getApplicationContext().getPackageName() + ".tzprovider", downloadFile);
                                        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        installIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                                        installIntent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                        LogUtil.error("TZSDK_CoralH5Listener_install", exception.getLocalizedMessage(), false);
                                    }
                                } else {
                                    installIntent.setDataAndType(Uri.fromFile(downloadFile), "application/vnd.android.package-archive");
                                }
                                try {
                                    LogUtil.debug("TZSDK_CoralH5Listener_install", "start install app: " + downloadFile.getAbsolutePath(), true);
                                    // Only ActivityNotFoundException is caught; the NEW_TASK flag
                                    // above is needed because the start may come from a
                                    // non-activity context.
                                    listenerContext.startActivity(installIntent);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                    LogUtil.error("TZSDK_CoralH5Listener_install", "install app failed: " + e.getLocalizedMessage(), false);
                                }
                            }
                        }
                    }
                }
            }
        };
        // With a null context no receiver is registered, so the download finishes without any
        // report or install step.
        if (context != null) {
            context.getApplicationContext().registerReceiver(downloadProcess.receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    /**
     * Asks the listener first; returning false stops both the browser launch and the reward
     * submission. A missing listener does not block either one.
     */
    @Override
    public void openH5(String h5Url) {
        LogUtil.debug("TZSDK_CoralH5Listener_openH5", "url = " + h5Url, true);
        if (listenerRef != null && listenerRef.get() != null) {
            if (!listenerRef.get().openH5(coralAd, h5Url)) return;
        }
        if (context != null) {
            Intent h5Intent = new Intent(Intent.ACTION_VIEW);
            //open URI through browser
            h5Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            h5Intent.setData(Uri.parse(h5Url));
            try {
                context.getApplicationContext().startActivity(h5Intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                LogUtil.error("TZSDK_CoralH5Listener_openH5", "open h5 failed: " + e.getLocalizedMessage(), false);
            }
            // The reward task is submitted after the launch attempt whether or not a browser was
            // found, but only when a context is set.
            if (rewardTask != null) {
                rewardTask.submit(context, coralAd, listenerRef != null ? listenerRef.get() : null);
            } else {
                LogUtil.error("TZSDK_CoralH5Listener_openH5", "submit task failed: RewardTask is null", false);
            }
        }
    }
}
