/*
 * Footer row whose look is set by showStyle to one of four states: hidden, loading with a spinner,
 * end of data, or network error. onBindViewHolder changes nothing.
 */
package com.draralio.sdk.ui.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.ui.R;

import java.util.List;

public class LoadingFooterHolder extends BaseViewHolder<Object> {
    private ViewGroup rootLayout;
    private ProgressBar loadingBar;
    private TextView loadingText;

    public LoadingFooterHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.feed_loading_footer);
    }


    @Override protected void initView() {
        rootLayout = itemView.findViewById(R.id.root_layout);
        loadingBar = itemView.findViewById(R.id.loading);
        loadingText = itemView.findViewById(R.id.loading_text);
    }

    /**
     * Everything is first reset to visible with the loading text, so a reused footer never keeps
     * an earlier state. NONE then hides the whole row, NO_DATA and NO_NET hide only the spinner
     * and swap the text, and a null style keeps the loading look. This relies on initView having
     * found the three views.
     */
    public void showStyle(Style style) {
        rootLayout.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.VISIBLE);
        loadingText.setText("加载中...");
        if (style == Style.NONE) {
            rootLayout.setVisibility(View.GONE);
        } else if (style == Style.LOADING) {
            loadingBar.setVisibility(View.VISIBLE);
            loadingText.setText("加载中...");
        } else if (style == Style.NO_DATA) {
            loadingBar.setVisibility(View.GONE);
            loadingText.setText("已经到底了~");
        } else if (style == Style.NO_NET) {
            loadingBar.setVisibility(View.GONE);
            loadingText.setText("网络错误");
        }
    }


    @Override
    public void onBindViewHolder(Object model, List list) {

    }

    public enum Style {
        NONE, LOADING, NO_DATA, NO_NET
    }
}
