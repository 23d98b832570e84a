/*
 * Single-method callback that InstallInterceptor.handleInstallRequest receives together with the
 * task.
 */
package com.ss.android.socialbase.appdownloader;

public interface ContinueCallback {
    void onContinue();
}
