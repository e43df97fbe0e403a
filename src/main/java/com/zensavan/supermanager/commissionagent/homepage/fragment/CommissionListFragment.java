/*
 * Shows one reward type's commission records as a paged list with a summary header and an
 * empty-state view. newInstance stores the reward type and an optional date range as arguments,
 * and onCreate reads them back. initView binds the views and an adapter over the shared list, and
 * setListener wires pull-to-refresh and load-more to change page before calling initData. initData
 * sends the filter and page to the reward-record endpoint; its showData callback clears the list
 * on page 1, appends rows, fills the summary labels and decides whether load-more stays on. A
 * failed request moves page back one step, so the next load-more asks for the same page again.
 */
package com.zensavan.supermanager.commissionagent.homepage.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.base.BaseFragmentMB;
import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.commissionagent.homepage.adapter.CommissionListAdapter;
import com.zensavan.supermanager.commissionagent.homepage.bean.CommissionListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseFragmentMB supplies context, activity, the progress-bar helpers and the getLayoutId,
 * initView, setListener and initData hooks overridden below.
 */
public class CommissionListFragment extends BaseFragmentMB {

    /**
     * When both dates are empty there is no date filter and the label reads as all time; the
     * newInstance arguments replace these defaults in onCreate.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * Reward category, sent as the rewardType parameter. Values 0 to 5 each pick their own summary
     * labels and empty text, and any other value leaves those texts as they were.
     */
    private int rewardType;
    private TextView tv_time;
    private TextView tv_amount;
    private TextView tv_num;
    private TextView tv_total;
    private SmartRefreshLayout refresh;
    private LinearLayout ll_default;
    private TextView tv_default;
    private RecyclerView rv_list;
    private CommissionListAdapter adapter;
    /**
     * Same instance the adapter was built with, so rows are changed in place and each change needs
     * notifyDataSetChanged to show.
     */
    private List<CommissionListBean.CommissionList> list = new ArrayList<>();
    /**
     * 1-based page to request: load-more raises it, refresh resets it to 1, and a failed response
     * lowers it again when it is above 1.
     */
    private int page = 1;
    /**
     * Page size sent to the server and also the unit of the load-more check; showData's local rows
     * list shadows it, hence CommissionListFragment.this.rows there.
     */
    private int rows = 20;

    /**
     * Stores the three values in the arguments Bundle rather than in fields, so they survive
     * fragment recreation and onCreate can read them back under the same keys.
     */
    public static CommissionListFragment newInstance(int rewardType, String startDate, String endDate) {
        Bundle arguments = new Bundle();
        arguments.putInt("rewardType", rewardType);
        arguments.putString("startDate", startDate);
        arguments.putString("endDate", endDate);
        CommissionListFragment fragment = new CommissionListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the fragment was built without newInstance; rewardType then stays 0 and both
        // dates stay empty.
        Bundle arguments = getArguments();
        if (arguments != null) {
            rewardType = arguments.getInt("rewardType");
            startDate = arguments.getString("startDate");
            endDate = arguments.getString("endDate");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_commission_list;
    }

    @Override
    protected void initView(View view) {
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_amount = (TextView) view.findViewById(R.id.tv_amount);
        tv_num = (TextView) view.findViewById(R.id.tv_num);
        tv_total = (TextView) view.findViewById(R.id.tv_total);
        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(context));
        refresh.setRefreshFooter(new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Scale));
        refresh.setEnableRefresh(true);
        // Load-more starts enabled; showData turns it off once a response leaves the list short of
        // a full page.
        refresh.setEnableLoadmore(true);
        ll_default = (LinearLayout) view.findViewById(R.id.ll_default);
        tv_default = (TextView) view.findViewById(R.id.tv_default);
        rv_list = (RecyclerView) view.findViewById(R.id.rv_list);
        // These four calls stop the list from taking focus and from taking part in nested
        // scrolling with its parent.
        rv_list.setFocusable(false);
        rv_list.setFocusableInTouchMode(false);
        rv_list.clearFocus();
        rv_list.setNestedScrollingEnabled(false);
        // Adapter and fragment share the list, so showData changes it and then notifies, rather
        // than giving the adapter a new list.
        adapter = new CommissionListAdapter(context, list);
        rv_list.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        // One listener handles both gestures. Each sets page first, because initData copies page
        // into requestPage when it starts.
        refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Raised before the request, so a failed page is undone in showData by page--.
                page++;
                initData();
                // Closes the footer after a fixed 1000 ms delay, whether or not the response has
                // arrived by then.
                refresh.finishLoadmore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Back to page 1 so showData clears the old rows before adding new ones. The clear
                // waits for a successful response, so a failed refresh keeps what was shown.
                page = 1;
                initData();
                refresh.finishRefresh(1000);
            }
        });
    }

    @Override
    protected void initData() {
        // Captures the page for this request, since page can change before the callback runs, e.g.
        // when the user refreshes while a load-more is in flight.
        final int requestPage = page;
        // Only the label depends on this check; startDate and endDate go into the parameters below
        // as they are, empty or not.
        if (TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)) {
            tv_time.setText("全部时间");
        } else {
            tv_time.setText(startDate + " 至 " + endDate);
        }
        // Shown for every call; showData hides it first thing, before any check that may return
        // early.
        showProgressBar();
        // OptData calls callData for the raw response text and passes the result to showData as a
        // CommissionListBean of the class given at the end; a null bean is handled as a failed
        // request.
        new OptData<CommissionListBean>(activity)
                .readData(new QueryData<CommissionListBean>() {
                    @Override
                    public String callData() {
                        Urls.Params params = new Urls.Params();
                        params.add("rewardType", rewardType);
                        // requestPage rather than page, so the page sent matches the one showData
                        // later checks.
                        params.add("page", requestPage);
                        params.add("rows", rows);
                        params.add("startDate", startDate);
                        params.add("endDate", endDate);
                        return new HttpNetRequest(context).request(
                                Urls.url_main + "/agentReward/rewardRecordList",
                                Urls.prepareParams(params, context));
                    }

                    @Override
                    public void showData(CommissionListBean bean) {
                        hideProgressBar();
                        // A later page that arrives after a refresh is dropped.
                        if (requestPage > page) {
                            // Example: load-more asks for page 2, the user refreshes so page
                            // becomes 1, then the page-2 response arrives: requestPage 2 > page 1,
                            // so it returns without touching the list or the load-more state.
                            return;
                        }
                        if (bean != null) {
                            // isok and getMsg are inherited from BaseBean; a not-ok result only
                            // shows its message and rolls page back.
                            if (bean.isok()) {
                                // Page 1 replaces the list, and the notify right after keeps the
                                // adapter in step with the now empty list before rows are added.
                                if (requestPage == 1) {
                                    list.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                // With no data, neither the list, the empty view nor load-more is
                                // updated, although a page-1 clear has already happened.
                                if (bean.data != null) {
                                    if (bean.data.summary != null) {
                                        // Summary labels depend on rewardType: only type 0 shows
                                        // tv_total, and type 2 puts the summed flow amount in
                                        // tv_num instead of a count. The other types show
                                        // sumAmount and total under their own wording.
                                        if (rewardType == 0) {
                                            // Each setVisibility here is followed by
                                            // VdsAgent.onSetViewVisibility with the same view and
                                            // value.
                                            tv_total.setVisibility(View.VISIBLE);
                                            VdsAgent.onSetViewVisibility(tv_total, View.VISIBLE);
                                            tv_amount.setText("总佣金金额 ￥" + StringUtils.checkString(bean.data.summary.sumAmount, "0"));
                                            tv_num.setText("总发放次数 " + StringUtils.checkString(bean.data.summary.total, "0"));
                                        } else if (rewardType == 1) {
                                            tv_total.setVisibility(View.GONE);
                                            VdsAgent.onSetViewVisibility(tv_total, View.GONE);
                                            tv_amount.setText("总销售提成 ￥" + StringUtils.checkString(bean.data.summary.sumAmount, "0"));
                                            tv_num.setText("总发放次数 " + StringUtils.checkString(bean.data.summary.total, "0"));
                                        } else if (rewardType == 2) {
                                            tv_total.setVisibility(View.GONE);
                                            VdsAgent.onSetViewVisibility(tv_total, View.GONE);
                                            tv_amount.setText("总分润金额 ￥" + StringUtils.checkString(bean.data.summary.sumAmount, "0"));
                                            tv_num.setText("总流水金额 ￥" + StringUtils.checkString(bean.data.summary.sumFlowAmount, "0"));
                                        } else if (rewardType == 3) {
                                            tv_total.setVisibility(View.GONE);
                                            VdsAgent.onSetViewVisibility(tv_total, View.GONE);
                                            tv_amount.setText("总返利金额 ￥" + StringUtils.checkString(bean.data.summary.sumAmount, "0"));
                                            tv_num.setText("总返利次数 " + StringUtils.checkString(bean.data.summary.total, "0"));
                                        } else if (rewardType == 4) {
                                            tv_total.setVisibility(View.GONE);
                                            VdsAgent.onSetViewVisibility(tv_total, View.GONE);
                                            tv_amount.setText("总提现金额 ￥" + StringUtils.checkString(bean.data.summary.sumAmount, "0"));
                                            tv_num.setText("总提现次数 " + StringUtils.checkString(bean.data.summary.total, "0"));
                                        } else if (rewardType == 5) {
                                            tv_total.setVisibility(View.GONE);
                                            VdsAgent.onSetViewVisibility(tv_total, View.GONE);
                                            tv_amount.setText("总补现金额 ￥" + StringUtils.checkString(bean.data.summary.sumAmount, "0"));
                                            tv_num.setText("总补现次数 " + StringUtils.checkString(bean.data.summary.total, "0"));
                                        }
                                    }
                                    // The server's page for this request; this local shadows the
                                    // page-size field of the same name.
                                    List<CommissionListBean.CommissionList> rows = bean.data.rows;
                                    // A null or empty page adds nothing, but the list is still
                                    // re-notified and checked for emptiness below.
                                    if (rows != null && !rows.isEmpty()) {
                                        list.addAll(rows);
                                    }
                                    adapter.notifyDataSetChanged();
                                    // Checks the whole list built up so far, so an empty later
                                    // page keeps earlier rows visible; only an empty list switches
                                    // to ll_default.
                                    if (list.isEmpty()) {
                                        rv_list.setVisibility(View.GONE);
                                        VdsAgent.onSetViewVisibility(rv_list, View.GONE);
                                        ll_default.setVisibility(View.VISIBLE);
                                        VdsAgent.onSetViewVisibility(ll_default, View.VISIBLE);
                                        // The empty text follows the same rewardType mapping as
                                        // the summary; any other value leaves tv_default with its
                                        // previous text.
                                        if (rewardType == 0) {
                                            tv_default.setText("暂无佣金明细");
                                        } else if (rewardType == 1) {
                                            tv_default.setText("暂无销售提成");
                                        } else if (rewardType == 2) {
                                            tv_default.setText("暂无流水分润");
                                        } else if (rewardType == 3) {
                                            tv_default.setText("暂无返利明细");
                                        } else if (rewardType == 4) {
                                            tv_default.setText("暂无提现明细");
                                        } else if (rewardType == 5) {
                                            tv_default.setText("暂无补现明细");
                                        }
                                    } else {
                                        rv_list.setVisibility(View.VISIBLE);
                                        VdsAgent.onSetViewVisibility(rv_list, View.VISIBLE);
                                        ll_default.setVisibility(View.GONE);
                                        VdsAgent.onSetViewVisibility(ll_default, View.GONE);
                                    }
                                    // a full page means more data may follow
                                    if (list.size() >= page * CommissionListFragment.this.rows) {
                                        refresh.setEnableLoadmore(true);
                                    } else {
                                        refresh.setEnableLoadmore(false);
                                    }
                                }
                            } else {
                                // Example: page 2 fails, page drops back to 1, and the next
                                // load-more asks for page 2 again; page never goes below 1.
                                ShowUtil.showToast(context, bean.getMsg());
                                if (page > 1) {
                                    page--;
                                }
                            }
                        } else {
                            // Same rollback as a not-ok result, with a fixed message in place of
                            // the server's.
                            ShowUtil.showToast(context, "佣金明细请求失败");
                            if (page > 1) {
                                page--;
                            }
                        }
                    }
                }, CommissionListBean.class);
    }
}
