/*
 * Shows the weekly study ranking in a pull-to-refresh list, with a header card for the signed-in
 * user on top. Loading is two chained requests to the same queryStudyTopped endpoint. initData
 * fetches the user's own rank, styles the header through initHeadView and records the user's
 * employee number in my_empNo. getWeekPaiMingData then fetches up to fifty ranking rows, flags the
 * user's own row and hands the rows to PaiMingAdapter. A header pull reruns the whole chain, and
 * the header view is created once and restyled on later loads.
 */
package com.zensavan.supermanager.college.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.bumptech.glide.Glide;
import com.example.estewardslib.base.BaseFragmentMB;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.adapter.PaiMingAdapter;
import com.zensavan.supermanager.college.bean.LearnRankBean;
import com.zensavan.supermanager.util.TextToImageUtils;
import com.zensavan.supermanager.util.TimeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本周排名
 */
public class WeekPaiMingFragment extends BaseFragmentMB {
    /**
     * Empty-state view, shown in place of the list when the ranking comes back with no rows.
     */
    private LinearLayout ll_default;
    private AbPullToRefreshView abPullToRefreshView;
    private ListView lv_benzhou_paiming;
    /**
     * Header card, inflated on the first non-empty personal-rank result and kept for the life of
     * the fragment, so refreshes restyle it instead of adding another header.
     */
    private View header;
    /**
     * Employee number from the first personal-rank row. getWeekPaiMingData compares each ranking
     * row against it, so it must be set before that request's result is handled.
     */
    private String my_empNo = "";
    /**
     * Replaced by a new adapter on every successful list load rather than updated in place.
     */
    private PaiMingAdapter adapter;

    @Override
    protected void initView(View view) {
        abPullToRefreshView = view.findViewById(R.id.abPullToRefreshView);
        lv_benzhou_paiming = view.findViewById(R.id.lv_benzhou_paiming);
        ll_default = view.findViewById(R.id.ll_default);
        // Only the header pull is used; with load-more off, the list shows just the single page
        // fetched in getWeekPaiMingData.
        abPullToRefreshView.setLoadMoreEnable(false);
        View view1 = View.inflate(getActivity(), R.layout.paiming_bottom, null);
        // Passing false makes the footer non-selectable, so taps on it are not treated as item
        // clicks.
        lv_benzhou_paiming.addFooterView(view1, null, false);
    }

    @Override
    protected void setListener() {
        abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // initData starts both requests again, the list one once the personal rank is in.
                // The refresh header is finished right away, not when showData runs.
                initData();
                view.onHeaderRefreshFinish();
            }
        });
    }

    @Override
    protected void initData() {
        new OptData<LearnRankBean>(getActivity()).readData(new QueryData<LearnRankBean>() {
            @Override
            public String callData() {
                // Same endpoint as the list request; ordertype 2 plus the signed-in user's id asks
                // for that user's own entry rather than a page of rows.
                HttpNetRequest httpNetRequest = new HttpNetRequest(WeekPaiMingFragment.this.context);
                Map<String, Object> map = new HashMap<>();
                map.put("ordertype", "2");
                map.put("uid", ManagerApplication.getGeneralUserLoginDetail().userid);
                Log.d("学习排行榜本周排名个人排名", Urls.url_main + "/course/queryStudyTopped" + Urls.setdatasForDebug(map, getActivity()));
                return httpNetRequest.connects(Urls.url_main + "/course/queryStudyTopped", Urls.setdatas(map, getActivity()));
            }

            @Override
            public void showData(LearnRankBean bean) {
                // A null bean, a failed call or an empty row list leaves the header as it was, or
                // absent on the first load, and the list request below is still made in every
                // case.
                if (bean != null) {
                    if (bean.isok()) {
                        if (bean.data != null && bean.data.rows != null && bean.data.rows.size() > 0) {
                            // Guarded so that repeated refreshes do not stack duplicate headers on
                            // the ListView.
                            if (header == null) {
                                header = View.inflate(getActivity(), R.layout.paiming_top, null);
                                lv_benzhou_paiming.addHeaderView(header, null, false);
                            }
                            // Only the first row is read by initHeadView.
                            initHeadView(header, bean.data.rows);
                        }
                    } else {
                        ShowUtil.showToast(getActivity(), bean.getMsg());
                    }
                }
                // The list request is started once the personal-rank result has been handled, so
                // my_empNo is already filled in when the ranking rows are compared.
                getWeekPaiMingData();
            }
        }, LearnRankBean.class);
    }

    /**
     * 获取本周排名数据
     */
    public void getWeekPaiMingData() {
        // Shown here and hidden at the start of showData, whatever the result.
        showProgressBar();
        new OptData<LearnRankBean>(getActivity()).readData(new QueryData<LearnRankBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Map<String, Object> map = new HashMap<>();
                map.put("ordertype", "2");
                // First page of fifty rows; with load-more disabled, no further pages are ever
                // requested.
                map.put("page", "1");
                map.put("rows", "50");
                Log.d("本周排名数据", Urls.url_main + "/course/queryStudyTopped" + Urls.setdatasForDebug(map, getActivity()));
                return httpNetRequest.connects(Urls.url_main + "/course/queryStudyTopped", Urls.setdatas(map, getActivity()));
            }

            @Override
            public void showData(LearnRankBean bean) {
                hideProgressBar();
                if (bean != null) {
                    if (bean.isok()) {
                        // If data is null, the list and the empty view keep whatever state the
                        // previous load left.
                        if (bean.data != null) {
                            if (bean.data.rows != null && bean.data.rows.size() > 0) {
                                for (int z = 0; z < bean.data.rows.size(); z++) {
                                    // equals is called on my_empNo, so rows with a null empNo
                                    // never match. For example, if the header row's empNo is E01
                                    // and row 7 also has E01, row 7 gets status 1; this flag is
                                    // the only change made to the server's rows before display.
                                    if (my_empNo.equals(bean.data.rows.get(z).empNo)) {
                                        bean.data.rows.get(z).status = "1";
                                    }
                                }
                                adapter = new PaiMingAdapter(getActivity(), bean.data.rows);
                                lv_benzhou_paiming.setAdapter(adapter);
                                lv_benzhou_paiming.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(lv_benzhou_paiming, View.VISIBLE);
                                ll_default.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(ll_default, View.GONE);
                            } else {
                                // An empty ranking hides the list but keeps the pull-to-refresh
                                // view, so the user can still pull to reload.
                                lv_benzhou_paiming.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(lv_benzhou_paiming, View.GONE);
                                ll_default.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(ll_default, View.VISIBLE);
                            }
                        }
                    } else {
                        // A server-side failure only shows its message, and the previous list or
                        // empty view stays on screen.
                        ShowUtil.showToast(getActivity(), bean.getMsg());
                    }

                }
            }
        }, LearnRankBean.class);
    }

    /**
     * 本周排行榜头部样式更新
     */
    private void initHeadView(View view, List<LearnRankBean.LearnRankRows> list) {
        LinearLayout ll_mingci_bg = view.findViewById(R.id.ll_mingci_bg);
        RelativeLayout relative_yezi_bg = view.findViewById(R.id.relative_yezi_bg);
        ImageView iv_chouduan_bg = view.findViewById(R.id.iv_chouduan_bg);
        TextView tv_name = view.findViewById(R.id.tv_top_paiming_name);
        TextView tv_time = view.findViewById(R.id.tv_top_paiming_time);
        ImageView iv_head = view.findViewById(R.id.iv_top_paiming_head);
        TextView tv_wenzi_sc = view.findViewById(R.id.tv_wenzishengcheng_head);
        TextView tv_danwei = view.findViewById(R.id.tv_top_paiming_danwei);
        TextView tv_day = view.findViewById(R.id.tv_day);
        TextView tv_mingci = view.findViewById(R.id.tv_top_paiming_mingci);
        // The label is fixed to this week's reading, since this header only shows the current
        // week.
        tv_day.setText("本周阅读");

        // Only the first row is used; showData has already checked that the list is non-empty
        // before calling here.
        if (list.get(0) != null) {
            if (list.get(0).empNo != null) {
                my_empNo = list.get(0).empNo;
            }

            // Places 1 to 3 each get their own three drawables and one text color, and the place
            // label is hidden. Any other value shows the label, e.g. rowindex 12 gives "，第12名". A
            // null or empty rowindex skips styling entirely, so the reused header keeps the
            // previous load's look.
            if (list.get(0).rowindex != null && !"".equals(list.get(0).rowindex)) {
                if (list.get(0).rowindex.equals("1")) {
                    tv_mingci.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tv_mingci, View.GONE);
                    ll_mingci_bg.setBackgroundResource(R.drawable.first_bg);
                    relative_yezi_bg.setBackgroundResource(R.drawable.first_yezi);
                    iv_chouduan_bg.setBackgroundResource(R.drawable.firsr_choudai);
                    tv_day.setTextColor(Color.parseColor("#ffd154"));
                    tv_time.setTextColor(Color.parseColor("#ffd154"));
                    tv_danwei.setTextColor(Color.parseColor("#ffd154"));
                } else if (list.get(0).rowindex.equals("2")) {
                    tv_mingci.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tv_mingci, View.GONE);
                    ll_mingci_bg.setBackgroundResource(R.drawable.second_bg);
                    relative_yezi_bg.setBackgroundResource(R.drawable.second_yezi);
                    iv_chouduan_bg.setBackgroundResource(R.drawable.second_chouduan);
                    tv_day.setTextColor(Color.parseColor("#a0a0a0"));
                    tv_time.setTextColor(Color.parseColor("#a0a0a0"));
                    tv_danwei.setTextColor(Color.parseColor("#a0a0a0"));
                } else if (list.get(0).rowindex.equals("3")) {
                    tv_mingci.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tv_mingci, View.GONE);
                    ll_mingci_bg.setBackgroundResource(R.drawable.third_bg);
                    relative_yezi_bg.setBackgroundResource(R.drawable.third_yezi);
                    iv_chouduan_bg.setBackgroundResource(R.drawable.third_chouduan);
                    tv_day.setTextColor(Color.parseColor("#C56409"));
                    tv_time.setTextColor(Color.parseColor("#C56409"));
                    tv_danwei.setTextColor(Color.parseColor("#C56409"));
                } else {
                    tv_mingci.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tv_mingci, View.VISIBLE);
                    tv_mingci.setText("，第" + list.get(0).rowindex + "名");
                    ll_mingci_bg.setBackgroundResource(R.drawable.fourth_bg);
                    // Resource id 0 removes the background, undoing any top-three drawable left on
                    // the reused header.
                    relative_yezi_bg.setBackgroundResource(0);
                    iv_chouduan_bg.setBackgroundResource(0);
                    tv_day.setTextColor(Color.parseColor("#4a90e2"));
                    tv_time.setTextColor(Color.parseColor("#4a90e2"));
                    tv_danwei.setTextColor(Color.parseColor("#4a90e2"));
                    tv_mingci.setTextColor(Color.parseColor("#4a90e2"));
                }
            }

            if (list.get(0).uname != null) {
                tv_name.setText(list.get(0).uname);
            }


            // TimeUtils splits the raw duration into a number and a unit label shown side by side;
            // a missing or empty duration shows 0.0 with the minutes unit.
            if (list.get(0).duration != null && !list.get(0).duration.equals("")) {
                String timeNum = TimeUtils.getTimeNum(list.get(0).duration);
                String timeUint = TimeUtils.getTimeUint(list.get(0).duration);
                tv_time.setText(timeNum);
                tv_danwei.setText(timeUint);
            } else {
                tv_time.setText("0.0");
                tv_danwei.setText("分钟");
            }

            // With an avatar URL, Glide loads it into the image. Otherwise a text avatar is
            // generated from the user's name, and with no name the text view is shown without
            // being filled.
            if (list.get(0).avatar != null && !"".equals(list.get(0).avatar)) {
                iv_head.setVisibility(View.VISIBLE);
                tv_wenzi_sc.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_wenzi_sc, View.GONE);
                Glide.with(context).load(list.get(0).avatar).into(iv_head);
            } else {
                iv_head.setVisibility(View.GONE);
                tv_wenzi_sc.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_wenzi_sc, View.VISIBLE);
                if (!TextUtils.isEmpty(list.get(0).uname)) {
                    TextToImageUtils.textToImage(tv_wenzi_sc, list.get(0).uname);
                }
            }

        }
    }

    /**
     * This layout must provide the pull view, list and empty view looked up in initView.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_benzhou_paiming;
    }
}
