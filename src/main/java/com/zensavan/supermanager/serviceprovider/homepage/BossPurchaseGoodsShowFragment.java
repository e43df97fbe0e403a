/*
 * Shows a paged, pull-to-refresh list of goods for the type given to newInstance, fetched 20 rows
 * at a time from the queryCommodityDisplay endpoint. initView builds the refresh layout and an
 * adapter over the shared list, and registers a receiver for the isShowCommission broadcast.
 * setListener uses that adapter and layout, so it must run after initView. Tapping a row opens
 * BossPurchaseGoodsShowDetailActivity with the row as the detail extra. The page field is shared
 * by the refresh listener, the receiver and the response callback, which uses it to drop stale
 * responses and to step back after a failed load.
 */
package com.zensavan.supermanager.serviceprovider.homepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.estewardslib.base.BaseFragmentMB;
import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.OnItemClickListener;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.serviceprovider.homepage.adapter.BossPurchaseGoodsAdapter;
import com.zensavan.supermanager.serviceprovider.homepage.bean.ServiceProviderGoodsShowListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class BossPurchaseGoodsShowFragment extends BaseFragmentMB {

    /**
     * Read from the arguments in onCreate and sent as the orderType request parameter; stays 0
     * when no arguments were set.
     */
    private int goodsType;
    private SmartRefreshLayout refresh;
    private RecyclerView rv_list;
    /**
     * Backing list shared with the adapter, so it is only cleared and appended in place; assigning
     * a new list would leave the adapter showing the old one.
     */
    private List<ServiceProviderGoodsShowListBean.ServiceProviderGoodsShowList> list = new ArrayList<>();
    private BossPurchaseGoodsAdapter adapter;
    /**
     * One-based number of the last page asked for: load more raises it, refresh and the broadcast
     * reset it to 1, and a failed load lowers it again.
     */
    private int page = 1;
    private int rows = 20;
    private CommissionReceiver commissionReceiver;

    public static BossPurchaseGoodsShowFragment newInstance(int goodsType) {
        BossPurchaseGoodsShowFragment fragment = new BossPurchaseGoodsShowFragment();
        Bundle args = new Bundle();
        args.putInt("goodsType", goodsType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            goodsType = getArguments().getInt("goodsType");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_provider_boss_purchase_goods;
    }

    @Override
    protected void initView(View view) {
        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        refresh.setEnableLoadmore(true);
        refresh.setEnableRefresh(true);
        refresh.setRefreshHeader(new ClassicsHeader(context));
        refresh.setRefreshFooter(new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Scale));
        rv_list = (RecyclerView) view.findViewById(R.id.rv_list);
        adapter = new BossPurchaseGoodsAdapter(context, list);
        rv_list.setAdapter(adapter);
        // The receiver is registered on the host activity when one is attached, and lives until
        // onDestroy.
        commissionReceiver = new CommissionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("isShowCommission");
        if (activity != null) {
            activity.registerReceiver(commissionReceiver, filter);
        }
    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener(new OnItemClickListener<ServiceProviderGoodsShowListBean.ServiceProviderGoodsShowList>() {
            @Override
            public void onClick(View view, int position, ServiceProviderGoodsShowListBean.ServiceProviderGoodsShowList showList) {
                Intent intent = new Intent(context, BossPurchaseGoodsShowDetailActivity.class);
                intent.putExtra("detail", showList);
                startActivity(intent);
            }
        });
        refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is raised before initData so the request captures the next page number;
                // the footer closes after a fixed second, not when the response arrives.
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
        // Captured because page can change, through another refresh or load more, before this
        // response comes back.
        final int requestPage = page;
        showProgressBar();
        new OptData<ServiceProviderGoodsShowListBean>(activity).readData(new QueryData<ServiceProviderGoodsShowListBean>() {
            @Override
            public String callData() {
                HttpNetRequest http = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("orderType", goodsType);
                params.add("page", requestPage);
                params.add("rows", rows);
                return http.request(Urls.url_main + "/spServiceProduct/queryCommodityDisplay", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(ServiceProviderGoodsShowListBean result) {
                hideProgressBar();
                // Drops responses for pages newer than the current one: load more requests page 3,
                // then a refresh resets page to 1, so the late page-3 result (3 > 1) is ignored
                // instead of being appended to fresh data.
                if (requestPage > page) {
                    return;
                }
                if (result != null) {
                    if (result.isok()) {
                        if (result.data != null) {
                            // Page 1 replaces the list; any later page is appended.
                            if (requestPage == 1) {
                                list.clear();
                            }
                            List<ServiceProviderGoodsShowListBean.ServiceProviderGoodsShowList> rows = result.data.rows;
                            if (rows != null && !rows.isEmpty()) {
                                list.addAll(rows);
                            }
                            adapter.notifyDataSetChanged();
                            // Load more stays on only while every requested page came back full:
                            // at page 2 with 20 rows it needs at least 40 items, so a second page
                            // of 15 (35 items) turns it off.
                            if (list.size() >= page * BossPurchaseGoodsShowFragment.this.rows) {
                                refresh.setEnableLoadmore(true);
                            } else {
                                refresh.setEnableLoadmore(false);
                            }
                        }
                    } else {
                        // When the result is not ok, the page counter steps back so the next load
                        // more retries the same page; it never goes below 1.
                        ShowUtil.showToast(context, result.getMsg());
                        if (page > 1) {
                            page--;
                        }
                    }
                } else {
                    ShowUtil.showToast(context, "老板采购商品展示请求失败");
                    if (page > 1) {
                        page--;
                    }
                }
            }
        }, ServiceProviderGoodsShowListBean.class);
    }

    /**
     * Handles the isShowCommission broadcast by passing the flag (false when the extra is absent)
     * to the adapter and reloading from page 1.
     */
    class CommissionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            boolean isShowCommission = intent.getBooleanExtra("isShowCommission", false);
            if (adapter != null) {
                adapter.setShowCommission(isShowCommission);
            }
            page = 1;
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (commissionReceiver != null) {
            context.unregisterReceiver(commissionReceiver);
        }
    }
}
