/*
 * Exercises the Coral ad request path through a shared recording listener. A rewarded APP_DOWNLOAD
 * load via ADLoader is expected to hand over the account's coin task through onTaskAvailable, then
 * deliver two app ads positioned for that task. Direct AdRequest runs check the error codes for an
 * unsupported type, a negative count and a BANNER request whose listener is of the wrong kind.
 * Each of these runs must fail exactly once with source "Coral".
 */
package coral.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import com.tz.sdk.core.ad.ADError;
import com.tz.sdk.core.ad.ADSource;
import com.tz.sdk.core.ad.ADType;
import com.tz.sdk.core.loader.ADLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdRequestTest {

    /**
     * Fields rather than locals, so both tests and failureOf read what the single listener
     * recorded.
     */
    private final List<CoralAD> loaded = new ArrayList<>();
    private final List<ADError> failed = new ArrayList<>();
    private final List<RewardTask> tasks = new ArrayList<>();
    private final CoralADListener listener = new CoralADListener() {
        @Override
        public void onAdLoaded(List<CoralAD> ads) {
            loaded.addAll(ads);
        }

        @Override
        public void onAdFailed(ADError error) {
            failed.add(error);
        }

        @Override
        public boolean onTaskAvailable(RewardTask task) {
            tasks.add(task);
            return true;
        }
    };

    @Test
    public void rewardedAppDownloadLoadPullsTheTaskThenDeliversAppAds() throws InterruptedException {
        // Seeds one NEW task of type 103 for account "reader"; the extras below name the same type
        // and account, which is why the task delivered is "t1".
        ManagerCreator.getManager(CoinManager.class).addTask("reader", new CoinTask(103, "t1", CoinTask.STATUS_NEW, 5));
        Map<String, Object> extras = new HashMap<>();
        extras.put("task_type", 103);
        extras.put("account_id", "reader");
        new ADLoader(RuntimeEnvironment.getApplication())
                .get(ADType.APP_DOWNLOAD).from(ADSource.CORAL).count(2).reward(true).with(extras).load(listener);
        // Polls at most 500 times with 10 ms sleeps, about five seconds, and stops at the first
        // load or failure; the sleeps give work on other threads time to post its callbacks, which
        // idle then runs.
        for (int i = 0; i < 500 && loaded.isEmpty() && failed.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Passing the failures as the message shows the error codes when the load failed instead
        // of loading.
        assertEquals(failed.toString(), 2, loaded.size());
        assertEquals("t1", tasks.get(0).coinTask.task_id);
        for (CoralAD ad : loaded) {
            assertEquals("APP_DOWNLOAD", ad.getAdType());
            // The position id is "task_" followed by the task type, 103 here.
            assertEquals("task_103", ad.getPositionId());
            assertFalse(ad.getDownloadUrl().isEmpty());
            assertNotNull(ad.getPackageName());
        }
    }

    @Test
    public void unsupportedTypeFails301NegativeCount305AndAListenerOfTheWrongKind308() {
        assertEquals(301, failureOf(ADType.SPLASH_VIDEO, 1));
        assertEquals(305, failureOf(ADType.APP_DOWNLOAD, -1));
        assertEquals(308, failureOf(ADType.BANNER, 1));
    }

    /**
     * Runs the request on the test thread, then idles the main looper so a posted onAdFailed is
     * delivered. The list is cleared first because the listener is shared across calls.
     */
    private int failureOf(ADType type, int count) {
        failed.clear();
        AdRequest request = new AdRequest(RuntimeEnvironment.getApplication());
        request.adType = type;
        request.count = count;
        request.mIADLoaderListener = listener;
        request.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, failed.size());
        assertEquals("Coral", failed.get(0).getSource());
        return failed.get(0).getCode();
    }
}
