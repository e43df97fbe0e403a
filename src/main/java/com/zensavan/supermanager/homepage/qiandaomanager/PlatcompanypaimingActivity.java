/*
 * Shows a platform-company sign-in ranking with three tabs (today, this week, this month), each
 * backed by its own QiandaopaimingFragment in one container. initView reads orgcode from the
 * intent, wires the header's search icon to SearchplatcompanyActivity, clears any restored ranking
 * fragments and adds the today fragment. onClick resets every tab's styling, highlights the chosen
 * one, then hides all existing fragments and shows or creates the selected one, all in one
 * transaction. datetype is the shared state: each tab click rewrites it, and the search button
 * reads it, so a search always uses the last selected tab.
 */
package com.zensavan.supermanager.homepage.qiandaomanager;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.HeaderLayout;
import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.qiandaomanager.fragment.QiandaopaimingFragment;

/**
 * 签到管理--平台公司签到排名
 *
 */
public class PlatcompanypaimingActivity extends BaseManagerActivity implements View.OnClickListener {

    private Header header;

    /**
     * Tab rows that act as click targets; all three route to this activity's onClick.
     */
    private LinearLayout ll_todaypaiming;
    private LinearLayout ll_zhoudupaiming;
    private LinearLayout ll_yuedupaiming;

    /**
     * Tab labels and their indicator images; changeTextColor greys all of them and onClick then
     * highlights one pair.
     */
    private TextView tv_todaypaiming;
    private TextView tv_zhoudupaiming;
    private TextView tv_yuedupaiming;
    private ImageView iv_todaypaiming;
    private ImageView iv_zhoudupaiming;
    private ImageView iv_yuedupaiming;

    /**
     * Stays empty when the intent carries no orgcode, and is passed unchanged to every fragment
     * and to the search screen.
     */
    private String orgcode = "";
    private String datetype = "1";// 1今日2本周3本月

    /**
     * Each stays null until its tab is first chosen, except today_fragment, which initView
     * creates. Once created, a fragment is only hidden and shown again, never rebuilt, so it keeps
     * whatever it already loaded.
     */
    private QiandaopaimingFragment today_fragment;
    private QiandaopaimingFragment week_fragment;
    private QiandaopaimingFragment month_fragment;



    @Override
    protected void initView() {
        header = new Header(this, this);
        ll_todaypaiming = (LinearLayout) findViewById(R.id.ll_todaypaiming);
        ll_zhoudupaiming = (LinearLayout) findViewById(R.id.ll_zhoudupaiming);
        ll_yuedupaiming = (LinearLayout) findViewById(R.id.ll_yuedupaiming);

        tv_todaypaiming = (TextView) findViewById(R.id.tv_todaypaiming);
        tv_zhoudupaiming = (TextView) findViewById(R.id.tv_zhoudupaiming);
        tv_yuedupaiming = (TextView) findViewById(R.id.tv_yuedupaiming);
        iv_todaypaiming = (ImageView) findViewById(R.id.iv_todaypaiming);
        iv_zhoudupaiming = (ImageView) findViewById(R.id.iv_zhoudupaiming);
        iv_yuedupaiming = (ImageView) findViewById(R.id.iv_yuedupaiming);




        // A null extra keeps the empty default, so later code never receives a null orgcode.
        if (getIntent().getStringExtra("orgcode") != null) {
            orgcode = getIntent().getStringExtra("orgcode");
        }



        // datetype is read when the icon is tapped, not when the listener is built, so after
        // tapping the week tab the search screen receives "2".
        header.initNaviBarForRight("平台公司签到排名", R.drawable.search, new HeaderLayout.onRightClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(PlatcompanypaimingActivity.this, SearchplatcompanyActivity.class);
                intent.putExtra("datetype", datetype);
                intent.putExtra("orgcode", orgcode);
                startActivity(intent);
            }
        });


        FragmentManager fragmentManager = getSupportFragmentManager();
        //开启Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Fragments restored after a recreation are not held by the fields, so they are removed and
        // the default tab starts again below.
        if (fragmentManager.getFragments() != null) {
            for (Fragment restored : fragmentManager.getFragments()) {
                if (restored instanceof QiandaopaimingFragment) {
                    transaction.remove(restored);
                }
            }
        }
        //第一个参数：fragment要添加到容器的ID，第二个参数：要添加的Fragment
        today_fragment = new QiandaopaimingFragment(orgcode, datetype);
        // datetype still holds its default "1" at this point, so the first fragment is created for
        // today's ranking.
        transaction.add(R.id.framelayout_platqiandaopaiming, today_fragment);
        //提交事务
        transaction.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_activity_platqiandaopaiming;
    }

    @Override
    protected void setListener() {
        ll_todaypaiming.setOnClickListener(this);
        ll_zhoudupaiming.setOnClickListener(this);
        ll_yuedupaiming.setOnClickListener(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // One transaction per click, committed inside the matching case. A view id that matches no
        // case leaves the transaction uncommitted.
        FragmentManager fragmentManager = getSupportFragmentManager();
        //开启Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (v.getId()) {
            case R.id.ll_todaypaiming:
                // datetype is set before the fragment may be created, so a new fragment gets this
                // tab's value. changeTextColor has to run before the highlight, or it would grey
                // out the tab just selected.
                datetype = "1";
                changeTextColor();
                tv_todaypaiming.setTextColor(Color.parseColor("#1464B4"));
                iv_todaypaiming.setVisibility(View.VISIBLE);
                // Hiding before showing leaves only the selected fragment visible. For example,
                // with today shown, a first tap on the week tab hides today and adds week in the
                // same commit.
                hideFragment(transaction);
                if (today_fragment != null) {
                    transaction.show(today_fragment);
                } else {
                    //第一个参数：fragment要添加到容器的ID，第二个参数：要添加的Fragment
                    today_fragment = new QiandaopaimingFragment(orgcode, datetype);
                    transaction.add(R.id.framelayout_platqiandaopaiming, today_fragment);
                }
                transaction.commit();
                break;
            case R.id.ll_zhoudupaiming:
                datetype = "2";
                changeTextColor();
                tv_zhoudupaiming.setTextColor(Color.parseColor("#1464B4"));
                iv_zhoudupaiming.setVisibility(View.VISIBLE);
                hideFragment(transaction);
                // On later visits to this tab the existing week fragment is shown again rather
                // than re-added.
                if (week_fragment != null) {
                    transaction.show(week_fragment);
                } else {
                    //第一个参数：fragment要添加到容器的ID，第二个参数：要添加的Fragment
                    week_fragment = new QiandaopaimingFragment(orgcode, datetype);
                    transaction.add(R.id.framelayout_platqiandaopaiming, week_fragment);
                }
                transaction.commit();
                break;
            case R.id.ll_yuedupaiming:
                datetype = "3";
                changeTextColor();
                tv_yuedupaiming.setTextColor(Color.parseColor("#1464B4"));
                iv_yuedupaiming.setVisibility(View.VISIBLE);
                hideFragment(transaction);
                // Same lazy creation as the other tabs: the month fragment is added on its first
                // selection and shown on every later one.
                if (month_fragment != null) {
                    transaction.show(month_fragment);
                } else {
                    //第一个参数：fragment要添加到容器的ID，第二个参数：要添加的Fragment
                    month_fragment = new QiandaopaimingFragment(orgcode, datetype);
                    transaction.add(R.id.framelayout_platqiandaopaiming, month_fragment);
                }
                transaction.commit();

                break;
        }
    }


    //隐藏所有Fragment
    public void hideFragment(FragmentTransaction transaction) {
        //如果不为空，就先隐藏起来
        if (today_fragment != null) {
            // The null checks are needed because the week and month fragments exist only after
            // their tabs have been tapped once.
            transaction.hide(today_fragment);
        }
        if (week_fragment != null) {
            transaction.hide(week_fragment);
        }
        if (month_fragment != null) {
            transaction.hide(month_fragment);
        }
    }


    //切换字体颜色及图标
    public void changeTextColor() {
        // Resets all three labels and hides all three indicators, so callers only need to set the
        // selected tab afterwards.
        tv_todaypaiming.setTextColor(getResources().getColor(R.color.title_color));
        tv_yuedupaiming.setTextColor(getResources().getColor(R.color.title_color));
        tv_zhoudupaiming.setTextColor(getResources().getColor(R.color.title_color));
        iv_todaypaiming.setVisibility(View.GONE);
        iv_zhoudupaiming.setVisibility(View.GONE);
        iv_yuedupaiming.setVisibility(View.GONE);
    }


}
