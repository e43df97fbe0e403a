/*
 * Shows the agent's sale orders as a paged list with pull-to-refresh and load-more, and opens an
 * order's detail screen when a row is tapped. The page counter is shared by the gesture listener
 * and initData. initData sends page and rows to the sale order list endpoint. showData resets the
 * list for page 1, appends the rows, switches between the list and the empty placeholder, and
 * turns load-more on or off. On failure it moves page back so the same page is asked for again.
 */
package com.zensavan.supermanager.commissionagent.homepage.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.example.estewardslib.base.BaseFragmentMB;
import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.OnItemClickListener;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.commissionagent.homepage.SaleOrderDetailActivity;
import com.zensavan.supermanager.commissionagent.homepage.adapter.SaleOrderListAdapter;
import com.zensavan.supermanager.commissionagent.homepage.bean.SaleOrderListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:销售订单
 */
public class SaleOrderFragment extends BaseFragmentMB {

    private SmartRefreshLayout refresh;
    private RecyclerView rv_list;
    private LinearLayout ll_default;

    /**
     * Rows shown by the adapter; changes made in showData are followed by notifyDataSetChanged,
     * and the click listener receives an element of this list.
     */
    private List<SaleOrderListBean.SaleOrderList> list = new ArrayList<>();
    private SaleOrderListAdapter adapter;

    /**
     * 1-based page of the latest request; onLoadmore raises it, onRefresh sets it to 1, and failed
     * responses lower it.
     */
    private int page = 1;
    /**
     * Page size sent as "rows"; inside showData a local named rows hides it, so it is read through
     * SaleOrderFragment.this.
     */
    private int rows = 20;

    public static SaleOrderFragment newInstance() {
        return new SaleOrderFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sale_order;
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

        adapter = new SaleOrderListAdapter(context, list);
        rv_list.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Moves to the next page before the request; the footer closes after 1000 ms no
                // matter when the response arrives.
                page++;
                initData();
                refresh.finishLoadmore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Setting page to 1 makes the response replace the current rows.
                page = 1;
                initData();
                refresh.finishRefresh(1000);
            }
        });
        // Tapping a row opens SaleOrderDetailActivity, passing the row's dealsNo as the "orderNo"
        // extra.
        adapter.setOnItemClickListener(new OnItemClickListener<SaleOrderListBean.SaleOrderList>() {
            @Override
            public void onClick(View view, int position, SaleOrderListBean.SaleOrderList data) {
                //销售订单详情
                Intent itSaleOrderDetail = new Intent(context, SaleOrderDetailActivity.class);
                itSaleOrderDetail.putExtra("orderNo", data.dealsNo);
                startActivity(itSaleOrderDetail);
            }
        });
    }

    @Override
    protected void initData() {
        // Fixed copy of the page for this request, compared with the current page in showData so
        // that late responses can be detected.
        final int requestPage = page;
        showProgressBar();
        new OptData<SaleOrderListBean>(activity).readData(new QueryData<SaleOrderListBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("page", requestPage);   // page:页码
                params.add("rows", rows);   // rows:每页数目
                return httpNetRequest.request(Urls.url_main + "/expansionPoolAgent/selectExpansionPoolAgentList", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(SaleOrderListBean data) {
                hideProgressBar();
                // A later page that arrives after a refresh is dropped.
                if (requestPage > page) {
                    return;
                }
                if (data != null) {
                    if (data.isok()) {
                        // On an ok first-page response the list is cleared and the adapter
                        // notified before data.data is checked, so an ok response with no data
                        // still empties the screen.
                        if (requestPage == 1) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                        }
                        // Without data nothing else happens, so the placeholder visibility and
                        // load-more state stay as they were.
                        if (data.data != null) {
                            List<SaleOrderListBean.SaleOrderList> rows = data.data.rows;
                            if (rows != null && !rows.isEmpty()) {
                                list.addAll(rows);
                            }
                            adapter.notifyDataSetChanged();
                            // An empty list hides the refresh layout and shows ll_default instead;
                            // VdsAgent receives each visibility change.
                            int refreshVisibility = list.isEmpty() ? View.GONE : View.VISIBLE;
                            refresh.setVisibility(refreshVisibility);
                            VdsAgent.onSetViewVisibility(refresh, refreshVisibility);
                            int defaultVisibility = list.isEmpty() ? View.VISIBLE : View.GONE;
                            ll_default.setVisibility(defaultVisibility);
                            VdsAgent.onSetViewVisibility(ll_default, defaultVisibility);
                            // Load-more stays enabled only if the list holds a full page for every
                            // page so far, e.g. page 3 × 20 = 60: 60 items keep it on, 47 turn it
                            // off.
                            if (list.size() >= (page * SaleOrderFragment.this.rows)) {
                                refresh.setEnableLoadmore(true);
                            } else {
                                refresh.setEnableLoadmore(false);
                            }
                        }
                    } else {
                        ShowUtil.showToast(context, data.getMsg());
                        // Rolls back the load-more increment so the failed page can be requested
                        // again; a failed refresh keeps page at 1.
                        if (page > 1) {
                            page--;
                        }
                    }
                } else {
                    // A null response means no usable result came back; the user gets a toast and
                    // page is moved back the same way.
                    ShowUtil.showToast(context, "销售订单请求失败");
                    if (page > 1) {
                        page--;
                    }
                }
            }
        }, SaleOrderListBean.class);
    }
}
