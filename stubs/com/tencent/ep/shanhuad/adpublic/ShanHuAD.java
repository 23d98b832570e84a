/*
 * Stand-in for ShanHu ads (com.tencent.ep.shanhuad, not served). loadAds gives plain placeholder app ads
 * for a position (none for an empty one); the report calls log each step.
 */
package com.tencent.ep.shanhuad.adpublic;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tencent.qqpim.discovery.AdDisplayModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class ShanHuAD {
    private static final AtomicInteger NEXT = new AtomicInteger(1);

    private ShanHuAD() {
    }

    public static List<AdDisplayModel> loadAds(String positionId, int count) {
        List<AdDisplayModel> ads = new ArrayList<>();
        for (int i = 0; !TextUtils.isEmpty(positionId) && i < count; i++) {
            int n = NEXT.getAndIncrement();
            AdMetaInfo info = new AdMetaInfo();
            info.title = "示例应用" + n;
            info.desc = "placeholder app ad " + n;
            info.icon = "http://ad.shanhu.example/icon/" + n + ".png";
            info.cta = "立即下载";
            info.packageName = "com.example.shanhu.app" + n;
            info.downloadUrl = "http://ad.shanhu.example/apk/" + n + ".apk";
            AdDisplayModel model = new AdDisplayModel();
            model.packageName = info.packageName;
            model.uniqueKey = positionId + "_" + n;
            model.positionId = positionId;
            model.adMetaInfo = info;
            ads.add(model);
        }
        return ads;
    }

    public static void reportStartDownload(AdDisplayModel model) {
        report("download_start", model);
    }

    public static void reportDownloadFinish(AdDisplayModel model) {
        report("download_finish", model);
    }

    public static void reportInstalled(AdDisplayModel model) {
        report("installed", model);
    }

    public static void reportActive(AdDisplayModel model) {
        report("active", model);
    }

    private static void report(String step, AdDisplayModel model) {
        Log.d("ShanHuAD", step + " " + model.toSDKString());
    }
}
