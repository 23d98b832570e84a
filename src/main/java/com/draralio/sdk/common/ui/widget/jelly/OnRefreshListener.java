/*
 * Pull-to-refresh callbacks; RefreshLayout passes on only onRefresh, from its swipe gesture.
 */
package com.draralio.sdk.common.ui.widget.jelly;

public interface OnRefreshListener {
    void onRefresh();

    void onLoadMore();
}
