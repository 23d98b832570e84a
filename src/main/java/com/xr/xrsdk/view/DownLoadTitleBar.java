/*
 * A white title bar that inflates xr_download_title_bar into itself, sets a 14sp title and exposes
 * the back image and a setter for the title text. All three constructors run the same initView.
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

public class DownLoadTitleBar extends LinearLayout {

    View rootView;
    private ImageView ivBack;
    private TextView titleView;

    public DownLoadTitleBar(Context context) {
        super(context);
        initView(context);
    }

    public DownLoadTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DownLoadTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    //把布局写到公用LinearLayout里面
    private void initView(Context context) {
        // With attachToRoot true, inflate returns this layout, and findViewById then finds the
        // inflated child with id view, which becomes rootView.
        rootView = LayoutInflater.from(context).inflate(R.layout.xr_download_title_bar, this, true).findViewById(R.id.view);
        rootView.setBackgroundColor(Color.parseColor("#ffffff"));
        ivBack = rootView.findViewById(R.id.iv_back);
        titleView = rootView.findViewById(R.id.tv_title);
        // The 14sp size set here in code overrides whatever text size the layout declares.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }

    public ImageView getIv_back() {
        return ivBack;
    }

    /**
     * Only the field is replaced; the inflated back image stays in the hierarchy, and getIv_back
     * returns the new object.
     */
    public void setIv_back(ImageView iv_back) {
        this.ivBack = iv_back;
    }

    //设置标题
    public void setTitleText(String title) {
        // A null title is ignored, and the previous text stays.
        if (title != null && titleView != null) {
            titleView.setText(title);
        }
    }
}
