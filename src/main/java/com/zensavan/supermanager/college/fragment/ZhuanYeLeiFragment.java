/*
 * Splits professional courses into five tabs shown in a ViewPager, and each tab is a
 * ZhuanYeLeiChildFragment with its own type id. The arrays of tab layouts, titles and icons run
 * parallel to the fragments list, so index i in each refers to the same tab. A tap on a tab layout
 * goes through a TextListener built with its index and the pager. Each page selection recolors the
 * tabs through setTextColor and lets the chosen child reload if it is empty.
 */
package com.zensavan.supermanager.college.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.base.BaseFragmentMB;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.util.viewpagescroll.SetTitleCheckedColorUtil;
import com.zensavan.supermanager.util.viewpagescroll.TextListener;
import com.zensavan.supermanager.util.viewpagescroll.ViewPageScrollAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

/**
 * 描述:专业类
 */

public class ZhuanYeLeiFragment extends BaseFragmentMB {

    private ViewPager mViewPager;
    //五个选择器
    private TextView viewTextColor[] = new TextView[5];
    private ImageView viewImageColor[] = new ImageView[5];
    private LinearLayout viewchild[] = new LinearLayout[5];
    /**
     * Filled by initViewPager with only ZhuanYeLeiChildFragment instances, in tab order.
     */
    private ArrayList<Fragment> fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zhuanyelei;
    }

    @Override
    protected void initView(View rootView) {
        fragments = new ArrayList<>();
        mViewPager = (ViewPager) rootView.findViewById(R.id.myViewPager);
        viewchild[0] = (LinearLayout) rootView.findViewById(R.id.ll_fazhanlei);
        viewchild[1] = (LinearLayout) rootView.findViewById(R.id.ll_yunyinglei);
        viewchild[2] = (LinearLayout) rootView.findViewById(R.id.ll_caiwulei);
        viewchild[3] = (LinearLayout) rootView.findViewById(R.id.ll_renliziyuan);
        viewchild[4] = (LinearLayout) rootView.findViewById(R.id.ll_other);
        viewTextColor[0] = (TextView) rootView.findViewById(R.id.tv_fazhanlei);
        viewTextColor[1] = (TextView) rootView.findViewById(R.id.tv_yunyinglei);
        viewTextColor[2] = (TextView) rootView.findViewById(R.id.tv_caiwulei);
        viewTextColor[3] = (TextView) rootView.findViewById(R.id.tv_renliziyuan);
        viewTextColor[4] = (TextView) rootView.findViewById(R.id.tv_other);
        viewImageColor[0] = (ImageView) rootView.findViewById(R.id.iv_fazhanlei);
        viewImageColor[1] = (ImageView) rootView.findViewById(R.id.iv_yunyinglei);
        viewImageColor[2] = (ImageView) rootView.findViewById(R.id.iv_caiwulei);
        viewImageColor[3] = (ImageView) rootView.findViewById(R.id.iv_renliziyuan);
        viewImageColor[4] = (ImageView) rootView.findViewById(R.id.iv_other);
        initViewPager();
        // The first tab is highlighted here by hand, to match the pager's starting page.
        setTextColor(0);
        for (int i = 0; i < 5; i++) {
            // Each layout's listener is built with its own index, the same index its fragment has
            // in the pager.
            viewchild[i].setOnClickListener(new TextListener(i, mViewPager));
        }
    }

    private void initViewPager() {
        // Each child receives a fixed type id string, which it sends as the typeid query
        // parameter.
        ZhuanYeLeiChildFragment fzl = new ZhuanYeLeiChildFragment("129");
        ZhuanYeLeiChildFragment yyl = new ZhuanYeLeiChildFragment("130");
        ZhuanYeLeiChildFragment cwl = new ZhuanYeLeiChildFragment("131");
        ZhuanYeLeiChildFragment rlzy = new ZhuanYeLeiChildFragment("133");
        ZhuanYeLeiChildFragment qt = new ZhuanYeLeiChildFragment("134");
        fragments.add(fzl);
        fragments.add(yyl);
        fragments.add(cwl);
        fragments.add(rlzy);
        fragments.add(qt);
        ViewPageScrollAdapter pageViewagerAdapter = new ViewPageScrollAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(pageViewagerAdapter);
        mViewPager.setCurrentItem(0);
        MyOnPageChangeListener onPageChangeListener = new MyOnPageChangeListener();
        // The listener is attached after setCurrentItem(0), so the starting page gets no
        // onPageSelected call. The offscreen limit set next is 4, and with five pages that keeps
        // every child alive from any position, so each child loads its first page without being
        // selected.
        mViewPager.setOnPageChangeListener(onPageChangeListener);
        // 开启预加载
        mViewPager.setOffscreenPageLimit(4);

    }

    /**
     * arg0 is the selected index: the tab at that index is set checked and the other four
     * unchecked, so exactly one tab is highlighted.
     */
    private void setTextColor(int arg0) {
        // 遍历TextView数组
        for (int i = 0; i < 5; i++) {
            if (i == arg0) {
                SetTitleCheckedColorUtil.setColor(activity,viewTextColor[i], viewImageColor[i], true);
            } else {
                SetTitleCheckedColorUtil.setColor(activity,viewTextColor[i], viewImageColor[i], false);
            }
        }
    }

    @NBSInstrumented
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            NBSActionInstrumentation.onPageSelectedEnter(arg0, this);
            setTextColor(arg0);
            // The cast holds because fragments holds only ZhuanYeLeiChildFragment instances, and
            // hiddenChanged reloads only a child that is showing its empty view.
            ZhuanYeLeiChildFragment fragment = (ZhuanYeLeiChildFragment) fragments.get(arg0);
            fragment.hiddenChanged();
            NBSActionInstrumentation.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }


}
