/*
 * Binds an ad engine, named by the caller, to an interstitial adapter that is built from the
 * inherited callback on the first createAdapter call and then reused.
 */
package com.draralio.sdk.ylad.engine;

import com.draralio.sdk.ylad.adapter.BaseAdAdapter;
import com.draralio.sdk.ylad.adapter.InterstitialAdapter;
import com.draralio.sdk.ylad.constant.YLAdConstants;

public class InterstitialEngine extends AdEngine {

    public InterstitialEngine(YLAdConstants.AdName name) {
        super(name);
    }

    @Override
    public BaseAdAdapter createAdapter() {
        if (adapter == null) {
            adapter = new InterstitialAdapter(callback);
        }
        return adapter;
    }
}
