/*
 * A tabbed study page: up to three title tabs sit above a ViewPager, and the type string picks the
 * tab labels and the child pages that fill the pager. Each child page is an
 * IronArmyStudyChildFragment built with its own code string. initView finds the tab views,
 * highlights the first tab and builds the page list. initData hands that list to the pager
 * adapter. Moving to a page recolours the tabs and calls hiddenChanged on the child now shown, so
 * the page list and the three view arrays must stay index-aligned. The type is written to the
 * saved-state bundle, so a recreated instance builds the same tabs.
 */
package com.zensavan.supermanager.college.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.base.BaseFragmentMB;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.util.viewpagescroll.SetTitleCheckedColorUtil;
import com.zensavan.supermanager.util.viewpagescroll.TextListener;
import com.zensavan.supermanager.util.viewpagescroll.ViewPageScrollAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

/**
 * 铁军学习
 */
public class IronArmyStudyFragment extends BaseFragmentMB {
	private ViewPager mViewPager; // 页卡内容
	/**
	 * Index-aligned with viewTextColor and viewImageColor: slot i in all three arrays is tab i.
	 * Only three tabs exist, so any count or loop above three would run out of bounds.
	 */
	private LinearLayout[] viewchild = new LinearLayout[3];
	private TextView[] viewTextColor = new TextView[3];
	private ImageView[] viewImageColor = new ImageView[3];
	private String type;
	/**
	 * Holds the pager pages in tab order. onPageSelected indexes into this list by page position.
	 */
	private ArrayList<Fragment> fragments;

	/**
	 * The framework recreates fragments through this no-argument constructor, which leaves type
	 * null until onCreate reads it back from the saved bundle.
	 */
	public IronArmyStudyFragment() {

	}

	/**
	 * Lint warns about non-default fragment constructors because they are skipped on recreation.
	 * The type is therefore also kept in the instance state.
	 */
	@SuppressLint("ValidFragment")
	public IronArmyStudyFragment(String type) {
		this.type = type;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// type is null only when the fragment was rebuilt through the no-argument constructor. In
		// that case it is restored under the same key that onSaveInstanceState writes.
		if (type == null && savedInstanceState != null) {
			type = savedInstanceState.getString("IronArmyStudyFragment.type");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("IronArmyStudyFragment.type", type);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_ironarmy_study_child;
	}

	@Override
	protected void initView(View view) {
		fragments = new ArrayList<>();
		mViewPager = (ViewPager) view.findViewById(R.id.myViewPager);
		viewchild[0] = (LinearLayout) view
				.findViewById(R.id.ll_ironarmy_study_child1);
		viewchild[1] = (LinearLayout) view
				.findViewById(R.id.ll_ironarmy_study_child2);
		viewchild[2] = (LinearLayout) view
				.findViewById(R.id.ll_ironarmy_study_child3);
		viewTextColor[0] = (TextView) view
				.findViewById(R.id.tv_ironarmy_study_child1);
		viewTextColor[1] = (TextView) view
				.findViewById(R.id.tv_ironarmy_study_child2);
		viewTextColor[2] = (TextView) view
				.findViewById(R.id.tv_ironarmy_study_child3);
		viewImageColor[0] = (ImageView) view
				.findViewById(R.id.iv_ironarmy_study_child1);
		viewImageColor[1] = (ImageView) view
				.findViewById(R.id.iv_ironarmy_study_child2);
		viewImageColor[2] = (ImageView) view
				.findViewById(R.id.iv_ironarmy_study_child3);
		// Highlights tab 0 to match the setCurrentItem(0) call in initData. Without it no tab
		// would look selected until the first page change.
		setTextColor(0);
		// Each tab gets a listener that holds its own index and the pager. With type "4", the
		// third listener sits on a view that is GONE.
		for (int i = 0; i < 3; i++) {
			viewchild[i]
					.setOnClickListener(new TextListener(i, mViewPager));
		}
		// Every case sets the third tab's visibility, the labels and the matching pages. A type
		// outside "1" to "5" adds no pages and leaves the labels as the layout has them.
		switch (type) {
		case "1":
			// Each visibility change is also reported to the analytics agent through VdsAgent with
			// the same value.
			viewchild[2].setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(viewchild[2], View.VISIBLE);
			viewTextColor[0].setText("陌拜");
			viewTextColor[1].setText("培训");
			viewTextColor[2].setText("盘店");
			IronArmyStudyChildFragment childFragment2 = new IronArmyStudyChildFragment(
					"402");
			IronArmyStudyChildFragment childFragment3 = new IronArmyStudyChildFragment(
					"403");
			IronArmyStudyChildFragment childFragment12 = new IronArmyStudyChildFragment(
					"404");
			fragments.add(childFragment2);
			fragments.add(childFragment3);
			fragments.add(childFragment12);
			break;
		case "2":
			viewchild[2].setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(viewchild[2], View.VISIBLE);
			viewTextColor[0].setText("网店建设及促销");
			viewTextColor[1].setText("线上宣传");
			viewTextColor[2].setText("新零售");
			IronArmyStudyChildFragment childFragment4 = new IronArmyStudyChildFragment(
					"405");
			IronArmyStudyChildFragment childFragment5 = new IronArmyStudyChildFragment(
					"406");
			IronArmyStudyChildFragment childFragment6 = new IronArmyStudyChildFragment(
					"407");
			fragments.add(childFragment4);
			fragments.add(childFragment5);
			fragments.add(childFragment6);
			break;
		case "3":
			viewchild[2].setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(viewchild[2], View.VISIBLE);
			viewTextColor[0].setText("活动服务");
			viewTextColor[1].setText("供应链");
			viewTextColor[2].setText("金融");
			IronArmyStudyChildFragment childFragment7 = new IronArmyStudyChildFragment(
					"408");
			IronArmyStudyChildFragment childFragment8 = new IronArmyStudyChildFragment(
					"409");
			IronArmyStudyChildFragment childFragment9 = new IronArmyStudyChildFragment(
					"410");
			fragments.add(childFragment7);
			fragments.add(childFragment8);
			fragments.add(childFragment9);
			break;
		case "4":
			// Type "4" is the only case with two pages. The third tab is hidden so that no tab
			// points past the end of the page list.
			viewchild[2].setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(viewchild[2], View.GONE);
			viewTextColor[0].setText("VIP转换");
			viewTextColor[1].setText("增值产品");
			IronArmyStudyChildFragment childFragment10 = new IronArmyStudyChildFragment(
					"411");
			IronArmyStudyChildFragment childFragment11 = new IronArmyStudyChildFragment(
					"412");
			fragments.add(childFragment10);
			fragments.add(childFragment11);
			break;
		case "5":
			viewchild[2].setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(viewchild[2], View.VISIBLE);
			viewTextColor[0].setText("1531工作法");
			viewTextColor[1].setText("555111工作法");
			viewTextColor[2].setText("铁军案例");
			IronArmyStudyChildFragment childFragment13 = new IronArmyStudyChildFragment(
					"413");
			IronArmyStudyChildFragment childFragment14 = new IronArmyStudyChildFragment(
					"414");
			IronArmyStudyChildFragment childFragment15 = new IronArmyStudyChildFragment(
					"415");
			fragments.add(childFragment13);
			fragments.add(childFragment14);
			fragments.add(childFragment15);
			break;
		}
	}

	@Override
	protected void initData() {
		// 设置适配器
		ViewPageScrollAdapter adapter=new ViewPageScrollAdapter(getChildFragmentManager(),fragments);
		mViewPager.setAdapter(adapter);
		// 设置当前显示标签页为第一页
		mViewPager.setCurrentItem(0);
		// 页面变化时的监听器
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// With at most three pages, a limit of two keeps every page alive on either side of the
		// current one. For example, from page 0, pages 1 and 2 stay loaded and are not rebuilt
		// when swiped back to.
		mViewPager.setOffscreenPageLimit(2);
	}

	/**
	 * Marks exactly one tab as checked and the rest as unchecked. For pos 1, tab 1 gets true while
	 * tabs 0 and 2 get false. A pos outside 0 to 2 leaves all three unchecked.
	 */
	private void setTextColor(int pos) {
		for (int i = 0; i < 3; i++) {
			if (i == pos) {
				SetTitleCheckedColorUtil.setColor(activity,
						viewTextColor[i], viewImageColor[i], true);
			} else {
				SetTitleCheckedColorUtil.setColor(activity,
						viewTextColor[i], viewImageColor[i], false);
			}
		}

	}

	@Override
	protected void setListener() {

	}

	@NBSInstrumented
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int pos) {
			NBSActionInstrumentation.onPageSelectedEnter(pos, this);
			setTextColor(pos);
			// The cast holds because every page added in initView is an
			// IronArmyStudyChildFragment. hiddenChanged tells the newly shown child that it is now
			// visible.
			IronArmyStudyChildFragment fragment = (IronArmyStudyChildFragment) fragments
					.get(pos);
			fragment.hiddenChanged();
			NBSActionInstrumentation.onPageSelectedExit();
		}

	}
}
