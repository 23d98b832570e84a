package reward.request.task;

import com.tz.sdk.core.ad.ADError;
import com.tz.sdk.core.ad.ADSource;

/**
 * A coin-task error: TaskRequest's own codes, or the code the coin module answered.
 */
public final class TaskError extends ADError {
    static {
        codeMap.put(-555, "积分任务模块不可用");
        codeMap.put(3102, "没有可领取的任务");
    }

    public TaskError(int code) {
        super(code, ADSource.CORAL.getName());
    }
}
