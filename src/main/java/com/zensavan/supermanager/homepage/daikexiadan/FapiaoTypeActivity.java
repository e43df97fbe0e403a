/*
 * Lets the user choose between two invoice types, shown as the zengzhishui and putong options, and
 * returns the choice with the member's invoice details to the calling activity. initView reads
 * memberId from the launching intent. initData fetches that member's invoice info, copies each
 * non-null field into the matching TextViews of the detail panels and keeps the loaded item in
 * fapiaoData. onClick switches the two options' look and panels and records the choice in
 * fapiao_status as "2" or "1". The commit button returns fapiao_status and, once loaded,
 * fapiao_data with RESULT_OK; the choice and the load are independent, so committing before the
 * response arrives returns the status alone.
 */
package com.zensavan.supermanager.homepage.daikexiadan;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.daikexiadan.bean.FapiaoInfoBean;
import com.zensavan.supermanager.homepage.daikexiadan.bean.FapiaoInfoItem;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class FapiaoTypeActivity extends BaseManagerActivity implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;
    private LinearLayout ll_left_back;
    private TextView tv_title;
    private LinearLayout ll_putong_fapiao;
    private LinearLayout ll_zengzhishui_fapiao;
    private TextView tv_zengzhishui_fapiao;
    private TextView tv_putong_fapiao;
    private ImageView iv_zengzhishui_fapiao;
    private ImageView iv_putong_fapiao;
    private LinearLayout ll_zengzhishui_fapiao_info;
    private LinearLayout ll_putong_fapiao_info;
    /**
     * Defaults to "2", the value the zengzhishui option sets, so committing without tapping either
     * option returns that type.
     */
    private String fapiao_status = "2";
    private LinearLayout ll_commit;
    private TextView tv_zengshishui_fapiao_taitou;
    private TextView tv_zengzhishui_fapiao_shibiehao;
    private TextView tv_zengzhishui_fapiao_kaihuhang;
    private TextView tv_zengzhishui_fapiao_yinhangzhanghu;
    private TextView tv_zengzhishui_tel;
    private TextView tv_zengzhishui_address;
    /**
     * Null until a successful response with data arrives; the commit branch adds it to the result
     * only when set.
     */
    private FapiaoInfoItem fapiaoData;
    private TextView tv_putong_fapiao_taitou;
    private TextView tv_putong_fapiao_shibiehao;
    /**
     * Request parameter for initData; stays the empty string when the launching intent carries no
     * memberId, and that empty value is still sent.
     */
    private String memberId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fapiaotype;
    }

    @Override
    protected void initView() {
        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("发票类型");
        ll_zengzhishui_fapiao = (LinearLayout) findViewById(R.id.ll_zengzhishui_fapiao);
        ll_putong_fapiao = (LinearLayout) findViewById(R.id.ll_putong_fapiao);
        tv_zengzhishui_fapiao = (TextView) findViewById(R.id.tv_zengzhishui_fapiao);
        tv_putong_fapiao = (TextView) findViewById(R.id.tv_putong_fapiao);
        iv_zengzhishui_fapiao = (ImageView) findViewById(R.id.iv_zengzhishui_fapiao);
        iv_putong_fapiao = (ImageView) findViewById(R.id.iv_putong_fapiao);
        ll_zengzhishui_fapiao_info = (LinearLayout) findViewById(R.id.ll_zengzhishui_fapiao_info);
        ll_putong_fapiao_info = (LinearLayout) findViewById(R.id.ll_putong_fapiao_info);
        ll_commit = (LinearLayout) findViewById(R.id.ll_comit);
        tv_zengshishui_fapiao_taitou = (TextView) findViewById(R.id.tv_zengshishui_fapiao_taitou);
        tv_zengzhishui_fapiao_shibiehao = (TextView) findViewById(R.id.tv_zengzhishui_fapiao_shibiehao);
        tv_zengzhishui_fapiao_kaihuhang = (TextView) findViewById(R.id.tv_zengzhishui_fapiao_kaihuhang);
        tv_zengzhishui_fapiao_yinhangzhanghu = (TextView) findViewById(R.id.tv_zengzhishui_fapiao_yinhangzhanghu);
        tv_zengzhishui_tel = (TextView) findViewById(R.id.tv_zengzhishui_tel);
        tv_zengzhishui_address = (TextView) findViewById(R.id.tv_zengzhishui_address);
        tv_putong_fapiao_taitou = (TextView) findViewById(R.id.tv_putong_fapiao_taitou);
        tv_putong_fapiao_shibiehao = (TextView) findViewById(R.id.tv_putong_fapiao_shibiehao);
        // getStringExtra gives null both when the extra is missing and when it was put as null, so
        // either case keeps the empty default.
        if (getIntent().getStringExtra("memberId") != null) {
            memberId = getIntent().getStringExtra("memberId");
        }
    }

    @Override
    protected void setListener() {
        // The back button has its own listener instead of this activity's onClick, so the switch
        // there has no case for ll_left_back.
        ll_left_back.setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ll_zengzhishui_fapiao.setOnClickListener(this);
        ll_putong_fapiao.setOnClickListener(this);
        ll_commit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        showProgressBar();
        // OptData runs callData for the request and hands the response, parsed as FapiaoInfoBean,
        // to showData.
        new OptData<FapiaoInfoBean>(this).readData(new QueryData<FapiaoInfoBean>() {


            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Map<String, Object> params = new HashMap<>();
                params.put("memberId", memberId);
                // Only memberId is posted; Urls.setdatas builds the final request body from it.
                return httpNetRequest.connects(Urls.url_main + "/trade/queryMemberInvoiceInfo", Urls.setdatas(params, FapiaoTypeActivity.this));
            }

            @Override
            public void showData(FapiaoInfoBean mFapiaoInfoBean) {
                hideProgressBar();
                // A null response only hides the progress bar, with no toast, and fapiaoData stays
                // null.
                if (mFapiaoInfoBean != null) {
                    if (mFapiaoInfoBean.isok()) {
                        if (mFapiaoInfoBean.getData() != null) {
                            // Stored before any field check, so the item is returned on commit
                            // even when some of its fields are null.
                            fapiaoData = mFapiaoInfoBean.getData();
                            // invoiceNotify and taxManId fill both panels, while bank name,
                            // account, phone and address below fill only the zengzhishui panel. A
                            // null field leaves whatever text that view already had.
                            if (mFapiaoInfoBean.getData().getInvoiceNotify() != null) {
                                tv_zengshishui_fapiao_taitou.setText(mFapiaoInfoBean.getData().getInvoiceNotify());
                                tv_putong_fapiao_taitou.setText(mFapiaoInfoBean.getData().getInvoiceNotify());
                            }
                            if (mFapiaoInfoBean.getData().getTaxManId() != null) {
                                tv_zengzhishui_fapiao_shibiehao.setText(mFapiaoInfoBean.getData().getTaxManId());
                                tv_putong_fapiao_shibiehao.setText(mFapiaoInfoBean.getData().getTaxManId());
                            }
                            if (mFapiaoInfoBean.getData().getBankName() != null) {
                                tv_zengzhishui_fapiao_kaihuhang.setText(mFapiaoInfoBean.getData().getBankName());
                            }
                            if (mFapiaoInfoBean.getData().getBankAccount() != null) {
                                tv_zengzhishui_fapiao_yinhangzhanghu.setText(mFapiaoInfoBean.getData().getBankAccount());
                            }
                            if (mFapiaoInfoBean.getData().getContactPhone() != null) {
                                tv_zengzhishui_tel.setText(mFapiaoInfoBean.getData().getContactPhone());
                            }
                            if (mFapiaoInfoBean.getData().getInvoiceAddress() != null) {
                                tv_zengzhishui_address.setText(mFapiaoInfoBean.getData().getInvoiceAddress());
                            }
                        }
                    } else {
                        // Shows the server's message for a response that is not ok.
                        ShowUtil.showToast(FapiaoTypeActivity.this, mFapiaoInfoBean.getMsg());
                    }
                }
            }

        }, FapiaoInfoBean.class);
    }


    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            // The two cases mirror each other: the tapped option gets the checked background, the
            // highlight colour, its visible ImageView and its info panel, while the other option
            // gets the unchecked background, gray text and hidden views.
            case R.id.ll_zengzhishui_fapiao:
                fapiao_status = "2";
                ll_zengzhishui_fapiao.setBackgroundResource(R.drawable.bg_peisongfangshi_checked);
                ll_putong_fapiao.setBackgroundResource(R.drawable.bg_peisongfangshi_nochecked);
                tv_zengzhishui_fapiao.setTextColor(getResources().getColor(R.color.college_index_color));
                tv_putong_fapiao.setTextColor(getResources().getColor(R.color.gray_dark));
                iv_zengzhishui_fapiao.setVisibility(View.VISIBLE);
                iv_putong_fapiao.setVisibility(View.GONE);
                ll_zengzhishui_fapiao_info.setVisibility(View.VISIBLE);
                // Each info-panel visibility change is followed by a VdsAgent.onSetViewVisibility
                // call with the same value; the ImageView changes above are not reported this way.
                VdsAgent.onSetViewVisibility(ll_zengzhishui_fapiao_info, View.VISIBLE);
                ll_putong_fapiao_info.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_putong_fapiao_info, View.GONE);
                break;
            case R.id.ll_putong_fapiao:
                // "1" marks the putong option, as "2" marks the zengzhishui one; the caller
                // receives this string unchanged.
                fapiao_status = "1";
                ll_zengzhishui_fapiao.setBackgroundResource(R.drawable.bg_peisongfangshi_nochecked);
                ll_putong_fapiao.setBackgroundResource(R.drawable.bg_peisongfangshi_checked);
                tv_zengzhishui_fapiao.setTextColor(getResources().getColor(R.color.gray_dark));
                tv_putong_fapiao.setTextColor(getResources().getColor(R.color.college_index_color));
                iv_zengzhishui_fapiao.setVisibility(View.GONE);
                iv_putong_fapiao.setVisibility(View.VISIBLE);
                ll_zengzhishui_fapiao_info.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_zengzhishui_fapiao_info, View.GONE);
                ll_putong_fapiao_info.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_putong_fapiao_info, View.VISIBLE);

                break;
            // The case uses the layout id ll_comit, the id that initView looked up for the
            // ll_commit field.
            case R.id.ll_comit:
                Intent intent = new Intent();
                intent.putExtra("fapiao_status", fapiao_status);
                if (fapiaoData != null) {
                    // FapiaoInfoItem must be Serializable or Parcelable for this putExtra overload
                    // to compile. When the load has not succeeded, the caller gets no fapiao_data
                    // extra at all.
                    intent.putExtra("fapiao_data", fapiaoData);
                }
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the create-end hook runs after it, so the
        // agent's window covers the whole super call.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is reported to the agent first; the return value is whatever super gives.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The begin and end hooks bracket super.onRestart; onResume below follows the same
        // pattern.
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
        // The application state monitor is told the activity started before super.onStart, and the
        // start-end hook runs after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The monitor is told the activity stopped before super.onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
