/*
 * Shows the agent's purchase orders as a paged list with pull-to-refresh and load-more. Pull
 * gestures change the shared page counter and call initData. initData posts page and rows to the
 * purchase list endpoint and handles the response in showData. showData clears the list on page 1,
 * appends the returned rows, switches between the list and the empty placeholder, and turns
 * load-more on or off. A failed request moves page back by one so the same page is asked for
 * again.
 */
package com.zensavan.supermanager.commissionagent.homepage.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.example.estewardslib.base.BaseFragmentMB;
import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.commissionagent.homepage.adapter.PurchaseOrderListAdapter;
import com.zensavan.supermanager.commissionagent.homepage.bean.PurchaseOrderListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:采购订单
 */
public class PurchaseOrderFragment extends BaseFragmentMB {

    private SmartRefreshLayout refresh;
    private RecyclerView rv_list;
    private LinearLayout ll_default;

    /**
     * Backing rows for the adapter, built up page by page; each change made to it in showData is
     * followed by notifyDataSetChanged.
     */
    private List<PurchaseOrderListBean.PurchaseList> list = new ArrayList<>();
    private PurchaseOrderListAdapter adapter;

    /**
     * 1-based page number of the most recent request; load-more raises it before the request and
     * failures lower it again.
     */
    private int page = 1;
    /**
     * Page size sent as "rows"; showData reads it as PurchaseOrderFragment.this.rows because a
     * local list named rows hides it there.
     */
    private int rows = 20;

    public static PurchaseOrderFragment newInstance() {
        return new PurchaseOrderFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_purchase_order;
    }

    @Override
    protected void initView(View view) {
        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(context));
        refresh.setRefreshFooter(new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Scale));
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadmore(true);

        rv_list = (RecyclerView) view.findViewById(R.id.rv_list);
        ll_default = (LinearLayout) view.findViewById(R.id.ll_default);

        adapter = new PurchaseOrderListAdapter(context, list);
        rv_list.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Raised before initData so the request asks for the next page; showData lowers it
                // again if that request fails.
                page++;
                initData();
                // The footer animation ends after 1000 ms whether or not the response has arrived.
                refresh.finishLoadmore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes showData replace the list instead of appending to it.
                page = 1;
                initData();
                refresh.finishRefresh(1000);
            }
        });
    }

    @Override
    protected void initData() {
        // Captures the page at the time of the call, so showData can compare it with page, which
        // may have changed by the time the response comes back.
        final int requestPage = page;
        showProgressBar();
        new OptData<PurchaseOrderListBean>(activity).readData(new QueryData<PurchaseOrderListBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("page", requestPage);   // page:页码
                params.add("rows", rows);   // rows:每页数目
                return httpNetRequest.request(Urls.url_main + "/agentPurchase/list", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(PurchaseOrderListBean data) {
                hideProgressBar();
                // A later page that arrives after a refresh is dropped.
                if (requestPage > page) {
                    return;
                }
                if (data != null) {
                    if (data.isok()) {
                        if (data.data != null) {
                            // Only a first-page response replaces the list; later pages are
                            // appended to what is already shown.
                            if (requestPage == 1) {
                                list.clear();
                            }
                            List<PurchaseOrderListBean.PurchaseList> rows = data.data.rows;
                            if (rows != null && !rows.isEmpty()) {
                                list.addAll(rows);
                            }
                            adapter.notifyDataSetChanged();
                            // An empty list hides the refresh layout and shows ll_default; each
                            // change is also reported to VdsAgent.
                            int refreshVisibility = list.isEmpty() ? View.GONE : View.VISIBLE;
                            refresh.setVisibility(refreshVisibility);
                            VdsAgent.onSetViewVisibility(refresh, refreshVisibility);
                            int defaultVisibility = list.isEmpty() ? View.VISIBLE : View.GONE;
                            ll_default.setVisibility(defaultVisibility);
                            VdsAgent.onSetViewVisibility(ll_default, defaultVisibility);
                            // Load-more stays on only while every page so far came back full, e.g.
                            // page 2 with 20 rows needs 40 items: 40 keeps it on, 33 turns it off.
                            if (list.size() >= (page * PurchaseOrderFragment.this.rows)) {
                                refresh.setEnableLoadmore(true);
                            } else {
                                refresh.setEnableLoadmore(false);
                            }
                        }
                    } else {
                        ShowUtil.showToast(context, data.getMsg());
                        // Undoes the increment from onLoadmore so the next load-more requests the
                        // same page; page 1 is never lowered below 1.
                        if (page > 1) {
                            page--;
                        }
                    }
                } else {
                    ShowUtil.showToast(context, "采购订单请求失败");
                    if (page > 1) {
                        page--;
                    }
                }
            }
        }, PurchaseOrderListBean.class);
    }
}
