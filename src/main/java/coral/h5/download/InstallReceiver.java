/*
 * Receives package added or replaced broadcasts after a successful download and acts only for the
 * downloaded package. It unregisters itself, reports the install, starts the app's launcher
 * activity and reports activation. The CoralH5Listener is used only for its context, which must be
 * non-null for the reports and launch to run.
 */
package coral.h5.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tz.sdk.coral.callback.h5.DownloadProcess;
import com.tz.sdk.core.utils.LogUtil;

import java.util.Objects;

public class InstallReceiver extends BroadcastReceiver {
    public final DownloadProcess downloadProcess;
    /**
     * Kept for its public context field, read again at each step because the caller may clear it.
     */
    public final CoralH5Listener listener;

    public InstallReceiver(CoralH5Listener listener, DownloadProcess downloadProcess) {
        this.listener = listener;
        this.downloadProcess = downloadProcess;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The data string looks like "package:com.example.app", and matching is by substring. So a
        // package named com.example.app.pro also matches a download whose package is
        // com.example.app.
        String pkgInfo = intent.getDataString();
        String pkgName = downloadProcess.getPackageName();
        if (!TextUtils.isEmpty(pkgName) && !TextUtils.isEmpty(pkgInfo) && pkgInfo.contains(pkgName)) {
            if (context != null){
                // Assumes downloadProcess.receiver still points at this receiver, as set after the
                // download finished, and unregisters it through the application context it was
                // registered on.
                context.getApplicationContext().unregisterReceiver(downloadProcess.receiver);
            }
            if (listener.context != null) {
                LogUtil.debug("TZSDK_CoralH5Listener_registerInstallReceiver", "install success: " + downloadProcess.toString(), true);
                //report install success event
                downloadProcess.reportInstallSuccess(false);
                //launch the installed app
                try {
                    if (listener.context != null) {
                        Intent launchIntent = listener.context.getApplicationContext().getPackageManager()
                                .getLaunchIntentForPackage(Objects.requireNonNull(downloadProcess.getPackageName()));
                        // The package manager returns null when the package has no launcher
                        // activity; then nothing is started, but activation is still reported
                        // below.
                        if (launchIntent != null) {
                            // NEW_TASK is needed to start from the application context, and
                            // RESET_TASK_IF_NEEDED brings the app's task to its launch state if it
                            // already exists.
                            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            listener.context.getApplicationContext().startActivity(launchIntent);
                        }
                        LogUtil.debug("TZSDK_CoralH5Listener_launchApp", "launch app success: " + downloadProcess.getPackageName(), true);
                        downloadProcess.reportAppActivated();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    LogUtil.error("TZSDK_CoralH5Listener_launchApp", "launch app failed: " + e.getLocalizedMessage(), false);
                }
            }
        }
    }
}
