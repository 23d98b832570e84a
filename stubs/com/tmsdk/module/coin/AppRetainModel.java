/* Stand-in for the TMS coin module (com.tmsdk.module.coin, not served): a downloaded or installed ad app's record. */
package com.tmsdk.module.coin;

public class AppRetainModel {
    public long time;
    public String packageName;
    public int versionCode;
    public String uniqueKey;
    public String apkPath;
    /** 1 downloaded, 2 installed. */
    public int state;
    public String appName;
    public String cta;
    public String iconUrl;
    public int clickNum;

    public AppRetainModel(long time, String packageName, int versionCode, String uniqueKey, String apkPath, int state,
                          String appName, String cta, String iconUrl) {
        this.time = time;
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.uniqueKey = uniqueKey;
        this.apkPath = apkPath;
        this.state = state;
        this.appName = appName;
        this.cta = cta;
        this.iconUrl = iconUrl;
    }
}
