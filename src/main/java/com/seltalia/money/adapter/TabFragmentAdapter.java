/*
 * Feeds a fixed list of fragments and their tab titles to a pager. As a state pager adapter, it
 * may drop fragments that leave the screen and keep only their saved state.
 */
package com.seltalia.money.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/***
 * Tab FragmentStatePagerAdapter
 *
 **/
public class TabFragmentAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;   //fragment集合
    private List<String> titles;        //标题集合

    public TabFragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragmentList, List<String> titles) {
        super(fragmentManager);
        this.fragments = fragmentList;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read by the same index as fragments, so titles needs at least as many entries
        // as fragments.
        return titles.get(position);
    }
}
