/*
 * Stand-in for the TZ ad SDK (com.tz.sdk, not served): a coin task offered with an ad. It wraps the TMS
 * CoinTask and is submitted through the project's reward.request.task.TaskRequest that pulled it.
 */
package com.tz.sdk.coral.task;

import android.content.Context;

import com.tmsdk.module.coin.CoinTask;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;

import java.util.ArrayList;

import reward.request.task.TaskRequest;

public class RewardTask {
    public enum TaskStatus { NEW, SUBMIT, DONE }

    public final CoinTask coinTask;
    public TaskRequest taskRequest;
    public final ArrayList<CoinTask> batchTasks = new ArrayList<>();
    private String accountId;
    private String loginKey;

    public RewardTask(CoinTask coinTask) {
        this.coinTask = coinTask;
    }

    public TaskStatus getTaskStatus() {
        switch (coinTask.task_status) {
            case CoinTask.STATUS_NEW:
                return TaskStatus.NEW;
            case CoinTask.STATUS_SUBMIT:
                return TaskStatus.SUBMIT;
            default:
                return TaskStatus.DONE;
        }
    }

    public void submit(Context context, CoralAD ad, CoralADListener listener) {
        if (taskRequest != null) {
            taskRequest.submit(context, ad, listener);
        }
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getLoginKey() {
        return loginKey;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    @Override
    public String toString() {
        return "RewardTask{" + coinTask + ", status=" + getTaskStatus() + ", batch=" + batchTasks.size() + "}";
    }
}
