/*
 * Binds an ad slot named by the caller to a vertical box adapter, which is created from the
 * inherited callback on the first createAdapter call and reused after that.
 */
package com.draralio.sdk.ylad.engine;

import com.draralio.sdk.ylad.adapter.BaseAdAdapter;
import com.draralio.sdk.ylad.adapter.VerticalBoxAdapter;
import com.draralio.sdk.ylad.constant.YLAdConstants;

public class VerticalBoxEngine extends AdEngine {

    public VerticalBoxEngine(YLAdConstants.AdName name) {
        super(name);
    }

    @Override
    public BaseAdAdapter createAdapter() {
        if (adapter == null) {
            adapter = new VerticalBoxAdapter(callback);
        }
        return adapter;
    }

}
