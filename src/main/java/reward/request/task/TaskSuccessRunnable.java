package reward.request.task;

import com.tz.sdk.coral.task.RewardTask;

/**
 * Runs on the UI thread once a task is pulled; the listener's answer decides whether doNext runs the
 * next worker.
 */
public final class TaskSuccessRunnable implements Runnable {

    public final TaskRequest taskRequest;
    public final RewardTask rewardTask;

    public TaskSuccessRunnable(TaskRequest taskRequest, RewardTask rewardTask) {
        this.taskRequest = taskRequest;
        this.rewardTask = rewardTask;
    }

    @Override
    public void run() {
        if (taskRequest.mIADLoaderListener != null) {
            taskRequest.proceed = taskRequest.mIADLoaderListener.onTaskAvailable(rewardTask);
        }
    }
}
