/* Stand-in for the hjq toast helper (com.hjq.toast): init keeps the application that toasts are shown on. */
package com.hjq.toast;

import android.app.Application;

public final class ToastUtils {
    static Application application;

    private ToastUtils() {
    }

    public static void init(Application app) {
        application = app;
    }

}
