/*
 * A BaseAdAdapter with no additions; it renders exactly as the base class does.
 */
package com.draralio.sdk.ylad.adapter;

import com.draralio.sdk.ylad.YLInnerAdListener;

public class InterstitialAdapter extends BaseAdAdapter {

    public InterstitialAdapter(YLInnerAdListener callback) {
        super(callback);
    }
}
