package com.seltalia.money.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import frame.extension.app.common.ActivityTracker;

/**
 * Follows whether the app has a started screen, and answers the current activity from ActivityTracker.
 */
public final class AppInitializer {
    private static int startedActivities;

    private AppInitializer() {
    }

    public static void init(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static Activity getTopActivity() {
        return ActivityTracker.getInstance().getCurrentActivity();
    }

    public static Activity getCurrentActivity() {
        return ActivityTracker.getInstance().getCurrentActivity();
    }

    /** A restart of the main process is held back while the app has no started screen to come back to. */
    public static boolean isRestartBlocked() {
        return startedActivities <= 0;
    }
}
