package com.xr.sharesdk.view;

import android.content.Context;
import android.util.AttributeSet;

import com.xr.xrsdk.view.NewsTitleBar;

/**
 * The share page's title bar: back icon and title, as the news title bar.
 */
public class ShareTitleBar extends NewsTitleBar {

    public ShareTitleBar(Context context) {
        super(context);
    }

    public ShareTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
