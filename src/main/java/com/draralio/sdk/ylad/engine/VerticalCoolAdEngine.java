/*
 * Serves the fixed vertical cool slot and creates its vertical cool adapter from the inherited
 * callback on the first call; later calls return that same instance.
 */
package com.draralio.sdk.ylad.engine;

import com.draralio.sdk.ylad.adapter.BaseAdAdapter;
import com.draralio.sdk.ylad.adapter.VerticalCoolAdapter;
import com.draralio.sdk.ylad.constant.YLAdConstants;

public class VerticalCoolAdEngine extends AdEngine {

    public VerticalCoolAdEngine() {
        super(YLAdConstants.AdName.VERTICAL_COOL);
    }

    @Override
    public BaseAdAdapter createAdapter() {
        if (adapter == null) {
            adapter = new VerticalCoolAdapter(callback);
        }
        return adapter;
    }
}
