/*
 * Adapts the platform swipe-to-refresh layout to the SDK's own refresh listener.
 */
package com.draralio.sdk.common.ui.widget.jelly;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Pull-to-refresh around a list; close() ends the refresh shown. */
public class RefreshLayout extends SwipeRefreshLayout {

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Overloads the platform setter with one taking the SDK listener. Only onRefresh is forwarded,
     * so onLoadMore never comes from here, and the listener must not be null.
     */
    public void setOnRefreshListener(final com.draralio.sdk.common.ui.widget.jelly.OnRefreshListener listener) {
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    /**
     * A pull leaves the spinner showing until this is called.
     */
    public void close() {
        setRefreshing(false);
    }
}
