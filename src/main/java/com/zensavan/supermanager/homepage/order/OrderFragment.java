/*
 * Shows a paged list of orders filtered by the orderStatus and orderFrom it was created with,
 * loaded from the order-list endpoint. initView binds the list and two pull views. setListener
 * wires pull-to-refresh and load-more to getOrderData. initData first restores the filters from
 * the arguments, then loads page 1, or shows the fallback view when offline. getOrderData's
 * callData builds the request from the shared page, rows and filter fields, and showData either
 * replaces lists (refresh) or appends to it (load-more). showData also switches between
 * abPullToRefreshView, which holds the list, and abPullToRefreshView2, shown when there is nothing
 * to list.
 */
package com.zensavan.supermanager.homepage.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.base.BaseFragmentMB;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.estewardslib.util.Util;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.order.adapter.OrderAdapter;
import com.zensavan.supermanager.homepage.order.bean.OrderBean;
import com.zensavan.supermanager.homepage.order.bean.OrderRows;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Android rebuilds fragments through the no-argument constructor; the two-argument constructor
 * keeps orderStatus and orderFrom in the arguments too, from which initData takes them back. This
 * annotation only turns off the lint check on the two-argument constructor.
 */
@SuppressLint("ValidFragment")
public class OrderFragment extends BaseFragmentMB {

    private static final String TAG = "OrderFragment";

    /**
     * Same instance the adapter was built on, so showData changes it in place and calls
     * notifyDataSetChanged; item clicks read the clicked row from it by position.
     */
    private List<OrderRows> lists = new ArrayList<OrderRows>();
    private ListView order_list;
    private OrderAdapter mOrderAdapter;
    /**
     * page and rows go into every request unchanged; after a refresh and two load-mores that
     * brought rows, page is 3.
     */
    private int page = 1;//起始页
    private int rows = 10;//每页的条目数
    /**
     * Filters sent with every request, set by the two-argument constructor or restored from the
     * arguments in initData; with no arguments they keep their defaults (0 and null).
     */
    private int orderStatus;
    private String orderFrom;

    /**
     * 0 while more pages may follow. It is set to 1 after a load-more that brought no rows or
     * failed, so the next footer pull repeats the same page instead of skipping ahead. A header
     * refresh or a load-more that brought rows puts it back to 0.
     */
    private int pageRecode = 0;
    private AbPullToRefreshView abPullToRefreshView;
    private AbPullToRefreshView abPullToRefreshView2;


    public OrderFragment() {
    }

    /**
     * Sets the fields for immediate use and copies them into the arguments bundle, which survives
     * recreation through the no-argument constructor.
     */
    public OrderFragment(int orderStatus, String orderFrom) {
        this.orderStatus = orderStatus;
        this.orderFrom = orderFrom;
        Bundle args = new Bundle();
        args.putInt("orderStatus", orderStatus);
        args.putString("orderFrom", orderFrom);
        setArguments(args);
    }

    @Override
    protected void initView(View view) {
        order_list = (ListView) view.findViewById(R.id.order_list);
        abPullToRefreshView2 = (AbPullToRefreshView) view.findViewById(R.id.abPullToRefreshView2);
        abPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.abPullToRefreshView);
        abPullToRefreshView2 = (AbPullToRefreshView) view.findViewById(R.id.abPullToRefreshView2);

        // Built on lists itself, so later clear/addAll calls show up after notifyDataSetChanged
        // without a new adapter.
        mOrderAdapter = new OrderAdapter(getActivity(), lists);
        order_list.setAdapter(mOrderAdapter);
    }

    @Override
    protected void setListener() {
        order_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                VdsAgent.onItemClick(this, parent, v, position, id);
                NBSActionInstrumentation.onItemClickEnter(v, position, this);
                // Passes the clicked row as the Serializable extra "orderlist"; the cast fails at
                // runtime unless OrderRows is Serializable.
                Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                intent.putExtra("orderlist", (Serializable) lists.get(position));
                startActivity(intent);
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // Resets to page 1 and clears pageRecode before loading, so the response replaces
                // the list rather than appending to it.
                if (Util.isNet(getActivity())) {
                    page = 1;
                    pageRecode = 0;
                    getOrderData(true);
                    ((OrderTrackActivity) getActivity()).getDingdanNum();
                    // Runs right after getOrderData returns, whether or not showData has run by
                    // then.
                    view.onHeaderRefreshFinish();
                } else {
                    view.onHeaderRefreshFinish();
                }
            }
        });
        abPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // page moves on only while pageRecode is 0: if page 3 came back empty, page stays
                // 3 and this pull asks for page 3 again.
                if (Util.isNet(getActivity())) {
                    if (pageRecode == 0) {
                        page = page + 1;
                    }
                    getOrderData(false);
                    view.onFooterLoadFinish();
                } else {
                    // Offline, only the footer indicator is closed and no request is made.
                    view.onFooterLoadFinish();
                }
            }
        });
        // The fallback view can only refresh from page 1, and unlike the list view's header it
        // does not touch the host's counts.
        abPullToRefreshView2.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                if (Util.isNet(getActivity())) {
                    page = 1;
                    pageRecode = 0;
                    getOrderData(true);
                    view.onHeaderRefreshFinish();
                } else {
                    view.onHeaderRefreshFinish();
                }
            }
        });
        abPullToRefreshView2.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // Nothing to page in the fallback view, so the footer pull just closes its
                // indicator.
                view.onFooterLoadFinish();
            }
        });
    }

    @Override
    protected void initData() {
        // Rebuilds orderStatus and orderFrom after the system recreated the fragment with the
        // no-argument constructor.
        if (getArguments() != null) {
            orderStatus = getArguments().getInt("orderStatus");
            orderFrom = getArguments().getString("orderFrom");
        }
        if (Util.isNet(getActivity())) {
            getOrderData(true);
        } else {
            // Offline at start: the fallback view replaces the list so the user can pull to retry.
            abPullToRefreshView2.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(abPullToRefreshView2, View.VISIBLE);
            abPullToRefreshView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(abPullToRefreshView, View.GONE);
        }
    }

    /**
     * isRefresh true replaces lists with the response page; false appends to it and keeps
     * pageRecode in step. The progress bar shown here is hidden at the start of showData.
     */
    public void getOrderData(final boolean isRefresh) {
        showProgressBar();
        new OptData<OrderBean>(getActivity()).readData(new QueryData<OrderBean>() {

            @Override
            public String callData() {
                HttpNetRequest http = new HttpNetRequest(context);
                Map<String, Object> pubhash = new HashMap<String, Object>();
                pubhash.put("orderStatus", orderStatus);
                // memberName is sent empty, so only the status and source filters narrow this
                // list.
                pubhash.put("memberName", "");
                pubhash.put("page", page);//起始页
                pubhash.put("rows", rows);// 每页的条目数
                pubhash.put("orderFrom", orderFrom);// 订单来源

                // Logs the debug form of the same parameters that setdatas prepares for the real
                // call.
                Log.d(TAG, "###订单列表请求参数###地址:" + Urls.url_main + "/order/orderList" + "参数:" + Urls.setdatasForDebug(pubhash, getActivity()));
                return http.connects(Urls.url_main + "/order/orderList", Urls.setdatas(pubhash, getActivity()));

            }

            @Override
            public void showData(OrderBean t) {
                hideProgressBar();
                // The list view is shown first; the refresh branches switch back to the fallback
                // view when no rows came or the server reported failure.
                abPullToRefreshView2.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(abPullToRefreshView2, View.GONE);
                abPullToRefreshView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(abPullToRefreshView, View.VISIBLE);
                if (isRefresh) {
                    if (t != null) {
                        if (t.isok()) {
                            if (t.getData() != null && t.getData().getRows() != null && t.getData().getRows().size() > 0) {
                                // Clears before adding so a refresh never keeps rows from earlier
                                // pages.
                                lists.clear();
                                lists.addAll(t.getData().getRows());
                                // Re-creates the adapter only if it is missing; normally initView
                                // has set it and a notify is enough.
                                if (mOrderAdapter == null) {
                                    mOrderAdapter = new OrderAdapter(getActivity(), lists);
                                    order_list.setAdapter(mOrderAdapter);
                                } else {
                                    mOrderAdapter.notifyDataSetChanged();
                                }
                            } else {
                                abPullToRefreshView2.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(abPullToRefreshView2, View.VISIBLE);
                                abPullToRefreshView.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(abPullToRefreshView, View.GONE);
                            }
                        } else {
                            // Server failure on refresh: its message is toasted and the fallback
                            // view shown.
                            ShowUtil.showToast(getActivity(), t.getMsg());
                            abPullToRefreshView2.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(abPullToRefreshView2, View.VISIBLE);
                            abPullToRefreshView.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(abPullToRefreshView, View.GONE);
                        }

                    }
                } else {
                    if (t != null) {
                        if (t.isok()) {
                            if (t.getData() != null && t.getData().getRows() != null && t.getData().getRows().size() > 0) {
                                // Rows are appended after those already shown, and pageRecode
                                // returns to 0 so the next pull moves to the next page.
                                lists.addAll(t.getData().getRows());
                                pageRecode = 0;
                                if (mOrderAdapter == null) {
                                    mOrderAdapter = new OrderAdapter(getActivity(),
                                            lists);
                                    order_list.setAdapter(mOrderAdapter);
                                } else {
                                    mOrderAdapter.notifyDataSetChanged();
                                }

                            } else if (t.getData() == null || t.getData().getRows() == null || t.getData().getRows().size() == 0) {
                                // An empty page shows the order_loading_tip string and freezes
                                // page for the next pull.
                                ShowUtil.showToast(getActivity(), getResources().getString(R.string.order_loading_tip));
                                pageRecode = 1;
                            } else {
                                ShowUtil.showToast(getActivity(), t.getMsg());
                                pageRecode = 1;
                            }
                        } else {
                            ShowUtil.showToast(getActivity(), t.getMsg());
                            pageRecode = 1;
                        }
                    } else {
                        // No response at all is treated like an empty page: the next pull retries
                        // the same page.
                        pageRecode = 1;
                    }
                }
            }

        }, OrderBean.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_fragment_order_list;
    }


}
