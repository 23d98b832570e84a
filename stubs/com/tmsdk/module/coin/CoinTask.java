/* Stand-in for the TMS coin module (com.tmsdk.module.coin, not served): one coin task. */
package com.tmsdk.module.coin;

public class CoinTask {
    public static final int STATUS_NEW = 1;
    public static final int STATUS_SUBMIT = 2;
    public static final int STATUS_DONE = 3;

    public int task_type;
    public String task_id;
    public int task_status;
    public int coin_num;

    public CoinTask(int taskType, String taskId, int status, int coinNum) {
        this.task_type = taskType;
        this.task_id = taskId;
        this.task_status = status;
        this.coin_num = coinNum;
    }

    @Override
    public String toString() {
        return "CoinTask{type=" + task_type + ", id='" + task_id + "', status=" + task_status + ", coin=" + coin_num + "}";
    }
}
