/*
 * Callback for a tapped row, given the tapped view and its adapter position.
 */
package com.xr.xrsdk.adapter;

import android.view.View;

public interface OnItemClickListener2 {
    void onItemClick(View view, int position);
}
