/*
 * Assigns a member store, identified by the wl_code extra in the launching intent, to a picked
 * employee under one of two store types. initView reads the intent extras, and initData resolves
 * the store's branch for headquarters accounts only. The picker row starts a selection screen for
 * a result, passing branch_code and branch_name when known. onActivityResult records the chosen
 * empno and enables the submit button. distribution() then sends custcode, custtype and empno; on
 * success it shows a toast and finishes two seconds later through handler, whose pending callbacks
 * onDestroy clears.
 */
package com.zensavan.supermanager.homepage.memberdevelop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.SingleClickListener;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.base.BaseBean;
import com.zensavan.common.url.Urls;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberdevelop.bean.ChooseIronArmyBean;
import com.zensavan.supermanager.homepage.memberdevelop.bean.HydSetBaseBean;
import com.zensavan.supermanager.util.ToastUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 分配会员店的界面
 */
@NBSInstrumented
public class DistributionMemberStoreActivity extends BaseManagerActivity {
    /**
     * Request code shared by startActivityForResult in the picker click and the match in
     * onActivityResult; both must use this same value.
     */
    private static final int RESUEST_CODE=100;
    public NBSTraceUnit _nbs_trace;
    /**
     * These fields start as empty strings rather than null, so the TextUtils checks and request
     * parameters never see null. When an extra is absent, an empty value is sent instead.
     */
    private String wl_code="";
    private String wl_name="";
    private String branch_code="";
    private String branch_name="";
    /**
     * Set only from a picker result in onActivityResult; until then it holds the empty default.
     */
    private String empno="";

    private TextView tv_memberstore_name;
    private CheckedTextView ct_basic_shop;
    private CheckedTextView ct_deep_shop;

    private TextView tv_choose_ironarmy;
    private LinearLayout ll_choose_ironarmy;

    private TextView tv_distribution;
    /**
     * Used only to delay finish() after a successful assignment; onDestroy removes whatever it
     * still holds.
     */
    private Handler handler=new Handler();

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("分配会员店");
        tv_memberstore_name=(TextView)findViewById(R.id.tv_memberstore_name);
        ct_basic_shop=(CheckedTextView)findViewById(R.id.ct_basic_shop);
        ct_deep_shop=(CheckedTextView)findViewById(R.id.ct_deep_shop);
        tv_choose_ironarmy=(TextView)findViewById(R.id.tv_choose_ironarmy);
        ll_choose_ironarmy=(LinearLayout)findViewById(R.id.ll_choose_ironarmy);
        tv_distribution=(TextView)findViewById(R.id.tv_distribution);

        // An extra overwrites its default only when it is non-empty, so the name label keeps its
        // layout text when wl_name is missing.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("wl_code"))){
            wl_code=getIntent().getStringExtra("wl_code");
        }
        if(!TextUtils.isEmpty(getIntent().getStringExtra("wl_name"))){
            wl_name=getIntent().getStringExtra("wl_name");
            tv_memberstore_name.setText(wl_name);
        }
    }

    @Override
    protected void setListener() {
        //返回
        findViewById(R.id.ll_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //基础店的选择
        ct_basic_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Each option checks itself and unchecks the other, so the pair acts like radio
                // buttons. If the basic option is never checked, distribution sends custtype "0".
                ct_basic_shop.setChecked(true);
                ct_deep_shop.setChecked(false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //深库店的选择
        ct_deep_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ct_basic_shop.setChecked(false);
                ct_deep_shop.setChecked(true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //选择业务代表
        ll_choose_ironarmy.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Branch extras are attached only when they are non-empty. For non-headquarters
                // users, or before the lookup returns, they are simply omitted.
                Intent intent=new Intent(context,ChooseIronArmyActivity.class);
                if(!TextUtils.isEmpty(branch_code)){
                    intent.putExtra("branch_code",branch_code);
                }
                if(!TextUtils.isEmpty(branch_name)){
                    intent.putExtra("branch_name",branch_name);
                }
                startActivityForResult(intent,RESUEST_CODE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tv_distribution.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                // Submit goes through SingleClickListener, whose onSingleClick is the only path
                // that reaches distribution().
                distribution();
            }
        });
    }

    @Override
    protected void initData() {
        // Only headquarters accounts run the lookup, so for all other users branch_code and
        // branch_name stay empty.
        if(ManagerApplication.getGeneralUserLoginDetail().isGeneralHeadquarters()){
            getBranchByWlCode();
        }
    }

    /**
     * 根据会员店编码，获取所属的办事处
     */
    public void getBranchByWlCode(){
        showProgressBar();
        OptData<HydSetBaseBean> goodsTypeOpt=new OptData<HydSetBaseBean>(this);
        // callData builds the request and returns the response string. showData receives a
        // HydSetBaseBean, whose class is passed as the last argument to readData.
        goodsTypeOpt.readData(new QueryData<HydSetBaseBean>() {
            @Override
            public void showData(HydSetBaseBean hydSetBaseBean) {
                // The progress bar is hidden before any checks, so it clears on every outcome. A
                // null bean produces no message.
                hideProgressBar();
                if(hydSetBaseBean!=null){
                    if(hydSetBaseBean.isok()){
                        if(hydSetBaseBean.getData()!=null){
                            // The store's org_xzcode and org_xz become the branch extras later
                            // forwarded to the picker.
                            branch_code=hydSetBaseBean.getData().org_xzcode;
                            branch_name=hydSetBaseBean.getData().org_xz;
                        }
                    }else{
                        ShowUtil.showToast(context,hydSetBaseBean.getMsg());
                    }
                }
            }

            @Override
            public String callData() {
                HttpNetRequest httpRequest=new HttpNetRequest(context);
                Urls.Params params=new Urls.Params();
                params.add("wl_code",wl_code);
                return httpRequest.request(Urls.url_main+"/organizationMaintain/queryOrganizationById", Urls.prepareParams(params, context));
            }
        },HydSetBaseBean.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_distribution_memberstore;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result leaves the current selection and button state unchanged.
        if(resultCode!=RESULT_OK){
            return;
        }

        //选择业务员
        if(requestCode==RESUEST_CODE&&data!=null){
            if(data.getSerializableExtra("ironarmy_item")!=null){
                ChooseIronArmyBean.DataBean item=(ChooseIronArmyBean.DataBean) data.getSerializableExtra("ironarmy_item");
                // The label prefers armyName and falls back to empno when the name is empty. empno
                // is stored either way, even when it is empty.
                if(!TextUtils.isEmpty(item.armyName)){
                    tv_choose_ironarmy.setText(StringUtils.checkString(item.armyName));
                }else{
                    tv_choose_ironarmy.setText(StringUtils.checkString(item.empno));
                }
                empno=item.empno;

                // The submit button is enabled and restyled only here, after a valid pick arrives.
                tv_distribution.setEnabled(true);
                tv_distribution.setBackgroundResource(R.drawable.bg_small_button_icon_yuanjiao_jianbianse_6dp);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Passing null removes every pending callback, including the delayed finish if the screen
        // is destroyed within the two seconds.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 分配铁军
     */
    public void distribution(){
        showProgressBar();
        OptData<BaseBean> opt=new OptData<BaseBean>(this);
        opt.readData(new QueryData<BaseBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpRequest=new HttpNetRequest(context);
                Urls.Params params=new Urls.Params();
                params.add("custcode",wl_code);
                // Any state other than basic-checked is sent as "0". For example, if the user
                // never taps either option and the layout leaves both unchecked, the request is
                // sent with custtype "0".
                if(ct_basic_shop.isChecked()){
                    params.add("custtype","1");//基础店
                }else {
                    params.add("custtype","0");//深库店
                }
                // Sends whatever empno currently holds, which is the empty default unless a pick
                // has been made.
                params.add("empno",empno);
                return httpRequest.request(Urls.url_main+"/storeGroup/distributionArmyCust", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(BaseBean result) {
                // The progress bar is hidden first so it clears on success, on a server error and
                // on a null result.
                hideProgressBar();
                if(result!=null){
                    if(result.isok()){
                        ToastUtil.showBig(context,"分配成功");
                        // finish() is delayed by 2000 ms so the success toast stays visible before
                        // the screen closes. The runnable stays queued on handler until it runs or
                        // onDestroy removes it.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        },2000);
                    }else{
                        ShowUtil.showToast(context,result.getMsg());
                    }
                }else{
                    // A null result shows a fixed failure message, unlike the branch lookup, which
                    // stays silent on null.
                    ShowUtil.showToast(context,"分配会员店失败");
                }
            }
        },BaseBean.class);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so that the base class's setup falls inside the
        // trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each key press is reported to tracing first, then handled as usual by the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Begin and end hooks bracket super.onRestart so the restart is measured.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // Begin and end hooks bracket super.onResume so the resume is measured.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The state monitor is told the activity started before the superclass runs onStart.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The state monitor is told the activity stopped before super.onStop; no end hook follows.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
