/*
 * Receives the result of an ad-config GET for one AdConfigManager2. A success is handed to an
 * AdConfigDecryptTask on the IO dispatcher. A plain error resets the manager's lastRequestTime to
 * 0, so the next refreshAdConfig call is not held back by the 20-second throttle.
 */
package com.draralio.sdk.ylad.config;

import com.draralio.sdk.common.executor.Dispatcher;
import com.draralio.sdk.common.executor.handler.YLCoroutineScope;
import com.draralio.sdk.common.net.YLICallBack;
import com.draralio.sdk.ylad.entity.YLAdConfigEntity;

class AdConfigCallback implements YLICallBack<YLAdConfigEntity> {

    final AdConfigManager2 manager;

    AdConfigCallback(AdConfigManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(YLAdConfigEntity data) {
        onDataReceived(data);
    }

    @Override
    public void onError(int retCode, String retMsg, String status) {
        manager.lastRequestTime = 0;
    }

    @Override
    public void onErrorWithInfo(int retCode, String retMsg, String eid, String desc, String sid) {
    }

    public void onDataReceived(YLAdConfigEntity data) {
        // Decryption and JSON parsing run off the main thread; the task later posts its result
        // back to the main dispatcher.
        YLCoroutineScope.instance.execute(Dispatcher.IO, new AdConfigDecryptTask(this, data));
    }
}
