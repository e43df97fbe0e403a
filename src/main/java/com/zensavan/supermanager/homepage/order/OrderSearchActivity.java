/*
 * Searches orders by the member name typed in the text box, within a fixed orderStatus and the
 * orderFrom passed in the Intent, and lists the results page by page. Nothing loads until the
 * search button is tapped with non-blank text. Search, pull-to-refresh and load-more then all go
 * through getOrderData, which reads the text box at request time. Its showData replaces or appends
 * to lists and switches between the result view and the fallback view. The lifecycle overrides
 * pass through to the superclass, wrapped in performance-instrumentation begin and end calls.
 */
package com.zensavan.supermanager.homepage.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.estewardslib.util.Util;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.order.adapter.OrderAdapter;
import com.zensavan.supermanager.homepage.order.bean.OrderBean;
import com.zensavan.supermanager.homepage.order.bean.OrderRows;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单跟踪搜索
 */
@NBSInstrumented
public class OrderSearchActivity extends BaseManagerActivity implements View.OnClickListener {

    private static final String TAG = "OrderSearchActivity";

    public NBSTraceUnit _nbs_trace;
    private EditText edittext_search;
    private TextView tv_search;
    /**
     * Shared with the adapter built in initView; showData mutates it in place, and item clicks
     * read the row at the clicked position.
     */
    private List<OrderRows> lists = new ArrayList<OrderRows>();
    private ListView order_search_listview;
    private OrderAdapter mOrderAdapter;
    /**
     * page and rows go into each request as they stand; a new search or a refresh sets page back
     * to 1.
     */
    private int page = 1;//起始页
    private int rows = 10;//每页的条目数

    /**
     * Starts as "" and is replaced only when the Intent carries an "orderFrom" extra, so it is
     * never null.
     */
    private String orderFrom = "";
    /**
     * 0 while more result pages may follow. It is set to 1 after a load-more that returned no rows
     * or failed, and then the footer re-requests the same page. A header refresh, a new search or
     * a load-more that returns rows resets it.
     */
    private int pageRecode = 0;
    private AbPullToRefreshView abPullToRefreshView;
    private AbPullToRefreshView abPullToRefreshView2;
    private Header header ;

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_activity_order_search;
    }

    @Override
    protected void initView() {
        // Sets up the navigation bar with the screen title; this activity is also passed as the
        // second argument.
        header = new Header(this,this);
        header.initNaviBar("订单跟踪");
        if(getIntent().getStringExtra("orderFrom")!=null){
            orderFrom = getIntent().getStringExtra("orderFrom");
        }
        edittext_search = (EditText) findViewById(R.id.edittext_search);
        tv_search = (TextView) findViewById(R.id.tv_search);
        order_search_listview = (ListView) findViewById(R.id.order_search_listview);
        abPullToRefreshView2 = (AbPullToRefreshView) findViewById(R.id.abPullToRefreshView2);
        abPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.abPullToRefreshView);
        abPullToRefreshView2 = (AbPullToRefreshView) findViewById(R.id.abPullToRefreshView2);


        // The adapter wraps lists, so the list starts empty and later changes show after
        // notifyDataSetChanged.
        mOrderAdapter = new OrderAdapter(this, lists);
        order_search_listview.setAdapter(mOrderAdapter);
    }

    /**
     * Empty on purpose: results appear only after a search.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
        tv_search.setOnClickListener(this);

        order_search_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                VdsAgent.onItemClick(this, parent, v, position, id);
                NBSActionInstrumentation.onItemClickEnter(v, position, this);
                // Opens the details screen with the clicked row as the Serializable extra
                // "orderlist".
                Intent intent = new Intent(OrderSearchActivity.this, OrderDetailsActivity.class);
                intent.putExtra("orderlist", (Serializable)lists.get(position));
                startActivity(intent);
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // Refresh re-reads the text box without the blank check that onClick makes, so
                // refreshing with an empty box sends an empty memberName.
                if(Util.isNet(OrderSearchActivity.this)){
                    page = 1;
                    pageRecode = 0;
                    getOrderData(true);
                    view.onHeaderRefreshFinish();
                }else{
                    view.onHeaderRefreshFinish();
                }
            }
        });
        abPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                if(Util.isNet(OrderSearchActivity.this)){
                    // Same retry rule as the fragment: after an empty or failed page, pageRecode 1
                    // keeps page unchanged, and the pull re-requests it.
                    if(pageRecode == 0){
                        page = page + 1;
                    }
                    getOrderData(false);
                    view.onFooterLoadFinish();
                }else{
                    view.onFooterLoadFinish();
                }
            }
        });
        abPullToRefreshView2.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // The fallback view can refresh from page 1 but has no load-more.
                if(Util.isNet(OrderSearchActivity.this)){
                    page = 1;
                    pageRecode = 0;
                    getOrderData(true);
                    view.onHeaderRefreshFinish();
                }else{
                    view.onHeaderRefreshFinish();
                }
            }
        });
        abPullToRefreshView2.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // Only closes the footer indicator; there is nothing to page in the fallback view.
                view.onFooterLoadFinish();
            }
        });
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_search:
                // Trimmed text must be non-empty; input of only spaces gets the "search condition
                // cannot be empty" toast and no request.
                if(!TextUtils.isEmpty(edittext_search.getText().toString().trim())){
                    // Resets paging so the new search replaces the previous results instead of
                    // appending.
                    page = 1;
                    pageRecode = 0;
                    getOrderData(true);
                }else{
                    ShowUtil.showToast(OrderSearchActivity.this,"搜索条件不能为空");
                }
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * isRefresh true replaces lists with the returned page; false appends to it. Both the search
     * text and page are read when callData runs, so the request uses the box's current text.
     */
    public void getOrderData(final boolean isRefresh) {
        showProgressBar();
        new OptData<OrderBean>(this).readData(new QueryData<OrderBean>() {

            @Override
            public String callData() {
                HttpNetRequest http = new HttpNetRequest(context);
                Map<String, Object> pubhash = new HashMap<String, Object>();
                // Always sends orderStatus as the String "4", whatever the caller chose.
                pubhash.put("orderStatus", "4");
                // The trimmed box text is the only search term; it is not saved anywhere, so
                // editing the box between pages changes later requests.
                pubhash.put("memberName", edittext_search.getText().toString().trim());
                pubhash.put("orderFrom", orderFrom);
                pubhash.put("page", page);//起始页
                pubhash.put("rows", rows);// 每页的条目数
                // Logs the debug form of the parameters before the real request is sent.
                Log.d(TAG, "###订单列表模糊查询请求参数###地址:" + Urls.url_main + "/order/orderList" + "参数:" + Urls.setdatasForDebug(pubhash, OrderSearchActivity.this));
                return http.connects(Urls.url_main + "/order/orderList", Urls.setdatas(pubhash, OrderSearchActivity.this));

            }

            @Override
            public void showData(OrderBean t) {

                hideProgressBar();

                // The list view is shown first. The refresh branches switch back to the empty view
                // when no rows came or the call failed, t null included.
                abPullToRefreshView2.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(abPullToRefreshView2, View.GONE);
                abPullToRefreshView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(abPullToRefreshView, View.VISIBLE);
                if (isRefresh) {
                    if (t != null) {
                        if (t.isok()) {
                            if (t.getData() != null && t.getData().getRows().size() > 0) {
                                // A non-empty first page clears the old results before adding, so
                                // results from an earlier search never stay.
                                lists.clear();
                                lists.addAll(t.getData().getRows());
                                if (mOrderAdapter == null) {
                                    mOrderAdapter = new OrderAdapter(OrderSearchActivity.this, lists);
                                    order_search_listview.setAdapter(mOrderAdapter);
                                } else {
                                    mOrderAdapter.notifyDataSetChanged();
                                }
                            }else{
                                abPullToRefreshView2.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(abPullToRefreshView2, View.VISIBLE);
                                abPullToRefreshView.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(abPullToRefreshView, View.GONE);
                            }
                        } else {
                            ShowUtil.showToast(OrderSearchActivity.this, t.getMsg());
                            abPullToRefreshView2.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(abPullToRefreshView2, View.VISIBLE);
                            abPullToRefreshView.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(abPullToRefreshView, View.GONE);
                        }
                    } else {
                        abPullToRefreshView2.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(abPullToRefreshView2, View.VISIBLE);
                        abPullToRefreshView.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(abPullToRefreshView, View.GONE);
                    }
                } else {
                    if (t != null) {
                        if (t.isok()) {
                            if (t.getData() != null && t.getData().getRows().size() > 0) {
                                // Appending rows moves pageRecode back to 0, so the next pull asks
                                // for page + 1.
                                lists.addAll(t.getData().getRows());
                                pageRecode = 0;
                                if (mOrderAdapter == null) {
                                    mOrderAdapter = new OrderAdapter(OrderSearchActivity.this,
                                            lists);
                                    order_search_listview.setAdapter(mOrderAdapter);
                                } else {
                                    mOrderAdapter.notifyDataSetChanged();
                                }

                            } else if (t.getData() == null || t.getData().getRows().size() == 0) {
                                // An empty page toasts the order_loading_tip text, and pageRecode
                                // 1 keeps page for the next pull.
                                ShowUtil.showToast(OrderSearchActivity.this, getResources().getString(R.string.order_loading_tip));
                                pageRecode = 1;
                            } else {
                                ShowUtil.showToast(OrderSearchActivity.this, t.getMsg());
                                pageRecode = 1;
                            }
                        } else {
                            // Server failure during load-more: its message is toasted, and the
                            // same page is retried on the next pull.
                            ShowUtil.showToast(OrderSearchActivity.this, t.getMsg());
                            pageRecode = 1;
                        }
                    } else {
                        // A null response on load-more also leaves page in place for a retry.
                        pageRecode = 1;
                    }
                }
            }

        }, OrderBean.class);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and the end marker follows it, so the superclass's
        // creation work falls between them.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press, then leaves all key handling to the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Each lifecycle hook brackets the superclass call with begin and end instrumentation
        // calls.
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
        // Start and stop are reported to the application state monitor before the superclass runs.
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
