/*
 * Builds a screen with two ViewPagers. One swipes between four KPI fragments with a scaling page
 * transform and four indicator dots; the other swipes between two month fragments that together
 * cover six months. initView must run getMonth and getYear first, because both month fragments are
 * built from indexes 0 to 5 of the shared monthList and yearList, which those methods fill oldest
 * first. setListener then recolours the dots as the KPI pager moves, and sends broadcasts naming
 * the newest month of whichever month page becomes current.
 */
package com.zensavan.supermanager.homepage.kpi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.example.estewardslib.util.Header;
import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.kpi.adapter.KPIInfoFragmentAdapter;
import com.zensavan.supermanager.homepage.kpi.adapter.MonthsFragmentAdapter;
import com.zensavan.supermanager.homepage.kpi.fragment.AddIncomeFragment;
import com.zensavan.supermanager.homepage.kpi.fragment.BusinessActiveFragment;
import com.zensavan.supermanager.homepage.kpi.fragment.MonthLeftFragment;
import com.zensavan.supermanager.homepage.kpi.fragment.MonthRightFragment;
import com.zensavan.supermanager.homepage.kpi.fragment.ToolsActiveFragment;
import com.zensavan.supermanager.homepage.kpi.fragment.VipDevelopFragment;
import com.zensavan.supermanager.homepage.kpi.view.ScaleTransformer;
import com.zensavan.supermanager.util.WrapContentHeightViewPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

/**
 * KPI考核
 *
 */
public class KPIActivity extends BaseManagerActivity implements View.OnClickListener {
    private Header header;
    private static final String TAG = KPIActivity.class.getSimpleName();
    private WrapContentHeightViewPager mMonthsViewPager;
    ViewPager mViewPager;
    private ArrayList<Fragment> listFragment = new ArrayList<Fragment>();
    private ArrayList<Fragment> monthsFragment = new ArrayList<Fragment>();
    private ToolsActiveFragment mToolsActiveFragment;
    private BusinessActiveFragment mBusinessActiveFragment;
    private BusinessActiveFragment mBusinessActiveFragment5;
    private VipDevelopFragment mVipDevelopFragment;
    private AddIncomeFragment mAddIncomeFragment;
    private MonthLeftFragment mMonthLeftFragment;
    private MonthRightFragment mMonthRightFragment;
    private AddIncomeFragment mAddIncomeFragment1;
    private KPIInfoFragmentAdapter madapter;
    private MonthsFragmentAdapter mMonthsFragmentAdapter;
    private ImageView iv1,iv2,iv3,iv4;
    private boolean mIsChanged = false;
    private int mCurrentPagePosition = FIRST_ITEM_INDEX;
    private static final int FIRST_ITEM_INDEX = 1;
    /**
     * After getMonth runs, holds six month numbers from oldest to current, e.g. [9,10,11,12,1,2]
     * when the current month is 2.
     */
    ArrayList<Integer> monthList = new ArrayList<Integer>();//存月份
    /**
     * After getYear runs, holds the six matching years in the same oldest-first order, so index i
     * belongs with monthList index i.
     */
    ArrayList<Integer> yearList = new ArrayList<Integer>();//存年份


    private static final int POINT_LENGTH = 4;
    @Override
    protected void initView() {

        header = new Header(this,this);
        header.initNaviBar("升级要求");

        // Order matters: both lists must be filled before the month fragments below read indexes 0
        // to 5, otherwise get throws IndexOutOfBoundsException.
        getMonth();     //获取当前月和之前5个月yue
        getYear();      //获取当前年和月对应年yue

        mViewPager= (ViewPager) findViewById(R.id.vp_pager);
        mMonthsViewPager= (WrapContentHeightViewPager) findViewById(R.id.months_pager);

        iv1= (ImageView) findViewById(R.id.iv1);
        iv2= (ImageView) findViewById(R.id.iv2);
        iv3= (ImageView) findViewById(R.id.iv3);
        iv4= (ImageView) findViewById(R.id.iv4);
        // The left page gets the three oldest months and their years; the right page gets the
        // three newest, ending with the current month.
        mMonthLeftFragment = new MonthLeftFragment(monthList.get(0),monthList.get(1),monthList.get(2),yearList.get(0),yearList.get(1),yearList.get(2));
        mMonthRightFragment = new MonthRightFragment(monthList.get(3),monthList.get(4),monthList.get(5),yearList.get(3),yearList.get(4),yearList.get(5));
        monthsFragment.add(mMonthLeftFragment);
        monthsFragment.add(mMonthRightFragment);
        mAddIncomeFragment = new AddIncomeFragment();
        mVipDevelopFragment = new VipDevelopFragment();
        mToolsActiveFragment = new ToolsActiveFragment();
        mBusinessActiveFragment = new BusinessActiveFragment();
        listFragment.add(mAddIncomeFragment);
        listFragment.add(mVipDevelopFragment);
        listFragment.add(mToolsActiveFragment);
        listFragment.add(mBusinessActiveFragment);
        mMonthsFragmentAdapter = new MonthsFragmentAdapter(getSupportFragmentManager(), monthsFragment);
        mMonthsViewPager.setAdapter(mMonthsFragmentAdapter);
        // Starts on page 1, the right page, which holds the current month.
        mMonthsViewPager.setCurrentItem(1);
        madapter = new KPIInfoFragmentAdapter(getSupportFragmentManager(), listFragment);
        mViewPager.setAdapter(madapter);
        mViewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.page_margin));

        // With a limit of 4 and only four pages, every KPI fragment stays alive while swiping
        // instead of being recreated.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setPageTransformer(false, new ScaleTransformer());
        mViewPager.setCurrentItem(0, false);

        // All dots start grey and only iv1 is coloured, matching page 0 set as current just above.
        setImmageGray();
        iv1.setBackgroundResource(R.drawable.tabpoint_powderblue);
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain vp_pager, months_pager and iv1 to iv4, which initView looks up
        // by id.
        return R.layout.homepage_activity_kpi_activity;
    }
    @Override
    protected void setListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pPosition)
            {
                // Each case greys all four dots and then colours only the dot for the new page, so
                // exactly one dot is coloured. Positions 0 to 3 match the four fragments added in
                // initView.
                switch(pPosition){
                    case 0:
                        setImmageGray();
                        iv1.setBackgroundResource(R.drawable.tabpoint_powderblue);
                        break;
                    case 1:
                        setImmageGray();
                        iv2.setBackgroundResource(R.drawable.tabpoint_blue);
                        break;
                    case 2:
                        setImmageGray();
                        iv3.setBackgroundResource(R.drawable.tabpoint_green);
                        break;
                    case 3:
                        setImmageGray();
                        iv4.setBackgroundResource(R.drawable.tabpoint_blue2);
                        break;

                }

            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {   }
            @Override
            public void onPageScrollStateChanged(int pState) {     }
        });


        mMonthsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                // Page 0 is the left group, so it announces index 2, the newest of the three
                // oldest months; with [9,10,11,12,1,2] that is month 11 and its year. Any other
                // page is the right group and announces index 5, the current month.
                if(arg0 == 0){
                    Intent intent = new Intent("LEFT_MONTH_NUM");// 左边页面发广播
                    // Month and year go out as String extras, not ints, so receivers read them
                    // with the String getters.
                    intent.putExtra("monthLeft",""+String.valueOf(monthList.get(2)));
                    intent.putExtra("yearLeft",""+String.valueOf(yearList.get(2)));
                    context.sendBroadcast(intent);// 发送广播

                    Intent intent1 = new Intent("left");// 左边页面发广播
                    context.sendBroadcast(intent1);// 发送广播

                }else{
                    Intent intent2 = new Intent("RIGHT_MONTH_NUM");// 右边页面发广播
                    intent2.putExtra("monthRight",""+String.valueOf(monthList.get(5)));
                    intent2.putExtra("yearRight",""+String.valueOf(yearList.get(5)));
                    context.sendBroadcast(intent2);// 发送广播

                    Intent intent3 = new Intent("right");// 右边页面发广播
                    context.sendBroadcast(intent3);// 发送广播
                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

    }

    @Override
    protected void initData() {
    }

    /**
     * Resets all four indicator dots to grey; each caller then colours the dot for the current
     * page.
     */
    public void setImmageGray()
    {
        iv1.setBackgroundResource(R.drawable.tabpoint_grey);
        iv2.setBackgroundResource(R.drawable.tabpoint_grey);
        iv3.setBackgroundResource(R.drawable.tabpoint_grey);
        iv4.setBackgroundResource(R.drawable.tabpoint_grey);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Fills monthList with the current month and the five months before it, oldest first.
     * Calendar.MONTH is zero-based, hence the +1. Each loop step moves the calendar back one
     * month, across year boundaries too, and formats it with pattern M, which gives 1 to 12
     * unpadded for parseInt. The months are collected newest first, e.g. [2,1,12,11,10,9], then
     * reversed into [9,10,11,12,1,2].
     */
    @SuppressLint("SimpleDateFormat")
    public void getMonth(){
        Calendar cal = Calendar.getInstance();
        int month = cal.get(Calendar.MONTH) + 1;
        System.out.println(month);
        monthList.add(month);
        SimpleDateFormat formatter_shuzi = new SimpleDateFormat("M");
        for(int i=1;i<6;i++){
            cal.add(Calendar.MONTH, -1);
            String mdatetimeshuzi = formatter_shuzi.format(cal.getTime());
            System.out.println(mdatetimeshuzi);
            int m = Integer.parseInt(mdatetimeshuzi);
            monthList.add(m);
        }
        ArrayList<Integer> monthListNew = new ArrayList<Integer>();//存倒排月份
        // Index i takes the element from the far end, so the current month ends up last.
        for (int i = 0; i< monthList.size(); i++){
            monthListNew.add(i, monthList.get(monthList.size() - 1 -i));
        }
        monthList.clear();
        monthList.addAll(monthListNew);
    }

    /**
     * Fills yearList with the year of each of the same six months. The five earlier months are
     * visited newest first, the current year is appended, and the list is then sorted ascending.
     * Because years never decrease over time, ascending order equals the oldest-first order of
     * monthList. With current month 2 in year Y, the collected years are [Y,Y-1,Y-1,Y-1,Y-1];
     * adding Y and sorting gives [Y-1,Y-1,Y-1,Y-1,Y,Y], which lines up with [9,10,11,12,1,2].
     */
    @SuppressLint("SimpleDateFormat")
    public void getYear(){
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        System.out.println(year);
        SimpleDateFormat formatter_shuzi2 = new SimpleDateFormat("yyyy");
        for(int i=1;i<6;i++){
            // Steps back one month at a time as getMonth does, so passing back over January yields
            // the previous year.
            cal.add(Calendar.MONTH, -1);
            String mdatetimeshuzi = formatter_shuzi2.format(cal.getTime());
            System.out.println(mdatetimeshuzi);
            int m = Integer.parseInt(mdatetimeshuzi);
            yearList.add(m);
        }
        yearList.add(year);
        Collections.sort(yearList);
    }

}
