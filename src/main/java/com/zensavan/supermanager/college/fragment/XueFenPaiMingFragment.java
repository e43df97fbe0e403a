/*
 * Shows the credit ranking in a pull-to-refresh list, under a header card for the signed-in user.
 * A single queryUnitRanking request, keyed by the user's employee number, returns both parts. The
 * user's own entry is used by initHeadView to style the header and to record my_empNo. The ranking
 * list has the user's own entry flagged before it goes to XueFenPaimingAdapter. Because both parts
 * come in one response, the header is handled first, so my_empNo is current when the list is
 * scanned. A header pull repeats the request and reuses the header view.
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
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.adapter.XueFenPaimingAdapter;
import com.zensavan.supermanager.college.bean.XueFenMyPaiMing;
import com.zensavan.supermanager.college.bean.XueFenPaiMingBean;
import com.zensavan.supermanager.util.TextToImageUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 学分排行
 */
public class XueFenPaiMingFragment extends BaseFragmentMB {

    private LinearLayout ll_default;
    private AbPullToRefreshView abPullToRefreshView;
    private ListView lv_xuefen_paiming;
    /**
     * Created on the first result that carries the user's entry and reused afterwards, so
     * refreshes do not add more headers.
     */
    private View header;
    /**
     * Set from the user's own entry in initHeadView and compared against each list entry in the
     * same showData call.
     */
    private String my_empNo = "";
    private XueFenPaimingAdapter adapter;

    @Override
    protected void initView(View view) {
        abPullToRefreshView = view.findViewById(R.id.abPullToRefreshView);
        lv_xuefen_paiming = view.findViewById(R.id.lv_xuefen_paiming);
        ll_default = view.findViewById(R.id.ll_default);
        // Load-more is off, so the list shows only what the single request returns.
        abPullToRefreshView.setLoadMoreEnable(false);
        View view1 = View.inflate(getActivity(), R.layout.xuefen_paiming_bottom, null);
        // Non-selectable footer, so it does not respond as a list item.
        lv_xuefen_paiming.addFooterView(view1, null, false);
    }

    @Override
    protected void setListener() {
        abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                initData();
                // Finished at once rather than when the new data arrives; the progress bar shown
                // in initData covers the wait.
                view.onHeaderRefreshFinish();
            }
        });
    }

    @Override
    protected void initData() {
        showProgressBar();
        new OptData<XueFenPaiMingBean>(getActivity()).readData(new QueryData<XueFenPaiMingBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(XueFenPaiMingFragment.this.context);
                Map<String, Object> map = new HashMap<>();
                // The ranking is requested by the user's employee number, not by user id.
                map.put("empno", ManagerApplication.getGeneralUserLoginDetail().empNo);
                Log.d("学分排名数据", Urls.url_main + "/userUnit/queryUnitRanking" + Urls.setdatasForDebug(map, getActivity()));
                return httpNetRequest.connects(Urls.url_main + "/userUnit/queryUnitRanking", Urls.setdatas(map, getActivity()));
            }

            @Override
            public void showData(XueFenPaiMingBean bean) {
                hideProgressBar();
                // A null bean or null data leaves the screen as it was, with only the progress bar
                // hidden; no message is shown here in that case.
                if (bean != null && bean.getData() != null) {
                    if (bean.getData().getUm() != null) {
                        // The header is set up before the list loop below, so my_empNo holds this
                        // response's employee number when entries are compared.
                        if (header == null) {
                            header = View.inflate(getActivity(), R.layout.xuefen_paiming_top, null);
                            lv_xuefen_paiming.addHeaderView(header, null, false);
                        }
                        initHeadView(header, bean.getData().getUm());
                    }

                    if (bean.getData().getLst() != null && bean.getData().getLst().size() > 0) {
                        for (int z = 0; z < bean.getData().getLst().size(); z++) {
                            // equals is called on my_empNo, so entries with a null employee number
                            // never match; a matching entry is flagged with status 1 before
                            // display.
                            if (my_empNo.equals(bean.getData().getLst().get(z).getEmpNo())) {
                                bean.getData().getLst().get(z).setStatus("1");
                            }
                        }
                        // A fresh adapter replaces the old one on each successful load.
                        adapter = new XueFenPaimingAdapter(getActivity(), bean.getData().getLst());
                        lv_xuefen_paiming.setAdapter(adapter);
                        lv_xuefen_paiming.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(lv_xuefen_paiming, View.VISIBLE);
                        ll_default.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(ll_default, View.GONE);
                    } else {
                        // An empty list hides the list but keeps the pull-to-refresh view, so
                        // the user can still pull to reload.
                        lv_xuefen_paiming.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(lv_xuefen_paiming, View.GONE);
                        ll_default.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(ll_default, View.VISIBLE);
                    }
                }
            }
        }, XueFenPaiMingBean.class);
    }

    /**
     * 头部环境更新
     */
    private void initHeadView(View view, XueFenMyPaiMing um) {
        LinearLayout ll_mingci_bg = view.findViewById(R.id.ll_mingci_bg);
        RelativeLayout relative_yezi_bg = view.findViewById(R.id.relative_yezi_bg);
        ImageView iv_chouduan_bg = view.findViewById(R.id.iv_chouduan_bg);
        TextView tv_name = view.findViewById(R.id.tv_top_paiming_name);
        TextView tv_xuefen_num = view.findViewById(R.id.tv_top_paiming_xuefen);
        TextView tv_xuefen_danwei = view.findViewById(R.id.tv_top_paiming_xuefen_danwei);
        ImageView iv_head = view.findViewById(R.id.iv_top_paiming_head);
        TextView tv_wenzi_sc = view.findViewById(R.id.tv_xuefen_wenzishengcheng_head);
        TextView tv_mingci = view.findViewById(R.id.tv_top_paiming_xuefen_mingci);
        // A null empNo keeps the value from an earlier load.
        if (um.getEmpNo() != null) {
            my_empNo = um.getEmpNo();
        }
        // Places 1 to 3 each get their own three drawables and one text color, and the place label
        // is hidden. Any other ranking, e.g. 27, shows "，第27名" and clears two backgrounds with
        // resource 0. A null or empty ranking leaves the reused header styled as before.
        if (um.getRanking() != null && !"".equals(um.getRanking())) {
            if (um.getRanking().equals("1")) {
                tv_mingci.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_mingci, View.GONE);
                ll_mingci_bg.setBackgroundResource(R.drawable.first_bg);
                relative_yezi_bg.setBackgroundResource(R.drawable.first_yezi);
                iv_chouduan_bg.setBackgroundResource(R.drawable.firsr_choudai);
                tv_xuefen_num.setTextColor(Color.parseColor("#ffd154"));
                tv_xuefen_danwei.setTextColor(Color.parseColor("#ffd154"));
            } else if (um.getRanking().equals("2")) {
                tv_mingci.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_mingci, View.GONE);
                ll_mingci_bg.setBackgroundResource(R.drawable.second_bg);
                relative_yezi_bg.setBackgroundResource(R.drawable.second_yezi);
                iv_chouduan_bg.setBackgroundResource(R.drawable.second_chouduan);
                tv_xuefen_num.setTextColor(Color.parseColor("#a0a0a0"));
                tv_xuefen_danwei.setTextColor(Color.parseColor("#a0a0a0"));
            } else if (um.getRanking().equals("3")) {
                tv_mingci.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_mingci, View.GONE);
                ll_mingci_bg.setBackgroundResource(R.drawable.third_bg);
                relative_yezi_bg.setBackgroundResource(R.drawable.third_yezi);
                iv_chouduan_bg.setBackgroundResource(R.drawable.third_chouduan);
                tv_xuefen_num.setTextColor(Color.parseColor("#C56409"));
                tv_xuefen_danwei.setTextColor(Color.parseColor("#C56409"));
            } else {
                tv_mingci.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_mingci, View.VISIBLE);
                tv_mingci.setText("，第" + um.getRanking() + "名");
                ll_mingci_bg.setBackgroundResource(R.drawable.fourth_bg);
                relative_yezi_bg.setBackgroundResource(0);
                iv_chouduan_bg.setBackgroundResource(0);
                tv_xuefen_num.setTextColor(Color.parseColor("#4a90e2"));
                tv_xuefen_danwei.setTextColor(Color.parseColor("#4a90e2"));
                tv_mingci.setTextColor(Color.parseColor("#4a90e2"));
            }
        }

        if (um.getUname() != null) {
            tv_name.setText(um.getUname());
        }

        // getUnit supplies the credit figure. The unit label beside it only has its color changed,
        // and its text is never set in this class.
        if (um.getUnit() != null) {
            tv_xuefen_num.setText(um.getUnit());
        }


        // With an avatar URL, Glide loads it into the image. Otherwise a text avatar generated
        // from the user's name is shown, and the text view is left unfilled when there is no name.
        if (um.getAvatar() != null && !"".equals(um.getAvatar())){
            iv_head.setVisibility(View.VISIBLE);
            tv_wenzi_sc.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv_wenzi_sc, View.GONE);
            Glide.with(context).load(um.getAvatar()).into(iv_head);
        } else {
            iv_head.setVisibility(View.GONE);
            tv_wenzi_sc.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tv_wenzi_sc, View.VISIBLE);
            if (!TextUtils.isEmpty(um.getUname())) {
                TextToImageUtils.textToImage(tv_wenzi_sc, um.getUname());
            }
        }
    }

    /**
     * This layout must provide the pull view, list and empty view looked up in initView.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_xuefen_paiming;
    }
}
