/*
 * Each position returns the fragment at that list index, and the page count is the list size.
 */
package com.zensavan.supermanager.college.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages a fixed list of fragments, one page each, in list order.
 */
public class CollegeInfoAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public CollegeInfoAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a position only when its fragment is not already in the
        // FragmentManager, so replacing a list entry later does not change a page already created.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
