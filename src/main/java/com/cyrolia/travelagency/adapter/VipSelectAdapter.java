/*
 * Supplies pager pages from a list of fragments and tab names from a parallel list of titles.
 * FragmentStatePagerAdapter may discard off-screen fragments and ask getItem for them again. With
 * the one-argument constructor both lists stay null and the count is 0.
 */
package com.cyrolia.travelagency.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class VipSelectAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;
    public VipSelectAdapter(FragmentManager fm, List<Fragment> list_fragment, List<String> list_Title) {
        super(fm);
        this.fragments = list_fragment;
        this.titles = list_Title;
    }

    public VipSelectAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Null or empty lists give null here, but the count is then 0, so the pager does not
        // request a page.
        return fragments==null||fragments.size()==0?null:fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments==null||fragments.size()==0?0:fragments.size();
    }
    /**
     * 此方法用来显示tab上的名字
     */
    @Override
    public CharSequence getPageTitle(int position) {

        // The index wraps by the titles' size: with 3 titles, position 4 gets title 1. The titles
        // list must be non-null and non-empty, because a size of 0 throws ArithmeticException.
        return titles.get(position % titles.size());
    }
}
