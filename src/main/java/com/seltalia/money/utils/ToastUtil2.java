/*
 * Both public calls go through show, which drops a null context or an empty message. It then
 * either shows the toast directly or posts it to the main looper.
 */
package com.seltalia.money.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toasts from any thread; they are shown on the main thread with the application context.
 */
public final class ToastUtil2 {
    private ToastUtil2() {
    }

    public static void showToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    private static void show(Context context, String msg, int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context keeps a toast from referencing a closing activity; the fallback
        // covers a null getApplicationContext.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, msg, duration).show();
        } else {
            // Toast needs a Looper thread, so calls from other threads are handed to the main
            // looper.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(app, msg, duration).show());
        }
    }
}
