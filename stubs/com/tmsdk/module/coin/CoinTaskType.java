/* Stand-in for the TMS coin module (com.tmsdk.module.coin, not served): the tasks of one type. */
package com.tmsdk.module.coin;

import java.util.ArrayList;

public class CoinTaskType {
    public int task_type;
    public ArrayList<CoinTask> coinTasks = new ArrayList<>();
}
