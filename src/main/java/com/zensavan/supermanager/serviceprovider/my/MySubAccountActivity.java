/*
 * Shows the provider's sub-accounts. initView builds the title bar and binds the RecyclerView to
 * an adapter over the list field. initData fetches the sub-account list once and appends the
 * result to that same list. showData calls the adapter, so initView must have run before any
 * result arrives. The lifecycle overrides only wrap the base calls with the monitoring agent's
 * tracing hooks.
 */
package com.zensavan.supermanager.serviceprovider.my;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;

import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.QueryData;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.serviceprovider.my.adapter.MySubAccountAdapter;
import com.zensavan.supermanager.serviceprovider.my.bean.MySubAccountBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务商子账号列表
 */
@NBSInstrumented

public class MySubAccountActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;

    private Header header;
    private RecyclerView rv_list;

    /**
     * Created here and handed to the adapter by reference. Change it in place and then notify the
     * adapter, because assigning a new list would leave the adapter showing the old one.
     */
    private List<MySubAccountBean.DataBean> list = new ArrayList<>();
    private MySubAccountAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_provider_my_sub_account;
    }

    @Override
    protected void initView() {
        header = new Header(this, MySubAccountActivity.this);
        header.initNaviBar("我的子账号");

        rv_list = findViewById(R.id.rv_list);

        // The adapter reads this same list object, so later addAll calls become visible once
        // notifyDataSetChanged is called.
        adapter = new MySubAccountAdapter(context, list);
        rv_list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The progress bar goes up before the request, and showData hides it first in every
        // branch, including failure.
        showProgressBar();
        // callData builds and sends the request and returns its response. showData gets the result
        // as a MySubAccountBean, typed by the class argument, or null, which the code treats as a
        // failed request.
        new OptData<MySubAccountBean>(MySubAccountActivity.this).readData(new QueryData<MySubAccountBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpRequest = new HttpNetRequest(context);
                // No request-specific parameters are set. Only what prepareParams attaches is
                // sent.
                Urls.Params params = new Urls.Params();
                return httpRequest.request(Urls.url_main + "/spSubUser/selectSpSubUserList", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(MySubAccountBean bean) {
                hideProgressBar();
                if (null != bean) {
                    if (bean.isok()) {
                        // A missing or empty list leaves the screen blank and shows no message.
                        // The rows are appended, not replaced, so a second run of initData would
                        // show each row twice.
                        if (null != bean.data && !bean.data.isEmpty()) {
                            list.addAll(bean.data);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // The server answered but flagged an error, so its own message is shown.
                        ShowUtil.showToast(context, bean.getMsg());
                    }
                } else {
                    // A null bean means there was no usable response.
                    ShowUtil.showToast(context, "子账号列表请求失败");
                }
            }
        }, MySubAccountBean.class);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so that it covers the base class's creation work,
        // including layout setup.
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
        // The agent is told the activity started before the base call; onStop mirrors this with
        // activityStopped.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    protected void setListener() {
    }
}
