/*
 * Static helpers that forward each download stage to ShanHuAD and keep a per-package
 * AppRetainModel record in the app-retain store. The stages run in order: start, downloaded,
 * installed, then activated. The downloaded and installed steps write a fresh record keyed by
 * package name. reportActivated reads back the record stored under that name, updates it and
 * writes it again. Every method dereferences advInfo, and the record-writing ones also read
 * adMetaInfo fields.
 */
package coral.h5.download;

import com.google.gson.Gson;
import com.tencent.ep.shanhuad.adpublic.ShanHuAD;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tmsdk.module.coin.AppRetainModel;
import com.tmsdk.module.coin.AppRetainSpUtil;
import com.tmsdk.module.coin.AppRetainUtil;
import com.tz.sdk.core.utils.LogUtil;

public class DownloadReportProxy {

    /**
     * One shared instance parses the JSON records read back from the store.
     */
    public static Gson gson = new Gson();

    /**
     * Reports the finish, then stores a record with the current time, the package name, the unique
     * key and the saved APK path. It passes 1 where reportInstalled passes 2. Both advInfo and
     * adMetaInfo must be non-null.
     */
    public static void reportDownloaded(AdMetaInfo adMetaInfo, AdDisplayModel advInfo, String downloadPath) {
        ShanHuAD.reportDownloadFinish(advInfo);
        AppRetainModel downloadedAppRetain = new AppRetainModel(System.currentTimeMillis(),
                advInfo.packageName,
                -1,
                advInfo.uniqueKey,
                downloadPath, 1, adMetaInfo.title, adMetaInfo.cta, adMetaInfo.icon);
        AppRetainUtil.putDownloadAppToSp(advInfo.packageName, downloadedAppRetain);
        LogUtil.debug("TZSDK_DownloadReportProxy_reportDownloaded",
                String.format("apk = %s, %s", downloadPath, advInfo), true);
    }

    /**
     * Only forwards the start and logs it; nothing is written to the store at this stage.
     */
    public static void reportStartDownload(AdDisplayModel advInfo) {
        ShanHuAD.reportStartDownload(advInfo);
        LogUtil.debug("TZSDK_DownloadReportProxy_reportStartDownload", advInfo.toSDKString(), true);
    }

    /**
     * Like reportDownloaded, but the record has an empty path and 2 in place of 1, and goes
     * through putInstalledAppToSp, overwriting any record there for the package.
     */
    public static void reportInstalled(AdMetaInfo adMetaInfo, AdDisplayModel advInfo) {
        ShanHuAD.reportInstalled(advInfo);
        AppRetainModel installedAppRetain = new AppRetainModel(System.currentTimeMillis(),
                advInfo.packageName,
                -1,
                advInfo.uniqueKey,
                "", 2, adMetaInfo.title, adMetaInfo.cta, adMetaInfo.icon);
        AppRetainUtil.putInstalledAppToSp(advInfo.packageName, installedAppRetain);
        LogUtil.debug("TZSDK_DownloadReportProxy_reportInstalled", advInfo.toSDKString(), true);
    }

    /**
     * Relies on a record stored earlier under the same package name; with nothing stored, the
     * lookup falls back to an empty string. clickNum is set to 1 only when adMetaInfo is present,
     * and the record is then saved back under the package name.
     */
    public static void reportActivated(AdMetaInfo adMetaInfo, AdDisplayModel advInfo) {
        ShanHuAD.reportActive(advInfo);
        AppRetainModel activeAppRetainModel = gson.fromJson(AppRetainSpUtil.getISharePreferenceImp().getString(advInfo.packageName, ""), AppRetainModel.class);
        if (adMetaInfo != null){
            activeAppRetainModel.clickNum = 1;
        }
        AppRetainUtil.putInstalledAppToSp(advInfo.packageName, activeAppRetainModel);
        LogUtil.debug("TZSDK_DownloadReportProxy_reportActivated", advInfo.toSDKString(), true);
    }
}
