/*
 * Creates a NotificationCompat.Builder for a given Context and a String type.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.Context;

import androidx.core.app.NotificationCompat;

public interface NotificationBuilderFactory {
    NotificationCompat.Builder createNotificationBuilder(Context context, String type);
}
