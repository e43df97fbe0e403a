/*
 * Pages over a fixed list of fragments for a ViewPager: page i is fragments.get(i), and the count
 * is the list size.
 */
package com.zensavan.supermanager.homepage.kpi.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * KPI 页面的 Fragment 适配器
 */
public class KPIInfoFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public KPIInfoFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment for the position yet, so
        // later calls may reuse an existing instance instead.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
