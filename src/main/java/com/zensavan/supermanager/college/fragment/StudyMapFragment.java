/*
 * Shows one study map: its title, status, learn mode, time left and a list of its stages, all
 * filled from a StudyMapList bean passed in at construction. initView looks up the views,
 * setListener hooks pull-to-refresh to the host StudyMapActivity, and initData paints the bean.
 * When less than a day remains, a Handler ticks a Runnable once a second to count the shared
 * `time` field down. At zero it asks the activity to reload. onDestroyView removes the pending
 * tick.
 */
package com.zensavan.supermanager.college.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.base.BaseFragmentMB;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.activity.StudyMapActivity;
import com.zensavan.supermanager.college.adapter.StudyMapGuanKaAdapter;
import com.zensavan.supermanager.college.bean.StudyMapList;

/**
 * The bean constructor keeps the bean in the arguments too, from which initData takes it back when
 * the system rebuilds the fragment through the no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class StudyMapFragment extends BaseFragmentMB {
    private ListView lv_study_map;
    private StudyMapGuanKaAdapter adapter;
    private StudyMapList bean;
    private TextView tv_map_name;
    private TextView tv_map_status;
    private TextView tv_map_shengyu_time;
    private TextView tv_map_learn_moshi;
    private LinearLayout ll_study_map_bg;
    private LinearLayout ll_daojishi;
    private TextView tv_hour;
    private TextView tv_minute;
    private TextView tv_second;
    /**
     * Seconds left on the countdown. initData overwrites this default whenever the bean carries a
     * remaining time, and the runnable decrements it by one per tick.
     */
    private long time = 4000;
    private AbPullToRefreshView abPullToRefreshView;

    public StudyMapFragment() {
    }

    @SuppressLint("ValidFragment")
    public StudyMapFragment(StudyMapList bean) {
        // The field gives direct use before arguments are read; initData still reloads the bean
        // from the arguments, which overrides this value.
        this.bean = bean;
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        setArguments(args);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study_map;
    }


    @Override
    protected void initView(View view) {
        lv_study_map = (ListView) view.findViewById(R.id.lv_study_map);
        tv_map_name = (TextView) view.findViewById(R.id.tv_map_name);
        tv_map_status = (TextView) view.findViewById(R.id.tv_map_status);
        tv_map_learn_moshi = (TextView) view.findViewById(R.id.tv_map_learn_moshi);
        tv_map_shengyu_time = (TextView) view.findViewById(R.id.tv_map_shengyu_time);
        ll_study_map_bg = (LinearLayout) view.findViewById(R.id.ll_study_map_bg);
        ll_daojishi = (LinearLayout) view.findViewById(R.id.ll_daojishi);
        tv_hour = (TextView) view.findViewById(R.id.tv_hour);
        tv_minute = (TextView) view.findViewById(R.id.tv_minute);
        tv_second = (TextView) view.findViewById(R.id.tv_second);
        tv_map_status.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        abPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.abPullToRefreshView);
        // 设置正在加载的进度条是否可见
        abPullToRefreshView.setLoadMoreEnable(false);
    }

    @Override
    protected void setListener() {
        /**
         * 下拉刷新事件
         **/
        abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            // Reloading is left to the host activity, so this fragment must sit in a
            // StudyMapActivity or the cast fails.
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                ((StudyMapActivity) getActivity()).initData();
                // The header is finished right after initData returns, without waiting for
                // anything that call may start.
                view.onHeaderRefreshFinish();
            }
        });
    }

    @Override
    protected void initData() {
        // Arguments win over the field, so a bean set by the constructor and a bean restored after
        // recreation take the same path.
        if (getArguments() != null) {
            bean = (StudyMapList) getArguments().getSerializable("bean");
        }
        if (bean != null) {
            if (bean.getTitle() != null) {
                tv_map_name.setText(bean.getTitle());
            }
            // An istimeout value other than "1" or "0" leaves status, background and countdown
            // untouched, while learn mode and stages below are still filled in.
            if (bean.getIstimeout() != null) {
                if (bean.getIstimeout().equals("1")) {
                    if (bean.getMapfinishedstatus() != null) {
                        if (bean.getMapfinishedstatus().equals("1")) {
                            tv_map_status.setText("已完成");
                        } else if (bean.getMapfinishedstatus().equals("0")) {
                            tv_map_status.setText("进行中");
                        } else if (bean.getMapfinishedstatus().equals("2")) {
                            tv_map_status.setText("未通过");
                        }
                    }
                    // In the timed-out case the greyed text colour, the background and the expired
                    // label are applied whatever the finished status is.
                    tv_map_learn_moshi.setTextColor(Color.parseColor("#dddddd"));
                    ll_daojishi.setVisibility(View.GONE);
                    tv_map_shengyu_time.setVisibility(View.VISIBLE);
                    tv_map_shengyu_time.setText("已过期");
                    ll_study_map_bg.setBackgroundResource(R.drawable.study_map_yiguoqi);
                } else if (bean.getIstimeout().equals("0")) {
                    if (bean.getMapfinishedstatus() != null) {
                        if (bean.getMapfinishedstatus().equals("1")) {
                            tv_map_status.setText("已完成");
                            ll_study_map_bg.setBackgroundResource(R.drawable.study_map_yiwancheng);
                            tv_map_learn_moshi.setTextColor(Color.parseColor("#9ac9ff"));
                        } else if (bean.getMapfinishedstatus().equals("0")) {
                            tv_map_status.setText("进行中");
                            ll_study_map_bg.setBackgroundResource(R.drawable.study_map_jinxingzhong);
                            tv_map_learn_moshi.setTextColor(Color.parseColor("#a2f2ae"));
                        } else if (bean.getMapfinishedstatus().equals("2")) {
                            tv_map_status.setText("未通过");
                            ll_study_map_bg.setBackgroundResource(R.drawable.study_map_weitongguo);
                            tv_map_learn_moshi.setTextColor(Color.parseColor("#ffc18b"));
                        }
                    }

                    // Without a remaining time the views keep whatever visibility the layout or an
                    // earlier call gave them.
                    if (bean.getRemainTime() != null) {
                        time = Long.parseLong(bean.getRemainTime());
                        // Remaining time is in seconds, and 86400 seconds is one day. For example,
                        // 50000 gives 0 whole days, so the ticking countdown is shown instead of
                        // the day/hour label.
                        if (Long.parseLong(bean.getRemainTime()) / 86400 < 1) {
                            // Clearing a pending tick first keeps repeated initData calls, such as
                            // refreshes, from running two countdown chains that would each
                            // decrement time.
                            handler.removeCallbacks(runnable);
                            handler.postDelayed(runnable, 1000);
                            ll_daojishi.setVisibility(View.VISIBLE);
                            tv_map_shengyu_time.setVisibility(View.GONE);
                        } else {
                            ll_daojishi.setVisibility(View.GONE);
                            tv_map_shengyu_time.setVisibility(View.VISIBLE);
                            // For example, 90000 seconds gives 90000/86400 = 1 day and
                            // (90000%86400)/3600 = 3600/3600 = 1 hour, so the label reads 还剩1天1时.
                            tv_map_shengyu_time.setText("还剩" + Long.parseLong(bean.getRemainTime()) / 86400 + "天" + Long.parseLong(bean.getRemainTime()) % 86400 / 3600 + "时");
                        }
                    }
                }
            }
            // A learn mode other than "1" or "2" leaves the mode text as the layout set it.
            if (bean.getLearnmode() != null) {
                if (bean.getLearnmode().equals("1")) {
                    tv_map_learn_moshi.setText("中止模式");
                } else if (bean.getLearnmode().equals("2")) {
                    tv_map_learn_moshi.setText("循环模式");
                }
            }
            // With a missing or empty stage list no adapter is set, so any adapter from an earlier
            // call stays on the list.
            if (bean.getStageList() != null && bean.getStageList().size() > 0) {
                adapter = new StudyMapGuanKaAdapter(getActivity(), bean.getStageList(), bean.getIstimeout(), bean.getId(), bean.getTitle());
                lv_study_map.setAdapter(adapter);
            }

        }
    }

    @Override
    public void onDestroyView() {
        // Removing the pending tick stops the runnable from writing to views that no longer exist
        // after the view is torn down.
        handler.removeCallbacks(runnable);
        super.onDestroyView();
    }

    /**
     * new Handler() binds to the looper of the thread that builds the fragment, and the runnable's
     * view updates run on that thread.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The decrement comes before display, so the first tick, one second after initData,
            // already shows remainTime minus one.
            time--;
            // The formatted string always has two colons, so the split yields exactly three parts
            // for hours, minutes and seconds.
            String[] shijian = formatLongToTimeStr(time).split(":");
            for (int i = 0; i < shijian.length; i++) {
                if (i == 0) {
                    tv_hour.setText("还剩" + shijian[0] + ":");
                }
                if (i == 1) {
                    tv_minute.setText(shijian[1] + ":");
                }
                if (i == 2) {
                    tv_second.setText(shijian[2]);
                }
            }
            // The runnable reschedules itself only while time is positive, so the chain stops on
            // its own at zero.
            if (time > 0) {
                handler.postDelayed(this, 1000);
            }
            // The reload fires once, when time reaches exactly zero, and only while the fragment
            // is still attached to an activity.
            if (time == 0 && getActivity() != null) {
                //到0之后  将页面中数据重新刷新一次
                ((StudyMapActivity) getActivity()).initData();
            }
        }
    };

    /**
     * Turns a count of seconds into HH:MM:SS with each part padded to two digits. Hours are not
     * wrapped at 24. For example, 3725 gives minute 62 and second 5, then hour 1 and minute 2, so
     * the result is "01:02:05".
     */
    public String formatLongToTimeStr(Long l) {
        int hour = 0;
        int minute = 0;
        int second = l.intValue();
        if (second >= 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        return (hour < 10 ? "0" + String.valueOf(hour) : String.valueOf(hour)) + ":" + (minute < 10 ? "0" + String.valueOf(minute) : String.valueOf(minute)) + ":" + (second < 10 ? "0" + String.valueOf(second) : String.valueOf(second));
    }
}
