/*
 * Registers an InstallReceiver for an ad's package on PACKAGE_ADDED. It then checks that a
 * matching install broadcast starts that package's launcher activity and leaves no receiver
 * registered. Robolectric's package manager first learns a launcher entry for the package so that
 * the launch can resolve.
 */
package coral.h5.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.tencent.ep.shanhuad.adpublic.ShanHuAD;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.h5.DownloadProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InstallReceiverTest {

    @Test
    public void installOfTheDownloadedPackageLaunchesIt() {
        Application app = RuntimeEnvironment.getApplication();
        AdDisplayModel model = ShanHuAD.loadAds("coin_download_app_ad", 1).get(0);
        // The entry is keyed to a MAIN/LAUNCHER intent limited to the ad's package; the started
        // activity asserted at the end depends on it resolving.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(model.packageName);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = model.packageName;
        info.activityInfo.name = model.packageName + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, info);

        CoralH5Listener listener = new CoralH5Listener(app);
        DownloadProcess process = new DownloadProcess(app, new CoralAD(model), model.adMetaInfo, model, null, null);
        process.receiver = new InstallReceiver(listener, process);
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // PACKAGE_ADDED intents carry a package: URI, and a filter with no data scheme does not
        // match an intent that has a URI, so without this line the broadcast would never reach the
        // receiver.
        filter.addDataScheme("package");
        app.registerReceiver(process.receiver, filter);

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + model.packageName)));
        // Idling the main looper delivers the queued broadcast, so the activity start and
        // unregistering have happened before the asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(model.packageName, started.getComponent().getPackageName());
        // No registered receivers remain, so the receiver is expected to unregister itself once
        // the install is handled.
        assertEquals(0, shadowOf(app).getRegisteredReceivers().size());
    }
}
