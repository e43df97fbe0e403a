/*
 * Shows a paged, pull-to-refresh list of service-provider goods, filtered by a goods type passed
 * in through the fragment arguments. initView sets up the refresh layout, an adapter over the
 * shared list field and a broadcast receiver. setListener hooks item taps and the refresh and
 * load-more gestures, which change the page field and call initData. initData requests one page
 * and, in its callback, replaces or appends rows and decides whether load-more stays enabled. The
 * receiver switches commission display and reloads from page one; it is registered on the activity
 * in initView and unregistered in onDestroy.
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
import com.zensavan.supermanager.serviceprovider.homepage.adapter.ServiceProductGoodsAdapter;
import com.zensavan.supermanager.serviceprovider.homepage.bean.ServiceProviderGoodsShowListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务商 服务产品 商品展示
 */
public class ServiceProductGoodsShowFragment extends BaseFragmentMB {

    private ServiceProductGoodsAdapter adapter;

    private ServiceProductGoodsShowFragment.CommissionReceiver commissionReceiver;
    private int goodsType;

    /**
     * 商品展示
     */
    public static ServiceProductGoodsShowFragment newInstance(int goodsType) {
        ServiceProductGoodsShowFragment fragment = new ServiceProductGoodsShowFragment();
        Bundle bundle = new Bundle();
        // The "goodsType" key must match the one read back in onCreate.
        bundle.putInt("goodsType", goodsType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        // Without arguments goodsType stays 0, which is then sent as orderType 0.
        if (b != null) {
            goodsType = b.getInt("goodsType");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_provider_service_product;
    }

    private SmartRefreshLayout refresh;
    private RecyclerView rv_list;
    /**
     * The adapter holds this same list instance, so it is only cleared and appended in place,
     * never reassigned.
     */
    private List<ServiceProviderGoodsShowListBean.ServiceProviderGoodsShowList> list = new ArrayList<>();
    /**
     * Pages are 1-based, and rows is the page size sent to the server and used for the has-more
     * check.
     */
    private int page = 1;
    private int rows = 20;

    @Override
    protected void initView(View view) {
        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        refresh.setEnableLoadmore(true);
        refresh.setEnableRefresh(true);
        refresh.setRefreshHeader(new ClassicsHeader(context));
        refresh.setRefreshFooter(new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Scale));
        rv_list = (RecyclerView) view.findViewById(R.id.rv_list);
        adapter = new ServiceProductGoodsAdapter(context, list);
        rv_list.setAdapter(adapter);

        commissionReceiver = new ServiceProductGoodsShowFragment.CommissionReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("isShowCommission");
        // The receiver is registered on the hosting activity only when one is present.
        if (activity != null) {
            activity.registerReceiver(commissionReceiver, intentFilter);
        }
    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener(new OnItemClickListener<ServiceProviderGoodsShowListBean.ServiceProviderGoodsShowList>() {
            @Override
            public void onClick(View view, int position, ServiceProviderGoodsShowListBean.ServiceProviderGoodsShowList serserviceProviderGoodsShowList) {
                Intent intent = new Intent(context, ServiceProductGoodsShowDetailActivity.class);
                // The tapped item is handed to the detail activity as the "detail" extra.
                intent.putExtra("detail", serserviceProviderGoodsShowList);
                startActivity(intent);
            }
        });

        refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request, because initData reads the page field
                // when it runs.
                page++;
                initData();
                // The footer is closed after a fixed delay, whether or not the request has
                // answered yet.
                refresh.finishLoadmore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 1 makes showData clear the list instead of appending to it.
                page = 1;
                initData();
                refresh.finishRefresh(1000);
            }
        });
    }

    @Override
    protected void initData() {
        // The page is captured when the request starts, so the callback can compare it with the
        // current page. For example, a load-more for page 3 is in flight and the user refreshes,
        // setting page to 1. When page 3 returns, 3 > 1 and it is ignored.
        final int requestPage = page;
        showProgressBar();
        new OptData<ServiceProviderGoodsShowListBean>(activity).readData(new QueryData<ServiceProviderGoodsShowListBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("orderType",goodsType);
                params.add("page", requestPage);
                params.add("rows", rows);
                return httpNetRequest.request(Urls.url_main + "/spServiceProduct/queryCommodityDisplay", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(ServiceProviderGoodsShowListBean s) {
                hideProgressBar();
                // A later page that arrives after a refresh is dropped.
                if (requestPage > page) {
                    return;
                }
                if (s != null) {
                    if (s.isok()) {
                        if (s.data != null) {
                            // A first-page response replaces the old rows. Later pages are
                            // appended.
                            if (requestPage == 1) {
                                list.clear();
                            }
                            List<ServiceProviderGoodsShowListBean.ServiceProviderGoodsShowList> listData = s.data.rows;
                            if (listData != null && !listData.isEmpty()) list.addAll(listData);
                            adapter.notifyDataSetChanged();
                            // Load-more stays enabled only while every page so far came back full.
                            // For example, on page 2 with rows 20, at least 40 items are needed.
                            // If page 2 returned 15, the list has 35 and load-more is turned off.
                            if (list.size() >= page * rows) {
                                refresh.setEnableLoadmore(true);
                            } else {
                                refresh.setEnableLoadmore(false);
                            }
                        }
                    } else {
                        ShowUtil.showToast(context, s.getMsg());
                        // The page is rolled back so that the next load-more asks for the same
                        // page again. For example, a failed page 3 sets page back to 2, and the
                        // next gesture requests 3. Page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                    }
                } else {
                    // A null result means no usable response was parsed, and the page is rolled
                    // back the same way as on a server error.
                    ShowUtil.showToast(context, "服务产品展示请求失败");
                    if (page > 1) {
                        page--;
                    }
                }
            }
        }, ServiceProviderGoodsShowListBean.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (commissionReceiver != null) {
            context.unregisterReceiver(commissionReceiver);
        }
    }

    /**
     * 收益广播
     */
    class CommissionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            // A missing extra counts as false, which hides the commission.
            Boolean isShowCommission = intent.getBooleanExtra("isShowCommission", false);
            if (adapter != null) adapter.setShowCommission(isShowCommission);
            // Paging restarts at page 1, so the list is cleared and reloaded after the display
            // mode changes.
            page = 1;
            initData();
        }
    }
}
