/*
 * Adds nothing to BaseAdAdapter; rendering works exactly as in the base class.
 */
package com.draralio.sdk.ylad.adapter;

import com.draralio.sdk.ylad.YLInnerAdListener;

public class GoodsAdHolder extends BaseAdAdapter {

    public GoodsAdHolder(YLInnerAdListener callback) {
        super(callback);
    }
}
