/*
 * Hands the listener to BaseAdAdapter; all behaviour comes from the base class.
 */
package com.draralio.sdk.ylad.adapter;

import com.draralio.sdk.ylad.YLInnerAdListener;

public class RelateAdapter extends BaseAdAdapter {

    public RelateAdapter(YLInnerAdListener callback) {
        super(callback);
    }
}
