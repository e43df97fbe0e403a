/*
 * Shows the sales departments for a member code passed in by the caller, and returns the one the
 * user taps as the activity result. initData reads the memberCode extra from the launching intent.
 * getDepartmentData sends that code to the seller-list endpoint. showData appends the returned
 * items to departmentData, over which the adapter is built, so a list position indexes the
 * returned object. An empty or failed reply gives a toast. A successful reply whose data field is
 * null shows nothing at all. The lifecycle overrides only add tracing hooks around the base calls.
 */
package com.zensavan.supermanager.homepage.daikexiadan;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.zensavan.supermanager.homepage.daikexiadan.adapter.DepartmentAdapter;
import com.zensavan.supermanager.homepage.daikexiadan.bean.DepartmentBean;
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

@NBSInstrumented
public class SalesDepartmentActivity extends BaseManagerActivity implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;

    private LinearLayout ll_left_back;
    private TextView tv_title;
    private ListView lv_sales_department;

    /**
     * Typed as Object, so the items are whatever DepartmentBean.data holds. onItemClick casts them
     * to Serializable.
     */
    private List<Object> departmentData = new ArrayList<>();
    private DepartmentAdapter departmentAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sales_department;
    }

    @Override
    protected void initView() {
        // Binds the views that setListener uses, so initView must run first or ll_left_back is
        // null when the listener is set.
        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("选择部门");
        lv_sales_department = (ListView) findViewById(R.id.lv_sales_department);
    }

    @Override
    protected void setListener() {
        ll_left_back.setOnClickListener(this);
        lv_sales_department.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // Sends the tapped item back under the "department" key with RESULT_OK. An item
                // that is not Serializable throws ClassCastException here.
                Intent intent = new Intent();
                intent.putExtra("department", (Serializable) departmentData.get((position)));
                setResult(RESULT_OK, intent);
                finish();
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    @Override
    protected void initData() {
        // getStringExtra gives null when the caller set no memberCode, and that null is put into
        // the request map as is.
        String memberCode = getIntent().getStringExtra("memberCode");
        getDepartmentData(memberCode);
    }

    /**
     * Fetches the departments for memberCode and fills the list. The parameter is final so the
     * anonymous QueryData can capture it.
     */
    private void getDepartmentData(final String memberCode) {
        showProgressBar();
        new OptData<DepartmentBean>(this).readData(new QueryData<DepartmentBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(
                        context);
                Map<String, Object> datas = new HashMap<String, Object>();
                // memberCode is the only entry in the map handed to Urls.setdatas.
                datas.put("memberCode",memberCode);
                // Logs the endpoint and the debug-formatted parameters before the real request.
                Log.e("获取销售部门列表",Urls.url_main+"/trade/qrySellerList"+Urls.setdatasForDebug(datas,SalesDepartmentActivity.this));

                return httpNetRequest.connects(Urls.url_main+"/trade/qrySellerList"  , Urls.setdatas(
                        datas, SalesDepartmentActivity.this));
            }

            @Override
            public void showData(DepartmentBean bean) {
                // Hidden first, so the bar goes away on every reply, including a null bean, which
                // otherwise does nothing.
                hideProgressBar();
                if (bean != null){
                    if (bean.isok()) {
                        // Unlike the empty case below, a null data list gives no toast and leaves
                        // the list blank.
                        if (bean.data != null){
                            if (bean.data.size()>0){
                                // Appended, not replaced. departmentData is never cleared in this
                                // class, and a fresh adapter is built over it each time.
                                departmentData.addAll(bean.data);
                                departmentAdapter = new DepartmentAdapter(SalesDepartmentActivity.this, departmentData);
                                lv_sales_department.setAdapter(departmentAdapter);
                            }else {
                                ShowUtil.showToast(SalesDepartmentActivity.this, "亲，暂无数据");
                            }
                        }
                    }else {
                        // A reply that is not ok shows its own message, and the list stays as it
                        // was.
                        ShowUtil.showToast(SalesDepartmentActivity.this, bean.getMsg());
                    }
                }
            }

        }, DepartmentBean.class);

    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Only the back area reaches this switch; other ids do nothing.
        switch (view.getId()) {
            case R.id.ll_left_back:
                finish();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing begins before super.onCreate so the base class setup is inside the trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
        // This and the other lifecycle overrides only wrap the base call in tracing hooks.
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
