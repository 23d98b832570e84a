/*
 * Stand-in for the TZ ad SDK's entry (com.tz.sdk, not served). load() builds the project's own
 * coral.request.AdRequest and, for reward loads, puts reward.request.task.TaskRequest before it (the
 * task pulled first, then the ads); both run on a worker thread.
 */
package com.tz.sdk.core.loader;

import android.content.Context;

import com.tmsdk.module.coin.AppRetainSpUtil;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.core.ad.ADSource;
import com.tz.sdk.core.ad.ADType;
import com.tz.sdk.core.utils.thread.ThreadUtil;
import com.tz.sdk.report.media.Media;

import java.util.HashMap;
import java.util.Map;

import coral.request.AdRequest;
import reward.request.task.TaskRequest;

public final class ADLoader {
    private final Context context;
    private ADType type;
    private ADSource source = ADSource.CORAL;
    private int count = 1;
    private boolean reward;
    private final Map<String, Object> extras = new HashMap<>();

    public ADLoader(Context context) {
        this.context = context;
        Media.get().attach(context);
        AppRetainSpUtil.init(context);
    }

    public ADLoader get(ADType type) {
        this.type = type;
        return this;
    }

    public ADLoader from(ADSource source) {
        this.source = source;
        return this;
    }

    public ADLoader count(int count) {
        this.count = count;
        return this;
    }

    public ADLoader reward(boolean reward) {
        this.reward = reward;
        return this;
    }

    public ADLoader with(Map<String, Object> extras) {
        if (extras != null) {
            this.extras.putAll(extras);
        }
        return this;
    }

    public void load(CoralADListener listener) {
        AdRequest request = new AdRequest(context);
        request.adType = type;
        request.count = count;
        request.mExtras = extras;
        request.mIADLoaderListener = listener;
        if (!reward) {
            ThreadUtil.doWork(request);
            return;
        }
        TaskRequest task = new TaskRequest();
        Object taskType = extras.get("task_type");
        task.taskType = taskType instanceof Number ? ((Number) taskType).intValue()
                : taskType != null && String.valueOf(taskType).matches("-?\\d+") ? Integer.parseInt(String.valueOf(taskType)) : -1;
        task.accountId = extras.get("account_id") == null ? null : String.valueOf(extras.get("account_id"));
        task.loginKey = extras.get("login_key") == null ? null : String.valueOf(extras.get("login_key"));
        task.mExtras = extras;
        task.mIADLoaderListener = listener;
        task.mNextWorker = request;
        request.taskType = task.taskType;
        ThreadUtil.doWork(task);
    }
}
