/*
 * Serves the related ad slot with a relate adapter that is created once and reused; the
 * constructor uses the engine's ad name as its ad key.
 */
package com.draralio.sdk.ylad.engine;

import com.draralio.sdk.ylad.adapter.BaseAdAdapter;
import com.draralio.sdk.ylad.adapter.RelateAdapter;
import com.draralio.sdk.ylad.constant.YLAdConstants;

public class RelateAdEngine extends AdEngine {

    public RelateAdEngine() {
        super(YLAdConstants.AdName.RELATE);
        setAdKey(getAdName());

    }

    @Override
    public BaseAdAdapter createAdapter() {
        if (adapter == null) {
            adapter = new RelateAdapter(callback);
        }
        return adapter;
    }
}
