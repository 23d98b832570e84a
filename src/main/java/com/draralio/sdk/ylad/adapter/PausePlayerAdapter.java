/*
 * Passes the listener up to BaseAdAdapter and adds no behaviour of its own.
 */
package com.draralio.sdk.ylad.adapter;

import com.draralio.sdk.ylad.YLInnerAdListener;

public class PausePlayerAdapter extends BaseAdAdapter {

    public PausePlayerAdapter(YLInnerAdListener callback) {
        super(callback);
    }
}
