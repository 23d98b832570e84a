/*
 * Supplies ViewPager pages for a banner: subclasses give a layout id and bind one item to each
 * page, while this adapter inflates, adds and removes the page views. Positions wrap by the item
 * count before lookup. A touch listener on each page reports presses, releases and short taps to
 * one listener, using timing fields shared by all pages.
 */
package com.seltalia.money.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.seltalia.money.ui.widgets.BannerView;

import java.util.List;

public abstract class BannerPagerAdapter<T> extends PagerAdapter {
    private List<T> items;
    private Context context;
    /**
     * Holds only the most recently made page, since each instantiateItem call overwrites it.
     */
    private View currentView;
    /**
     * Time of the latest down or move event on any page; the tap check on release measures against
     * it.
     */
    private long lastClickTime;
    private BannerListener<T> listener;
    private ImageView imageView;
    private BannerView bannerView;

    public BannerPagerAdapter(Context context, List<T> items, BannerListener<T> listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if(imageView!=null){
            imageView.setImageDrawable(null);
            imageView = null;
        }
        container.removeView((View) object);
    }

    public T getItem(int position) {
        // Positions at or beyond the item count fall back to the first item.
        return position >= items.size() ? items.get(0) : items.get(position);
    }

    public void setBannerView(BannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public int getCount() {
        return items == null || items.size() == 0 ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent so that the container adds it below; each page gets a fresh
        // view.
        currentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        currentView.setClickable(true);
        if (items != null && items.size() != 0) {
            // Maps larger positions back into the list; for example, position 7 with 3 items binds
            // item 1.
            position %= items.size();
        }
        final int index = position;
        if (items != null) {
            bindItem(currentView, getItem(position));
        }

        currentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
                switch (paramMotionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        lastClickTime = System.currentTimeMillis();
                        if (listener != null) {
                            listener.onPress();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        long currentTime = System.currentTimeMillis();
                        if (listener != null) {
                            listener.onRelease();
                        }
                        // Move events refresh the time too, so with down at 0, move at 800 and up
                        // at 1100 the gap is 300 ms and the item click still fires.
                        if (currentTime - lastClickTime < 500) {
                            if (listener != null && getItem(index) != null) {
                                listener.onItemClick(index, getItem(index));
                            }
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the view still handles it
                // itself.
                return false;
            }
        });
        container.addView(currentView);
        return currentView;
    }

    protected abstract int getLayoutId();

    protected abstract void bindItem(View view, T item);

    public interface BannerListener<T> {

        void onPress();

        void onRelease();

        void onItemClick(int position, T item);
    }
}
