/*
 * Decrypts the encrypted data field of a fetched ad-config entity, parses it into the entity's
 * real data, then posts follow-up work to the main dispatcher. On success that is an
 * ApplyConfigRunnable; on any failure it is a ClearCacheRunnable.
 */
package com.draralio.sdk.ylad.config;

import com.google.gson.Gson;
import com.draralio.sdk.common.executor.Dispatcher;
import com.draralio.sdk.common.executor.handler.YLCoroutineScope;
import com.draralio.sdk.common.util.AESUtil;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.ylad.entity.YLAdConfigEntity;

class AdConfigDecryptTask implements Runnable {

    final AdConfigCallback callback;
    final YLAdConfigEntity entity;

    AdConfigDecryptTask(AdConfigCallback callback, YLAdConfigEntity entity) {
        this.callback = callback;
        this.entity = entity;
    }

    @Override
    public void run() {
        try {
            AESUtil aes = new AESUtil("YOUR_AES_KEY", "YOUR_AES_IV");
            // The data string's bytes are AES-decrypted, and the plaintext must be JSON for
            // YLAdConfigEntity.Data.
            String str = new String(aes.decrypt(entity.getData().getBytes()));
            entity.setRealData(new Gson().fromJson(str, YLAdConfigEntity.Data.class));
            // The config is applied and cached only after setRealData has succeeded, so no
            // half-parsed entity reaches the manager.
            YLCoroutineScope.instance.execute(Dispatcher.MAIN, new ApplyConfigRunnable(this));
        } catch (Exception e) {
            FSLogcat.e("YL_AD_CFS", "adconfig request decrypt error!");
            // Any exception here clears the stored config, so a bad response cannot stay cached.
            YLCoroutineScope.instance.execute(Dispatcher.MAIN, new ClearCacheRunnable(this));
            e.printStackTrace();
        }

    }
}
