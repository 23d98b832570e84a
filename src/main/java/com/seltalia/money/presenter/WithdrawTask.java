/*
 * Runs the first step of a withdrawal. doInIOThread reads the installed-app JSON. doInUIThread
 * builds a map of device identifiers with the same keys that UserPresenter.uploadDeviceInfo uses,
 * flushes StatsManager and posts the map with saveTerminalInfo. SubmitCallback receives the
 * response and uses presenter and amount from this task to start the cash-out.
 */
package com.seltalia.money.presenter;

import com.seltalia.money.WenshuApplication;
import com.seltalia.money.device.DeviceInfo;
import com.seltalia.money.manager.DeviceIdManager;
import com.seltalia.money.manager.NetworkRequestManager;
import com.seltalia.money.manager.StatsManager;
import com.seltalia.money.utils.DeviceUuidFactory;
import com.seltalia.money.utils.task.BackgroundTask;

import java.util.HashMap;

class WithdrawTask extends BackgroundTask<String> {
    final DrawcashPresenter presenter;
    final DeviceInfo deviceInfo;
    /**
     * Kept only so SubmitCallback can pass it on to presenter.withdraw after the upload succeeds.
     */
    final double amount;

    WithdrawTask(DrawcashPresenter presenter, String value, DeviceInfo deviceInfo, double amount) {
        super(value);
        this.presenter = presenter;
        this.deviceInfo = deviceInfo;
        this.amount = amount;
    }

    @Override
    public void doInIOThread() {
        // The stored JSON is read back with getT below and sent as appPkgList.
        setT(deviceInfo.getAppListJson());
    }

    @Override
    public void doInUIThread() {
        HashMap hashMap = new HashMap();
        String mac = deviceInfo.getMacAddress();
        // Same rule as the profile upload: "AA:BB:CC:DD:EE:FF" is sent as mac "AABBCCDDEEFF" and
        // as mac1 unchanged, and neither key is sent when the address is empty.
        if (!android.text.TextUtils.isEmpty(mac)) {
            hashMap.put("mac", mac.replace(":", ""));
            hashMap.put("mac1", mac);
        }
        hashMap.put("imei", deviceInfo.getDeviceId2());
        hashMap.put("androidid", deviceInfo.getAndroidIdByContext(null));
        hashMap.put("os", "android");
        hashMap.put("shumeiId", DeviceIdManager.getInstance().getDeviceId());
        hashMap.put("model", deviceInfo.getDeviceSummary());

        DeviceUuidFactory mUuidFactory = new DeviceUuidFactory();
        hashMap.put("uuid", mUuidFactory.getDeviceUuid());
        hashMap.put("osversion", deviceInfo.getOsVersion());
        hashMap.put("appversion", deviceInfo.getVersionName());
        hashMap.put("appPkgList", getT());
        // The OAID is included only when it is non-empty.
        if (!android.text.TextUtils.isEmpty(WenshuApplication.deviceOaid)) {
            hashMap.put("oaid", WenshuApplication.deviceOaid);
        }
        // Stats are uploaded before the terminal-info request is made.
        StatsManager.getInstance().uploadNow();
        // Uses the app and api that attachView set on the presenter, so the presenter must still
        // have been attached when this task was created.
        NetworkRequestManager.getInstance(presenter.app).execute(presenter.api.saveTerminalInfo((hashMap)), new SubmitCallback(this));
    }
}
