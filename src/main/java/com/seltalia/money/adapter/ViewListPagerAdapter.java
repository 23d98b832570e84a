/*
 * Pages through a fixed list of ready-made views. Each view is added when its page is needed and
 * removed when it leaves, and the view itself serves as the page key.
 */
package com.seltalia.money.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * @function ViewPager适配器，页面为固定的view列表
 */
public class ViewListPagerAdapter extends PagerAdapter {

    private List<View> views;   //view集合

    public ViewListPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // The view must have no parent here; destroyItem removes it before it is added again.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
