/*
 * Shows one status's orders as a paged list that grows when the user pulls up and starts over when
 * they pull down. The fields lists, page and pageRecode are shared by the item click, the pull
 * listeners and getOrderData. The listeners set page and pageRecode and then call getOrderData,
 * whose showData callback either replaces lists on a refresh or appends to it on a load-more, then
 * tells the adapter. abPullToRefreshView holds the list, and abPullToRefreshView2 takes its place
 * when there is no network at start or a refresh has nothing to show. initView has to run before
 * setListener and initData, since both use the views it looks up.
 */
package com.zensavan.supermanager.homepage.orderoriginal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.base.BaseFragmentMB;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.estewardslib.util.Util;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.orderoriginal.adapter.OrderAdapter;
import com.zensavan.supermanager.homepage.orderoriginal.bean.OrderBean;
import com.zensavan.supermanager.homepage.orderoriginal.bean.OrderRows;
import com.zensavan.supermanager.url.Urls;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @类说明 功能描述：订单fragment
 */
@SuppressLint("ValidFragment")
public class OrderFragment extends BaseFragmentMB {

    private static final String TAG = OrderFragment.class.getSimpleName();

    // 自有参数start
    private List<OrderRows> lists = new ArrayList<OrderRows>();// 列表数据源
    /**
     * Built in initView over this same lists object, so a clear or addAll on lists appears on
     * screen once notifyDataSetChanged is called.
     */
    private OrderAdapter mOrderAdapter;// 订单列表适配器
    // 自有参数end
    private int page = 1;// 当前页
    /**
     * Sent with page on every request and never changed here.
     */
    private int rows = 10;// 每页显示记录数

    /**
     * Holds the order list; showData makes it visible first and hides it again only when a refresh
     * has nothing to show.
     */
    private AbPullToRefreshView abPullToRefreshView;
    /**
     * Shown in place of the list; its header pull reloads from page 1, and its footer pull only
     * ends the pull.
     */
    private AbPullToRefreshView abPullToRefreshView2;
    /**
     * Sent as orderStatus; set by the one-argument constructor and read back from the arguments in
     * initData.
     */
    private int orderStatus;
    /**
     * Set to 1 after a load-more gets no rows, no data block or a failure. A header refresh or a
     * load-more that gets rows resets it to 0; while it is 1, a footer load requests the current page again.
     */
    private int pageRecode = 0;//0有下一页  1没有下一页

    /**
     * When this constructor is used, orderStatus comes only from the arguments, if any were set.
     */
    public OrderFragment() {
    }

    /**
     * The status goes out as orderStatus on every request. The system rebuilds fragments through
     * the empty constructor, so the status is kept in the arguments too, from which initData takes
     * it back; the lint check for this is suppressed on the class.
     */
    public OrderFragment(int status) {
        this.orderStatus = status;
        Bundle args = new Bundle();
        args.putInt("orderStatus", status);
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_fragment_order_list;
    }

    /**
     * Set in initView; showData also attaches an adapter to it if none exists yet.
     */
    private ListView order_list;

    @Override
    protected void initView(View view) {
        order_list = (ListView) view.findViewById(R.id.order_list);
        abPullToRefreshView2 = (AbPullToRefreshView) view.findViewById(R.id.abPullToRefreshView2);
        abPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.abPullToRefreshView);
        abPullToRefreshView2 = (AbPullToRefreshView) view.findViewById(R.id.abPullToRefreshView2);
        mOrderAdapter = new OrderAdapter(getActivity(), lists);// 订单adapter
        order_list.setAdapter(mOrderAdapter);

    }

    @Override
    protected void setListener() {

        // 列表
        order_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Opens the detail screen for the tapped row; position indexes lists directly
                // because the adapter was built over that same list.
                Intent intent = new Intent(getActivity(),
                        OrderDetailsActivity.class);
                // Passes the row under the key orderlist; the cast throws ClassCastException at
                // run time unless the row object implements Serializable.
                intent.putExtra("orderlist", (Serializable) lists.get(position));
                startActivity(intent);
            }
        });

        // 头部刷新
        abPullToRefreshView
                .setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

                    @Override
                    public void onHeaderRefresh(AbPullToRefreshView view) {

                        // Without a network the pull is only finished, so the list, page and
                        // pageRecode stay as they are.
                        if (Util.isNet(getActivity())) {
                            // Going back to page 1 and clearing pageRecode makes the next footer
                            // load ask for page 2.
                            page = 1;
                            pageRecode = 0;
                            getOrderData(true);
                            // Finished right after the request is started, not when showData runs,
                            // so the indicator can close before the new rows arrive.
                            view.onHeaderRefreshFinish();// 刷新结束
                        } else {
                            view.onHeaderRefreshFinish();// 刷新结束
                        }
                    }
                });

        // 底部刷新
        abPullToRefreshView
                .setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

                    @Override
                    public void onFooterLoad(AbPullToRefreshView view) {
                        if (Util.isNet(getActivity())) {
                            // While pageRecode is 1, page is not advanced and the same page is
                            // asked for again. Example: page 3 came back empty, so the next pull
                            // requests page 3, not 4; if rows are found there they are appended
                            // and the flag is cleared.
                            if (pageRecode == 0)    //有下一页
                                page++;// 下页加1
                            // false makes showData append to lists instead of replacing it.
                            getOrderData(false);
                            view.onFooterLoadFinish();
                        } else {
                            view.onFooterLoadFinish();
                        }
                    }
                });

        // Does the same reload as the list's header pull; showData switches back to the list when
        // it handles the response.
        abPullToRefreshView2
                .setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

                    @Override
                    public void onHeaderRefresh(AbPullToRefreshView view) {
                        if (Util.isNet(getActivity())) {
                            page = 1;
                            pageRecode = 0;
                            getOrderData(true);
                            view.onHeaderRefreshFinish();// 刷新结束
                        } else {
                            view.onHeaderRefreshFinish();// 刷新结束
                        }
                    }
                });
        abPullToRefreshView2
                .setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

                    @Override
                    public void onFooterLoad(AbPullToRefreshView view) {
                        // Load-more is not offered from this view; the pull is only finished.
                        view.onFooterLoadFinish();
                    }
                });
    }

    @Override
    protected void initData() {
        // Restores the status saved by the one-argument constructor; with no arguments orderStatus
        // keeps its default of 0.
        if (getArguments() != null) {
            orderStatus = getArguments().getInt("orderStatus");
        }
        // The first load uses page 1 from the field initializer; without a network only the
        // alternate view is shown and nothing is requested.
        if (Util.isNet(getActivity())) {
            getOrderData(true);
        } else {
            abPullToRefreshView2.setVisibility(View.VISIBLE);
            abPullToRefreshView.setVisibility(View.GONE);
        }
    }

    //==========================获取订单列表
    public void getOrderData(final boolean isRefresh) {
        // showData hides this progress bar as its first step.
        showProgressBar();
        // readData gets the response text from callData and is given OrderBean.class as the target
        // type; showData then checks the OrderBean it receives for null.
        new OptData<OrderBean>(getActivity()).readData(new QueryData<OrderBean>() {
            @Override
            public String callData() {
                // 请求服务器
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                // page and orderStatus are read at the moment callData runs, so they carry
                // whatever the listeners last set.
                Map<String, Object> values = new HashMap<>();
                values.put("userid", ManagerApplication.loginUser.userid);
                values.put("orderStatus", orderStatus);
                // The name filter stays empty here; OrderSearchActivity fills it with typed text.
                values.put("memberName", "");// 基地名称/班组名称/店长
                values.put("page", page);
                values.put("rows", rows);

                Log.d(TAG,"###订单列表请求参数###地址:https://orders.example/hsm/order/orderList参数:"+Urls.setdatasForDebug(values, getActivity()));
                // The map goes through Urls.setdatas and is sent to Urls.url_order_list, and the
                // response text is returned to OptData.
                return httpNetRequest.connects(Urls.url_order_list, Urls.setdatas(values, getActivity()));
            }

            @Override
            public void showData(OrderBean t) {
                hideProgressBar();
                abPullToRefreshView2.setVisibility(View.GONE);
                abPullToRefreshView.setVisibility(View.VISIBLE);

                // isRefresh chooses between replacing the list (a page 1 reload) and appending a
                // further page.
                if (isRefresh) {
                    // On a refresh, a null bean changes nothing beyond the view switch above, so
                    // the old rows stay visible.
                    if (t != null) {
                        if (t.isok()) {
                            if (t.getData() != null
                                    && t.getData().getRows() != null && t.getData().getRows().size() > 0) {
                                // Rows are replaced only when the reply has some; an empty or
                                // failed refresh leaves lists as it was and hides the list view
                                // instead.
                                lists.clear();
                                lists.addAll(t.getData().getRows());
                                if (mOrderAdapter == null) {
                                    mOrderAdapter = new OrderAdapter(getActivity(), lists);// 订单adapter
                                    order_list.setAdapter(mOrderAdapter);
                                } else {
                                    mOrderAdapter.notifyDataSetChanged();
                                }
                            } else {
                                abPullToRefreshView2.setVisibility(View.VISIBLE);
                                abPullToRefreshView.setVisibility(View.GONE);
                            }
                        } else {
                            // Shows the server message and falls back to the alternate view.
                            ShowUtil.showToast(getActivity(), t.getMsg());
                            abPullToRefreshView2.setVisibility(View.VISIBLE);
                            abPullToRefreshView.setVisibility(View.GONE);

                        }
                    }
                } else {
                    // On a load-more, a null bean changes nothing, so page and pageRecode stay as
                    // they were.
                    if (t != null) {
                        if (t.isok()) {
                            if (t.getData() != null && t.getData().getRows() != null && t.getData().getRows().size() > 0) {
                                lists.addAll(t.getData().getRows());
                                // Rows arrived, so the next footer load advances page again.
                                pageRecode = 0;
                                if (mOrderAdapter == null) {
                                    mOrderAdapter = new OrderAdapter(getActivity(), lists);// 订单adapter
                                    order_list.setAdapter(mOrderAdapter);
                                } else {
                                    mOrderAdapter.notifyDataSetChanged();
                                }
                            } else if (t.getData() != null && t.getData().getRows() != null && t.getData().getRows().size() == 0) {
                                ShowUtil.showToast(getActivity(), getResources().getString(R.string.order_loading_tip));
                                pageRecode = 1;//没有下一页了
                            } else {
                                // A reply with no data block or a null rows list also counts as
                                // having no next page, and the server message is shown.
                                ShowUtil.showToast(getActivity(), t.getMsg());
                                pageRecode = 1;//没有下一页了
                            }
                        } else {
                            // A failed reply is treated like the end of the list, and the next
                            // pull retries the same page.
                            ShowUtil.showToast(getActivity(), t.getMsg());
                            pageRecode = 1;//没有下一页了
                        }
                    }
                }

            }

        }, OrderBean.class);
    }
}
