/*
 * Hosts child fragments in one container for a tab layout, switching them by hiding the one shown
 * and then showing or adding the selected one. initData runs initView, which puts the main child
 * in place and sets currentFragment. switchFragment dereferences currentFragment, so initView has
 * to run before a tab selection reaches it. Only tab position 0 maps to a child. The last selected
 * position is kept and decides whether hidden and visible-hint changes are passed on to the main
 * child.
 */
package com.seltalia.money.ui.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.androidkun.xtablayout.XTabLayout
import com.seltalia.money.R
import com.seltalia.money.ui.fragment.base.BaseFragment

class MoneyFragment: BaseFragment(), XTabLayout.OnTabSelectedListener {
    override fun getLayoutId(): Int {
        return R.layout.fragment_main_money
    }

    /**
     * Main child, kept so that tab switches reuse the same instance and its state.
     */
    private var mainFragment: Fragment? = null
    /**
     * Child now on screen; switchFragment hides it before it shows another.
     */
    private var currentFragment: Fragment? = null
    private var tabPosition = 0

    private fun initView() {
        //初始化主页
        if (mainFragment == null) {
            // An existing child in the container is looked up first, so an instance restored by
            // the child manager is reused instead of a second one being stacked on it.
            mainFragment = childFragmentManager.findFragmentById(R.id.fragment_container) ?: MainFragment()
        }
        if (!mainFragment!!.isAdded) {
            childFragmentManager.beginTransaction().add(
                R.id.fragment_container,
                mainFragment!!
            )
                .commitAllowingStateLoss()
            // currentFragment is set here only when the child is newly added; the else branch
            // covers a child that was already attached.
            currentFragment = mainFragment
        } else if (currentFragment == null) {
            currentFragment = mainFragment
        }
    }

    private fun switchFragment(fm: FragmentManager, target: Fragment, tag: String) {
        //当选择的fragment等于当前的，直接返回
        if (currentFragment == target) {
            return
        }
        val transaction = fm.beginTransaction()
        if (!target.isAdded) {
            //查找是否存在该子fragment对应的tag，主要用于fragment 的重复利用
            val temp = fm.findFragmentByTag(tag)
            if (temp == null) {
                // With nothing found under the tag, target is added under that tag, and the
                // current child is hidden in the same transaction; commitAllowingStateLoss does
                // not throw once state is saved.
                transaction.hide(currentFragment!!).add(
                    R.id.fragment_container,
                    target, tag
                ).commitAllowingStateLoss()
            } else {
                transaction.hide(currentFragment!!)
                    .show(target).commitAllowingStateLoss()
            }
        } else {
            // An attached target is only shown, so its views and state stay as they were.
            transaction.hide(currentFragment!!)
                .show(target).commitAllowingStateLoss() //直接显示出来该Fragment
        }
        //当前的fragment 赋值为选择的
        currentFragment = target
    }

    override fun initData() {
        initView()
    }

    override fun onTabSelected(tab: XTabLayout.Tab) {
        if (tab.position == 0) {
            if (mainFragment == null) {
                mainFragment = MainFragment()
            }
            switchFragment(childFragmentManager, mainFragment!!, "FRAGMENT_TAG_VIDEO")
        }
        tabPosition = tab.position
    }

    override fun onTabUnselected(tab: XTabLayout.Tab) {
    }

    override fun onTabReselected(tab: XTabLayout.Tab) {
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Only the main child receives the change, and only while tab 0 is the last one selected.
        if (tabPosition == 0) {
            mainFragment?.onHiddenChanged(hidden)
        }
        super.onHiddenChanged(hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (tabPosition == 0) {
            mainFragment?.setUserVisibleHint(isVisibleToUser)
        }
    }

}
