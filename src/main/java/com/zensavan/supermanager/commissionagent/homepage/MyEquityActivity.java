/*
 * Shows the agent's equity screen in three sections: paid products, unpaid products and product
 * stock. Each section is a LinearLayout holding a RecyclerView, and the section is hidden when its
 * data is empty. initView binds each adapter to a list field, and setData later fills those same
 * lists in place and notifies the adapters. initData requests the stock overview through OptData:
 * callData builds the HTTP call and returns its response, and showData receives the parsed
 * MyEquityBean. The lifecycle and key overrides wrap their super calls with NBS tracing hooks, and
 * clicks and visibility changes are also reported to VdsAgent.
 */
package com.zensavan.supermanager.commissionagent.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.commissionagent.homepage.adapter.MyEquityPayDepositAdapter;
import com.zensavan.supermanager.commissionagent.homepage.adapter.MyEquityPayNotPayDepositAdapter;
import com.zensavan.supermanager.commissionagent.homepage.adapter.ProductStockAdapter;
import com.zensavan.supermanager.commissionagent.homepage.bean.MyEquityBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class MyEquityActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;

    private Header header;

    private RecyclerView rv_yjn_list;
    /**
     * Backing list for payDepositAdapter. setData appends to it with addAll instead of assigning a
     * new list, so the instance handed to the adapter constructor is the one that changes.
     */
    private List<MyEquityBean.PaidProduct> payDepositList = new ArrayList<>();
    private MyEquityPayDepositAdapter payDepositAdapter;

    private LinearLayout ll_yjn_deposit;

    private LinearLayout ll_pay_deposit;

    private RecyclerView rv_wjn_list;
    /**
     * Holds one product string per comma-separated piece of the unpaidProduct field, filled by
     * setData.
     */
    private List<String> notPayDepositList = new ArrayList<>();
    private MyEquityPayNotPayDepositAdapter notPayDepositAdapter;

    private LinearLayout ll_wjn_deposit;

    private RecyclerView rv_product_stock;
    private List<MyEquityBean.StockList> stockList = new ArrayList<>();
    private ProductStockAdapter productStockAdapter;

    private LinearLayout ll_product_stock;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_equity;
    }

    @Override
    protected void initView() {
        header = new Header(this, this);
        header.initNaviBar("我的权益");

        rv_yjn_list = findViewById(R.id.rv_yjn_list);
        // Making the list unfocusable and disabling nested scrolling stops it from taking focus
        // and keeps it from running its own nested scroll inside the page; the other two lists get
        // the same setup.
        rv_yjn_list.setFocusableInTouchMode(false);
        rv_yjn_list.setFocusable(false);
        rv_yjn_list.clearFocus();
        rv_yjn_list.setNestedScrollingEnabled(false);

        payDepositAdapter = new MyEquityPayDepositAdapter(context, payDepositList);
        rv_yjn_list.setAdapter(payDepositAdapter);

        ll_yjn_deposit = findViewById(R.id.ll_yjn_deposit);

        ll_pay_deposit = findViewById(R.id.ll_pay_deposit);

        rv_wjn_list = findViewById(R.id.rv_wjn_list);
        rv_wjn_list.setFocusableInTouchMode(false);
        rv_wjn_list.setFocusable(false);
        rv_wjn_list.clearFocus();
        rv_wjn_list.setNestedScrollingEnabled(false);

        notPayDepositAdapter = new MyEquityPayNotPayDepositAdapter(context, notPayDepositList);
        rv_wjn_list.setAdapter(notPayDepositAdapter);

        ll_wjn_deposit = findViewById(R.id.ll_wjn_deposit);

        rv_product_stock = findViewById(R.id.rv_product_stock);
        rv_product_stock.setFocusable(false);
        rv_product_stock.setFocusableInTouchMode(false);
        rv_product_stock.clearFocus();
        rv_product_stock.setNestedScrollingEnabled(false);

        productStockAdapter = new ProductStockAdapter(context, stockList);
        rv_product_stock.setAdapter(productStockAdapter);

        ll_product_stock = findViewById(R.id.ll_product_stock);
    }

    @Override
    protected void setListener() {
        //跳转补缴保证金页面
        ll_pay_deposit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Opens PayDepositActivity without waiting for a result. Nothing here reloads the
                // equity data when the user comes back.
                startActivity(new Intent(context, PayDepositActivity.class));
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {
        // The progress bar stays up until showData runs, which hides it first on every outcome.
        showProgressBar();
        new OptData<MyEquityBean>(this).readData(new QueryData<MyEquityBean>() {

            @Override
            public String callData() {
                HttpNetRequest http = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                // The request has no parameters of its own; it sends only what Urls.prepareParams
                // builds from an empty Params and the context.
                return http.request(Urls.url_main + "/agentStock/stockOverview", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(MyEquityBean data) {
                hideProgressBar();
                // There are four outcomes. A null response shows the fixed failure toast, and a
                // response that is not ok shows the server's message. An ok response with data
                // passes the data to setData. An ok response with null data changes nothing beyond
                // hiding the progress bar, so the sections keep their layout defaults.
                if (data != null) {
                    if (data.isok()) {
                        if (data.data != null) {
                            setData(data.data);
                        }
                    } else {
                        ShowUtil.showToast(context, data.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "我的权益请求失败");
                }
            }

        }, MyEquityBean.class);
    }

    /**
     * Each section is shown only when its source is non-empty. Because the lists are appended to
     * and never cleared, every call adds rows to whatever earlier calls left there.
     */
    private void setData(MyEquityBean.DataBean dataBean) {
        if (dataBean.paidProduct != null && dataBean.paidProduct.size() > 0) {
            ll_yjn_deposit.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_yjn_deposit, View.VISIBLE);
            payDepositList.addAll(dataBean.paidProduct);
            payDepositAdapter.notifyDataSetChanged();
        } else {
            ll_yjn_deposit.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_yjn_deposit, View.GONE);
        }

        if (!TextUtils.isEmpty(dataBean.unpaidProduct)) {
            ll_wjn_deposit.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_wjn_deposit, View.VISIBLE);
            // For example, "A,B" gives two entries. "A,,B" gives three, with an empty middle
            // entry, because String.split keeps inner empty strings. "A,B," gives only A and B,
            // because trailing empty strings are dropped.
            String[] unpaidProductArr = dataBean.unpaidProduct.split(",");
            for (int i = 0; i < unpaidProductArr.length; i++) {
                notPayDepositList.add(unpaidProductArr[i]);
            }
            notPayDepositAdapter.notifyDataSetChanged();
        } else {
            ll_wjn_deposit.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_wjn_deposit, View.GONE);
        }

        // Stock rows go to productStockAdapter the same way as paid products: appended in place
        // and then notified.
        if (dataBean.stockList != null && dataBean.stockList.size() > 0) {
            ll_product_stock.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_product_stock, View.VISIBLE);
            stockList.addAll(dataBean.stockList);
            productStockAdapter.notifyDataSetChanged();
        } else {
            ll_product_stock.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_product_stock, View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base activity's setup, which is part of
        // super.onCreate, falls inside the traced span. activityCreateEndIns closes that span
        // afterwards.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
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
        // The state monitor is told of the start before super.onStart, while on stop it is told
        // before super.onStop. These are the only overrides that use NBSApplicationStateMonitor.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
