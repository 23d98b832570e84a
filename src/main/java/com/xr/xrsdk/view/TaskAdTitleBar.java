/*
 * Title bar built from xr_task_ad_title_bar. Its background, 12sp text color and default title are
 * all set in code, and setTitleText can replace the title.
 */
package com.xr.xrsdk.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xr.xrsdk.R;

public class TaskAdTitleBar extends LinearLayout {

    View taskView;
    private TextView titleView;

    public TaskAdTitleBar(Context context) {
        super(context);
        initView(context);
    }

    public TaskAdTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TaskAdTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    //把布局写到公用LinearLayout里面
    private void initView(Context context){
        // The inflated layout is attached to this bar, and the child with id task_view holds the
        // title.
        taskView = LayoutInflater.from(context).inflate(R.layout.xr_task_ad_title_bar, this, true).findViewById(R.id.task_view);
        taskView.setBackgroundColor(Color.parseColor("#FF5B2D"));
        titleView = taskView.findViewById(R.id.tv_title);
        // This default title is shown until setTitleText is called with a non-null value.
        titleView.setText("游戏任务大厅");
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        titleView.setTextColor(Color.parseColor("#FFF5EC"));
    }

    //设置标题
    public void setTitleText(String title) {

        // A null title keeps the default or previous text.
        if(title != null && titleView != null){
            titleView.setText(title);
        }
    }
}
