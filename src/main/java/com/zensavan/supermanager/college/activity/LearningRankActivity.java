/*
 * Shows a learning ranking screen with three tabs (today, week, month), each swapping a
 * TodayRankFragment into the rank_content container. initView adds and shows the today fragment at
 * once. The week and month fragments are built on their first tap and then kept, and switching
 * hides and shows them rather than replacing them. A tap first resets all three tab labels and
 * indicators, then highlights the tapped one and calls the matching setFragment method. That
 * method hides every fragment built so far before showing its own. Leaving the screen clears the
 * image loader caches.
 */
package com.zensavan.supermanager.college.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.Header;
import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.fragment.TodayRankFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 描述：学习排行
 */
public class LearningRankActivity extends BaseManagerActivity implements View.OnClickListener {

    private Header mHeader;
    private ImageView iv_today_learn_rank, iv_week_learn_rank, iv_month_learn_rank;
    private LinearLayout ll_today_learn_rank, ll_week_learn_rank, ll_month_learn_rank;
    private TextView tv_today_learn_rank, tv_week_learn_rank, tv_month_learn_rank;
    private FragmentManager fragmentManager;
    /**
     * Holds the latest transaction only; each setFragment method replaces it with a new one, since
     * a committed FragmentTransaction cannot be committed again.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * Null until built, which hideAllFragment allows for; the today fragment is built in initView,
     * the week and month ones on their first tap.
     */
    private TodayRankFragment mTodayRankFragment;
    private TodayRankFragment mWeekRankFragment;
    private TodayRankFragment mMonthRankFragment;

    @Override
    protected void initView() {
        mHeader = new Header(this, this);
        mHeader.initNaviBar("学习排行榜");
        ll_today_learn_rank = (LinearLayout) findViewById(R.id.ll_today_learn_rank);
        ll_week_learn_rank = (LinearLayout) findViewById(R.id.ll_week_learn_rank);
        ll_month_learn_rank = (LinearLayout) findViewById(R.id.ll_month_learn_rank);
        tv_today_learn_rank = (TextView) findViewById(R.id.tv_today_learn_rank);
        tv_week_learn_rank = (TextView) findViewById(R.id.tv_week_learn_rank);
        tv_month_learn_rank = (TextView) findViewById(R.id.tv_month_learn_rank);
        iv_today_learn_rank = (ImageView) findViewById(R.id.iv_today_learn_rank);
        iv_week_learn_rank = (ImageView) findViewById(R.id.iv_week_learn_rank);
        iv_month_learn_rank = (ImageView) findViewById(R.id.iv_month_learn_rank);
        // Added and shown straight away so the screen opens on the today ranking with no tap;
        // setFragmentToday later finds it non-null and only shows it.
        mTodayRankFragment = new TodayRankFragment("1");
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.rank_content, mTodayRankFragment, "Ordertab1");
        fragmentTransaction.show(mTodayRankFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.college_courses_rank_activity;
    }

    @Override
    protected void setListener() {
        // Needs initView to have run first, as these fields are set there; all three rows go to
        // onClick, which tells them apart by view id.
        ll_today_learn_rank.setOnClickListener(this);
        ll_week_learn_rank.setOnClickListener(this);
        ll_month_learn_rank.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_today_learn_rank:
                // Resetting all tabs first leaves one highlighted: tapping week after today turns
                // today black with its indicator gone, then turns week blue with its indicator
                // visible.
                setImageAndTextColorHide();
                iv_today_learn_rank.setBackgroundColor(getResources().getColor(R.color.college_blue_color));
                tv_today_learn_rank.setTextColor(getResources().getColor(R.color.college_blue_color));
                iv_today_learn_rank.setVisibility(View.VISIBLE);
                setFragmentToday();
                break;
            case R.id.ll_week_learn_rank:
                setImageAndTextColorHide();
                iv_week_learn_rank.setBackgroundColor(getResources().getColor(R.color.college_blue_color));
                tv_week_learn_rank.setTextColor(getResources().getColor(R.color.college_blue_color));
                iv_week_learn_rank.setVisibility(View.VISIBLE);
                setFragmentWeek();
                break;
            case R.id.ll_month_learn_rank:
                setImageAndTextColorHide();
                iv_month_learn_rank.setBackgroundColor(getResources().getColor(R.color.college_blue_color));
                tv_month_learn_rank.setTextColor(getResources().getColor(R.color.college_blue_color));
                iv_month_learn_rank.setVisibility(View.VISIBLE);
                setFragmentMonth();
                break;
            default:
                break;
        }

    }

    /**
     * Puts all three tabs in the unselected look: black indicator background and text, indicator
     * gone.
     */
    public void setImageAndTextColorHide() {
        iv_today_learn_rank.setBackgroundColor(getResources().getColor(R.color.black));
        tv_today_learn_rank.setTextColor(getResources().getColor(R.color.black));
        iv_today_learn_rank.setVisibility(View.GONE);
        iv_week_learn_rank.setBackgroundColor(getResources().getColor(R.color.black));
        tv_week_learn_rank.setTextColor(getResources().getColor(R.color.black));
        iv_week_learn_rank.setVisibility(View.GONE);
        iv_month_learn_rank.setBackgroundColor(getResources().getColor(R.color.black));
        tv_month_learn_rank.setTextColor(getResources().getColor(R.color.black));
        iv_month_learn_rank.setVisibility(View.GONE);
    }
    /**
     * Hides every fragment built so far inside the caller's transaction, so the caller's following
     * show leaves one visible in rank_content; the null checks cover week and month before their
     * first tap.
     */
    private void hideAllFragment(FragmentTransaction fragmentTransaction) {
        if (mTodayRankFragment != null) {
            fragmentTransaction.hide(mTodayRankFragment);
        }
        if (mWeekRankFragment != null) {
            fragmentTransaction.hide(mWeekRankFragment);
        }
        if (mMonthRankFragment != null) {
            fragmentTransaction.hide(mMonthRankFragment);
        }
    }
    public void setFragmentToday() {
        // A fresh transaction per switch, because the one committed by the previous switch cannot
        // be reused.
        fragmentTransaction = fragmentManager.beginTransaction();
        hideAllFragment(fragmentTransaction);
        if (mTodayRankFragment != null) {
            fragmentTransaction.show(mTodayRankFragment);
        } else {
            mTodayRankFragment = new TodayRankFragment("1");
            fragmentTransaction.add(R.id.rank_content, mTodayRankFragment, "Order1");
            fragmentTransaction.show(mTodayRankFragment);
        }
        fragmentTransaction.commit();
    }

    public void setFragmentWeek() {
        fragmentTransaction = fragmentManager.beginTransaction();
        hideAllFragment(fragmentTransaction);
        if (mWeekRankFragment != null) {
            fragmentTransaction.show(mWeekRankFragment);
        } else {
            // Built once on the first week tap and kept in the field, so later taps only show it
            // and it keeps its state instead of being rebuilt.
            mWeekRankFragment = new TodayRankFragment("2");
            fragmentTransaction.add(R.id.rank_content, mWeekRankFragment, "Order2");
            fragmentTransaction.show(mWeekRankFragment);
        }
        fragmentTransaction.commit();
    }

    public void setFragmentMonth() {
        fragmentTransaction = fragmentManager.beginTransaction();
        hideAllFragment(fragmentTransaction);
        if (mMonthRankFragment != null) {
            fragmentTransaction.show(mMonthRankFragment);
        } else {
            mMonthRankFragment = new TodayRankFragment("3");
            fragmentTransaction.add(R.id.rank_content, mMonthRankFragment, "Order3");
            fragmentTransaction.show(mMonthRankFragment);
        }
        fragmentTransaction.commit();
    }

    @Override
    protected void onDestroy() {
        // 退出时清除图片缓存
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        System.gc();
        super.onDestroy();
    }
}
