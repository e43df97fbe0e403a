/*
 * Pages a fixed list of pre-built views in a ViewPager and supplies styled tab titles from a
 * parallel list of strings, where title i belongs to view i. The views themselves serve as the
 * page keys, which isViewFromObject compares by identity.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class DatePagerAdapter extends PagerAdapter {
	private ArrayList<View> mListViews;
	private ArrayList<String> mTitles;
	private ViewPager viewPager;

	public DatePagerAdapter(ArrayList<View> mListViews, ArrayList<String> mTitles, ViewPager viewPager) {
		this.mListViews = mListViews;
		this.mTitles = mTitles;
		this.viewPager = viewPager;
	}

	@Override
	public int getCount() {
		return mListViews.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same view instance that instantiateItem added for this position.
		container.removeView(mListViews.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(mListViews.get(position), 0);
		return mListViews.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Styling follows the pager's current item at the time of the call: with current item 1,
		// title 1 gets colour #3b72ff, 16dp and bold, and every other title gets #222222, 13dp and
		// normal.
		SpannableStringBuilder tab_name = new SpannableStringBuilder(mTitles.get(position));
		//修改字体颜色
		tab_name.setSpan(new ForegroundColorSpan(Color.parseColor(position == viewPager.getCurrentItem() ? "#3b72ff" : "#222222")), 0, tab_name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		//修改字体大小
		tab_name.setSpan(new AbsoluteSizeSpan(position == viewPager.getCurrentItem() ? 16 : 13, true), 0, tab_name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		//修改字体样式
		tab_name.setSpan(new StyleSpan(position == viewPager.getCurrentItem() ? Typeface.BOLD : Typeface.NORMAL), 0, tab_name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return tab_name;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
