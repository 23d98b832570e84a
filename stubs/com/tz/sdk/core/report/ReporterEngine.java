/*
 * Stand-in for the TZ ad SDK's event reporter (com.tz.sdk, not served): each event goes to the TZ server
 * as the project's app.request.param.AdRequestParams, signed and posted by app.request.RequestBase on
 * an app.task.ConnectTask.
 */
package com.tz.sdk.core.report;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.core.ad.ADEvent;
import com.tz.sdk.core.utils.thread.ThreadUtil;
import com.tz.sdk.report.media.Media;
import com.tz.sdk.report.network.response.data.JsonBase;

import org.json.JSONObject;

import app.request.RequestBase;
import app.request.param.AdRequestParams;
import app.task.ConnectTask;
import app.task.RequestHolder;

public final class ReporterEngine {
    private static final ReporterEngine INSTANCE = new ReporterEngine();

    public static ReporterEngine get() {
        return INSTANCE;
    }

    public void onAdEvent(ADEvent event, CoralAD ad) {
        Context context = Media.get().getContext();
        if (context == null || ad == null) {
            return;
        }
        AdRequestParams params = new AdRequestParams(context);
        params.mEvent = event;
        params.mModel = ad;
        ThreadUtil.doWork(new ConnectTask(new RequestHolder(new EventRequest(params)), Media.get().isTestMode()));
    }

    static final class EventRequest extends RequestBase<AdRequestParams, Object> {
        EventRequest(AdRequestParams params) {
            mPost = params;
        }

        @Override
        public AdRequestParams getPost() {
            return mPost;
        }

        @Override
        public String api() {
            return "/ad/event";
        }

        @Override
        public String method() {
            return "POST";
        }

        @Override
        public JsonBase<Object> convert(@NonNull JSONObject body) {
            return new JsonBase<>(body.optInt("code"), body.optString("msg"), body.opt("data"));
        }

        @Override
        public void onSuccess(Object response) {
        }

        @Override
        public void onFailed(int code, String message) {
        }
    }
}
