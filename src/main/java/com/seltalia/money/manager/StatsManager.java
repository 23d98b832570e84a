/*
 * Forwards statistics and configuration calls to a single RemoteApi initialized with the
 * application. Ten methods return early unless UserManager holds a non-empty user id. reportEvent,
 * flushEvents, resumeSession, sendPending, clearCache, setProperty and reportCount need only a
 * RemoteApi. Several method names differ from the RemoteApi call they make, so read the body
 * before relying on a name.
 */
package com.seltalia.money.manager;

import android.text.TextUtils;

import com.seltalia.money.WenshuApplication;
import com.seltalia.money.presenter.RemoteApi;
import com.seltalia.money.utils.DeviceUuidFactory;

import java.util.HashMap;

public class StatsManager {

    /**
     * volatile is what makes the double-checked lock in getInstance work: no thread can see a
     * partly built instance.
     */
    private volatile static StatsManager instance;
    private RemoteApi stats = null;

    private StatsManager() {
        initStats();
    }

    public static StatsManager getInstance() {
        if (instance == null) {
            synchronized (StatsManager.class) {
                if (instance == null) {
                    instance = new StatsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs from the constructor, so RemoteApi.init happens once, inside the lock, during the first
     * getInstance call.
     */
    private void initStats() {
        stats = new RemoteApi();
        stats.init(WenshuApplication.getInstance());
    }

    public void reportEvent(String inner, String adType, String eventType, String adSource) {
        if (stats != null) {
            stats.reportEvent(inner, adType, eventType, adSource);
        }
    }

    /**
     * Skipped when no user id is stored. The arguments go into one map under fixed keys: inner is
     * stored as "Inner", address as "remark", and logTime is boxed as a Long.
     */
    public void reportAdEvent(String inner,
                              String adType,
                              String eventType,
                              String adSource,
                              String adcode,
                              String adid,
                              String ecpm,
                              String gromoreAdSource,
                              String errorCode,
                              String errorMsg,
                              long logTime, String scene, String address) {
        if (stats == null || TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("Inner", inner);
        map.put("eventType", eventType);
        map.put("adSource", adSource);
        map.put("adType", adType);
        map.put("adcode", adcode);
        map.put("adid", adid);
        map.put("ecpm", ecpm);
        map.put("gromoreAdSource", gromoreAdSource);
        map.put("errorCode", errorCode);
        map.put("errorMsg", errorMsg);
        map.put("logTime", logTime);
        map.put("scene", scene);
        map.put("remark", address);
        stats.uploadStats(map);
    }

    public void reportMap(HashMap<String, Object> map) {
        if (stats == null || TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
            return;
        }
        stats.uploadLog(map);
    }

    /**
     * Calls stats.fetchSwitches, and only when a user id is stored; no session state is kept here.
     */
    public void startSession() {
        if (stats == null || TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
            return;
        }
        stats.fetchSwitches();
    }

    public void endSession() {
        if (stats == null || TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
            return;
        }
        stats.onReportDone();
    }

    /**
     * Calls fetchCommonParams whenever stats exists, without any user check.
     */
    public void flushEvents() {
        if (stats != null) {
            stats.fetchCommonParams();
        }
    }

    public void pauseSession() {
        if (stats == null || TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
            return;
        }
        stats.fetchOutAppConfig();
    }

    public void resumeSession() {
        if (stats != null) {
            stats.fetchCoinRules();
        }
    }

    /**
     * Posts a heartbeat through RemoteApi whether or not a user is logged in.
     */
    public void sendPending() {
        if (stats != null) {
            stats.postHeartbeat();
        }
    }

    public void trackMap(HashMap<String, Object> map) {
        if (stats == null || TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
            return;
        }
        stats.fetchEcpmId(map);
    }

    /**
     * Calls stats.postPing; no cache is cleared here.
     */
    public void clearCache() {
        if (stats != null) {
            stats.postPing();
        }
    }

    public void setProperty(String url, String api) {
        if (stats != null) {
            stats.reportUrlRequest(url, api);
        }
    }

    public void trackProfile(HashMap<String, Object> map) {
        if (stats == null || TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
            return;
        }
        stats.uploadEvent(map);
    }

    /**
     * Works without a logged-in user. The map carries a device UUID under onlyId, taken from a new
     * DeviceUuidFactory on each call, and the count under counts.
     */
    public void reportCount(String count) {
        if (stats != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("onlyId", new DeviceUuidFactory().getUuid());
            map.put("counts", count);
            stats.uploadData(map);
        }
    }

    public void uploadNow() {
        if (stats == null || TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
            return;
        }
        stats.uploadDeviceInfo();
    }

    public void trackTriple(String appid, String adid, String tt_from) {
        if (stats == null || TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
            return;
        }
        stats.reportAppInfo(appid, adid, tt_from);
    }

    /**
     * Because the guard already requires a stored user id, params normally carries it under uid
     * when fetchActiveConfig is called.
     */
    public void reportUser() {
        if (stats == null || TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
            params.put("uid", UserManager.getInstance().getUserId());
        }
        stats.fetchActiveConfig(params);
    }
}
