/*
 * Serves the pause-player slot with a pause-player adapter that is created once and reused, and
 * sets the inherited persistent flag, whose effect lies in the base engine.
 */
package com.draralio.sdk.ylad.engine;

import com.draralio.sdk.ylad.adapter.BaseAdAdapter;
import com.draralio.sdk.ylad.adapter.PausePlayerAdapter;
import com.draralio.sdk.ylad.constant.YLAdConstants;

public class PausePlayerEngine extends AdEngine {

    public PausePlayerEngine() {
        super(YLAdConstants.AdName.PAUSE_PLAYER);
        persistent = true;
    }

    @Override
    public BaseAdAdapter createAdapter() {
        if (adapter == null) {
            adapter = new PausePlayerAdapter(callback);
        }
        return adapter;
    }
}
