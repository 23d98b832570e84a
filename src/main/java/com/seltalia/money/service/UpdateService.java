/*
 * Downloads an APK into the app cache while a bound client watches, then opens the system
 * installer for it. onBind reads the download URL and app name from the intent extras, shows an
 * ongoing progress notification and starts a worker thread. The thread streams the file and posts
 * numbered messages to a Handler made on the calling thread. That Handler updates the
 * notification, forwards progress to an optional listener and launches the installer on success.
 * showNotification must run before startDownload, because the Handler writes into the notification
 * views it creates.
 */
package com.seltalia.money.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.seltalia.money.R;
import com.seltalia.money.WenshuApplication;
import com.seltalia.money.ui.activitys.MainActivity;
import com.seltalia.money.utils.ToastUtil2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {

    /**
     * Set from the "path" extra in onBind; the worker thread reads it when the download starts.
     */
    String downloadUrl = null;
    Notification notification;
    NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;
    /**
     * Default name, replaced by the "app_name" extra and used as the APK file's base name in the
     * cache directory.
     */
    static String appName = "gold_Android";
    RemoteViews notificationViews;
    Intent mainIntent;
    PendingIntent pendingIntent;
    /**
     * Every notify and cancel uses this id, so each progress update replaces the same
     * notification.
     */
    int notificationId = 11;
    /**
     * Optional; while it is null, progress and completion show only in the notification.
     */
    private ProgressListener progressListener;

    /**
     * Static, so install() can still reach the last target file from another instance; it stays
     * null until onBind runs with extras.
     */
    static File apkFile;

    /**
     * Below Android N the installer gets a plain file Uri. From N on it gets a FileProvider
     * content Uri, whose authority must match the provider the app declares, plus temporary read
     * permission. NEW_TASK is needed because the activity is started from a Service context.
     */
    private void launchInstaller(File outputFile) {
        final Intent install = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            install.setDataAndType(Uri.fromFile(outputFile), "application/vnd.android.package-archive");
        } else {
            Uri uriForFile = FileProvider.getUriForFile(getApplicationContext(), "com.seltalia.money.fileprovider", outputFile);
            install.setDataAndType(uriForFile, "application/vnd.android.package-archive");
            // Granting temporary permission to provide the FileProvider path
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(install);
    }

    /**
     * 文件下载
     */
    private long downloadFile(Handler h, String urlStr, String path) throws Exception {
        // Streams urlStr into path and returns the total bytes written. progress counts those
        // bytes; lastProgress is the last percent sent to h as a what=3 message.
        int progress = 0;
        int lastProgress = 0;
        URL url = new URL(urlStr);
        // 创建连接
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Both the connect and each read give up after five seconds and throw, which startDownload
        // turns into an error message.
        conn.setConnectTimeout(5 * 1000);
        conn.setReadTimeout(5 * 1000);
        // -1 when the server sends no length; the progress check below treats any non-positive
        // size as unknown.
        int fileSize = conn.getContentLength();// 根据响应获取文件大小

        // Only a 404 is turned into an exception here; any exception thrown further down also
        // reaches the caller.
        if (conn.getResponseCode() == 404)
            throw new Exception("fail!");
        // 输入流
        InputStream inputStream = conn.getInputStream();
        OutputStream outputStream = new FileOutputStream(path, false);// 文件存在则覆盖掉

        byte buffer[] = new byte[1024];
        int readsize = 0;
        while ((readsize = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, readsize);
            progress += readsize;
            // 每次增张1%
            if (lastProgress != 0 && (fileSize <= 0 || (progress * 100L / fileSize - 1) < lastProgress)) {
                continue;
            }

            lastProgress++;
            Message msg = new Message();
            msg.what = 3;// 表示正在下载
            msg.arg1 = lastProgress;// 下载进度
            h.sendMessage(msg);
        }
        if (conn != null) {
            conn.disconnect();
        }
        inputStream.close();
        outputStream.close();
        // A byte count, not a percent; startDownload treats any positive value as success.
        return progress;
    }


    /**
     * 延时取消通知并停止服务
     */
    private void stopServiceDelayed() {
        // The Handler binds to the calling thread's Looper. The three-second delay leaves the
        // final notification state visible before it is cancelled and the service stops.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notificationManager.cancel(notificationId);
                stopSelf();// 停掉服务自身
            }
        }, 3000);
    }

    /**
     * Called on the download Handler's thread: onProgress with each reported percent, onComplete
     * just before the installer opens.
     */
    public interface ProgressListener{
        void onProgress(int progress);
        void onComplete();
    }

    /**
     * Returned from onBind so a bound client can reach the service and call setProgressListener.
     */
    public class DownloadBinder extends Binder {
        public UpdateService getService() {
            return UpdateService.this;
        }
    }

    /**
     * Reopens the installer for the last target file; with no file ever set it shows a failure
     * toast and ends the whole process.
     */
    public void install() {
        if (apkFile != null) {
            launchInstaller(apkFile);
        } else {
            ToastUtil2.showToast(WenshuApplication.getInstance(), "安装失败！");
            System.exit(0);
        }
    }

    public void showNotification() {
        // Stores the manager, builder, views and notification in fields so the download Handler
        // can update them in place. A tap opens MainActivity with SINGLE_TOP.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this);
        // 实例化Intent
        mainIntent = new Intent(this, MainActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // 创建PendingIntent
        pendingIntent = PendingIntent.getActivity(this, 0, mainIntent, 0);
        // 创建Notification.Builder对象
        notificationBuilder.setWhen(System.currentTimeMillis()).setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_DEFAULT).setOngoing(true).setDefaults(64)
                .setSmallIcon(R.mipmap.ic_launcher_main);
        // 设置通知的标题，内容和图标

        notificationViews = new RemoteViews(getPackageName(), R.layout.notification_item);
        notificationViews.setImageViewResource(R.id.image, R.mipmap.ic_launcher_main);
        notificationViews.setTextViewText(R.id.notificationTitle, "正在下载");
        notificationViews.setTextViewText(R.id.notificationPercent, "0%");
        // Max 100 matches the percent values that downloadFile sends.
        notificationViews.setProgressBar(R.id.notificationProgress, 100, 0, false);

        notificationBuilder.setTicker("APP更新");
        notification = notificationBuilder.build();

        // The custom layout is attached after build, so later edits to notificationViews appear
        // when this same object is passed to notify again.
        notification.contentView = notificationViews;
        notificationManager.notify(notificationId, notification);
    }

    /**
     * 开始下载
     */
    public void startDownload() {
        // Handler,更新UI
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Codes: 1 finished, 2 failed, 3 progress with the percent in arg1. Any other code
                // only schedules the stop.
                switch (msg.what) {
                    case 1:
                        // 下载完成
                        if (progressListener!=null){
                            progressListener.onComplete();
                        }
                        // The installer opens first; the delayed stop then clears the notification
                        // three seconds later.
                        launchInstaller(apkFile);
                        stopServiceDelayed();
                        break;

                    case 2:
                        // 下载错误
                        notificationViews.setTextViewText(R.id.notificationPercent, "下载错误");
                        // A max of 0 empties the bar while the error text stays until the delayed
                        // cancel.
                        notificationViews.setProgressBar(R.id.notificationProgress, 0, 0, false);
                        notificationManager.notify(notificationId, notification);
                        stopServiceDelayed();
                        break;
                    case 3:// 正在下载
                        notificationViews.setTextViewText(R.id.notificationPercent, msg.arg1 + "%");
                        notificationViews.setProgressBar(R.id.notificationProgress, 100, msg.arg1, false);
                        notificationManager.notify(notificationId, notification);
                        if (progressListener!=null){
                            progressListener.onProgress(msg.arg1);
                        }
                        break;
                    default:// 其他情况停掉服务
                        stopServiceDelayed();
                        break;
                }
            }
        };

        // 开线程下载，把路径和要更新的Handler传过去
        final Message msg = new Message();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Relies on onBind having set apkFile and downloadUrl. Only a positive byte
                    // count posts the finished message.
                    long downloadSize = downloadFile(handler, downloadUrl, apkFile.toString());
                    if (downloadSize > 0) {
                        msg.what = 1;// 下载完成
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception from downloadFile, including the 404 one, becomes code 2.
                    msg.what = 2;// 下载失败
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }


    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Extras are read on every bind. Without them no download starts and the service stops
        // after the delay, but a binder is still returned.
        if (null != intent && null != intent.getExtras()) {
            downloadUrl = intent.getExtras().getString("path");
            appName = intent.getExtras().getString("app_name");
            // The target is <cacheDir>/<app_name>.apk; for example, app_name "update" gives
            // update.apk in the cache directory.
            apkFile = new File(getCacheDir().getPath() + "/" + appName + ".apk");
            if (apkFile != null) {
                // The notification must exist before the download starts, since the Handler writes
                // into its views.
                showNotification();
                startDownload();
            }
        } else {
            // 出错停掉服务
            stopServiceDelayed();
        }
        return new DownloadBinder();
    }

}
