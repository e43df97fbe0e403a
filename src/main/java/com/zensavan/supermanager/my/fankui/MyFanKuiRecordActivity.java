/*
 * Shows the current user's own feedback records in a ListView and lets them add a new one.
 * initView binds the views, and setListener needs those views to exist before it wires the back
 * and add buttons. initData posts to /feedback/listSelfFeedback through OptData, whose showData
 * callback receives a FanKuiListBean and installs a FanKuiListAdapter. Adding feedback is started
 * for a result, and a RESULT_OK reply runs initData again so the list picks up the new entry. The
 * lifecycle overrides only wrap the superclass calls with NBS and VdsAgent instrumentation.
 */
package com.zensavan.supermanager.my.fankui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.my.fankui.adapter.FanKuiListAdapter;
import com.zensavan.supermanager.my.fankui.bean.FanKuiListBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;

@NBSInstrumented
public class MyFanKuiRecordActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;
    private LinearLayout ll_left_back;
    private LinearLayout ll_add_fankui;
    /**
     * Request code for AddFeedBackActivity; onActivityResult matches on it to decide whether to
     * reload the list.
     */
    public static final int REQUEST_CODE_ENTITY = 0;
    private ListView lv_my_fankui_record;

    @Override
    protected void initView() {
        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        ll_add_fankui = (LinearLayout) findViewById(R.id.ll_add_fankui);
        lv_my_fankui_record = (ListView) findViewById(R.id.lv_my_fankui_record);
    }

    @Override
    protected void setListener() {
        ll_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        ll_add_fankui.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(MyFanKuiRecordActivity.this, AddFeedBackActivity.class);
                // The add screen receives status as the string "1", not an int, so a reader there
                // has to use getStringExtra to see it.
                intent.putExtra("status", "1");
                startActivityForResult(intent, REQUEST_CODE_ENTITY);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {
        // The spinner shown here is hidden at the top of showData, before any branch, so it goes
        // away whatever the response holds.
        showProgressBar();
        new OptData<FanKuiListBean>(this).readData(new QueryData<FanKuiListBean>() {

            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                // The HashMap starts empty; Urls.setdatas receives it together with this activity,
                // and its result is what connects sends.
                HashMap map = new HashMap<>();
                return request.connects(Urls.url_main + "/feedback/listSelfFeedback", Urls.setdatas(map, MyFanKuiRecordActivity.this));

            }

            @Override
            public void showData(FanKuiListBean data) {
                hideProgressBar();
                // A null response ends here with no message to the user.
                if (data != null) {
                    if (data.isok()) {
                        // Only a non-empty list replaces the adapter; a null or empty list,
                        // including on a reload, leaves whatever the ListView already shows.
                        if (data.getData() != null && data.getData().size() > 0) {

                            FanKuiListAdapter fankuiListAdapter = new FanKuiListAdapter(MyFanKuiRecordActivity.this, data.getData());
                            lv_my_fankui_record.setAdapter(fankuiListAdapter);

                        }
                    } else {
                        // A response that is not ok shows the message it carries as a toast.
                        ShowUtil.showToast(MyFanKuiRecordActivity.this, data.

                                getMsg());
                    }
                }
            }
        }, FanKuiListBean.class);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the add-feedback request code combined with RESULT_OK triggers a reload; cancelled
        // or other results go straight on to super.
        switch (requestCode) {
            case REQUEST_CODE_ENTITY:
                if (resultCode == RESULT_OK) {
                    initData();

                }

                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_fankui_record;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the work done inside the base class's creation
        // falls within the traced span, and activityCreateEndIns marks its end afterwards.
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
