/*
 * Holds the application statically so that helpers can reach a Context; get returns null until set
 * is called.
 */
package com.draralio.sdk.common.util;

import android.app.Application;

/** The host application, set by YLUIInit.build(). */
public class BaseApp {

    private static Application app;

    public static void set(Application application) {
        app = application;
    }

    public static Application get() {
        return app;
    }
}
