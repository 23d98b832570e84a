/*
 * Builds query parameters for each kind of user event and sends them as a GET to the report host's
 * /v1/report path. Every public method makes a fresh map and passes it to the String-named report,
 * which adds the event name and, for a signed-in user, the token. An enum event is named by its
 * lower-cased constant, so CLICK_LIKE is sent as click_like; the feed and show reports use fixed
 * names. A success reply is ignored and a failure is only logged under YL_REPORT, so callers never
 * learn the outcome.
 */
package com.draralio.sdk.reprotlib;

import com.draralio.sdk.data.entity.MediaInfo;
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

    /**
     * One eager instance shared by every caller; the class keeps no state between reports.
     */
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
        // The int source is sent as its decimal string, for example 3 becomes "3".
        params.put("source", String.valueOf(source));
        report(event, params);
    }

    public void reportAlbumEvent(UserEvent event, String referpage, String albumId, String videoId) {
        Map<String, String> params = new HashMap<>();
        params.put("referpage", referpage);
        params.put("album_id", albumId);
        params.put("video_id", videoId);
        report(event, params);
    }

    /** A video row came into view at position. */
    public void reportVideoShow(MediaInfo info, int position) {
        Map<String, String> params = new HashMap<>();
        // info must not be null, since its video id is read directly.
        params.put("video_id", info.getVideo_id());
        params.put("position", String.valueOf(position));
        report("video_show", params);
    }

    /** A feed page of count videos came from path (type 0: a list load). */
    public void reportVideoFeed(int type, int count, String path) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("count", String.valueOf(count));
        params.put("path", path);
        report("video_feed", params);
    }

    private void report(UserEvent event, Map<String, String> params) {
        report(event.name().toLowerCase(), params);
    }

    private void report(String event, Map<String, String> params) {
        // The event name is written into the caller's map; each public method builds a new map, so
        // no key is carried from one report to the next.
        params.put("event", event);
        // A report from a signed-out user carries no token key at all rather than an empty one.
        if (YLUser.getInstance().isLogin()) params.put("token", YLUser.getInstance().getToken());
        // All parameters travel in the query of the GET, appended to the report host's base URL.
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
