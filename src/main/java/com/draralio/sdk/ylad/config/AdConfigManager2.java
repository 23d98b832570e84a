/*
 * Holds the ad configuration taken from a YLAdConfigEntity and answers lookups by page name, app
 * id and mtid. Config arrives by two paths. loadConfigFromCache parses the JSON stored by
 * AdConfigCache. refreshAdConfig sends a GET whose response passes through AdConfigCallback,
 * AdConfigDecryptTask and ApplyConfigRunnable into applyConfig on the main dispatcher. Both paths
 * end in init, which replaces the page map, clears the mark-position cache and overwrites the
 * other config fields. requestAdConfig runs the cache path first and then the network path.
 */
package com.draralio.sdk.ylad.config;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.common.util.BaseApp;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.common.util.PreferenceUtil;
import com.draralio.sdk.common.util.YLMathUtil;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.ylad.BuildConfig;
import com.draralio.sdk.ylad.constant.YLAdConstants.AdName;
import com.draralio.sdk.ylad.entity.AdClickConfig;
import com.draralio.sdk.ylad.entity.AdIDConfig;
import com.draralio.sdk.ylad.entity.AdMarkNum;
import com.draralio.sdk.ylad.entity.AdPageConfig;
import com.draralio.sdk.ylad.entity.AdShowConfig;
import com.draralio.sdk.ylad.entity.AdSplashConfig;
import com.draralio.sdk.ylad.entity.AppConfigEntity;
import com.draralio.sdk.ylad.entity.OutAdConfig;
import com.draralio.sdk.ylad.entity.YLAdConfigEntity;
import com.draralio.sdk.ylad.service.AdConfigService;
import com.draralio.sdk.ylad.util.AdConfigCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdConfigManager2 implements AdConfigService {

    private AdClickConfig adClickConfig;
    private AdShowConfig adShowConfig;
    private AdSplashConfig adSplashConfig;
    private ArrayList<AppConfigEntity> appConfigs;
    private OutAdConfig outAdConfig;
    private String tradeCode;
    private int playerStyle;
    private final String logTag = "YL_AD_CFS";


    /**
     * Parsed mark_pos per page name. getMarkPos fills it lazily and init clears it, so entries
     * never outlive the config they came from.
     */
    private ConcurrentHashMap<String, SparseArray<AdMarkNum>> markPosCache = new ConcurrentHashMap<>();

    /**
     * Set only after applyConfig has initialised successfully; until then applyConfig never skips
     * an unchanged config.
     */
    private boolean configLoaded = false; // config已加载

    /**
     * Package-private so AdConfigCallback can reset it to 0 on error; refreshAdConfig uses it to
     * allow at most one request per 20000 ms.
     */
    long lastRequestTime;
    /**
     * 广告映射
     */
    private LinkedHashMap<String, AdPageConfig> adPageConfigs = new LinkedHashMap<>();

    /**
     * @return adClickConfig
     */
    @Override
    public AdClickConfig getAdClickConfig() {
        return adClickConfig;
    }

    /**
     * @param adName AdName
     * @return AdConfig
     */
    @Override
    public AdPageConfig getAdConfig(String adName) {
        AdPageConfig result = null;
        // An exact key match wins; with an empty map, or no match outside the feed rule, the
        // result is null.
        if (adPageConfigs.get(adName) != null) {
            result = adPageConfigs.get(adName);
            // 未精确命中时，取首个以 feed 开头且非竖版的配置
        } else if (!adPageConfigs.isEmpty() && adName.startsWith(AdName.FEED.value) && !TextUtils.equals(adName, AdName.FEED_VERTICAL.value)) {
            for (Map.Entry<String, AdPageConfig> pageConfigEntry : adPageConfigs.entrySet()) {
                if (!pageConfigEntry.getKey().equals(AdName.FEED_VERTICAL.value) && pageConfigEntry.getKey().startsWith(AdName.FEED.value)) {
                    if (pageConfigEntry != null && pageConfigEntry.getValue() != null) {
                        result = pageConfigEntry.getValue();
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * @return adShowConfig
     */
    @Override
    public AdShowConfig getAdShowConfig() {
        return adShowConfig;
    }

    /**
     * @return adSplashConfig
     */
    @Override
    public AdSplashConfig getAdSplashConfig() {
        return adSplashConfig;
    }

    /**
     * @param id appId
     * @return appConfig
     */
    @Override
    public AppConfigEntity getAppConfigByID(String id) {
        // Returns null for a missing or empty list or an empty id; otherwise the first entry with
        // an equal id.
        if (appConfigs == null || appConfigs.isEmpty() || TextUtils.isEmpty(id)) {
            return null;
        }

        for (AppConfigEntity appConfig : appConfigs) {
            if (id.equals(appConfig.getId())) {
                return appConfig;
            }
        }

        return null;
    }

    /**
     * @param pageName pageName
     * @return markPos
     */
    @Override
    public SparseArray<AdMarkNum> getMarkPos(String pageName) {
        // A cache hit returns the same SparseArray instance on every call until init clears the
        // cache.
        SparseArray<AdMarkNum> adMarkNumSparseArray = markPosCache.get(pageName);
        if (adMarkNumSparseArray != null) {
            return adMarkNumSparseArray;
        }

        // mark_pos is a JSON object mapping numeric keys to "min" or "min,max". For example
        // {"3":"2,5","7":"4"} gives key 3 with min 2 and max 5, and key 7 with min 4 and no max
        // set.
        AdPageConfig adConfig = getAdConfig(pageName);
        if (adConfig != null) {
            String mark_pos = adConfig.getMark_pos();
            // An empty mark_pos returns null and is not cached, so later calls parse the config
            // again.
            if (TextUtils.isEmpty(mark_pos)) return null;

            try {
                Gson gson = new Gson();
                Map<String, String> map = gson.fromJson(mark_pos, new TypeToken<Map<String, String>>() {
                }.getType());

                if (map == null || map.isEmpty()) return null;

                adMarkNumSparseArray = new SparseArray<>();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    // Entries whose key is not numeric, or whose value is null, are skipped.
                    if (YLMathUtil.isNumeric(entry.getKey()) && YLMathUtil.isNumeric(entry.getKey()) && entry.getValue() != null) {
                        String[] split = entry.getValue().split(",");
                        if (split.length >= 1 && YLMathUtil.isNumeric(split[0])) {

                            AdMarkNum adMarkNum = new AdMarkNum();

                            // max is set only when there are exactly two parts; "1,2,3" yields min
                            // 1 and no max.
                            if (split.length == 2 && YLMathUtil.isNumeric(split[1])) {
                                adMarkNum.setMax(Integer.parseInt(split[1]));
                            }
                            adMarkNum.setMin(Integer.parseInt(split[0]));

                            adMarkNumSparseArray.append(Integer.parseInt(entry.getKey()), adMarkNum);

                        }
                    }
                }

                // Cached only after the whole map has been read. If an exception occurs, nothing
                // is cached and any partly filled array built so far is returned.
                markPosCache.put(pageName, adMarkNumSparseArray);
            } catch (Exception e) {
                FSLogcat.e(logTag, "mark_pos parse error!->" + pageName);
                e.printStackTrace();
            }
        }

        return adMarkNumSparseArray;
    }

    /**
     * @return outAdConfig
     */
    @Override
    public OutAdConfig getOutAdConfig() {
        return outAdConfig;
    }

    /**
     * @return playerStyle
     */
    @Override
    public int getPlayerStyle() {
        return playerStyle;
    }

    /**
     * @param pageName pageName
     * @param mtid     mtid
     * @return style
     */
    @Override
    public int getStyle(String pageName, String mtid) {
        // The vertical feed page always reports style 10 without looking at its config.
        if (pageName != null && pageName.equals(AdName.FEED_VERTICAL.value)) {
            return 10;
        }

        // Otherwise the first id config with an equal mtid and a numeric style decides the result;
        // -1 means no match.
        AdPageConfig adConfig = getAdConfig(pageName);
        if (adConfig != null && adConfig.getIdConfigs() != null && !adConfig.getIdConfigs().isEmpty()) {
            for (AdIDConfig adIDConfig : adConfig.getIdConfigs()) {
                if (adIDConfig != null && mtid.equals(adIDConfig.getMtid()) && YLMathUtil.isNumeric(adIDConfig.getStyle())) {
                    return Integer.parseInt(adIDConfig.getStyle());
                }
            }
        }
        return -1;
    }

    @Override
    public String getTradeCode() {
        return tradeCode;
    }

    @Override
    public boolean init(YLAdConfigEntity data) {
        try {
            // Returns false and leaves all state unchanged when the real data or its ad list is
            // missing.
            if (data.getRealData() == null || data.getRealData().getAd_list() == null) {
                return false;
            }
            playerStyle = data.getRealData().getFeed_play();

            if (adPageConfigs != null) {
                // Clearing both maps first ensures pages missing from the new config disappear and
                // their mark positions are parsed again.
                adPageConfigs.clear();
            }
            markPosCache.clear();

            for (AdPageConfig adConfig : data.getRealData().getAd_list()) {
                if (adConfig.getPosition() != null && adConfig.getPosition().length() > 0) {
                    // Entries with an empty position are dropped, and a later entry with the same
                    // position plus channel_id replaces an earlier one.
                    adPageConfigs.put(adConfig.getPosition() + adConfig.getChannel_id(), adConfig);
                }
            }

            adClickConfig = data.getRealData().getAdClickConfig();
            adShowConfig = data.getRealData().getAdShowConfig();
            adSplashConfig = data.getRealData().getAdSplashConfig();
            tradeCode = data.getRealData().getTradeCode();

            // A new list on each call, left empty when the config has no app configs, so
            // getAppConfigByID then returns null.
            appConfigs = new ArrayList<>();
            if (data.getRealData().getAppConfigs() != null) {
                appConfigs.clear();
                appConfigs.addAll(data.getRealData().getAppConfigs());
            }

            outAdConfig = data.getRealData().getOutConfig();


        } catch (Exception e) {
            // Fields assigned before the failure keep their new values while the method reports
            // false.
            FSLogcat.e(logTag, "ad config init error!!!");
            e.printStackTrace();
            return false;
        }

        return true;
    }

    @Override
    public void initAdConfigFromCache() {
        loadConfigFromCache();
    }

    @Override
    public void refreshAdConfig(String posId) {
        // When BuildConfig.PATTERN is 2, the stored config is blanked asynchronously and no
        // request is made.
        if (BuildConfig.PATTERN == 2) {
            PreferenceUtil.putAsy("yl_ad_conf", "ad_conf", "");
            return;
        }

        // Throttle: after a request at time t, calls before t+20000 return at once and a call at
        // t+20000 proceeds.
        if (System.currentTimeMillis() - lastRequestTime < 20000) {
            return;
        }
        // Set before the response arrives, so repeated calls within the window send no duplicate
        // request; only onError resets it.
        lastRequestTime = System.currentTimeMillis();


        Map<String, String> params = new HashMap<>();
        params.put("os", "android");
        if (!TextUtils.isEmpty(posId)) {
            params.put("sid", posId);
        }
        YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.VIDEO_AD_CONFIG), params, new AdConfigCallback(this));
    }

    @Override
    public void requestAdConfig(String posId) {
        // Loading the cache first lets lookups answer while the network request is still in
        // flight.
        loadConfigFromCache();// only for cache
        refreshAdConfig(posId);
    }


    private void loadConfigFromCache() {
        // Without an application object the cache cannot be read, so nothing is loaded.
        if (BaseApp.get() == null) {
            return;
        }

        try {
            String cacheAdConfig = AdConfigCache.getConfig();
            if (TextUtils.isEmpty(cacheAdConfig)) {
                return;
            }
            YLAdConfigEntity data = new Gson().fromJson(cacheAdConfig, YLAdConfigEntity.class);
            // The init result is ignored here, and configLoaded stays false, so the first fetched
            // config is always applied.
            init(data);
        } catch (Exception e) {
            // A cache that fails to parse is blanked so the same failure does not recur on the
            // next load.
            AdConfigCache.saveConfig("");
            e.printStackTrace();
        }
    }

    final void applyConfig(YLAdConfigEntity entity) {
        try {
            String cacheConfig = AdConfigCache.getConfig();
            // ApplyConfigRunnable saves the cache only after this call, so the comparison is
            // against the previously stored response. A match is skipped only once a config has
            // already been applied.
            if (configLoaded && !TextUtils.isEmpty(cacheConfig) && cacheConfig.equals(new Gson().toJson(entity))) {
                FSLogcat.e(logTag, "配置未发生变化~");
                return;
            }

            FSLogcat.e(logTag, "配置初始化中!");
            if (!init(entity)) {
                return;
            }
            // Stays false if init failed, so the next identical response is tried again.
            configLoaded = true;
        } catch (Exception e) {
            e.printStackTrace();
            AdConfigCache.saveConfig("");
        }
    }
}
