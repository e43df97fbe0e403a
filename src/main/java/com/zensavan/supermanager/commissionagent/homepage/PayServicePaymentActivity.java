/*
 * Loads service-charge products for the agent's agentType from /agentPurchase/queryServiceCharge
 * into a list shared with ServicePaymentPayListAdapter, and lets the agent submit a purchase. A
 * PayEvent received on the main thread stores its SubmitServicePaymentBean and enables the submit
 * button. Tapping that button opens a dialog with the stored choice and its computed total, and
 * confirming posts the choice to /agentPurchase/saveServiceCharge. On success the button is
 * disabled and the list reloads 500 ms later. The EventBus registration made in initView and any
 * pending reload on the handler are both released in onDestroy.
 */
package com.zensavan.supermanager.commissionagent.homepage;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.base.BaseBean;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.homepage.memberdevelop.view.SetDialog;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.commissionagent.homepage.adapter.ServicePaymentPayListAdapter;
import com.zensavan.supermanager.commissionagent.homepage.bean.PayEvent;
import com.zensavan.supermanager.commissionagent.homepage.bean.ServicePaymentPayListBean;
import com.zensavan.supermanager.commissionagent.homepage.bean.SubmitServicePaymentBean;
import com.zensavan.supermanager.util.ToastUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class PayServicePaymentActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;
    private Header header;
    private TextView tv_pay_service_payment_rule;
    /**
     * This is the adapter's backing list. setData clears and refills it in place, so each reload
     * replaces the rows instead of adding to them.
     */
    private List<ServicePaymentPayListBean.ProductListBean> list = new ArrayList<>();
    private ServicePaymentPayListAdapter adapter;
    /**
     * Holds the latest choice from onPayEvent and stays null until the first event. The dialog
     * also writes purchaseAmount into it before a submit.
     */
    private SubmitServicePaymentBean submitServicePaymentBean;
    private TextView tv_submit;
    /**
     * The no-argument Handler uses the Looper of the thread that constructs the activity. Here it
     * only carries the delayed reload, which onDestroy removes.
     */
    private Handler handler = new Handler();
    private RecyclerView rv_list;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_service_payment;
    }

    @Override
    protected void initView() {
        header = new Header(this, this);
        header.initNaviBar("服务款缴纳");

        tv_pay_service_payment_rule = (TextView) findViewById(R.id.tv_pay_service_payment_rule);
        tv_submit = (TextView) findViewById(R.id.tv_submit);

        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        // Focus and nested scrolling are turned off so the list neither takes focus on open nor
        // sends nested scrolls to its parent.
        rv_list.setFocusable(false);
        rv_list.setFocusableInTouchMode(false);
        rv_list.clearFocus();
        rv_list.setNestedScrollingEnabled(false);
        adapter = new ServicePaymentPayListAdapter(context, list);
        rv_list.setAdapter(adapter);

        // EventBus needs a public @Subscribe method such as onPayEvent to register. Registering
        // the same instance twice throws, so this must run once per instance, and it is paired
        // with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so views can be changed here even
     * when the event is posted from another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        // A null event or a null bean leaves the button and the stored choice unchanged. Each
        // non-null bean replaces the previous one and re-enables the button, even after a
        // successful submit disabled it.
        if (null != event) {
            if (null != event.submitServicePaymentBean) {
                tv_submit.setEnabled(true);
                tv_submit.setBackgroundResource(R.drawable.bg_big_button_yuanjiao);
                if (event.submitServicePaymentBean instanceof SubmitServicePaymentBean) {
                    submitServicePaymentBean = event.submitServicePaymentBean;
                }
            }
        }
    }

    @Override
    protected void setListener() {
        // The listener does not check for a stored choice; the button's starting enabled state
        // comes from the layout.
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                payServicePaymentDialog();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {
        requestPayServicePaymentList();
    }

    /**
     * A new dialog is built on each tap. It reads only the stored bean, and it is the only place
     * that sets purchaseAmount before a submit.
     */
    public void payServicePaymentDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay_service_payment, null);
        final SetDialog backDialog = new SetDialog(this, view, R.style.dialog);
        ImageView iv_product_pic = (ImageView) view.findViewById(R.id.iv_product_pic);
        TextView tv_product_name = (TextView) view.findViewById(R.id.tv_product_name);
        TextView tv_unit_price = (TextView) view.findViewById(R.id.tv_unit_price);
        TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
        TextView tv_total_price = (TextView) view.findViewById(R.id.tv_total_price);
        if (null != submitServicePaymentBean) {
            Glide.with(context)
                    .load(submitServicePaymentBean.productPic)
                    .error(R.drawable.no_pic)
                    .transform(new CenterCrop(context))
                    .into(iv_product_pic);

            tv_product_name.setText(StringUtils.checkString(submitServicePaymentBean.productName));
            tv_unit_price.setText("￥" + StringUtils.checkString(submitServicePaymentBean.purchasePrice, "0.00"));
            tv_num.setText(StringUtils.checkString(submitServicePaymentBean.purchaseNum, "0"));
            // The total is purchaseNum × purchasePrice in BigDecimal. For example, "3" × "12.50"
            // gives 37.50 (scale 0 + 2), shown as "￥37.50" and stored as purchaseAmount "37.50". A
            // non-numeric value throws NumberFormatException, which is caught here and leaves the
            // total view and purchaseAmount as they were. An empty value skips the calculation
            // entirely.
            if (!TextUtils.isEmpty(submitServicePaymentBean.purchaseNum) && !TextUtils.isEmpty(submitServicePaymentBean.purchasePrice)) {
                try {
                    BigDecimal multiply = new BigDecimal(submitServicePaymentBean.purchaseNum).multiply(new BigDecimal(submitServicePaymentBean.purchasePrice));
                    tv_total_price.setText("￥" + multiply + "");
                    submitServicePaymentBean.purchaseAmount = multiply + "";
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        TextView tv_again_choose = (TextView) view.findViewById(R.id.tv_again_choose);
        tv_again_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // "Choose again" only closes the dialog; the stored bean stays as it is.
                backDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        TextView tv_commit_submit = (TextView) view.findViewById(R.id.tv_commit_submit);
        tv_commit_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The submit starts before the dialog is dismissed. submitServicePayment reads the
                // bean field at request time, not the dialog's views.
                submitServicePayment();
                backDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Touching outside the dialog closes it the same way as "choose again", without
        // submitting.
        backDialog.setCanceledOnTouchOutside(true);
        backDialog.show();
        VdsAgent.showDialog((Dialog) backDialog);
    }

    /**
     * Called from initData and again after a successful submit. The progress bar it shows is
     * hidden at the start of showData on every outcome.
     */
    private void requestPayServicePaymentList() {
        showProgressBar();
        new OptData<ServicePaymentPayListBean>(this).readData(new QueryData<ServicePaymentPayListBean>() {

            @Override
            public String callData() {
                Urls.Params paramData = new Urls.Params();
                // The only field added before prepareParams is agentType from the logged-in agent
                // detail.
                paramData.add("agentType", ManagerApplication.getCommissionAgentUserLoginDetail().agentType);
                return new HttpNetRequest(context).request(Urls.url_main + "/agentPurchase/queryServiceCharge", Urls.prepareParams(paramData, context));
            }

            @Override
            public void showData(ServicePaymentPayListBean depositPayListBean) {
                hideProgressBar();
                if (null != depositPayListBean) {
                    if (depositPayListBean.isok()) {
                        if (null != depositPayListBean.data) {
                            setData(depositPayListBean.data);
                        }
                    } else {
                        ShowUtil.showToast(context, depositPayListBean.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求失败");
                }
            }
        }, ServicePaymentPayListBean.class);
    }

    /**
     * purchaseAmount comes from payServicePaymentDialog, which the confirm handler runs before
     * calling this.
     */
    private void submitServicePayment() {
        showProgressBar();
        new OptData<BaseBean>(this).readData(new QueryData<BaseBean>() {

            @Override
            public String callData() {
                Urls.Params paramData = new Urls.Params();
                paramData.add("agentNo", ManagerApplication.getCommissionAgentUserLoginDetail().agentNo);
                // With no stored choice, only agentNo is posted.
                if (null != submitServicePaymentBean) {
                    paramData.add("productId", submitServicePaymentBean.productId);
                    paramData.add("purchaseNum", submitServicePaymentBean.purchaseNum);
                    paramData.add("purchasePrice", submitServicePaymentBean.purchasePrice);
                    paramData.add("purchaseAmount", submitServicePaymentBean.purchaseAmount);
                    paramData.add("productType", submitServicePaymentBean.productType);
                    paramData.add("ruleVersion", submitServicePaymentBean.ruleVersion);
                }
                return new HttpNetRequest(context).request(Urls.url_main + "/agentPurchase/saveServiceCharge", Urls.prepareParams(paramData, context));
            }

            @Override
            public void showData(BaseBean baseBean) {
                hideProgressBar();
                if (null != baseBean) {
                    if (baseBean.isok()) {
                        ToastUtil.showTwoLineText(context, R.drawable.icon_toast_success, "申请已提交", "请等待审核");
                        // The button stays disabled until the next PayEvent with a non-null bean
                        // enables it again.
                        tv_submit.setEnabled(false);
                        tv_submit.setBackgroundResource(R.drawable.bg_b5d3ff_yuanjiao_6dp);

                        // The reload is posted on the handler so that onDestroy can cancel it if
                        // the activity closes within the 500 ms.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                requestPayServicePaymentList();
                            }
                        }, 500);
                    } else {
                        ShowUtil.showToast(context, baseBean.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "服务款缴纳失败");
                }
            }
        }, BaseBean.class);
    }

    /**
     * A null dataBean leaves everything unchanged. Otherwise the list is cleared first, so a null
     * or empty productList shows no rows, and notifyDataSetChanged runs either way.
     */
    private void setData(ServicePaymentPayListBean.DataBean dataBean) {
        if (null != dataBean) {
            tv_pay_service_payment_rule.setText(StringUtils.checkString(dataBean.prompt));

            list.clear();
            if (null != dataBean.productList && !dataBean.productList.isEmpty()) {
                list.addAll(dataBean.productList);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback, so a queued reload does not run after
        // destroy. Unregistering stops further PayEvent delivery.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base setup is traced; the other overrides
        // wrap or precede super with their markers in the same way.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode,event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
