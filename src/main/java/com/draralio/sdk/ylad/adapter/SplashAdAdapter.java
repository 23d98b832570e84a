/*
 * Only forwards the listener to BaseAdAdapter, adding no methods or state.
 */
package com.draralio.sdk.ylad.adapter;

import com.draralio.sdk.ylad.YLInnerAdListener;

public class SplashAdAdapter extends BaseAdAdapter {

    public SplashAdAdapter(YLInnerAdListener callback) {
        super(callback);
    }
}
