/*
 * Shows one sales order's details. The order number arrives in the "orderNo" intent extra and is
 * sent to the server as dealsNo. initView binds the views, initData reads the extra and starts the
 * request, and the response callback hands the record to setData, which fills a fixed set of text
 * views and a status icon; setListener has nothing to register.
 */
package com.zensavan.supermanager.commissionagent.homepage;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.QueryData;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.commissionagent.homepage.bean.SaleOrderDetailBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * @description 销售订单详情
 */
@NBSInstrumented
public class SaleOrderDetailActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;
    private Header header;
    private ImageView iv_order_status;
    private TextView tv_order_status;
    private TextView tv_order_number;
    private TextView tv_goods_name;
    private TextView tv_buy_num;
    private TextView tv_pay_price;
    private TextView tv_buy_member_store;
    private TextView tv_member_store_account;
    private TextView tv_order_time;
    private TextView tv_consignee;
    private TextView tv_consignee_tel;
    private TextView tv_consignee_address;
    /**
     * Replaced in initData by the intent extra, which is null if the caller passed none.
     */
    private String orderNo = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sale_order_detail;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
        header = new Header(this, this);
        header.initNaviBar("订单详情");
        iv_order_status = (ImageView) findViewById(R.id.iv_order_status);
        tv_order_status = (TextView) findViewById(R.id.tv_order_status);
        tv_order_number = (TextView) findViewById(R.id.tv_order_number);
        tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
        tv_buy_num = (TextView) findViewById(R.id.tv_buy_num);
        tv_pay_price = (TextView) findViewById(R.id.tv_pay_price);
        tv_buy_member_store = (TextView) findViewById(R.id.tv_buy_member_store);
        tv_member_store_account = (TextView) findViewById(R.id.tv_member_store_account);
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        tv_consignee = (TextView) findViewById(R.id.tv_consignee);
        tv_consignee_tel = (TextView) findViewById(R.id.tv_consignee_tel);
        tv_consignee_address = (TextView) findViewById(R.id.tv_consignee_address);
    }

    @Override
    protected void initData() {
        // Has to be set before the request starts, because callData reads this field when the
        // request runs.
        orderNo = getIntent().getStringExtra("orderNo");
        requestSaleOrderDetail();
    }

    /**
     * 扩展订单详情数据
     */
    private void requestSaleOrderDetail() {
        // hideProgressBar in showData runs for every outcome, success or not.
        showProgressBar();
        OptData<SaleOrderDetailBean> optData = new OptData<>(this);
        optData.readData(new QueryData<SaleOrderDetailBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                // The server names the order number dealsNo.
                params.add("dealsNo", orderNo);
                return request.request(Urls.url_main + "/expansionPoolAgent/detail",
                        Urls.prepareParams(params, context));
            }

            @Override
            public void showData(SaleOrderDetailBean bean) {
                hideProgressBar();
                if (bean != null) {
                    if (bean.isok()) {
                        // A success with null data leaves every view at its layout default.
                        if (bean.data != null) {
                            setData(bean.data);
                        }
                    } else {
                        // A refusal shows the server's message; a null bean shows the generic
                        // failure text below.
                        ShowUtil.showToast(context, bean.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "销售订单详情请求失败");
                }
            }
        }, SaleOrderDetailBean.class);
    }

    private void setData(SaleOrderDetailBean.DataBean data) {
        if (data != null) {
            // Only codes "1" (paid) and "2" (completed) change the icon and label, both in the
            // main blue colour; an empty or any other code leaves the layout's default status.
            if (!TextUtils.isEmpty(data.orderStatus)) {
                if ("1".equals(data.orderStatus)) {
                    iv_order_status.setImageResource(R.drawable.icon_order_paying);
                    tv_order_status.setText("订单已支付");
                    tv_order_status.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
                } else if ("2".equals(data.orderStatus)) {
                    iv_order_status.setImageResource(R.drawable.icon_order_success);
                    tv_order_status.setText("订单已完成");
                    tv_order_status.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
                }
            }
            // Each text field passes "--" as the default to checkString, except the amount, which
            // passes "0" and always gets the 元 suffix; e.g. if the default applies to payAmount
            // the view shows "0元".
            tv_order_number.setText(StringUtils.checkString(data.dealsNo, "--"));
            tv_goods_name.setText(StringUtils.checkString(data.productName, "--"));
            tv_buy_num.setText(StringUtils.checkString(data.productNum, "--"));
            tv_pay_price.setText(StringUtils.checkString(data.payAmount, "0") + "元");
            tv_buy_member_store.setText(StringUtils.checkString(data.custName, "--"));
            tv_member_store_account.setText(StringUtils.checkString(data.bossAccountNo, "--"));
            tv_order_time.setText(StringUtils.checkString(data.orderTime, "--"));
            tv_consignee.setText(StringUtils.checkString(data.consigneeName, "--"));
            tv_consignee_tel.setText(StringUtils.checkString(data.consigneePhone, "--"));
            tv_consignee_address.setText(StringUtils.checkString(data.consigneeAddress, "--"));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Each lifecycle override only wraps the superclass call with tracing hooks; the page
        // itself is set up in initView and initData.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is reported before normal handling, and the superclass result is returned
        // unchanged.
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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Stop is reported before the superclass runs, with no end hook after it, unlike start and
        // resume.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
