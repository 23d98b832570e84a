/*
 * A hybrid-feed video row that only supplies the yl_item_hybrid_pgc layout; its views and binding
 * come from HybridVideoHolder.
 */
package com.draralio.sdk.ui.hybridfeed.holder;

import android.content.Context;
import android.view.ViewGroup;

import com.draralio.sdk.ui.R;

/** A PGC (16:9) row. */
public class HybridPgcHolder extends HybridVideoHolder {
    public HybridPgcHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.yl_item_hybrid_pgc);
    }
}
