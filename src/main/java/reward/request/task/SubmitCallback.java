/*
 * Turns the outcome of a batch coin-task submit into listener calls: a non-zero result code
 * becomes a TaskError and a failure callback, while zero wraps each returned item as a TaskResult,
 * reports a success event and passes the list on. SubmitTask builds it after the CoinManager call
 * and hands it to TaskRequest.onAsyncResult to run.
 */
package reward.request.task;

import com.tmsdk.module.coin.SubmitResultItem;
import com.tz.sdk.coral.task.TaskResult;
import com.tz.sdk.core.ad.ADError;
import com.tz.sdk.core.ad.ADEvent;
import com.tz.sdk.core.report.ReporterEngine;
import com.tz.sdk.core.utils.LogUtil;

import java.util.ArrayList;

public class SubmitCallback implements Runnable {

    public final SubmitTask submitTask;
    public final int resultCode;
    public final ArrayList items;

    public SubmitCallback(SubmitTask submitTask, int code, ArrayList list) {
        this.submitTask = submitTask;
        this.resultCode = code;
        this.items = list;
    }

    @Override
    public void run() {
        if (resultCode != 0) {
            // Clearing the flag lets a later submit call on the same request run again, while
            // after a success it stays set so repeat submits return early.
            submitTask.taskRequest.started = false;
            ADError error = new TaskError(resultCode);
            LogUtil.error("TZSDK_TaskRequest_submit", "submit task failed: " + error.toString(), false);
            if (submitTask.listener != null) {
                submitTask.listener.onTaskSubmitFailed(submitTask.taskRequest.rewardTask, error);
            }
        } else {
            ArrayList<TaskResult> resultList = new ArrayList<>();
            for (Object item : items) {
                // SubmitTask fills this list with SubmitResultItem entries only, so the cast holds
                // for that path.
                SubmitResultItem resultItem = (SubmitResultItem) item;
                resultList.add(new TaskResult(submitTask.taskRequest.rewardTask, resultItem));
            }
            LogUtil.debug("TZSDK_TaskRequest_submit", "submit task success: " + resultList.toString(), false);
            ReporterEngine.get().onAdEvent(ADEvent.Submit_Success, submitTask.ad);
            if (submitTask.listener != null) {
                submitTask.listener.onTaskSubmitSuccess(resultList);
            }
        }
    }
}
