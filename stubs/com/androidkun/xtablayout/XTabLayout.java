/*
 * Replacement for XTabLayout (com.androidkun:XTabLayout, not served): a row of text tabs bound to a ViewPager.
 * The tabs are the adapter's page titles; a tap selects the page and the selected page's tab is shown bold
 * and dark. setxTabDisplayNum(n) makes n tabs share the width.
 */
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Extends LinearLayout, unlike the library's tab layout, which scrolls horizontally; tabs that do
 * not fit here cannot be scrolled to.
 */
public class XTabLayout extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static final class Tab {
        private final int position;

        Tab(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    private ViewPager viewPager;
    private int displayNum;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setxTabDisplayNum(int num) {
        displayNum = num;
        setWeightSum(num > 0 ? num : -1);
    }

    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        removeAllViews();
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 24, 24, 24);
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            addView(tab, new LayoutParams(displayNum > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            // Fixed colours stand in for the library's configurable tab text colours, and no
            // selection indicator is drawn.
            tab.setTextColor(i == position ? Color.parseColor("#222222") : Color.parseColor("#888888"));
            tab.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
