package com.draralio.sdk.reprotlib;

import com.draralio.sdk.common.net.BaseEntity;
import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.data.user.YLUser;
import com.draralio.sdk.reprotlib.body.UserEvent;

import java.util.HashMap;
import java.util.Map;

/** Sends user events to the report host; a lost report is only logged. */
public class ReporterEngine {

    private static final ReporterEngine INSTANCE = new ReporterEngine();

    public static ReporterEngine instance() {
        return INSTANCE;
    }

    public void reportRelateEvent(UserEvent event, String videoId, String sourceId) {
        Map<String, String> params = new HashMap<>();
        params.put("video_id", videoId);
        params.put("source_id", sourceId);
        report(event, params);
    }

    public void reportUserEvent(UserEvent event, String cpId, String videoId, int source) {
        Map<String, String> params = new HashMap<>();
        params.put("cp_id", cpId);
        params.put("video_id", videoId);
        params.put("source", String.valueOf(source));
        report(event, params);
    }

    private void report(UserEvent event, Map<String, String> params) {
        params.put("event", event.name().toLowerCase());
        if (YLUser.getInstance().isLogin()) params.put("token", YLUser.getInstance().getToken());
        YLCommonRequest.request.requestGet(Urls.URLS.getReportBaseUrl() + "/v1/report", params, new YLCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
            }

            @Override
            public void onError(int code, String s, String msg) {
                FSLogcat.e("YL_REPORT", "report failed: " + code + " " + msg);
            }
        });
    }
}
