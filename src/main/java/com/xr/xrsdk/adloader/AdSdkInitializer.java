/*
 * Initializes the Baidu, GDT, Sigmob and CSJ ad SDKs through chainable methods, and picks a
 * channel for a code type by weighted random choice. pickChannel is static and reads
 * AdChannelConfig.codeWeights. Each init method returns this, and it logs and swallows any
 * exception from its SDK call. appContext is assigned only in initCsj, so initCsj must run before
 * initGdt and saveWeights, which both use it.
 */
package com.xr.xrsdk.adloader;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.baidu.mobads.AdView;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.xr.xrsdk.ad.AdChannelConfig;
import com.xr.xrsdk.util.SPUtil;
import com.xr.xrsdk.util.TTAdManagerHolder;

import java.util.Map;

public class AdSdkInitializer {

    private Context appContext;

    /**
     * The argument is looked up in codeWeights, whose keys are the code types from
     * loadChannelCodes; a null map or no entry yields GDT. Each channel gets one array slot per
     * unit of weight and a uniform random slot is taken. Example: CSJ 30, GDT absent (so 100), BD
     * 0, SIGMOB 20 gives 150 slots: CSJ 20%, GDT about 67%, SIGMOB about 13%.
     */
    public static AdChannel pickChannel(String codeId) {
        Map<String, Map<String, Integer>> codeWeights = AdChannelConfig.codeWeights;
        if (codeWeights == null || codeWeights.get(codeId) == null) {
            return AdChannel.GDT;
        }

        Map<String, Integer> cw = codeWeights.get(codeId);
        // 计算权重
        int csjWeight = cw.get("CSJ") == null || cw.get("CSJ") == 0 ? 0 : cw.get("CSJ");
        // A null or zero GDT weight counts as 100, so GDT always gets slots and the array is
        // non-empty whenever the configured weights are non-negative.
        int gdtWeight = cw.get("GDT") == null || cw.get("GDT") == 0 ? 100 : cw.get("GDT");
        int bdWeight = cw.get("BD") == null || cw.get("BD") == 0 ? 0 : cw.get("BD");
        int sigmobWeight = cw.get("SIGMOB") == null || cw.get("SIGMOB") == 0 ? 0 :cw.get("SIGMOB");

        Log.i("TogetherAd", "getWeight: gdt " + gdtWeight);
        Log.i("TogetherAd", "getWeight: csj " + csjWeight);
        Log.i("TogetherAd", "getWeight: bd " + bdWeight);
        Log.i("TogetherAd", "getWeight: sigmob " + sigmobWeight);

        AdChannel[] weight = new AdChannel[gdtWeight + csjWeight + bdWeight + sigmobWeight];

        int index = 0;
        // Fill order is CSJ, GDT, BD, SIGMOB, which does not change the odds; the null check runs
        // first, so the == 0 comparison never unboxes null.
        if (cw.get("CSJ") != null && cw.get("CSJ") != 0) {
            for (int i = 0; i < cw.get("CSJ"); i++) {
                weight[index++] = AdChannel.CSJ;
            }
        }
        for (int i = 0; i < gdtWeight; i++) {
            weight[index++] = AdChannel.GDT;
        }
        if (cw.get("BD") != null && cw.get("BD") != 0) {
            for (int i = 0; i < cw.get("BD"); i++) {
                weight[index++] = AdChannel.BD;
            }
        }
        if (cw.get("SIGMOB") != null && cw.get("SIGMOB") != 0) {
            for (int i = 0; i < cw.get("SIGMOB"); i++) {
                weight[index++] = AdChannel.SIGMOB;
            }
        }

        // Math.random() lies in [0, 1), so the index stays between 0 and length - 1.
        return weight[(int) (Math.random() * weight.length)];
    }

    /**
     * A null or empty id skips the SDK call and still returns this.
     */
    public AdSdkInitializer initBaidu(Context context, String bdAppId) {
        if (bdAppId == null || "".equals(bdAppId)) {
            return this;
        }
        try {
            AdView.setAppSid(context, bdAppId);
        } catch (Exception e) {
            Log.e("TogetherAd", "INIT BD AD ERROR:" + e.getMessage());
        }
        return this;
    }

    /**
     * 初始化广点通
     * @param context   上下文，用于初始化广点通SDK
     * @param gdtAppId  广点通提供给媒体的ID
     * @param platform  媒体渠道
     * @param mediationTool  是否启用广点通ADQ质量平台
     */
    public AdSdkInitializer initGdt(Context context, String gdtAppId, AdPlatform platform, boolean mediationTool) {
        // This runs before the id check, so the id is stored and the global channel and mediation
        // flag are set even when GDT itself is not initialized.
        new SPUtil(appContext).put("gdt_appId", gdtAppId);
        GlobalSetting.setChannel(platform.getChannel());
        GlobalSetting.setEnableMediationTool(mediationTool);
        if (gdtAppId == null || "".equals(gdtAppId)) {
            return this;
        }
        try {
            GDTADManager.getInstance().initWith(context, gdtAppId);
        } catch (Exception e) {
            Log.e("TogetherAd", "INIT GDT AD ERROR:" + e.getMessage());
        }
        return this;
    }

    public AdSdkInitializer initSigmob(Context context, String sigmobAppId, String sigmobAppKey) {
        if (sigmobAppId == null || "".equals(sigmobAppId)) {
            return this;
        }
        try {
            // Only the id is checked; the key is passed through as given.
            WindAds.sharedAds().startWithOptions(context, new WindAdOptions(sigmobAppId, sigmobAppKey, false));
        } catch (Exception e) {
            Log.e("TogetherAd", "INIT Sigmob AD ERROR:" + e.getMessage());
        }
        return this;
    }


    /**
     * Writes the four weights as ints under gdt, csj, bd and sigmob in the private config
     * preferences; apply() updates memory at once and writes to disk in the background.
     */
    public void saveWeights(int gdtWeight, int csjWeight, int bdWeight, int sigmobWeight) {
        SharedPreferences sp = appContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt("gdt", gdtWeight);
        edit.putInt("csj", csjWeight);
        edit.putInt("bd", bdWeight);
        edit.putInt("sigmob", sigmobWeight);
        edit.apply();
    }

    /**
     * 初始化穿山甲
     */
    public AdSdkInitializer initCsj(Context context, String ttAppId) {
        String applicationName = context.getPackageName();
        Log.i("TogetherAd", "init CSJ: " + ttAppId);
        Log.i("TogetherAd", "init CSJ: " + applicationName);
        // The id check guards only the SDK call, not the assignment below.
        if (ttAppId != null && !"".equals(ttAppId)) {
            try {
                TTAdManagerHolder.init(context, ttAppId, applicationName);
            } catch (Exception e) {
                Log.e("TogetherAd", "INIT CSJ AD ERROR:" + e.getMessage());
            }
        }
        // Set even when the CSJ id is empty, which is what makes appContext available to initGdt
        // and saveWeights.
        this.appContext = context;
        return this;
    }


}
