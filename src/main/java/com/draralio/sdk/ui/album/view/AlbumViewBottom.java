/*
 * A horizontal bar with a square 20dp icon and a title built in code, whose text and image are set
 * from outside.
 */
package com.draralio.sdk.ui.album.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.uibase.util.ImageLoader;

/** The bar under a feed row naming the album the video belongs to: its icon and title. */
public class AlbumViewBottom extends LinearLayout {

    private final ImageView icon;
    private final TextView title;

    public AlbumViewBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // 20dp in pixels is both the icon's width and height and, halved, the gap before the
        // title; at density 2 that gives 40px and 20px.
        int size = FSScreen.dip2px(20);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(size, size));
        title = new TextView(context);
        title.setPadding(size / 2, 0, 0, 0);
        addView(title);
    }

    public void setAlbumTitle(String text) {
        title.setText(text);
    }

    public void setAlbumIcon(String url) {
        // The icon is loaded from the URL by the image loader.
        ImageLoader.load(icon, url);
    }
}
