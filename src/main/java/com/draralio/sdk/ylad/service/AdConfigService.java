/*
 * Service interface whose constant service is one AdConfigManager2, created when the interface is
 * first initialised; AdEngine and YLAdManager both read configs through it. getAdConfig is called
 * with a slot value, optionally followed by a channel or page string, and callers treat a null
 * result as no ad for that position.
 */
package com.draralio.sdk.ylad.service;

import android.util.SparseArray;

import com.draralio.sdk.ylad.config.AdConfigManager2;
import com.draralio.sdk.ylad.entity.AdClickConfig;
import com.draralio.sdk.ylad.entity.AdMarkNum;
import com.draralio.sdk.ylad.entity.AdPageConfig;
import com.draralio.sdk.ylad.entity.AdShowConfig;
import com.draralio.sdk.ylad.entity.AdSplashConfig;
import com.draralio.sdk.ylad.entity.AppConfigEntity;
import com.draralio.sdk.ylad.entity.OutAdConfig;
import com.draralio.sdk.ylad.entity.YLAdConfigEntity;

public interface AdConfigService {
    AdConfigService service = new AdConfigManager2();

    AdClickConfig getAdClickConfig();

    AdPageConfig getAdConfig(String adName);

    AdShowConfig getAdShowConfig();

    AdSplashConfig getAdSplashConfig();

    AppConfigEntity getAppConfigByID(String id);

    SparseArray<AdMarkNum> getMarkPos(String pageName);

    OutAdConfig getOutAdConfig();

    int getPlayerStyle();

    int getStyle(String pageName, String mtid);

    String getTradeCode();

    boolean init(YLAdConfigEntity data);

    void initAdConfigFromCache();

    void refreshAdConfig(String posId);

    void requestAdConfig(String posId);
}
