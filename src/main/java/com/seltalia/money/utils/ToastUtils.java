/*
 * Keeps the Application given to init for toasts. It sizes and empties the internal and external
 * cache folders by walking them recursively. It also lets an activity finish on the local exit
 * broadcast. init must run before show; otherwise show passes a null application, and ToastUtil2
 * drops the message.
 */
package com.seltalia.money.utils;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Toast set-up, the app's cache size and clearing, and the exit signal for activities outside BaseActivity.
 */
public final class ToastUtils {
    /**
     * Set only by init, and null until then.
     */
    private static Application application;

    private ToastUtils() {
    }

    public static void init(Context context) {
        application = (Application) context.getApplicationContext();
        // Initialises the com.hjq.toast library with the same application.
        com.hjq.toast.ToastUtils.init(application);
    }

    public static void show(String msg) {
        ToastUtil2.showToast(application, msg);
    }

    /** Size of the internal and external cache folders, as "12KB" or "3.45MB". */
    public static String getCacheSize(Context context) {
        // getExternalCacheDir can return null when external storage is unavailable; folderSize
        // counts that as 0.
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        // 5,000,000 bytes is 4882.8 KB, which is over 1024, so it becomes 4.77 MB and "4.77MB".
        // 10,000 bytes gives 9.77 KB, which is truncated to "9KB".
        double kb = size / 1024.0;
        if (kb < 1024) {
            return (long) kb + "KB";
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            // Locale.US keeps the decimal separator a dot whatever the device language.
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024);
    }

    public static void clearCache(Context context) {
        // The cache folders themselves remain; only their contents are deleted.
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * The activity finishes on the local "package.exit" broadcast, like every BaseActivity. The
     * receiver holds it weakly, so a closed activity is not kept alive until that broadcast.
     */
    public static void bindExitReceiver(Activity activity) {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(activity.getApplicationContext());
        IntentFilter filter = new IntentFilter("package.exit");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        final WeakReference<Activity> ref = new WeakReference<>(activity);
        manager.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregistering on the first broadcast means each bind finishes its activity at
                // most once.
                manager.unregisterReceiver(this);
                Activity target = ref.get();
                if (target != null) target.finish();
            }
        }, filter);
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable folder or an I/O error; that folder then counts
        // as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because File.delete fails on a folder that still has
            // entries; failed deletes are ignored.
            deleteContents(child);
            child.delete();
        }
    }
}
