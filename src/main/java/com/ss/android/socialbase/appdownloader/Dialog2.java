/*
 * Minimal dialog handle returned by DialogBuilder.create, offering show and a visibility check.
 */
package com.ss.android.socialbase.appdownloader;

public interface Dialog2 {
    void show();
    boolean isShowing();
}
