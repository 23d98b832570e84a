/*
 * Tests TaskRequest against type-103 CoinManager tasks seeded per account. run picks the first
 * task in NEW status as rewardTask. submit, even when called twice, calls beforeSubmitTask once
 * and credits results through onTaskSubmitSuccess. A null coin manager, or an account with no NEW
 * task, reports onTaskNotAvailable with -555 or 3102. In that case no task is set and proceed
 * stays false.
 */
package reward.request.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.tmsdk.module.coin.CoinManager;
import com.tmsdk.module.coin.CoinTask;
import com.tmsdk.module.coin.ManagerCreator;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.coral.task.RewardTask;
import com.tz.sdk.coral.task.TaskResult;
import com.tz.sdk.core.ad.ADError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskRequestTest {

    private final List<Integer> notAvailable = new ArrayList<>();
    private final List<TaskResult> submitted = new ArrayList<>();
    private int beforeSubmit;
    private final CoralADListener listener = new CoralADListener() {
        @Override
        public boolean onTaskNotAvailable(int taskType, ADError error) {
            notAvailable.add(error.getCode());
            return false;
        }

        @Override
        public void beforeSubmitTask(RewardTask task, CoralAD ad) {
            beforeSubmit++;
        }

        @Override
        public void onTaskSubmitSuccess(List<TaskResult> results) {
            submitted.addAll(results);
        }
    };

    /**
     * Task ids are the account plus the status index, so "first1" is the second seeded task; each
     * test uses its own account because the manager from ManagerCreator keeps what earlier tests
     * added.
     */
    private TaskRequest request(String account, int... statuses) {
        CoinManager manager = ManagerCreator.getManager(CoinManager.class);
        for (int i = 0; i < statuses.length; i++) {
            manager.addTask(account, new CoinTask(103, account + i, statuses[i], 10));
        }
        TaskRequest request = new TaskRequest();
        request.taskType = 103;
        request.accountId = account;
        request.mIADLoaderListener = listener;
        return request;
    }

    @Test
    public void takesTheFirstNewTaskAndSubmitsItOnce() throws InterruptedException {
        // Statuses SUBMIT, NEW, NEW: index 1 is the first NEW one, and a batch of size 1 means
        // first2 is not taken with it.
        TaskRequest request = request("first", CoinTask.STATUS_SUBMIT, CoinTask.STATUS_NEW, CoinTask.STATUS_NEW);
        request.run();
        assertEquals("first1", request.rewardTask.coinTask.task_id);
        assertEquals(1, request.rewardTask.batchTasks.size());

        request.submit(RuntimeEnvironment.getApplication(), null, listener);
        // The repeated submit must not call beforeSubmitTask again, hence the count of 1 below.
        request.submit(RuntimeEnvironment.getApplication(), null, listener);
        // Waits up to about five seconds of 10 ms sleeps for the success callback to be posted and
        // run.
        for (int i = 0; i < 500 && submitted.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, beforeSubmit);
        // the new task and the one found in submit state, each credited once
        assertEquals(2, submitted.size());
        // The picked task's result comes before the one already in submit state.
        assertEquals("first1", submitted.get(0).result.task_id);
    }

    @Test
    public void failsWithoutCoinManagerOrNewTask() {
        TaskRequest noManager = request("none");
        noManager.coinManager = null;
        noManager.run();
        TaskRequest noNewTask = request("done", CoinTask.STATUS_SUBMIT, CoinTask.STATUS_DONE);
        noNewTask.run();
        // Codes arrive in call order: -555 for the missing manager, then 3102 because SUBMIT and
        // DONE tasks do not count as new.
        assertEquals(List.of(-555, 3102), notAvailable);
        assertNull(noNewTask.rewardTask);
        assertEquals(false, noNewTask.proceed);
    }
}
