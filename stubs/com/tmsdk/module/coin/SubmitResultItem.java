/* Stand-in for the TMS coin module (com.tmsdk.module.coin, not served): one submitted task's coins. */
package com.tmsdk.module.coin;

public class SubmitResultItem {
    public final String task_id;
    public final int coin_num;

    public SubmitResultItem(String taskId, int coinNum) {
        this.task_id = taskId;
        this.coin_num = coinNum;
    }

    @Override
    public String toString() {
        return "SubmitResultItem{id='" + task_id + "', coin=" + coin_num + "}";
    }
}
