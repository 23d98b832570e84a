/*
 * Stand-in for the TMS coin module (com.tmsdk.module.coin, not served): keeps the coin tasks it was given
 * (addTask) per account, answers GetTasks from them and credits SubmitBatchTask's tasks once each.
 */
package com.tmsdk.module.coin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoinManager {
    /** Nothing of the batch could be submitted. */
    public static final int ERR_NOTHING_SUBMITTED = 3201;

    private final Map<String, List<CoinTask>> tasks = new HashMap<>();
    private final Map<String, Integer> coins = new HashMap<>();

    public synchronized void addTask(String accountId, CoinTask task) {
        List<CoinTask> list = tasks.get(accountId);
        if (list == null) {
            list = new ArrayList<>();
            tasks.put(accountId, list);
        }
        list.add(task);
    }

    public synchronized int GetTasks(CoinRequestInfo info, ArrayList<Integer> taskTypes, Coin coin,
                                     ArrayList<CoinTaskType> result) {
        List<CoinTask> kept = tasks.get(info.accountId);
        for (Integer type : taskTypes) {
            CoinTaskType tasksOfType = new CoinTaskType();
            tasksOfType.task_type = type;
            if (kept != null) {
                for (CoinTask task : kept) {
                    if (task.task_type == type) {
                        tasksOfType.coinTasks.add(new CoinTask(task.task_type, task.task_id, task.task_status, task.coin_num));
                    }
                }
            }
            result.add(tasksOfType);
        }
        coin.coinNum = coinsOf(info.accountId);
        return 0;
    }

    public synchronized int SubmitBatchTask(CoinRequestInfo info, ArrayList<CoinTask> batch, Coin coin,
                                            ArrayList<SubmitResultItem> result) {
        List<CoinTask> kept = tasks.get(info.accountId);
        for (CoinTask submitted : batch) {
            for (CoinTask task : kept == null ? new ArrayList<CoinTask>() : kept) {
                if (task.task_id.equals(submitted.task_id) && task.task_status != CoinTask.STATUS_DONE) {
                    task.task_status = CoinTask.STATUS_DONE;
                    coins.put(info.accountId, coinsOf(info.accountId) + task.coin_num);
                    result.add(new SubmitResultItem(task.task_id, task.coin_num));
                }
            }
        }
        coin.coinNum = coinsOf(info.accountId);
        return result.isEmpty() ? ERR_NOTHING_SUBMITTED : 0;
    }

    private int coinsOf(String accountId) {
        Integer n = coins.get(accountId);
        return n == null ? 0 : n;
    }
}
