package com.seltalia.money.manager;

import android.app.Application;

/**
 * Holds the application for the TZ ad SDK parts (coral, reward), set once at app start.
 */
public final class TzManager {
    public static final TzManager instance = new TzManager();
    private Application application;

    private TzManager() {
    }

    public void initTz(Application app) {
        application = app;
    }

    public Application getApplication() {
        return application;
    }
}
