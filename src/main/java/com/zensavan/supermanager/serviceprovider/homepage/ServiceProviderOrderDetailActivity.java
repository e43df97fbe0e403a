/*
 * Shows the details of one order. initView reads the deals number and order type from the
 * launching intent and binds the views. initData sends those two values to the order-detail
 * endpoint through OptData and a QueryData callback. showData fills the views from the returned
 * bean, or shows a toast when the request fails or the server rejects it. The lifecycle and key
 * overrides only wrap the superclass calls with NBS agent notifications and add no behaviour of
 * their own.
 */
package com.zensavan.supermanager.serviceprovider.homepage;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.QueryData;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.GlideRoundTransform;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.serviceprovider.homepage.bean.ServiceProviderOrderDetailBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class ServiceProviderOrderDetailActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;
    private Header header;
    private ImageView iv_order_status,iv_goods;
    private TextView tv_order_status,tv_order_number,tv_order_time,tv_buy_memberstore;
    private TextView tv_memberstore_account,tv_consignee,tv_consignee_tel,tv_consignee_address;
    private TextView tv_goods_name,tv_goods_num,tv_commisson_amount,tv_trade_amount;
    /**
     * Binds every view used later by showData and copies dealsNo and orderType from the intent.
     * Android's getStringExtra returns null for a missing extra, so the empty default on dealsNo
     * is replaced by null in that case.
     */
    @Override
    protected void initView() {
        header = new Header(this, this);
        header.initNaviBar("订单详情");
        dealsNo = getIntent().getStringExtra("dealsNo");
        orderType = getIntent().getStringExtra("orderType");
        iv_order_status = (ImageView)findViewById(R.id.iv_order_status);
        tv_order_status = (TextView)findViewById(R.id.tv_order_status);
        tv_order_number = (TextView)findViewById(R.id.tv_order_number);
        tv_order_time = (TextView)findViewById(R.id.tv_order_time);
        tv_buy_memberstore = (TextView)findViewById(R.id.tv_buy_memberstore);
        tv_memberstore_account = (TextView)findViewById(R.id.tv_memberstore_account);
        tv_consignee = (TextView)findViewById(R.id.tv_consignee);
        tv_consignee_tel = (TextView)findViewById(R.id.tv_consignee_tel);
        tv_consignee_address = (TextView)findViewById(R.id.tv_consignee_address);
        iv_goods = (ImageView)findViewById(R.id.iv_goods);
        tv_goods_name = (TextView)findViewById(R.id.tv_goods_name);
        tv_goods_num = (TextView)findViewById(R.id.tv_goods_num);
        tv_commisson_amount = (TextView)findViewById(R.id.tv_commisson_amount);
        tv_trade_amount = (TextView)findViewById(R.id.tv_trade_amount);
    }
    /**
     * Query keys for the detail request. initView sets them and callData reads them, so callData
     * sends whatever the intent carried.
     */
    private String dealsNo = "",orderType;
    @Override
    protected void initData() {
        // The progress bar shown here is hidden as the first step of every branch in showData.
        showProgressBar();
        OptData<ServiceProviderOrderDetailBean> optData = new OptData<>(this);
        optData.readData(new QueryData<ServiceProviderOrderDetailBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Urls.Params urlParams = new Urls.Params();
                urlParams.add("dealsNo",dealsNo);
                urlParams.add("orderType",orderType);
                return request.request(Urls.url_main + "/spCustPool/queryCustOrderDetail", Urls.prepareParams(urlParams, context));
            }
            @Override
            public void showData(ServiceProviderOrderDetailBean t) {
                hideProgressBar();
                if (t != null) {
                    if (t.isok()) {
                        if (t.data != null){
                            // Only dealsStatus "1" (paid, green text) and "6" (completed, main
                            // blue text) change the status icon, text and colour. Any other value,
                            // or an empty one, keeps what the layout shows.
                            if (!TextUtils.isEmpty(t.data.dealsStatus)) {

                                if("1".equals(t.data.dealsStatus)){
                                    //1支付完成
                                    tv_order_status.setText("订单已支付");
                                    iv_order_status.setImageResource(R.drawable.icon_order_paying);
                                    tv_order_status.setTextColor(ContextCompat.getColor(context,R.color.color_2dc47b));
                                }

                                // This is a separate if rather than an else. A status cannot equal
                                // both "1" and "6", so at most one of the two blocks runs.
                                if("6".equals(t.data.dealsStatus)){
                                    //6交易完成
                                    tv_order_status.setText("订单已完成");
                                    iv_order_status.setImageResource(R.drawable.icon_order_success);
                                    tv_order_status.setTextColor(ContextCompat.getColor(context,R.color.main_blue));
                                }
                            }

                            // These rows are filled whatever the status is, each value passed
                            // through StringUtils.checkString.
                            tv_order_number.setText(StringUtils.checkString(t.data.dealsNo));
                            tv_order_time.setText(StringUtils.checkString(t.data.dealsTime));
                            tv_buy_memberstore.setText(StringUtils.checkString(t.data.custName));
                            tv_memberstore_account.setText(StringUtils.checkString(t.data.bossAccountNo));
                            // Glide loads the product picture into iv_goods with
                            // GlideRoundTransform applied, and shows no_pic2 instead when loading
                            // fails.
                            Glide.with(context)
                                    .load(t.data.productPic)
                                    .error(R.drawable.no_pic2)
                                    .transform(new GlideRoundTransform(context, 4.0F))
                                    .into(iv_goods);
                            tv_goods_name.setText(StringUtils.checkString(t.data.productName));
                            // Count and money get fixed wrapping. A productNum of 3 shows as 共3件
                            // ("3 items in total"), and a payAmount of 25.00 shows as ￥25.00.
                            // dealsReward is prefixed the same way.
                            tv_goods_num.setText("共"+StringUtils.checkString(t.data.productNum)+"件");
                            tv_trade_amount.setText("￥"+StringUtils.checkString(t.data.payAmount));
                            tv_commisson_amount.setText("￥"+StringUtils.checkString(t.data.dealsReward));

                            // The consignee name, phone and address are shown as returned, with no
                            // masking of the phone.
                            tv_consignee.setText(StringUtils.checkString(t.data.consigneeName));
                            tv_consignee_tel.setText(StringUtils.checkString(t.data.consigneePhone));
                            tv_consignee_address.setText(StringUtils.checkString(t.data.consigneeAddress));

                        }
                    } else {
                        ShowUtil.showToast(context, t.getMsg());
                    }
                }else {
                    ShowUtil.showToast(context, "订单详情请求失败");
                }
            }
        }, ServiceProviderOrderDetailBean.class);
    }

    /**
     * No listeners are registered; the screen only displays the fetched order.
     */
    @Override
    protected void setListener() {


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_provider_order_detail;
    }

    /**
     * Brackets super.onCreate between the NBS startTracing call and its create-end call.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Reports the key code to the NBS agent first, then returns the superclass result unchanged.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * onRestart and onResume each wrap the superclass call between a begin notification and an end
     * notification to the NBS agent.
     */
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

    /**
     * The state monitor is told the activity started before super.onStart runs, and the start-end
     * call follows it.
     */
    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * The activity is reported as stopped before super.onStop. Unlike onStart, there is no end
     * call.
     */
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
