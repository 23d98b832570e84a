/* Stand-in for the TZ ad SDK (com.tz.sdk, not served): one submitted task's result. */
package com.tz.sdk.coral.task;

import com.tmsdk.module.coin.SubmitResultItem;

public class TaskResult {
    public final RewardTask task;
    public final SubmitResultItem result;

    public TaskResult(RewardTask task, SubmitResultItem result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public String toString() {
        return "TaskResult{" + result + "}";
    }
}
