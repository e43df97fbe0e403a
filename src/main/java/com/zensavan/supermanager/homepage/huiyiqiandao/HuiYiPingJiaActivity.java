/*
 * Shows a list of the signed-in user's meeting evaluations, fetched from the server, and opens a
 * detail screen for a tapped entry. The list view, the adapter and the fetch share one list,
 * mList, which is refilled in place when data arrives. The base activity calls the layout, view,
 * listener and data hooks; request() shows a progress bar, fetches through OptData, then fills the
 * list or shows the server's message. Lifecycle and click methods wrap their work in performance
 * and analytics tracing calls.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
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
import com.zensavan.supermanager.homepage.huiyiqiandao.Bean.HuiYiPingJiaBean;
import com.zensavan.supermanager.homepage.huiyiqiandao.adapter.HuiYiPingJiaAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的会议评价
 */

@NBSInstrumented
public class HuiYiPingJiaActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;
    /**
     * Shared with the adapter as the same object, so it is only ever cleared and refilled, never
     * replaced, or the adapter would keep showing the old list.
     */
    private List<HuiYiPingJiaBean.Comment> mList = new ArrayList<>();
    private HuiYiPingJiaAdapter mAdapter;

    private View back;
    private View empty;
    private ListView listView;

    @Override
    protected void initView() {
        back = findViewById(R.id.back);
        empty = findViewById(R.id.empty);
        listView = (ListView) findViewById(R.id.list_view);

        // The adapter is bound to mList before any data arrives; until the fetch finishes, the
        // list is empty.
        mAdapter = new HuiYiPingJiaAdapter(context, mList);
        listView.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // Positions outside mList are ignored, so a tap on any row the list does not hold
                // (such as a header or footer row) does nothing.
                if(position>=0
                        &&position<mList.size()){
                     Intent intent = new Intent(context,HuiYiPingJiaDesActivity.class);
                     // The detail screen gets the tapped row's signid under the key "signId".
                     intent.putExtra("signId",mList.get(position).signid);
                     startActivity(intent);
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    @Override
    protected void initData() {
        request();
    }

    private void request() {
        showProgressBar();
        // OptData calls callData to produce the response text and then hands the parsed
        // HuiYiPingJiaBean to showData.
        OptData<HuiYiPingJiaBean> optData = new OptData<>(this);
        optData.readData(new QueryData<HuiYiPingJiaBean>() {
            @Override
            public String callData() {
                // The request adds no parameters of its own; the empty map goes through
                // Urls.setdatas with the context before being posted to the evaluation endpoint.
                HashMap re_list = new HashMap();
                HttpNetRequest httpRequest = new HttpNetRequest(context);
                return httpRequest.connect(Urls.url_main + "/meetingSignEvaluate/myMeetingEvalute", Urls.setdatas(re_list, context));
            }

            @Override
            public void showData(HuiYiPingJiaBean model) {
                // The progress bar is hidden first, so it goes away on every outcome, including a
                // null model.
                hideProgressBar();
                if(model == null){
                    ShowUtil.showToast(context, "请求失败");
                    return;
                } else {
                    if (model.isok()) {
                        // The list is replaced only when rows are present; a successful reply with
                        // missing or empty rows shows the server message and leaves the current
                        // contents unchanged.
                        if(model.data != null
                                && model.data.rows != null
                                && !model.data.rows.isEmpty()){
                            // Clearing before adding keeps a refetch from appending duplicate
                            // rows.
                            mList.clear();
                            mList.addAll(model.data.rows);
                            mAdapter.notifyDataSetChanged();
                        }else {
                            ShowUtil.showToast(context, model.getMsg());
                        }
                    } else {
                        ShowUtil.showToast(context, model.getMsg());
                        // Failure and null paths return before the visibility update, so the list
                        // and empty views keep whatever state they had.
                        return;
                    }
                }
                // With 3 rows the list is VISIBLE and the empty view GONE; with 0 rows the list is
                // GONE and the empty view VISIBLE.
                int listVisibility = mList.isEmpty()? View.GONE: View.VISIBLE;
                listView.setVisibility(listVisibility);
                // Each visibility change is reported to the analytics hook right after it is
                // applied.
                VdsAgent.onSetViewVisibility((View) listView, listVisibility);
                int emptyVisibility = mList.isEmpty()? View.VISIBLE: View.GONE;
                empty.setVisibility(emptyVisibility);
                VdsAgent.onSetViewVisibility(empty, emptyVisibility);
            }
        }, HuiYiPingJiaBean.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_huiyi_pingjia;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so that the base class's creation work falls inside
        // the trace.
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
        // The state monitor is told the activity stopped before the superclass handles onStop.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
