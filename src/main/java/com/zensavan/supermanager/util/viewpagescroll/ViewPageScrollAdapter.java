/*
 * Serves pages from a fixed list of fragments. getItem hands back the list's own instances, and
 * getItemId ties each page's id to the fragment object's identity hash.
 */
package com.zensavan.supermanager.util.viewpagescroll;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 一页一个Fragment
 */
public class ViewPageScrollAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public ViewPageScrollAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    //新的一组页面换上新的Fragment，不沿用旧页面
    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter looks for an already added fragment under this id before calling
        // getItem, so the id decides which fragment object a page gets.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
