/*
 * Serves a fixed list of prebuilt views as ViewPager pages. instantiateItem adds the view at a
 * position to the container and returns that view as the page key, isViewFromObject matches by
 * equality, and destroyItem removes the view again. A view must have no parent when it is added.
 */
package com.seltalia.money.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

//viewpager的数据适配器
class ViewPagerAdapter(private val views : List<View>) : PagerAdapter() {


    override fun isViewFromObject(view: View, `object`: Any): Boolean {

        return view == `object`


    }

    override fun getCount(): Int {
        return views.size
    }


    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var view = views[position]

        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {

        container.removeView(`object` as View)
    }

}
