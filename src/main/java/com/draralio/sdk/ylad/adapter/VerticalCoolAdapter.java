/*
 * Hands the listener up to BaseAdAdapter; nothing else is added here.
 */
package com.draralio.sdk.ylad.adapter;

import com.draralio.sdk.ylad.YLInnerAdListener;

public class VerticalCoolAdapter extends BaseAdAdapter {

    public VerticalCoolAdapter(YLInnerAdListener callback) {
        super(callback);
    }
}
