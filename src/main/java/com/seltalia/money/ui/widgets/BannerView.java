/*
 * A plain ViewPager under its own type for layouts; both constructors only pass through, so the
 * pages and paging come wholly from its adapter.
 */
package com.seltalia.money.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The image pager that a BannerPagerAdapter fills. */
public class BannerView extends ViewPager {

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
