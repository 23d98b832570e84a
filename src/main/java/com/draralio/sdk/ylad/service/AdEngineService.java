/*
 * Engine factory reached through the constant instance; YLAdManager creates and caches engines
 * through the two-argument createEngine.
 */
package com.draralio.sdk.ylad.service;

import com.draralio.sdk.ylad.config.AdEngineFactory;
import com.draralio.sdk.ylad.constant.YLAdConstants.AdName;
import com.draralio.sdk.ylad.engine.IYLAdEngine;

public interface AdEngineService {
    AdEngineService instance = new AdEngineFactory();

    IYLAdEngine createEngine(AdName name);

    IYLAdEngine createEngine(AdName name, String pager);
}
