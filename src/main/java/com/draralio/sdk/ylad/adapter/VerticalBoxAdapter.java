/*
 * Passes the listener to BaseAdAdapter and keeps no state of its own.
 */
package com.draralio.sdk.ylad.adapter;

import com.draralio.sdk.ylad.YLInnerAdListener;

public class VerticalBoxAdapter extends BaseAdAdapter {

    public VerticalBoxAdapter(YLInnerAdListener callback) {
        super(callback);
    }
}
