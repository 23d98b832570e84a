/*
 * A white title bar that inflates xr_news_title_bar into itself, clears the title, and exposes the
 * back and share-style images, the root view and a title setter. All three constructors share
 * initView.
 */
package com.xr.xrsdk.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xr.xrsdk.R;

public class NewsTitleBar extends LinearLayout {

    View rootView;
    private ImageView ivBack, ivFx;
    private TextView titleView;

    public NewsTitleBar(Context context) {
        super(context);
        initView(context);
    }

    public NewsTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewsTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    //把布局写到公用LinearLayout里面
    private void initView(Context context) {
        // With attachToRoot true, inflate returns this layout, and the child with id view becomes
        // rootView.
        rootView = LayoutInflater.from(context).inflate(R.layout.xr_news_title_bar, this, true).findViewById(R.id.view);
        rootView.setBackgroundColor(Color.parseColor("#ffffff"));
        ivBack = rootView.findViewById(R.id.iv_back);
        titleView = rootView.findViewById(R.id.tv_title);
        // Despite the tv_ prefix of its id, this view is read as an ImageView.
        ivFx = rootView.findViewById(R.id.tv_fxs);
        // The title starts empty until setTitleText supplies one.
        titleView.setText("");
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }

    public ImageView getIv_back() {
        return ivBack;
    }

    public ImageView getIv_fx() {
        return ivFx;
    }

    public View getView() {
        return rootView;
    }

    public void setIv_back(ImageView iv_back) {
        this.ivBack = iv_back;
    }

    public void setIv_fx(ImageView iv_fx) {
        this.ivFx = iv_fx;
    }

    /**
     * This setter, like the image setters, changes only the stored reference; the inflated views
     * stay in the layout.
     */
    public void setView(View rootView) {
        this.rootView = rootView;
    }

    //设置标题
    public void setTitleText(String title) {
        // A null title leaves the current text unchanged.
        if (title != null && titleView != null) {
            titleView.setText(title);
        }
    }
}
