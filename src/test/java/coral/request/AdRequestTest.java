package coral.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.core.ad.ADError;
import com.tz.sdk.core.ad.ADSource;
import com.tz.sdk.core.ad.ADType;
import com.tz.sdk.core.loader.ADLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdRequestTest {

    private final List<CoralAD> loaded = new ArrayList<>();
    private final List<ADError> failed = new ArrayList<>();
    private final CoralADListener listener = new CoralADListener() {
        @Override
        public void onAdLoaded(List<CoralAD> ads) {
            loaded.addAll(ads);
        }

        @Override
        public void onAdFailed(ADError error) {
            failed.add(error);
        }
    };

    @Test
    public void appDownloadLoadDeliversAppAdsToTheListener() throws InterruptedException {
        new ADLoader(RuntimeEnvironment.getApplication())
                .get(ADType.APP_DOWNLOAD).from(ADSource.CORAL).count(2).load(listener);
        for (int i = 0; i < 500 && loaded.isEmpty() && failed.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(failed.toString(), 2, loaded.size());
        for (CoralAD ad : loaded) {
            assertEquals("APP_DOWNLOAD", ad.getAdType());
            assertEquals("coin_download_app_ad", ad.getPositionId());
            assertFalse(ad.getDownloadUrl().isEmpty());
            assertNotNull(ad.getPackageName());
        }
    }

    @Test
    public void unsupportedTypeFails301AndNegativeCount305() {
        assertEquals(301, failureOf(ADType.SPLASH_VIDEO, 1));
        assertEquals(305, failureOf(ADType.APP_DOWNLOAD, -1));
    }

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
