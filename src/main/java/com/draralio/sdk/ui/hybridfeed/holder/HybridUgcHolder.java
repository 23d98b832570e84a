/*
 * A hybrid-feed video row that only supplies the yl_item_hybrid_ugc layout; its views and binding
 * come from HybridVideoHolder.
 */
package com.draralio.sdk.ui.hybridfeed.holder;

import android.content.Context;
import android.view.ViewGroup;

import com.draralio.sdk.ui.R;

/** A UGC (portrait) row. */
public class HybridUgcHolder extends HybridVideoHolder {
    public HybridUgcHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.yl_item_hybrid_ugc);
    }
}
