/*
 * Shows one order received as an OrderRows in the Intent extra "orderlist". initView binds the
 * views and posts message 0x111 to MyHandler, which fills the status icon, consignee, invoice and
 * money fields. initView then totals item quantities and lists at most three entries, with a
 * toggle row for the rest. The click listener from setListener uses isClickMore to switch between
 * the collapsed three-entry list and the full list. Without the extra, the toggle row is hidden
 * and no fields are filled.
 */
package com.zensavan.supermanager.homepage.orderoriginal;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.MyListView;
import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.orderoriginal.adapter.OrderMoreAdapter;
import com.zensavan.supermanager.homepage.orderoriginal.bean.OrderEntries;
import com.zensavan.supermanager.homepage.orderoriginal.bean.OrderRows;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Description : 订单详情
 */

public class OrderDetailsActivity extends BaseManagerActivity {
    private static final String TAG = OrderDetailsActivity.class.getSimpleName();
    private ScrollView scrollow_order;
    private TextView tv_has_goodsnum, tv_sh_name, tv_phone_num, tv_address, tv_sh_ways, tv_order_num, tv_order_company, tv_order_type,
            tv_order_fp, tv_order_time, tv_pay_ways, tv_order_money, tv_goods_money, tv_special_money, tv_yf_money, tv_real_money, tv_order_statues;
    private ImageView im_click_more, im_up, im_order;
    private RelativeLayout rr_click;
    private MyListView mMyListView;
    /**
     * True while the full list is shown. It starts false, which matches the collapsed layout set
     * in initView.
     */
    private boolean isClickMore;
    private OrderMoreAdapter mOrderMoreAdapter;
    /**
     * lists holds every entry. listsThrees holds what the collapsed view shows: the first three
     * entries, or all of them when there are fewer than four.
     */
    private List<OrderEntries> lists = new ArrayList<>();
    private List<OrderEntries> listsThrees = new ArrayList<>();
    private OrderRows orderData;
    /**
     * MyHandler keeps only a weak reference to the activity, so a queued message does not hold the
     * activity in memory.
     */
    private MyHandler viewHandler = new MyHandler(this);
    /**
     * Sum of quantity over all entries, computed once in initView and used for the remaining-items
     * text.
     */
    private int num = 0;

    private Header header;


    static class MyHandler extends Handler {

        private WeakReference<OrderDetailsActivity> weakReference;

        MyHandler(OrderDetailsActivity fragmentActivity) {

            weakReference = new WeakReference<>(fragmentActivity);

        }

        @Override
        public void handleMessage(Message msg) {
            OrderDetailsActivity activity = weakReference.get();

            // "0.00" always gives two decimals and at least one integer digit: "12.5" becomes
            // "12.50" and ".5" becomes "0.50". Rounding follows DecimalFormat's default half-even
            // mode.
            DecimalFormat df = new DecimalFormat("0.00");


            switch (msg.what) {

                case 0x111:

                    // "0" or its text form means pending payment, "1" pending shipment and "2"
                    // shipped. Any other value leaves the icon and label as the layout set them.
                    String orderStatus = activity.orderData.orderStatus;

                    if (orderStatus.equals("0") || orderStatus.equals("待支付")) {
                        activity.im_order.setBackgroundResource(R.drawable.icon_unpay2);
                        activity.tv_order_statues.setText("待支付");
                    } else if (orderStatus.equals("1")) {
                        activity.im_order.setBackgroundResource(R.drawable.icon_unseed2);
                        activity.tv_order_statues.setText("待发货");

                    } else if (orderStatus.equals("2")) {
                        activity.im_order.setBackgroundResource(R.drawable.icon_hassend);
                        activity.tv_order_statues.setText("已发货");
                    }

                    activity.tv_sh_name.setText(activity.orderData.consignee);
                    activity.tv_phone_num.setText("联系电话:" + activity.orderData.consigneePhone);
                    // For an empty phone this overwrites the text set just above with the label
                    // followed by blanks.
                    if (TextUtils.isEmpty(activity.orderData.consigneePhone)) {
                        activity.tv_phone_num.setText("联系电话:           ");
                    }
                    activity.tv_address.setText(activity.orderData.consigneeAddress);
                    activity.tv_sh_ways.setText(activity.orderData.deliveryWay);
                    activity.tv_order_num.setText(activity.orderData.orderId);
                    activity.tv_order_company.setText(activity.orderData.supplierName);
                    activity.tv_order_type.setText(activity.orderData.invoiceType);
                    activity.tv_order_fp.setText(activity.orderData.invoiceHeader);
                    activity.tv_order_time.setText(activity.orderData.createTime);
                    activity.tv_pay_ways.setText(activity.orderData.payMethod);

                    // 订单总金额
                    if (!activity.orderData.orderAmt.trim().equals("")) {
                        activity.tv_order_money.setText("¥ " + df.format(Double.parseDouble(activity.orderData.orderAmt)));
                    } else {
                        activity.tv_order_money.setText("¥ " + "0.00");
                    }

                    // 商品金额
                    if (!activity.orderData.subtotal.trim().equals("")) {
                        activity.tv_goods_money.setText("¥ " + df.format(Double.parseDouble(activity.orderData.subtotal)));
                    } else {
                        activity.tv_goods_money.setText("¥ " + "0.00");

                    }

                    // 特惠金额
                    if (!activity.orderData.totalDiscounts.trim().equals("")) {

                        activity.tv_special_money.setText("¥ " + df.format(Double.parseDouble(activity.orderData.totalDiscounts)));
                    } else {
                        activity.tv_special_money.setText("¥ " + "0.00");
                    }

                    // 运费
                    if (!activity.orderData.freight.trim().equals("")) {
                        activity.tv_yf_money.setText("¥ " + df.format(Double.parseDouble(activity.orderData.freight)));
                    } else {
                        activity.tv_yf_money.setText("¥ " + "0.00");
                    }

                    // 实付
                    if (!activity.orderData.totalPrice.trim().equals("")) {
                        activity.tv_real_money.setText("¥ " + df.format(Double.parseDouble(activity.orderData.totalPrice)));
                    } else {
                        activity.tv_real_money.setText("¥ " + "0.00");
                    }
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    protected void initView() {
        header = new Header(this, this);
        header.initNaviBar("订单详情");
        // Must be read before the message is posted, because the handler reads orderData from the
        // activity.
        orderData = (OrderRows) this.getIntent().getSerializableExtra("orderlist");
        scrollow_order = (ScrollView) findViewById(R.id.scrollow_order);
        tv_has_goodsnum = (TextView) findViewById(R.id.tv_has_goodsnum);
        im_click_more = (ImageView) findViewById(R.id.im_click_more);
        im_up = (ImageView) findViewById(R.id.im_up);
        rr_click = (RelativeLayout) findViewById(R.id.rr_click);
        mMyListView = (MyListView) findViewById(R.id.order_more_listview);
        scrollow_order.smoothScrollTo(0, 0);
        // Collapsed starting state: remaining count and down arrow visible, up arrow hidden.
        tv_has_goodsnum.setVisibility(View.VISIBLE);
        im_click_more.setVisibility(View.VISIBLE);
        im_up.setVisibility(View.GONE);
        im_order = (ImageView) findViewById(R.id.im_order);
        tv_order_statues = (TextView) findViewById(R.id.tv_order_statues);
        tv_sh_name = (TextView) findViewById(R.id.tv_sh_name);
        tv_phone_num = (TextView) findViewById(R.id.tv_phone_num);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_sh_ways = (TextView) findViewById(R.id.tv_sh_ways);
        tv_order_num = (TextView) findViewById(R.id.tv_order_num);
        tv_order_company = (TextView) findViewById(R.id.tv_order_company);
        tv_order_type = (TextView) findViewById(R.id.tv_order_type);   // 发票类型
        tv_order_fp = (TextView) findViewById(R.id.tv_order_fp);    // 发票抬头

        tv_order_time = (TextView) findViewById(R.id.tv_order_time);   //订单创建时间
        tv_pay_ways = (TextView) findViewById(R.id.tv_pay_ways);  //支付方式
        tv_order_money = (TextView) findViewById(R.id.tv_order_money);  //订单总金额
        tv_goods_money = (TextView) findViewById(R.id.tv_goods_money);  //商品总金额
        tv_special_money = (TextView) findViewById(R.id.tv_special_money);  //特惠金额
        tv_yf_money = (TextView) findViewById(R.id.tv_yf_money);  //运费
        tv_real_money = (TextView) findViewById(R.id.tv_real_money);  //实付


        /**
         * 用handler进行赋值
         */
        if (orderData != null) {

            // The message is queued, so the fields are filled on a later pass of the looper, after
            // initView returns.
            viewHandler.sendEmptyMessage(0x111);
        }

        // With no order, returning here keeps the code below from reading entries.
        if (orderData == null) {
            rr_click.setVisibility(View.GONE);
            return;
        }


        // Totals quantity strings rather than counting entries. For example, quantities "2", "1",
        // "5" and "3" give num = 11.
        for (int i = 0; i < orderData.entries.size(); i++) {
            num += Integer.parseInt(orderData.entries.get(i).quantity);
        }
        Log.d(TAG, "总商品数目>>>" + num);

        lists.addAll(orderData.entries);
        // With fewer than four entries everything fits, so the toggle row stays hidden and
        // listsThrees takes a copy of all entries.
        if (lists.size() < 4) { //当商品件数小于4件时候，显示全部信息，不显示详情控件
            rr_click.setVisibility(View.GONE);
            for (int i = 0; i < lists.size(); i++) {
                listsThrees.add(lists.get(i));
            }
            mOrderMoreAdapter = new OrderMoreAdapter(this, listsThrees);
            mMyListView.setAdapter(mOrderMoreAdapter);
        } else {
            // With four or more entries, the remaining count is num minus the first three
            // quantities. In the example above that is 11 − 8 = 3.
            for (int i = 0; i < 3; i++) {
                listsThrees.add(lists.get(i));
            }

            int numSy = 0;
            for (int i = 0; i < listsThrees.size(); i++) {
                numSy += Integer.parseInt(listsThrees.get(i).quantity);
            }
            Log.d(TAG, "前3个商品总数目>>>" + numSy);
            tv_has_goodsnum.setText("还有" + (num - numSy) + "件商品");
            mOrderMoreAdapter = new OrderMoreAdapter(this, listsThrees);
            mMyListView.setAdapter(mOrderMoreAdapter);
            rr_click.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Left empty, because all setup happens in initView.
     */
    @Override
    protected void initData() {


    }


    @Override
    protected int getLayoutId() {
        return R.layout.homepage_activity_order_detail_original;
    }

    @Override
    protected void setListener() {
        // The row is visible only when there are four or more entries, so lists always has the
        // three entries copied back on collapse. Each toggle builds a new adapter. Collapsing
        // recomputes the remaining count the same way initView does.
        rr_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickMore) {
                    tv_has_goodsnum.setVisibility(View.VISIBLE);
                    im_click_more.setVisibility(View.VISIBLE);
                    im_up.setVisibility(View.GONE);
                    listsThrees.clear();
                    for (int i = 0; i < 3; i++) {
                        listsThrees.add(lists.get(i));
                    }

                    int numSy = 0;
                    for (int i = 0; i < listsThrees.size(); i++) {
                        numSy += Integer.parseInt(listsThrees.get(i).quantity);
                    }
                    Log.d(TAG, "前3个商品总数目>>>" + numSy);
                    tv_has_goodsnum.setText("还有" + (num - numSy) + "件商品");
                    mOrderMoreAdapter = new OrderMoreAdapter(OrderDetailsActivity.this, listsThrees);
                    mMyListView.setAdapter(mOrderMoreAdapter);
                    isClickMore = false;
                } else {
                    isClickMore = true;
                    tv_has_goodsnum.setVisibility(View.GONE);
                    im_click_more.setVisibility(View.GONE);
                    im_up.setVisibility(View.VISIBLE);
                    mOrderMoreAdapter = new OrderMoreAdapter(OrderDetailsActivity.this, lists);
                    mMyListView.setAdapter(mOrderMoreAdapter);

                }
            }
        });
    }


}
