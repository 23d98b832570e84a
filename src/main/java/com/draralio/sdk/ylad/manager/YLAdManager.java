package com.draralio.sdk.ylad.manager;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.entity.AdPageConfig;
import com.draralio.sdk.ylad.service.AdConfigService;
import com.draralio.sdk.ylad.service.AdEngineService;

import java.util.List;

/**
 * A page's ad rows: inserts an engine of the slot into each list page as it comes, at the slot's
 * first_pos, then after every interval_num videos, counting on across pages until reset.
 */
public class YLAdManager {

    private final String pager;
    private ViewGroup playerContainer;
    private int rows;
    private int nextAd = -1;

    private YLAdManager(Fragment fragment) {
        pager = fragment.getClass().getSimpleName() + fragment.hashCode();
    }

    public static YLAdManager with(Fragment fragment) {
        return new YLAdManager(fragment);
    }

    public YLAdManager playerContainer(ViewGroup container) {
        playerContainer = container;
        return this;
    }

    public void reset() {
        rows = 0;
        nextAd = -1;
    }

    public void insertEngineByName(YLAdConstants.AdName name, List list) {
        insertEngineByName(name, null, list);
    }

    @SuppressWarnings("unchecked")
    public void insertEngineByName(YLAdConstants.AdName name, String channelId, List list) {
        AdPageConfig config = AdConfigService.service.getAdConfig(name.value);
        if (config == null || list == null) return;
        if (channelId != null && config.getChannel_id() != null && !config.getChannel_id().isEmpty()
                && !config.getChannel_id().equals(channelId)) return;
        if (nextAd < 0) nextAd = Math.max(0, config.getFirst_pos());
        for (int i = 0; i <= list.size(); i++, rows++) {
            if (rows != nextAd) continue;
            list.add(i, AdEngineService.instance.createEngine(name, pager));
            nextAd += config.getInterval_num() + 1;
        }
    }
}
