/*
 * Runs on the main dispatcher after a successful decrypt: applies the entity to the manager, then
 * stores its JSON as the cached config.
 */
package com.draralio.sdk.ylad.config;

import com.google.gson.Gson;
import com.draralio.sdk.ylad.util.AdConfigCache;

class ApplyConfigRunnable implements Runnable {

    final AdConfigDecryptTask task;

    ApplyConfigRunnable(AdConfigDecryptTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.manager.applyConfig(task.entity);
        // Saved after applyConfig, so applyConfig compares against the previous cache.
        AdConfigCache.saveConfig(new Gson().toJson(task.entity));
    }
}
