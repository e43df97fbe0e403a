/*
 * Shows today's study ranking. A first request with the current user's uid fetches that user's own
 * rank. The first row of that result fills a header view and records the user's employee number in
 * my_empNo. Only after that does getTodayPaiMingData fetch the top 50 rows. Any row with the same
 * employee number is flagged before the rows go to a PaiMingAdapter. Pull-to-refresh reruns the
 * whole chain, and an empty-state layout replaces the list when no rows come back.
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

public class TodayPaiMingFragment extends BaseFragmentMB {
    private ListView lv_jinri_paiming;
    private PaiMingAdapter adapter;
    private LinearLayout ll_default;
    private AbPullToRefreshView abPullToRefreshView;
    /**
     * Stays empty until a header result supplies an employee number, and keeps the last value
     * across refreshes when a later personal-rank request returns nothing.
     */
    private String my_empNo = "";
    /**
     * Inflated lazily on the first non-empty personal-rank result and reused afterwards, so
     * refreshes never stack extra headers on the list.
     */
    private View header;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_jinri_paiming;
    }

    @Override
    protected void initView(View view) {
        abPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.abPullToRefreshView);
        lv_jinri_paiming = (ListView) view.findViewById(R.id.lv_jinri_paiming);
        ll_default = (LinearLayout) view.findViewById(R.id.ll_default);
        // 设置正在加载的进度条是否可见
        abPullToRefreshView.setLoadMoreEnable(false);
        // The footer is added once at view creation with isSelectable false, so taps on it give no
        // item click.
        View view1 = View.inflate(getActivity(), R.layout.paiming_bottom, null);
        lv_jinri_paiming.addFooterView(view1, null, false);

    }

    @Override
    protected void setListener() {
        /**
         * 下拉刷新事件
         **/
        abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // Both requests run again in order, and the refresh header is finished at once
                // rather than when the data arrives.
                initData();
                view.onHeaderRefreshFinish();
            }
        });

    }

    @Override
    protected void initData() {
        //请求当前用户的个人排名，显示在列表头部
        new OptData<LearnRankBean>(getActivity()).readData(new QueryData<LearnRankBean>() {
            @Override
            public String callData() {
                HttpNetRequest hns = new HttpNetRequest(context);
                Map<String, Object> aData = new HashMap<String, Object>();
                // Same endpoint and ordertype as the list request. The uid parameter and the
                // absence of paging parameters are the only difference.
                aData.put("ordertype", "1");
                aData.put("uid", ManagerApplication.getGeneralUserLoginDetail().userid);
                // The debug URL is only logged. The real request is sent with Urls.setdatas on the
                // next line.
                Log.d("学习排行榜今日排名个人排名", Urls.url_main + "/course/queryStudyTopped" + Urls.setdatasForDebug(aData, getActivity()));
                return hns.connects(Urls.url_main + "/course/queryStudyTopped", Urls.setdatas(aData, getActivity()));
            }

            @Override
            public void showData(LearnRankBean bean) {
                // Even a null bean or an error result falls through to the list request, so the
                // ranking list still loads without a header.
                if (bean != null) {
                    if (bean.isok()) {
                        if (bean.data != null && bean.data.rows != null && bean.data.rows.size() > 0) {
                            // An empty personal-rank result adds no header, but a header added
                            // earlier stays and keeps its previous content.
                            if (header == null) {
                                header = View.inflate(getActivity(), R.layout.paiming_top, null);
                                lv_jinri_paiming.addHeaderView(header, null, false);
                            }
                            initHeadView(header, bean.data.rows);

                        }

                    } else {
                        ShowUtil.showToast(getActivity(), bean.getMsg());
                    }
                }
                // The list request is started once the personal-rank result has been handled, so
                // my_empNo is already filled in when the ranking rows are compared.
                getTodayPaiMingData();
            }
        }, LearnRankBean.class);

    }

    public void getTodayPaiMingData() {
        // Every path through showData hides this again as its first step, including a null bean.
        showProgressBar();
        new OptData<LearnRankBean>(getActivity()).readData(new QueryData<LearnRankBean>() {
            @Override
            public String callData() {
                HttpNetRequest hns = new HttpNetRequest(context);
                Map<String, Object> aData = new HashMap<String, Object>();
                aData.put("ordertype", "1");
                // Only page 1 of 50 rows is ever requested, which matches load-more being disabled
                // in initView.
                aData.put("page", "1");
                aData.put("rows", "50");
                Log.d("今日排名数据", Urls.url_main + "/course/queryStudyTopped" + Urls.setdatasForDebug(aData, getActivity()));
                return hns.connects(Urls.url_main + "/course/queryStudyTopped", Urls.setdatas(aData, getActivity()));
            }

            @Override
            public void showData(LearnRankBean bean) {
                hideProgressBar();
                if (bean != null) {
                    if (bean.isok()) {
                        if (bean.data != null) {
                            if (bean.data.rows != null && bean.data.rows.size() > 0) {
                                // Marks the user's own row with status "1" for the adapter. If
                                // my_empNo is still empty, only rows whose empNo is an empty
                                // string match, and rows with a null empNo never match.
                                for (int i = 0; i < bean.data.rows.size(); i++) {
                                    if (my_empNo.equals(bean.data.rows.get(i).empNo)) {
                                        bean.data.rows.get(i).status = "1";
                                    }
                                }
                                // A fresh adapter on each successful load replaces the old one, so
                                // refreshed rows never mix with earlier ones.
                                adapter = new PaiMingAdapter(getActivity(), bean.data.rows);
                                lv_jinri_paiming.setAdapter(adapter);
                                lv_jinri_paiming.setVisibility(View.VISIBLE);
                                ll_default.setVisibility(View.GONE);

                            } else {
                                // An empty ranking hides the list but keeps the pull-to-refresh
                                // view, so the user can still pull to reload.
                                lv_jinri_paiming.setVisibility(View.GONE);
                                ll_default.setVisibility(View.VISIBLE);
                            }


                        }
                    } else {
                        // On a server error the list and empty-state visibility are left as the
                        // last load set them.
                        ShowUtil.showToast(getActivity(), bean.getMsg());
                    }
                }
            }
        }, LearnRankBean.class);
    }

    /**
     * Only the first row of dataList is used. The caller has already checked that the list is
     * non-empty.
     */
    private void initHeadView(View paiming_top, List<LearnRankBean.LearnRankRows> dataList) {
        LinearLayout ll_mingci_bg = (LinearLayout) paiming_top.findViewById(R.id.ll_mingci_bg);
        RelativeLayout relative_yezi_bg = (RelativeLayout) paiming_top.findViewById(R.id.relative_yezi_bg);
        ImageView iv_chouduan_bg = (ImageView) paiming_top.findViewById(R.id.iv_chouduan_bg);
        TextView tv_top_paiming_name = (TextView) paiming_top.findViewById(R.id.tv_top_paiming_name);
        TextView tv_top_paiming_time = (TextView) paiming_top.findViewById(R.id.tv_top_paiming_time);
        ImageView iv_top_paiming_head = (ImageView) paiming_top.findViewById(R.id.iv_top_paiming_head);
        TextView tv_wenzishengcheng_head = (TextView) paiming_top.findViewById(R.id.tv_wenzishengcheng_head);
        TextView tv_top_paiming_danwei = (TextView) paiming_top.findViewById(R.id.tv_top_paiming_danwei);
        TextView tv_day = (TextView) paiming_top.findViewById(R.id.tv_day);
        TextView tv_top_paiming_mingci = (TextView) paiming_top.findViewById(R.id.tv_top_paiming_mingci);
        tv_day.setText("今日阅读");
        // A null first row leaves the header and my_empNo exactly as the previous refresh left
        // them.
        if (dataList.get(0) != null) {
            if (dataList.get(0).empNo != null) {
                my_empNo = dataList.get(0).empNo;
            }

            // rowindex is compared as a string. For example, "1" through "3" pick the medal
            // backgrounds, and "7" shows the position text ，第7名 with the plain background. A null
            // or empty rowindex keeps the previous styling.
            if (dataList.get(0).rowindex != null && !"".equals(dataList.get(0).rowindex)) {
                if (dataList.get(0).rowindex.equals("1")) { //第一名
                    tv_top_paiming_mingci.setVisibility(View.GONE);
                    ll_mingci_bg.setBackgroundResource(R.drawable.first_bg);
                    relative_yezi_bg.setBackgroundResource(R.drawable.first_yezi);
                    iv_chouduan_bg.setBackgroundResource(R.drawable.firsr_choudai);
                    tv_day.setTextColor(Color.parseColor("#ffd154"));
                    tv_top_paiming_time.setTextColor(Color.parseColor("#ffd154"));
                    tv_top_paiming_danwei.setTextColor(Color.parseColor("#ffd154"));
                } else if (dataList.get(0).rowindex.equals("2")) { //第二名
                    tv_top_paiming_mingci.setVisibility(View.GONE);
                    ll_mingci_bg.setBackgroundResource(R.drawable.second_bg);
                    relative_yezi_bg.setBackgroundResource(R.drawable.second_yezi);
                    iv_chouduan_bg.setBackgroundResource(R.drawable.second_chouduan);
                    tv_day.setTextColor(Color.parseColor("#a0a0a0"));
                    tv_top_paiming_time.setTextColor(Color.parseColor("#a0a0a0"));
                    tv_top_paiming_danwei.setTextColor(Color.parseColor("#a0a0a0"));
                } else if (dataList.get(0).rowindex.equals("3")) { //第三名
                    tv_top_paiming_mingci.setVisibility(View.GONE);
                    ll_mingci_bg.setBackgroundResource(R.drawable.third_bg);
                    relative_yezi_bg.setBackgroundResource(R.drawable.third_yezi);
                    iv_chouduan_bg.setBackgroundResource(R.drawable.third_chouduan);
                    tv_day.setTextColor(Color.parseColor("#C56409"));
                    tv_top_paiming_time.setTextColor(Color.parseColor("#C56409"));
                    tv_top_paiming_danwei.setTextColor(Color.parseColor("#C56409"));
                } else {                                     //第四名及以后
                    tv_top_paiming_mingci.setVisibility(View.VISIBLE);
                    tv_top_paiming_mingci.setText("，第" + dataList.get(0).rowindex + "名");
                    ll_mingci_bg.setBackgroundResource(R.drawable.fourth_bg);
                    // Resource id 0 clears the ribbon and leaf backgrounds that a medal rank on an
                    // earlier refresh may have set.
                    relative_yezi_bg.setBackgroundResource(0);
                    iv_chouduan_bg.setBackgroundResource(0);
                    tv_day.setTextColor(Color.parseColor("#4a90e2"));
                    tv_top_paiming_time.setTextColor(Color.parseColor("#4a90e2"));
                    tv_top_paiming_danwei.setTextColor(Color.parseColor("#4a90e2"));
                    tv_top_paiming_mingci.setTextColor(Color.parseColor("#4a90e2"));
                }
            }
            if (dataList.get(0).uname != null) {
                tv_top_paiming_name.setText(dataList.get(0).uname);
            }
            // TimeUtils splits the duration into a display number and its unit. A missing or empty
            // duration falls back to 0.0 shown in minutes.
            if (dataList.get(0).duration != null && !dataList.get(0).duration.equals("")) {
                String newStr = TimeUtils.getTimeNum(dataList.get(0).duration);
                String newStr1 = TimeUtils.getTimeUint(dataList.get(0).duration);
                tv_top_paiming_time.setText(newStr);
                tv_top_paiming_danwei.setText(newStr1);
            } else {
                tv_top_paiming_time.setText("0.0");
                tv_top_paiming_danwei.setText("分钟");
            }
            // With an avatar URL, Glide loads it into the image. Otherwise a text avatar is drawn
            // from the user name.
            if (dataList.get(0).avatar != null && !"".equals(dataList.get(0).avatar)) {   //有头像的情况
                iv_top_paiming_head.setVisibility(View.VISIBLE);
                tv_wenzishengcheng_head.setVisibility(View.GONE);
                Glide.with(context).load(dataList.get(0).avatar).into(iv_top_paiming_head);
            } else {                            //没有头像生成文字模式
                iv_top_paiming_head.setVisibility(View.GONE);
                tv_wenzishengcheng_head.setVisibility(View.VISIBLE);
                // With an empty name the text avatar view is made visible but left with whatever
                // it showed before.
                if (!TextUtils.isEmpty(dataList.get(0).uname))
                    TextToImageUtils.textToImage(tv_wenzishengcheng_head, dataList.get(0).uname);
            }
        }

    }

}
