/*
 * Lists purchase orders of one order type page by page, 20 rows at a time, with pull-to-refresh
 * and load more. A non-empty customer code narrows the request to one customer through
 * queryCustOrderList; otherwise querySpOrderList is used. An isRefresh broadcast sets the start
 * and end dates and reloads from page 1. Each successful response also writes the order total into
 * a tab label of a host ServiceProviderOrderActivity, and swaps between the list and an empty
 * placeholder. The shared page field lets the response callback ignore stale results and step back
 * after a failure.
 */
package com.zensavan.supermanager.serviceprovider.homepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.zensavan.supermanager.serviceprovider.homepage.adapter.ServiceProviderOrderListAdapter;
import com.zensavan.supermanager.serviceprovider.homepage.bean.ServiceProviderOrderListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class PurchaseOrderFragment extends BaseFragmentMB {

    /**
     * Sent as a request parameter and passed to the detail screen; the values "1" and "2" also
     * choose which host tab label receives the total.
     */
    private String orderType;
    private SmartRefreshLayout refresh;
    private RecyclerView rv_list;
    private LinearLayout ll_default;
    private List<ServiceProviderOrderListBean.ServiceProviderOrderList> list = new ArrayList<>();
    private ServiceProviderOrderListAdapter adapter;
    private int page = 1;
    private int rows = 20;
    /**
     * Null or empty means all orders of the provider; any other value picks the per-customer
     * endpoint.
     */
    private String custCode;
    /**
     * Both start empty, so the first request sends blank date filters; the broadcast replaces
     * both, with null for a missing extra.
     */
    private String startDate = "";
    private String endDate = "";
    private RefreshReceiver refreshReceiver;

    public static PurchaseOrderFragment newInstance(String orderType, String custCode) {
        PurchaseOrderFragment fragment = new PurchaseOrderFragment();
        Bundle args = new Bundle();
        args.putString("orderType", orderType);
        args.putString("custCode", custCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderType = getArguments().getString("orderType");
            custCode = getArguments().getString("custCode");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_provider_purchase_order;
    }

    @Override
    protected void initView(View view) {
        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        refresh.setEnableLoadmore(true);
        refresh.setEnableRefresh(true);
        refresh.setRefreshHeader(new ClassicsHeader(context));
        refresh.setRefreshFooter(new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Scale));
        rv_list = (RecyclerView) view.findViewById(R.id.rv_list);
        // Placeholder shown instead of the list when there are no orders.
        ll_default = (LinearLayout) view.findViewById(R.id.ll_default);
        adapter = new ServiceProviderOrderListAdapter(context, list);
        rv_list.setAdapter(adapter);
        // Listens for isRefresh on the host activity, registered only when one is attached;
        // onDestroy unregisters it under the same check.
        refreshReceiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("isRefresh");
        if (activity != null) {
            activity.registerReceiver(refreshReceiver, filter);
        }
    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener(new OnItemClickListener<ServiceProviderOrderListBean.ServiceProviderOrderList>() {
            @Override
            public void onClick(View view, int position, ServiceProviderOrderListBean.ServiceProviderOrderList bean) {
                Intent intent = new Intent(context, ServiceProviderOrderDetailActivity.class);
                // Only the order number and type are passed to the detail screen, not the row
                // itself.
                intent.putExtra("dealsNo", bean.dealsNo);
                intent.putExtra("orderType", orderType);
                startActivity(intent);
            }
        });
        refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Raised before initData so the request captures the next page; the footer closes
                // after a fixed second whatever the response.
                page++;
                initData();
                refresh.finishLoadmore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                initData();
                refresh.finishRefresh(1000);
            }
        });
    }

    @Override
    protected void initData() {
        // Captured because page may be reset or raised before this response returns.
        final int requestPage = page;
        showProgressBar();
        new OptData<ServiceProviderOrderListBean>(activity).readData(new QueryData<ServiceProviderOrderListBean>() {
            @Override
            public String callData() {
                HttpNetRequest http = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("orderType", orderType);
                params.add("page", requestPage);
                params.add("rows", rows);
                // The same emptiness test guards this parameter and the endpoint choice below, so
                // custCode is sent only to the per-customer endpoint.
                if (!TextUtils.isEmpty(custCode)) {
                    params.add("custCode", custCode);
                }
                // Date filters are always sent, empty strings included.
                params.add("orderStartTime", startDate);
                params.add("orderEndTime", endDate);
                if (!TextUtils.isEmpty(custCode)) {
                    return http.request(Urls.url_main + "/spCustPool/queryCustOrderList", Urls.prepareParams(params, context));
                } else {
                    return http.request(Urls.url_main + "/spCustPool/querySpOrderList", Urls.prepareParams(params, context));
                }
            }

            @Override
            public void showData(ServiceProviderOrderListBean result) {
                hideProgressBar();
                // Ignores a result for a page newer than the current one, e.g. a page-3 response
                // arriving after a refresh reset page to 1.
                if (requestPage > page) {
                    return;
                }
                if (result != null) {
                    if (result.isok()) {
                        if (result.data != null) {
                            // instanceof is false for a null or different host, so the label
                            // update is skipped; with orderType "1" and a total of 12 the first
                            // tab reads "老板采购 12", and any other type updates no label.
                            FragmentActivity activity = getActivity();
                            if (activity instanceof ServiceProviderOrderActivity) {
                                ServiceProviderOrderActivity orderActivity = (ServiceProviderOrderActivity) activity;
                                if ("1".equals(orderType)) {
                                    orderActivity.tv_order[0].setText("老板采购 " + result.data.total);
                                } else if ("2".equals(orderType)) {
                                    orderActivity.tv_order[1].setText("服务产品 " + result.data.total);
                                }
                            }
                            // Page 1 replaces the list; later pages are appended.
                            if (requestPage == 1) {
                                list.clear();
                            }
                            List<ServiceProviderOrderListBean.ServiceProviderOrderList> rows = result.data.rows;
                            if (rows != null && !rows.isEmpty()) {
                                list.addAll(rows);
                            }
                            adapter.notifyDataSetChanged();
                            // An empty list hides the RecyclerView and shows the placeholder; each
                            // change is also reported to the VdsAgent tracker with the same value.
                            int listVisibility = list.isEmpty() ? View.GONE : View.VISIBLE;
                            rv_list.setVisibility(listVisibility);
                            VdsAgent.onSetViewVisibility((View) rv_list, listVisibility);
                            int defaultVisibility = list.isEmpty() ? View.VISIBLE : View.GONE;
                            ll_default.setVisibility(defaultVisibility);
                            VdsAgent.onSetViewVisibility((View) ll_default, defaultVisibility);
                            // Load more stays on only while every requested page came back full,
                            // e.g. 40 items are needed at page 2, so 35 turns it off.
                            if (list.size() >= page * PurchaseOrderFragment.this.rows) {
                                refresh.setEnableLoadmore(true);
                            } else {
                                refresh.setEnableLoadmore(false);
                            }
                        }
                    } else {
                        // When the result is not ok, the page steps back so the next load more
                        // retries it; page 1 is never lowered.
                        ShowUtil.showToast(context, result.getMsg());
                        if (page > 1) {
                            page--;
                        }
                    }
                } else {
                    ShowUtil.showToast(context, "订单请求失败");
                    if (page > 1) {
                        page--;
                    }
                }
            }
        }, ServiceProviderOrderListBean.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshReceiver != null && activity != null) {
            activity.unregisterReceiver(refreshReceiver);
        }
    }

    /**
     * On isRefresh, takes the date range from the extras and reloads from page 1; the new dates
     * apply to every later request.
     */
    class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            startDate = intent.getStringExtra("startDate");
            endDate = intent.getStringExtra("endDate");
            page = 1;
            initData();
        }
    }
}
