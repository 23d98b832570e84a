/*
 * Performs the blocking batch submit of a reward task on a worker thread. It builds a
 * CoinRequestInfo from the reward task's account id and login key, logs and reports a Submit event
 * for the ad, then calls CoinManager.SubmitBatchTask. The result code and filled item list go to
 * TaskRequest.onAsyncResult wrapped in a SubmitCallback. TaskRequest.submit creates and schedules
 * it, so the request's started flag is already set when it runs.
 */
package reward.request.task;

import android.content.Context;
import android.text.TextUtils;

import com.tmsdk.module.coin.Coin;
import com.tmsdk.module.coin.CoinManager;
import com.tmsdk.module.coin.CoinRequestInfo;
import com.tmsdk.module.coin.ManagerCreator;
import com.tmsdk.module.coin.SubmitResultItem;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.core.ad.ADEvent;
import com.tz.sdk.core.report.ReporterEngine;
import com.tz.sdk.core.utils.DeviceUtil;
import com.tz.sdk.core.utils.LogUtil;

import java.util.ArrayList;

public class SubmitTask implements Runnable {

    public final TaskRequest taskRequest;
    public final Context context;
    public final CoralAD ad;
    public final CoralADListener listener;

    public SubmitTask(TaskRequest request, Context context, CoralAD ad, CoralADListener listener) {
        this.taskRequest = request;
        this.context = context;
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public void run() {
        CoinRequestInfo info = new CoinRequestInfo();
        if (TextUtils.isEmpty(taskRequest.accountId)) {
            taskRequest.accountId = DeviceUtil.getDeviceId(context);
        }
        // The request info takes its account and login key from the reward task, which
        // TaskRequest.run filled from the request's own fields.
        info.accountId = taskRequest.rewardTask.getAccountId();
        info.loginKey = taskRequest.rewardTask.getLoginKey();
        Coin response = new Coin();
        ArrayList<SubmitResultItem> list = new ArrayList<>();
        TaskSubmitParams params = new TaskSubmitParams(taskRequest.rewardTask);
        LogUtil.debug("TZSDK_TaskRequest_submit", "submit task: "
                + taskRequest.rewardTask.toString(), false);
        ReporterEngine.get().onAdEvent(ADEvent.Submit, ad);
        CoinManager coinManager = ManagerCreator.getManager(CoinManager.class);
        // SubmitCallback treats a returned 0 as success and reads the filled list; any other value
        // becomes a TaskError sent to onTaskSubmitFailed.
        int code = coinManager.SubmitBatchTask(info, params, response, list);
        taskRequest.onAsyncResult(new SubmitCallback(this, code, list), false);
    }
}
