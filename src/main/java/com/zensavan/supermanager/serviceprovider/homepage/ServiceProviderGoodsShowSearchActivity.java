/*
 * Search screen for a service provider's goods, run in one of two modes picked by the intent's
 * "status" extra: 1 shows boss-purchase goods and 2 shows service products, each with its own
 * adapter over the same shared list. initView creates the adapter for the mode, and setListener
 * then uses that adapter, so initView must run first. getSearchData fetches one page of results
 * for the typed text and the current mode, then merges the page into the list. It then sets which
 * views are visible and whether load-more stays on. The lifecycle overrides only wrap the base
 * calls with tracing hooks.
 */
package com.zensavan.supermanager.serviceprovider.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zensavan.common.CommonSearchRefreshActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.OnItemClickListener;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.serviceprovider.homepage.adapter.BossPurchaseGoodsAdapter;
import com.zensavan.supermanager.serviceprovider.homepage.adapter.ServiceProductGoodsAdapter;
import com.zensavan.supermanager.serviceprovider.homepage.bean.ServiceProviderGoodsShowListBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ServiceProviderGoodsShowSearchActivity extends CommonSearchRefreshActivity {
    //服务商商品展示界面 搜索
    public NBSTraceUnit _nbs_trace;
    private BossPurchaseGoodsAdapter bossPurchaseGoodsAdapter;//老板采购商品 适配器
    private int goodsType;
    private boolean isShowCommission;
    private ServiceProductGoodsAdapter serviceProductGoodsAdapter;//服务商产品 适配器
    /**
     * The list is handed to whichever adapter is created and is never reassigned. showData clears
     * it or appends to it in place, then notifies that adapter.
     */
    private List<ServiceProviderGoodsShowListBean.ServiceProviderGoodsShowList> list = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();

        // The "spName" extra is optional. When it is present, sp is switched to that private
        // preferences file; otherwise sp keeps whatever the base class gave it.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("spName"))){
            sp = getSharedPreferences(getIntent().getStringExtra("spName"), MODE_PRIVATE);
        }

        isShowCommission = getIntent().getBooleanExtra("isShowCommission",false);

        // With no "status" extra the value is 0, which matches neither branch. In that case no
        // adapter is made, no click listener is set and no adapter is ever notified.
        goodsType = getIntent().getIntExtra("status", 0);
        if (goodsType == 1) {
            bossPurchaseGoodsAdapter=new BossPurchaseGoodsAdapter(context,list);
            rv_search.setAdapter(bossPurchaseGoodsAdapter);
            // Each adapter gets the commission flag right after it is attached, so both modes
            // honour the "isShowCommission" extra.
            bossPurchaseGoodsAdapter.setShowCommission(isShowCommission);

        } else if (goodsType == 2) {
            serviceProductGoodsAdapter=new ServiceProductGoodsAdapter(context,list);
            rv_search.setAdapter(serviceProductGoodsAdapter);
            serviceProductGoodsAdapter.setShowCommission(isShowCommission);

        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        // This dereferences the adapter built in initView for the same goodsType, so it would be
        // null if called before initView.
        if (goodsType == 1) {
            bossPurchaseGoodsAdapter.setOnItemClickListener(new OnItemClickListener<ServiceProviderGoodsShowListBean.ServiceProviderGoodsShowList>()
            {
                @Override
                public void onClick(View view, int position, ServiceProviderGoodsShowListBean.ServiceProviderGoodsShowList obj) {
                    Intent intent=new Intent(context,BossPurchaseGoodsShowDetailActivity.class);
                    // The tapped row is passed whole as the "detail" extra, so the detail screen
                    // needs no second request. The same pattern is used for the service-product
                    // branch below.
                    intent.putExtra("detail",obj);
                    startActivity(intent);
                }
            });
        } else if (goodsType == 2) {
            serviceProductGoodsAdapter.setOnItemClickListener(new OnItemClickListener<ServiceProviderGoodsShowListBean.ServiceProviderGoodsShowList>()
            {
                @Override
                public void onClick(View view, int position, ServiceProviderGoodsShowListBean.ServiceProviderGoodsShowList obj) {
                    Intent intent=new Intent(context,ServiceProductGoodsShowDetailActivity.class);
                    intent.putExtra("detail",obj);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    protected void initData() {
        super.initData();

        if (goodsType == 1) {
            // The hint text follows the mode so the user knows which kind of goods is being
            // searched.
            edittext_search.setHint("请输入老板采购商品名称");
        } else if (goodsType == 2) {
            edittext_search.setHint("请输入服务产品名称");
        }
    }

    @Override
    protected void getSearchData(final String searchContent) {
        // The page is captured at request time because the field may change before the response
        // arrives. showData compares this copy with the live value.
        final int requestPage = page;
        showProgressBar();

        new OptData<ServiceProviderGoodsShowListBean>(this)
                .readData(new QueryData<ServiceProviderGoodsShowListBean>()
                {
                    @Override
                    public String callData() {
                        HttpNetRequest request = new HttpNetRequest(context);
                        Urls.Params params = new Urls.Params();
                        // The server filters by the same mode number, 1 or 2, that picked the
                        // adapter.
                        params.add("orderType", goodsType);
                        params.add("productName", searchContent);
                        params.add("page", requestPage);
                        // This rows is the page size inherited from the base class. The local list
                        // named rows in showData shadows it, which is why the load-more check
                        // qualifies it with the class name.
                        params.add("rows", rows);
                        String url = Urls.url_main + "/spServiceProduct/queryCommodityDisplay";
                        return request.request(url, Urls.prepareParams(params, context));
                    }

                    @Override
                    public void showData(ServiceProviderGoodsShowListBean mSpecialServiceDetailListBean) {

                        hideProgressBar();
                        // A later page that arrives after a refresh or a new search is dropped.
                        if (requestPage > page) {
                            return;
                        }

                        // A null bean is treated as a failed request. A bean that is not ok shows
                        // the server's message instead of the fixed text.
                        if (mSpecialServiceDetailListBean != null) {
                            if (mSpecialServiceDetailListBean.isok()) {
                                // When data is null on an ok response, nothing is changed: neither
                                // the list, the views nor the load-more flag.
                                if (mSpecialServiceDetailListBean.data != null) {

                                    // Page 1 replaces the results, and any later page appends to
                                    // them.
                                    if (requestPage == 1) {
                                        list.clear();
                                    }

                                    List<ServiceProviderGoodsShowListBean.ServiceProviderGoodsShowList> rows =
                                            mSpecialServiceDetailListBean.data.rows;

                                    if (rows != null && !rows.isEmpty()) {

                                        list.addAll(rows);

                                    }
                                    ll_search_total_layout.setVisibility(View.GONE);
                                    VdsAgent.onSetViewVisibility(ll_search_total_layout, View.GONE);
                                    // The default view shows only when the list is empty, and
                                    // refresh is hidden in the same case. The VdsAgent calls
                                    // repeat each visibility so the analytics agent sees the
                                    // change.
                                    ll_search_default.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                                    VdsAgent.onSetViewVisibility(ll_search_default, list.isEmpty() ? View.VISIBLE : View.GONE);
                                    refresh.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                                    VdsAgent.onSetViewVisibility(refresh, list.isEmpty() ? View.GONE : View.VISIBLE);
                                    if (goodsType == 1) {
                                        bossPurchaseGoodsAdapter.notifyDataSetChanged();
                                    } else if (goodsType == 2) {
                                        serviceProductGoodsAdapter.notifyDataSetChanged();
                                    }
                                    // Load-more stays on only while every page so far came back
                                    // full. For example, with a page size of 10 on page 2, 20
                                    // items keep it on, but 15 items mean the last page was short
                                    // and turn it off.
                                    if (list.size() >= page * ServiceProviderGoodsShowSearchActivity.this.rows) {
                                        refresh.setEnableLoadmore(true);
                                    } else {
                                        refresh.setEnableLoadmore(false);
                                    }
                                }
                            } else {
                                ShowUtil.showToast(context, mSpecialServiceDetailListBean.getMsg());
                                // The page counter is rolled back so the next load-more asks for
                                // the same page again. It is never taken below 1.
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

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so that the base class's setup counts inside the
        // traced span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The begin and end hooks bracket the super call so the recorded time covers only the base
        // restart. onResume follows the same pattern.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The stop is reported to the state monitor before the base onStop runs, mirroring
        // onStart, where the start is reported first.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
