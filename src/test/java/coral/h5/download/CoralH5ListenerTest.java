/*
 * Clicks the same download-app ad three times, each time through a fresh CoralH5Listener bound to
 * a listener whose download() answers false, true and true. The test expects the system
 * DownloadManager to get a request only for the two agreed clicks. It then fakes completion
 * broadcasts through Robolectric's shadows. A failed download reports nothing. The successful one
 * reports its package name to onAppDownloaded and leaves an InstallReceiver waiting on that
 * process, with one registered receiver left.
 */
package coral.h5.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.tencent.ep.shanhuad.adpublic.ShanHuAD;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.coral.callback.h5.DownloadProcess;
import com.tz.sdk.core.ui.ADContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoralH5ListenerTest {

    @Test
    public void clickOnAppAdDownloadsOnlyIfTheListenerAgreesThenWaitsForItsInstall() {
        Application app = RuntimeEnvironment.getApplication();
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        List<DownloadProcess> asked = new ArrayList<>();
        List<String> downloaded = new ArrayList<>();
        // The first answer is a refusal, so download() is asked three times while the manager
        // records only two requests.
        for (boolean agree : new boolean[]{false, true, true}) {
            CoralADListener listener = new CoralADListener() {
                @Override
                public boolean download(DownloadProcess process) {
                    asked.add(process);
                    return agree;
                }

                @Override
                public boolean onAppDownloaded(CoralAD ad, String packageName, String appName) {
                    downloaded.add(packageName);
                    return false;
                }
            };
            AdDisplayModel model = ShanHuAD.loadAds("coin_download_app_ad", 1).get(0);
            CoralAD ad = new CoralAD(model);
            CoralH5Listener h5 = new CoralH5Listener(app);
            h5.listenerRef = new WeakReference<>(listener);
            h5.coralAd = ad;
            ad.bind(listener, h5);
            ADContainer container = new ADContainer(app);
            container.setAdModel(ad);
            container.performClick();
        }
        assertEquals(3, asked.size());
        assertEquals(2, shadowOf(manager).getRequestCount());
        // Index 0 is the refused process, so 1 and 2 are the two started downloads; the second of
        // these is the one marked failed below.
        DownloadProcess started = asked.get(1), failed = asked.get(2);
        assertEquals(started.getDownloadUrl(), shadowOf(shadowOf(manager).getRequest(started.getId())).getUri().toString());
        // One receiver per started download is expected, so there are two before any completion
        // arrives.
        assertEquals(2, shadowOf(app).getRegisteredReceivers().size());
        shadowOf(shadowOf(manager).getRequest(started.getId())).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        shadowOf(shadowOf(manager).getRequest(failed.getId())).setStatus(DownloadManager.STATUS_FAILED);

        // only the successful completion of its own download counts; then the install is awaited
        for (long id : new long[]{failed.getId(), started.getId()}) {
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(id == started.getId() ? List.of(started.getPackageName()) : List.of(), downloaded);
        }
        assertTrue(started.receiver instanceof InstallReceiver);
        // After both completions, one receiver remains instead of two.
        assertEquals(1, shadowOf(app).getRegisteredReceivers().size());
    }
}
