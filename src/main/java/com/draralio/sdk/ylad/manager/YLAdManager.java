package com.draralio.sdk.ylad.manager;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.draralio.sdk.ylad.constant.YLAdConstants.AdName;
import com.draralio.sdk.ylad.engine.IYLAdEngine;
import com.draralio.sdk.ylad.entity.AdPageConfig;
import com.draralio.sdk.ylad.service.AdConfigService;
import com.draralio.sdk.ylad.service.AdEngineService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ads of one screen: the player slots' engines (one per slot and page), and the feed ads put
 * into a paged list at the config's first_pos and then after every interval_num rows, counted over
 * all pages since the last reset.
 */
public class YLAdManager {
    private final WeakReference<Fragment> fragment;
    private WeakReference<ViewGroup> playerContainer;
    private final Map<String, IYLAdEngine> engines = new HashMap<>();
    private final List<IYLAdEngine> inserted = new ArrayList<>();
    private int rows;

    private YLAdManager(Fragment fragment) {
        this.fragment = new WeakReference<>(fragment);
    }

    public static YLAdManager with(Fragment fragment) {
        return new YLAdManager(fragment);
    }

    public YLAdManager playerContainer(ViewGroup container) {
        playerContainer = new WeakReference<>(container);
        return this;
    }

    public ViewGroup getPlayerContainer() {
        return playerContainer == null ? null : playerContainer.get();
    }

    public IYLAdEngine getEngine(AdName name, String pager) {
        String key = name.value + pager;
        IYLAdEngine engine = engines.get(key);
        if (engine == null) {
            engine = AdEngineService.instance.createEngine(name, pager);
            engines.put(key, engine);
        }
        return engine;
    }

    /** Starts the row count again (a refreshed list) and lets go of the ads put into the old one. */
    public void reset() {
        rows = 0;
        for (IYLAdEngine engine : inserted) engine.onDestroy();
        inserted.clear();
        for (IYLAdEngine engine : engines.values()) engine.reset();
    }

    public void insertEngineByName(AdName name, List list) {
        insertEngineByName(name, "", list);
    }

    @SuppressWarnings("unchecked")
    public void insertEngineByName(AdName name, String channelId, List list) {
        if (list == null) return;
        AdPageConfig config = AdConfigService.service.getAdConfig(name.value + channelId);
        if (config == null) {
            rows += list.size();
            return;
        }
        int first = Math.max(1, config.getFirst_pos());
        int step = Math.max(1, config.getInterval_num()) + 1;
        for (int i = 0; i < list.size(); i++) {
            int row = rows + i;
            if (row >= first && (row - first) % step == 0) {
                IYLAdEngine engine = AdEngineService.instance.createEngine(name, channelId);
                inserted.add(engine);
                list.add(i, engine);
            }
        }
        rows += list.size();
    }
}
