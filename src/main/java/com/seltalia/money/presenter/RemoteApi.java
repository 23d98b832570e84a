package com.seltalia.money.presenter;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.seltalia.library.net.neterror.BaseSubscriber;
import com.seltalia.money.WenshuApplication;
import com.seltalia.money.device.AppConfig;
import com.seltalia.money.manager.NetworkRequestManager;
import com.seltalia.money.mvp.model.BaseResponse;
import com.seltalia.money.utils.DeviceUuidFactory;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * The report and config calls behind StatsManager; results are not shown anywhere.
 */
public class RemoteApi extends ApiHolder {

    private void send(Observable<? extends BaseResponse<?>> call) {
        NetworkRequestManager.getInstance(app).execute(call, new EmptyCallback());
    }

    public void reportEvent(String inner, String adType, String eventType, String adSource) {
        Map<String, Object> map = new HashMap<>();
        map.put("Inner", inner);
        map.put("adType", adType);
        map.put("eventType", eventType);
        map.put("adSource", adSource);
        map.put("logTime", System.currentTimeMillis());
        send(api.addAdCall(map));
    }

    public void uploadStats(Map<String, Object> map) {
        send(api.addAdCall(map));
    }

    public void uploadLog(Map<String, Object> map) {
        send(api.reportAdIncome(map));
    }

    public void uploadEvent(Map<String, Object> map) {
        send(api.reportGromeClick(map));
    }

    public void fetchSwitches() {
        send(api.getTipsConfigInOpenApp());
    }

    public void onReportDone() {
        send(api.reportClickAdEvent());
    }

    public void fetchCommonParams() {
        send(api.getCommonMainMsg(new HashMap<>()));
    }

    public void fetchOutAppConfig() {
        send(api.getOuterAdConfig(new HashMap<>()));
    }

    public void fetchCoinRules() {
        send(api.getInnerApp());
    }

    public void postHeartbeat() {
        Map<String, Object> map = new HashMap<>();
        map.put("uuid", new DeviceUuidFactory().getUuid());
        send(api.firstApiWithUid(map));
    }

    public void postPing() {
        send(api.reportSetToZero(new HashMap<>()));
    }

    /** Keeps the ecpm id the server hands back for the next coin-message request. */
    public void fetchEcpmId(Map<String, Object> map) {
        NetworkRequestManager.getInstance(app).execute(api.reportGromeEcpm(map),
                new BaseSubscriber<BaseResponse<JsonObject>>() {
                    @Override
                    public void onSuccess(BaseResponse<JsonObject> response) {
                        JsonObject data = response.getData();
                        JsonElement id = data == null ? null : data.get("ecpmId");
                        if (response.getStatus() == 200 && id != null && !id.isJsonNull()) {
                            AppConfig.ecpmId = id.getAsString();
                        }
                    }
                });
    }

    public void reportUrlRequest(String url, String body) {
        Map<String, Object> map = new HashMap<>();
        map.put("url", url);
        map.put("body", body);
        send(api.reportErrorInterface(map));
    }

    public void uploadData(Map<String, Object> map) {
        send(api.saveRiskInfo(map));
    }

    public void uploadDeviceInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("os", "android");
        map.put("uuid", new DeviceUuidFactory().getUuid());
        map.put("model", Build.MODEL);
        map.put("osversion", Build.VERSION.RELEASE);
        if (!TextUtils.isEmpty(WenshuApplication.deviceOaid)) {
            map.put("oaid", WenshuApplication.deviceOaid);
        }
        send(api.saveNaTerminalInfo(map));
    }

    public void reportAppInfo(String appid, String adid, String ttFrom) {
        Map<String, Object> map = new HashMap<>();
        map.put("appid", appid);
        map.put("adid", adid);
        map.put("tt_from", ttFrom);
        send(api.saveInstallAppRecord(map));
    }

    public void fetchActiveConfig(Map<String, Object> map) {
        send(api.setMinsActive(map));
    }
}
