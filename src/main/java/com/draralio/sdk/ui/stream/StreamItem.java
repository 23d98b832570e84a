package com.draralio.sdk.ui.stream;

import android.view.View;

import java.util.List;

/** The one view a stream shows, bound to the item its data source picked. */
public interface StreamItem<T> {
    View getItemView();

    void onBindViewHolder(T item, List<T> datas);
}
