/*
 * Stand-in for the TZ ad SDK (com.tz.sdk, not served): the app ("media") as the TZ server knows it. The
 * key, secret and channel come from init(); the package facts from the app's context.
 */
package com.tz.sdk.report.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

public final class Media {
    private static final Media INSTANCE = new Media();

    private Context context;
    private String tzKey = "";
    private String tzSecret = "";
    private String channel = "";
    private String appBundle;
    private boolean testMode;

    public static Media get() {
        return INSTANCE;
    }

    public synchronized void init(Context context, String tzKey, String tzSecret, String channel, boolean testMode) {
        attach(context);
        this.tzKey = tzKey;
        this.tzSecret = tzSecret;
        this.channel = channel;
        this.testMode = testMode;
    }

    public synchronized void attach(Context context) {
        if (this.context == null && context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public Context getContext() {
        return context;
    }

    public String getTzKey() {
        return tzKey;
    }

    public String getTzSecret() {
        return tzSecret;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public String getAppBundle() {
        return appBundle;
    }

    public String getPackageName() {
        return context == null ? null : context.getPackageName();
    }

    /** The app's first signing certificate, as chars. */
    @SuppressLint("PackageManagerGetSignatures")
    public String getPackageSignature() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return info.signatures != null && info.signatures.length > 0 ? info.signatures[0].toCharsString() : "";
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }

    /** Size in bytes of the app's apk. */
    public long getPackageSize() {
        String apk = context.getApplicationInfo().sourceDir;
        return apk == null ? 0 : new File(apk).length();
    }
}
