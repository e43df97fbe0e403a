/*
 * Shows one order passed in the launching Intent as a serialized OrderRows under the "orderlist"
 * extra. initView binds the layout's views and reads that order, initData fills the status,
 * delivery, invoice and amount rows from it, and setListener wires the expand/collapse toggle for
 * the item list. The list starts with at most three entries in listsThrees; when the order has
 * four or more entries, a tap on rr_click swaps the adapter between those three and the full
 * lists, and isClickMore records which one is shown. The lifecycle overrides only wrap the
 * superclass calls with NBS tracing hooks.
 */
package com.zensavan.supermanager.homepage.order;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.MyListView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.order.adapter.OrderMoreAdapter;
import com.zensavan.supermanager.homepage.order.bean.OrderEntries;
import com.zensavan.supermanager.homepage.order.bean.OrderRows;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 定单详情
 */
@NBSInstrumented
public class OrderDetailsActivity extends BaseManagerActivity {

    private final static String TAG = OrderDetailsActivity.class.getSimpleName();
    public NBSTraceUnit _nbs_trace;
    private TextView tv_count;
    private TextView tv_money;
    private ScrollView scrollow_order;
    private TextView tv_has_goodsnum;
    private MyListView mMyListView;
    private ImageView im_click_more;
    private RelativeLayout rr_click;
    /**
     * Every entry of the order, filled once in initData; the expanded list's adapter is given this
     * list itself.
     */
    private List<OrderEntries> lists = new ArrayList<OrderEntries>();
    /**
     * Collapsed subset: the first three entries, or all entries when the order has fewer than
     * four.
     */
    private List<OrderEntries> listsThrees = new ArrayList<OrderEntries>();
    private OrderMoreAdapter mOrderMoreAdapter;
    private RelativeLayout relative_orderStatus_bg;
    private ImageView im_order;
    private TextView tv_order_statues;
    private TextView tv_sh_name;
    private TextView tv_phone_num;
    private LinearLayout ll_shouhuorenandtel;
    private TextView tv_sh_ways;
    private TextView tv_address;
    private RelativeLayout relative_shouhuoaddress;
    private TextView tv_order_num;
    private TextView tv_order_company;
    private TextView tv_order_time;
    private TextView tv_order_from;
    private TextView tv_order_beizhu;
    private TextView tv_order_type;
    private TextView tv_order_fp;
    private TextView tv_fapiao_shibiehao;
    private TextView tv_fapiao_bank;
    private RelativeLayout relative_fapiao_bank;
    private TextView tv_fapiao_zhanghao;
    private RelativeLayout relative_fapiao_zhanghao;
    private TextView tv_fapiao_address;
    private RelativeLayout relative_fapiao_address;
    private TextView tv_fapiao_tel;
    private RelativeLayout relative_fapiao_tel;
    private TextView tv_pay_ways;
    private TextView tv_order_money;
    private TextView tv_goods_money;
    private TextView tv_special_money;
    private TextView tv_yf_money;
    private TextView tv_real_money;
    private ImageView im_up;
    /**
     * Sum of the entries' quantity values, not the number of entries; for example quantities "2",
     * "1" and "5" give 8, which is shown in the count line and the "view all" label.
     */
    private int num = 0;
    /**
     * False means the collapsed three-entry list is showing, true means the full list; it starts
     * false to match the state initData sets up.
     */
    private boolean isClickMore;

    private Header header;

    private OrderRows orderData;
    /**
     * Pattern "0.00" always prints two decimals, e.g. "12.5" becomes "12.50" and "3" becomes
     * "3.00"; DecimalFormat rounds half-even by default.
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    @Override
    protected void initView() {
        header = new Header(this, this);
        header.initNaviBar("订单详情");
        // If the extra is absent, orderData stays null and initData skips all filling, leaving
        // every view as the layout defines it.
        if (getIntent().getSerializableExtra("orderlist") != null) {
            orderData = (OrderRows) getIntent().getSerializableExtra("orderlist");
        }
        scrollow_order = (ScrollView) findViewById(R.id.scrollow_order);
        tv_has_goodsnum = (TextView) findViewById(R.id.tv_has_goodsnum);
        relative_orderStatus_bg = (RelativeLayout) findViewById(R.id.relative_orderStatus_bg);
        im_click_more = (ImageView) findViewById(R.id.im_click_more);
        im_up = (ImageView) findViewById(R.id.im_up);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_money = (TextView) findViewById(R.id.tv_money);
        rr_click = (RelativeLayout) findViewById(R.id.rr_click);
        mMyListView = (MyListView) findViewById(R.id.order_more_listview);
        // Keeps the page opened at its top, on the status header, rather than wherever the list
        // layout would scroll it.
        scrollow_order.smoothScrollTo(0, 0);
        // Initial collapsed look: "view all" label and down arrow shown, up arrow hidden, matching
        // isClickMore being false.
        tv_has_goodsnum.setVisibility(View.VISIBLE);
        // Each VdsAgent.onSetViewVisibility call repeats a visibility change to the VdsAgent
        // instrumentation; the setVisibility call before it is what changes the layout.
        VdsAgent.onSetViewVisibility((View) tv_has_goodsnum, View.VISIBLE);
        im_click_more.setVisibility(View.VISIBLE);
        im_up.setVisibility(View.GONE);

        im_order = (ImageView) findViewById(R.id.im_order);
        tv_order_statues = (TextView) findViewById(R.id.tv_order_statues);
        tv_sh_name = (TextView) findViewById(R.id.tv_sh_name);
        tv_phone_num = (TextView) findViewById(R.id.tv_phone_num);
        ll_shouhuorenandtel = (LinearLayout) findViewById(R.id.ll_shouhuorenandtel);
        tv_address = (TextView) findViewById(R.id.tv_address);
        relative_shouhuoaddress = (RelativeLayout) findViewById(R.id.relative_shouhuoaddress);
        tv_sh_ways = (TextView) findViewById(R.id.tv_sh_ways);
        tv_order_num = (TextView) findViewById(R.id.tv_order_num);
        tv_order_company = (TextView) findViewById(R.id.tv_order_company);
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        tv_order_from = (TextView) findViewById(R.id.tv_order_from);
        tv_order_beizhu = (TextView) findViewById(R.id.tv_order_beizhu);
        tv_order_type = (TextView) findViewById(R.id.tv_order_type);
        tv_order_fp = (TextView) findViewById(R.id.tv_order_fp);
        tv_fapiao_shibiehao = (TextView) findViewById(R.id.tv_fapiao_shibiehao);
        tv_fapiao_bank = (TextView) findViewById(R.id.tv_fapiao_bank);
        relative_fapiao_bank = (RelativeLayout) findViewById(R.id.relative_fapiao_bank);
        tv_fapiao_zhanghao = (TextView) findViewById(R.id.tv_fapiao_zhanghao);
        relative_fapiao_zhanghao = (RelativeLayout) findViewById(R.id.relative_fapiao_zhanghao);
        tv_fapiao_address = (TextView) findViewById(R.id.tv_fapiao_address);
        relative_fapiao_address = (RelativeLayout) findViewById(R.id.relative_fapiao_address);
        tv_fapiao_tel = (TextView) findViewById(R.id.tv_fapiao_tel);
        relative_fapiao_tel = (RelativeLayout) findViewById(R.id.relative_fapiao_tel);
        tv_pay_ways = (TextView) findViewById(R.id.tv_pay_ways);
        tv_order_money = (TextView) findViewById(R.id.tv_order_money);
        tv_goods_money = (TextView) findViewById(R.id.tv_goods_money);
        tv_special_money = (TextView) findViewById(R.id.tv_special_money);
        tv_yf_money = (TextView) findViewById(R.id.tv_yf_money);
        tv_real_money = (TextView) findViewById(R.id.tv_real_money);

    }

    @Override
    protected void setListener() {
        rr_click.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Enter and exit hooks bracket the whole handler, so the exit call below runs
                // after either branch.
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // 更多
                if (isClickMore) {
                    // Collapse branch: restore the down arrow and label, and rebuild the
                    // three-entry subset.
                    tv_has_goodsnum.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility((View) tv_has_goodsnum, View.VISIBLE);
                    im_click_more.setVisibility(View.VISIBLE);
                    im_up.setVisibility(View.GONE);
                    // Cleared first, because every collapse refills it; without this each tap
                    // would append three more entries.
                    listsThrees.clear();
                    // Indices 0 to 2 exist here because initData shows rr_click only when lists
                    // has four or more entries.
                    for (int i = 0; i < 3; i++) {
                        listsThrees.add(lists.get(i));
                    }
                    tv_has_goodsnum.setText("查看全部(" + num + ")");

                    // A fresh adapter is built for each toggle instead of changing the old one's
                    // data.
                    mOrderMoreAdapter = new OrderMoreAdapter(OrderDetailsActivity.this, listsThrees, orderData.orderFrom);
                    mMyListView.setAdapter(mOrderMoreAdapter);
                    isClickMore = false;
                } else {
                    // Expand branch: hide the label and down arrow, show the up arrow, and show
                    // every entry.
                    isClickMore = true;
                    tv_has_goodsnum.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility((View) tv_has_goodsnum, View.GONE);
                    im_click_more.setVisibility(View.GONE);
                    im_up.setVisibility(View.VISIBLE);
                    mOrderMoreAdapter = new OrderMoreAdapter(OrderDetailsActivity.this, lists, orderData.orderFrom);
                    mMyListView.setAdapter(mOrderMoreAdapter);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    @Override
    protected void initData() {
        // Relies on initView having already read orderData and bound every view; num and lists
        // start from their field initialisers, so this fills them once per instance.
        if (orderData != null) {
            // Each quantity must be an integer string: Integer.parseInt throws
            // NumberFormatException on null, blank or values like "1.5".
            for (int i = 0; i < orderData.entries.size(); i++) {
                num += Integer.parseInt(orderData.entries.get(i).quantity);
            }
            Log.d(TAG, "总商品数目>>>" + num);
            lists.addAll(orderData.entries);
            // Fewer than four entries show them all and hide the toggle, e.g. 3 entries show 3
            // rows; 4 or more show the first three plus the toggle. An empty entry list gives an
            // empty adapter and a hidden toggle.
            if (lists.size() < 4) {
                rr_click.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) rr_click, View.GONE);
                for (int i = 0; i < lists.size(); i++) {
                    listsThrees.add(lists.get(i));
                }
                mOrderMoreAdapter = new OrderMoreAdapter(OrderDetailsActivity.this, listsThrees, orderData.orderFrom);
                mMyListView.setAdapter(mOrderMoreAdapter);
            } else {
                for (int i = 0; i < 3; i++) {
                    listsThrees.add(lists.get(i));
                }
                // The label shows the total quantity num, not the entry count; five entries of
                // quantity 2 each read "查看全部(10)".
                tv_has_goodsnum.setText("查看全部(" + num + ")");
                mOrderMoreAdapter = new OrderMoreAdapter(OrderDetailsActivity.this, listsThrees, orderData.orderFrom);
                mMyListView.setAdapter(mOrderMoreAdapter);
                rr_click.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) rr_click, View.VISIBLE);
            }
            tv_count.setText("共 " + num + " 件商品,合计: ");
            // A null or blank amount leaves tv_money with its layout text; a non-numeric one makes
            // Double.parseDouble throw NumberFormatException.
            if (orderData.orderAmt != null && !orderData.orderAmt.trim().equals("")) {
                tv_money.setText("¥ " + df.format(Double.parseDouble(orderData.orderAmt)));
            }
            // Each known status name picks its own drawable and repeats the name; an unknown name
            // falls to order_other with the raw name as text. A null name leaves the status views
            // unchanged.
            if (orderData.orderStatusName != null) {
                if (orderData.orderStatusName.equals("待支付")) {
                    im_order.setBackgroundResource(R.drawable.order_daizhifu);
                    tv_order_statues.setText("待支付");
                } else if (orderData.orderStatusName.equals("待审核")) {
                    im_order.setBackgroundResource(R.drawable.order_daishenhe);
                    tv_order_statues.setText("待审核");
                } else if (orderData.orderStatusName.equals("待确认")) {
                    im_order.setBackgroundResource(R.drawable.order_daiqueren);
                    tv_order_statues.setText("待确认");
                } else if (orderData.orderStatusName.equals("待发货")) {
                    im_order.setBackgroundResource(R.drawable.order_daifahuo);
                    tv_order_statues.setText("待发货");
                } else if (orderData.orderStatusName.equals("已完成")) {
                    im_order.setBackgroundResource(R.drawable.order_yiwancheng);
                    tv_order_statues.setText("已完成");
                } else if (orderData.orderStatusName.equals("已关闭")) {
                    im_order.setBackgroundResource(R.drawable.order_yiguanbi);
                    tv_order_statues.setText("已关闭");
                    // Only this status greys the header background; every other status keeps the
                    // layout's colour.
                    relative_orderStatus_bg.setBackgroundColor(Color.parseColor("#BBBBBB"));
                } else if (orderData.orderStatusName.equals("已取消")) {
                    im_order.setBackgroundResource(R.drawable.order_yiquxiao);
                    tv_order_statues.setText("已取消");
                } else {
                    im_order.setBackgroundResource(R.drawable.order_other);
                    tv_order_statues.setText(orderData.orderStatusName);
                }
            }
            // The pick-up value "自提" hides the consignee name/phone row and the address row; any
            // other non-null value shows them, and null leaves layout visibility alone.
            if (orderData.deliveryWay != null) {
                if (orderData.deliveryWay.equals("自提")) {
                    ll_shouhuorenandtel.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility((View) ll_shouhuorenandtel, View.GONE);
                    relative_shouhuoaddress.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility((View) relative_shouhuoaddress, View.GONE);
                } else {
                    ll_shouhuorenandtel.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility((View) ll_shouhuorenandtel, View.VISIBLE);
                    relative_shouhuoaddress.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility((View) relative_shouhuoaddress, View.VISIBLE);
                }
                tv_sh_ways.setText(orderData.deliveryWay);
            }
            if (orderData.consignee != null) {
                tv_sh_name.setText(orderData.consignee);
            }
            if (orderData.consigneePhone != null) {
                // The phone is prefixed with a fixed label; name and address below are shown as
                // given.
                tv_phone_num.setText("手机:" + orderData.consigneePhone);
            }
            if (orderData.consigneeAddress != null) {
                tv_address.setText(orderData.consigneeAddress);
            }
            if (orderData.orderId != null) {
                tv_order_num.setText(orderData.orderId);
            }
            if (orderData.supplierName != null) {
                tv_order_company.setText(orderData.supplierName);
            }
            if (orderData.createTime != null) {
                tv_order_time.setText(orderData.createTime);
            }
            // Only the codes "1", "4" and "6" map to fixed source labels; any other code leaves
            // tv_order_from unchanged. The same raw code is what the list adapters receive.
            if (orderData.orderFrom != null) {
                if (orderData.orderFrom.equals("1")) {
                    tv_order_from.setText("商城");
                } else if (orderData.orderFrom.equals("4")) {
                    tv_order_from.setText("超级老板");
                } else if (orderData.orderFrom.equals("6")) {
                    tv_order_from.setText("超级经理人");
                }
            }
            if (orderData.orderRemarks != null) {
                tv_order_beizhu.setText(orderData.orderRemarks);
            }
            // The type "普通发票" hides the bank, account, address and phone invoice rows; any other
            // non-null type shows all four. The tax id and header rows stay visible either way.
            if (orderData.invoiceType != null) {
                if (orderData.invoiceType.equals("普通发票")) {
                    relative_fapiao_bank.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility((View) relative_fapiao_bank, View.GONE);
                    relative_fapiao_zhanghao.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility((View) relative_fapiao_zhanghao, View.GONE);
                    relative_fapiao_address.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility((View) relative_fapiao_address, View.GONE);
                    relative_fapiao_tel.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility((View) relative_fapiao_tel, View.GONE);
                } else {
                    relative_fapiao_bank.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility((View) relative_fapiao_bank, View.VISIBLE);
                    relative_fapiao_zhanghao.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility((View) relative_fapiao_zhanghao, View.VISIBLE);
                    relative_fapiao_address.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility((View) relative_fapiao_address, View.VISIBLE);
                    relative_fapiao_tel.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility((View) relative_fapiao_tel, View.VISIBLE);
                }
                tv_order_type.setText(orderData.invoiceType);
            }
            if (orderData.invoiceHeader != null) {
                tv_order_fp.setText(orderData.invoiceHeader);
            }
            if (orderData.taxManId != null) {
                tv_fapiao_shibiehao.setText(orderData.taxManId);
            }
            if (orderData.bankName != null) {
                tv_fapiao_bank.setText(orderData.bankName);
            }
            if (orderData.bankAccount != null) {
                tv_fapiao_zhanghao.setText(orderData.bankAccount);
            }
            if (orderData.invoiceAddress != null) {
                tv_fapiao_address.setText(orderData.invoiceAddress);
            }
            if (orderData.contactPhone != null) {
                tv_fapiao_tel.setText(orderData.contactPhone);
            }
            if (orderData.payMethod != null) {
                tv_pay_ways.setText(orderData.payMethod);
            }
            // Same amount as tv_money, parsed again; unlike there, a null or blank value falls
            // back to "¥ 0.00" instead of keeping the layout text.
            if (orderData.orderAmt != null && !orderData.orderAmt.trim().equals("")) {
                tv_order_money.setText("¥ " + df.format(Double.parseDouble(orderData.orderAmt)));
            } else {
                tv_order_money.setText("¥ 0.00");
            }
            // Subtotal, discounts, freight and total price follow the same parse-or-zero rule;
            // each is displayed as sent, none is recomputed from the others.
            if (orderData.subtotal != null && !orderData.subtotal.trim().equals("")) {
                tv_goods_money.setText("¥ " + df.format(Double.parseDouble(orderData.subtotal)));
            } else {
                tv_goods_money.setText("¥ 0.00");
            }
            if (orderData.totalDiscounts != null && !orderData.totalDiscounts.trim().equals("")) {
                tv_special_money.setText("¥ " + df.format(Double.parseDouble(orderData.totalDiscounts)));
            } else {
                tv_special_money.setText("¥ 0.00");
            }
            if (orderData.freight != null && !orderData.freight.trim().equals("")) {
                tv_yf_money.setText("¥ " + df.format(Double.parseDouble(orderData.freight)));
            } else {
                tv_yf_money.setText("¥ 0.00");
            }
            if (orderData.totalPrice != null && !orderData.totalPrice.trim().equals("")) {
                tv_real_money.setText("¥ " + df.format(Double.parseDouble(orderData.totalPrice)));
            } else {
                tv_real_money.setText("¥ 0.00");
            }
        }
    }

    @Override
    protected int getLayoutId() { return R.layout.homepage_activity_order_detail; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the superclass setup is inside the trace; the
        // end hook marks creation as finished.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is recorded first, then default handling runs, so Back still behaves as usual.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Begin and end hooks bracket super.onRestart so its time falls between them.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // Begin and end hooks bracket super.onResume in the same way.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The state monitor is told of the start before super.onStart, and the end hook runs after
        // it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The state monitor is told of the stop before the superclass handles it.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
