/*
 * Lists message categories fetched from /msgCenter/msgTypeList in a RecyclerView and opens
 * MsgListActivity for the tapped category. initView creates the adapter over the list field, and
 * setListener attaches the click handler to that adapter, so it must run after initView. initData
 * clears and refills the same list before notifying the adapter. A RESULT_OK reply from
 * MsgListActivity reloads the categories.
 */
package com.zensavan.supermanager.my.msgcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.QueryData;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.OnItemClickListener;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.my.msgcenter.adapter.MsgCenterListAdapter;
import com.zensavan.supermanager.my.msgcenter.bean.MsgCenterBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class MsgCenterActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;
    private Header header;
    /**
     * Request code for MsgListActivity; only a RESULT_OK result with this code triggers a reload.
     */
    private static final int REQUEST_CODE = 100;
    private RecyclerView rv_msg_center_list;
    private MsgCenterListAdapter adapter;

    /**
     * Created once and never reassigned; initData changes it in place, so the object handed to the
     * adapter in initView is the one that gets refilled.
     */
    private List<MsgCenterBean.DataBean> list = new ArrayList<>();

    @Override
    protected void initView() {
        header = new Header(this, this);
        header.initNaviBar("消息中心");
        rv_msg_center_list = (RecyclerView) this.findViewById(R.id.rv_msg_center_list);
        adapter = new MsgCenterListAdapter(context, list);
        rv_msg_center_list.setAdapter(adapter);
    }

    @Override
    protected void setListener() {

        adapter.setOnItemClickListener(new OnItemClickListener<MsgCenterBean.DataBean>() {
            @Override
            public void onClick(View view, int position, MsgCenterBean.DataBean msgCenterBean) {
                Intent intent = new Intent(context, MsgListActivity.class);
                // Started for a result so that returning with RESULT_OK refreshes the categories
                // here.
                intent.putExtra("type", msgCenterBean.msgType);
                MsgCenterActivity.this.startActivityForResult(intent, REQUEST_CODE);
            }
        });

    }

    @Override
    protected void initData() {
        showProgressBar();
        new OptData<MsgCenterBean>(this).readData(new QueryData<MsgCenterBean>() {

            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                // The Params object is empty: the request adds no fields of its own beyond what
                // Urls.prepareParams builds from it and the context.
                Urls.Params params = new Urls.Params();
                return request.request(Urls.url_main + "/msgCenter/msgTypeList", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(MsgCenterBean data) {
                // Hidden before any branch so the spinner goes away whether the response is ok,
                // failed or null.
                hideProgressBar();
                if (data != null) {
                    if (data.isok()) {
                        // Clearing first means an ok response with a null or empty data list
                        // empties the screen rather than keeping the previous categories.
                        list.clear();
                        if (data.data != null && !data.data.isEmpty()) {
                            list.addAll(data.data);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // A response that is not ok keeps the current list and shows the server's
                        // message.
                        ShowUtil.showToast(context, data.getMsg());
                    }
                } else {
                    // A null response gets a fixed failure toast instead.
                    ShowUtil.showToast(context, "消息中心列表请求失败");
                }
            }
        }, MsgCenterBean.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, and any result other than RESULT_OK returns before the request code is
        // checked.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE) {
            initData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_center;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the base class's creation work falls within the
        // traced span.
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
