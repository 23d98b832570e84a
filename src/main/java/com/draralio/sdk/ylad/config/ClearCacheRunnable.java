/*
 * Runs on the main dispatcher after a failed decrypt and blanks the stored ad config.
 */
package com.draralio.sdk.ylad.config;

import com.draralio.sdk.ylad.util.AdConfigCache;

class ClearCacheRunnable implements Runnable {

    final AdConfigDecryptTask task;

    ClearCacheRunnable(AdConfigDecryptTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        AdConfigCache.saveConfig("");
    }
}
