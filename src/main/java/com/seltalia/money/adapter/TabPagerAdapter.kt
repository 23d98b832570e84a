/*
 * Backs a ViewPager whose pages are ready-made RecyclerViews, each paired with the title at the
 * same index. instantiateItem adds the page to the container and returns the view itself, which
 * serves as the key that isViewFromObject compares and destroyItem removes. Returning
 * POSITION_NONE makes every notifyDataSetChanged rebuild all pages.
 */
package com.seltalia.money.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter

class TabPagerAdapter constructor(
        private val pageTitles: MutableList<String>,
        private val pageViews: MutableList<RecyclerView>
) : PagerAdapter() {

    override fun getCount(): Int {
        // The page count follows the titles, so pageViews needs at least as many entries.
        return pageTitles.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getPageTitle(position: Int): CharSequence {
        return pageTitles[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val va = pageViews[position]
        container.addView(pageViews[position])
        return va
    }

    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

}
