/*
 * Fetches coin tasks of one type for an account and later sends the chosen task back as a batch
 * submit. run queries CoinManager.GetTasks, picks the first NEW task as rewardTask, attaches the
 * SUBMIT-state tasks to its batch and posts a success runnable. Each failure goes through
 * failTask, where the listener's answer, stored in proceed, decides whether doNext runs the next
 * worker. submit is guarded by started, runs beforeSubmitTask on the UI thread, then queues a
 * SubmitTask on a worker thread.
 */
package reward.request.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.tmsdk.module.coin.Coin;
import com.tmsdk.module.coin.CoinManager;
import com.tmsdk.module.coin.CoinRequestInfo;
import com.tmsdk.module.coin.CoinTask;
import com.tmsdk.module.coin.CoinTaskType;
import com.tmsdk.module.coin.ManagerCreator;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.coral.task.RewardTask;
import com.tz.sdk.core.loader.BaseWorker;
import com.tz.sdk.core.utils.LogUtil;
import com.tz.sdk.core.utils.thread.ThreadUtil;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import coral.request.AdRequest;

public final class TaskRequest extends BaseWorker<TaskRequest, CoralADListener> {

    public int taskType;
    public String accountId;
    public String loginKey;
    /**
     * Looked up once when the request is built; run fails with -555 if it is null.
     */
    public CoinManager coinManager = ManagerCreator.getManager(CoinManager.class);
    public RewardTask rewardTask;
    /**
     * Defaults to true, so the chain continues when no listener answers onTaskNotAvailable.
     */
    public boolean proceed = true;
    public boolean started = false;

    @Override
    public void run() {
        if (coinManager == null) {
            failTask(-555);
            return;
        }
        CoinRequestInfo info = new CoinRequestInfo();
        info.accountId = accountId;
        info.loginKey = loginKey;
        final ArrayList<Integer> taskTypeList = new ArrayList<Integer>() {{
            add(taskType);
        }};
        ArrayList<CoinTaskType> list = new ArrayList<>();
        Coin response = new Coin();
        LogUtil.debug("TZSDK_TaskRequest_GetTasks",
                String.format("pull tasks: %s, accountId = %s", taskTypeList.toString(), accountId), false);
        int errorCode = coinManager.GetTasks(info, taskTypeList, response, list);
        if (errorCode != 0) {
            failTask(errorCode);
            return;
        }
        ArrayList<CoinTask> submitTasks = new ArrayList<>();
        boolean emptyTask = true;
        // Only the first CoinTaskType entry is read, since a single type was requested. For
        // statuses [SUBMIT, NEW, NEW, SUBMIT], the second task becomes rewardTask, the first and
        // fourth join the batch, and the third is dropped.
        if (list.size() != 0 && list.get(0) != null &&
                list.get(0).coinTasks != null && list.get(0).coinTasks.size() > 0) {
            // The first new task becomes the current one; tasks in submit state are collected for the batch
            for (CoinTask task : list.get(0).coinTasks) {
                RewardTask reward = new RewardTask(task);
                if (reward.getTaskStatus() == RewardTask.TaskStatus.NEW) {
                    if (emptyTask) {
                        emptyTask = false;
                        this.rewardTask = reward;
                        this.rewardTask.taskRequest = this;
                    }
                } else if (reward.getTaskStatus() == RewardTask.TaskStatus.SUBMIT) {
                    submitTasks.add(task);
                }
            }
        }
        // Without a NEW task, including an empty or null result, the request fails with 3102 even
        // if SUBMIT-state tasks were found.
        if (emptyTask) {
            failTask(3102);
            return;
        }
        rewardTask.setAccountId(accountId);
        rewardTask.setLoginKey(loginKey);
        if (submitTasks.size() > 0) {
            rewardTask.batchTasks.addAll(submitTasks);
        }
        LogUtil.debug("TZSDK_TaskRequest_onGetTaskSuccess", rewardTask.toString(), false);
        final RewardTask finalReward = rewardTask;
        onSyncResult(new TaskSuccessRunnable(this, finalReward), true);
    }

    @SuppressLint("DefaultLocale")
    public final void failTask(int errorCode) {
        final TaskError error = new TaskError(errorCode);
        LogUtil.error("TZSDK_TaskRequest_onGetTaskFailed", String.format(
                "TaskType = %d, %s", taskType, error), false);
        onSyncResult(new Runnable() {
            @Override
            public void run() {
                if (mIADLoaderListener != null) {
                    // Without a listener, proceed keeps its previous value.
                    proceed = mIADLoaderListener.onTaskNotAvailable(taskType, error);
                }
            }
        }, true);
    }

    @Override
    public void doNext() {
        if (proceed && mNextWorker != null) {
            // An AdRequest next in the chain receives the chosen reward task before it runs.
            if (mNextWorker instanceof AdRequest) {
                ((AdRequest) mNextWorker).setRewardTask(rewardTask);
            }
            mNextWorker.run();
        }
    }

    public synchronized void submit(final Context context, @Nullable final CoralAD coralAD, final CoralADListener listener) {
        if (started) {
            return;
        }
        // The method is synchronized, so among concurrent callers only the first passes the
        // started check.
        started = true;
        final CoralAD finalCoralAD = coralAD != null ? coralAD : new CoralAD();
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (listener != null) {
                listener.beforeSubmitTask(rewardTask, coralAD);
            }
        } else {
            // Run the callback on the UI thread and wait until it has finished
            final CountDownLatch latch = new CountDownLatch(1);
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.beforeSubmitTask(rewardTask, coralAD);
                    }
                    latch.countDown();
                }
            });
            try {
                // The caller blocks until beforeSubmitTask has run on the UI thread, so the
                // listener finishes before SubmitTask starts; on interruption the trace is printed
                // and submit carries on.
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // finalCoralAD replaces a null ad with a new CoralAD, so SubmitTask reports events with a
        // non-null ad.
        ThreadUtil.doWork(new SubmitTask(this, context, finalCoralAD, listener));
    }
}
