package reward.request.task;

import com.tmsdk.module.coin.CoinTask;
import com.tz.sdk.coral.task.RewardTask;

import java.util.ArrayList;

/**
 * The batch SubmitBatchTask takes: the current task, then the tasks found in submit state.
 */
public final class TaskSubmitParams extends ArrayList<CoinTask> {

    public TaskSubmitParams(RewardTask task) {
        add(task.coinTask);
        addAll(task.batchTasks);
    }
}
