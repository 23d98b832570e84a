package com.draralio.sdk.common.ui.recycle;

/** Asked for more rows when the list is bound within preLoadNumber rows of its end. */
public interface OnPreLoadListener {
    void onLoadMore();

    boolean hasMore();
}
