/*
 * A data-less row of the detail list; any tap that reaches its onClick goes to the listener with
 * the row's position.
 */
package com.draralio.sdk.ui.video.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.ui.R;

import java.util.List;

/** The row that opens the album of the video shown. */
public class AlbumEntryHolder extends BaseViewHolder<Object> {

    private HeaderClickListener clickListener;

    public AlbumEntryHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.yl_album_entry);
    }

    public void setClickListener(HeaderClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Ignored until setClickListener has been called.
        if (clickListener != null) clickListener.onClick(v, getViewHolderPosition());
    }

    @Override
    public void onBindViewHolder(Object data, List payloads) {
    }
}
