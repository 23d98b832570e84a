package com.draralio.sdk.ui.video.detail;

import android.view.View;

/** A tap on a view of a header row, with the row's position. */
public interface HeaderClickListener {
    void onClick(View view, int position);
}
