package com.draralio.sdk.ui;

import android.app.Application;

import com.draralio.sdk.common.util.BaseApp;
import com.draralio.sdk.data.user.YLUser;
import com.draralio.sdk.ylad.service.AdConfigService;

/**
 * Entry of the video SDK: the host sets its application and credentials, then build() makes them
 * current and starts the ad config fetch. Requests carry the access key; the access token is the
 * signed-in user's token.
 */
public class YLUIInit {

    private static final YLUIInit INSTANCE = new YLUIInit();

    private boolean crashOpen = true;
    private Application application;
    private String accessKey;
    private String accessToken;

    public static YLUIInit getInstance() {
        return INSTANCE;
    }

    public YLUIInit setCrashOpen(boolean crashOpen) {
        this.crashOpen = crashOpen;
        return this;
    }

    public YLUIInit setApplication(Application application) {
        this.application = application;
        return this;
    }

    public YLUIInit setAccessKey(String accessKey) {
        this.accessKey = accessKey;
        return this;
    }

    public YLUIInit setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public void build() {
        BaseApp.set(application);
        AdConfigService.service.requestAdConfig(null);
        YLUser.getInstance().setToken(accessToken);
        if (crashOpen) {
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    android.util.Log.e("YL_CRASH", "uncaught in " + t.getName(), e);
                    if (previous != null) previous.uncaughtException(t, e);
                }
            });
        }
    }

    public String getAccessKey() {
        return accessKey;
    }
}
