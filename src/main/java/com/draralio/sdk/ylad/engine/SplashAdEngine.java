/*
 * Serves a splash slot named by the caller through a splash adapter that is created once and
 * reused, with priority -1 and the persistent flag set by the constructor.
 */
package com.draralio.sdk.ylad.engine;

import com.draralio.sdk.ylad.adapter.BaseAdAdapter;
import com.draralio.sdk.ylad.adapter.SplashAdAdapter;
import com.draralio.sdk.ylad.constant.YLAdConstants;

public class SplashAdEngine extends AdEngine {

    public SplashAdEngine(YLAdConstants.AdName name) {
        super(name);
        priority = -1;
        persistent = true;
    }

    @Override
    public BaseAdAdapter createAdapter() {
        if (adapter == null) {
            adapter = new SplashAdAdapter(callback);
        }
        return adapter;
    }
}
