/*
 * Screen that lists branches. It requests the branch list from the server, shows it in a ListView,
 * and opens SelectPlatformCompanyActivity for the branch the user taps. The list field is shared
 * by the adapter and the click handler, so row positions match list indices; initData appends to
 * it and then notifies the adapter. An empty result hides the list and shows the empty-state text,
 * and a non-ok result shows the server message as a toast. The lifecycle and key overrides only
 * wrap the superclass calls with tracing hooks.
 */
package com.zensavan.supermanager.homepage.platform;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.zensavan.supermanager.homepage.platform.adapter.BranchListAdapter;
import com.zensavan.supermanager.homepage.platform.bean.BranchListBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;

@NBSInstrumented
public class BranchListActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;
    private LinearLayout ll_left_back;
    private TextView tv_title;
    private ListView listview_plat_fenbulist;
    /**
     * Backing data for the adapter. The click handler indexes it by the clicked row position, so
     * it must hold exactly the rows the adapter shows.
     */
    private ArrayList<BranchListBean.DataBean> list = new ArrayList<>();
    private BranchListAdapter adapter;
    private TextView tv_ptgs_fblist_null;

    @Override
    protected void initView() {
        ll_left_back = findViewById(R.id.ll_left_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("选择分部");
        listview_plat_fenbulist = findViewById(R.id.listview_plat_fenbulist);
        tv_ptgs_fblist_null = findViewById(R.id.tv_ptgs_fblist_null);

        // The adapter wraps this same list instance, so appending to list and calling
        // notifyDataSetChanged is enough to refresh the rows.
        adapter = new BranchListAdapter(this,list);
        listview_plat_fenbulist.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        listview_plat_fenbulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // Guards against an empty list. When rows exist, position comes from the adapter
                // over this same list.
                if (!list.isEmpty()) {
                    Intent intent = new Intent(BranchListActivity.this,SelectPlatformCompanyActivity.class);
                    // The orgcode extra is added only when the branch has a non-empty code, so the
                    // next screen may get no extra at all.
                    if (!TextUtils.isEmpty(list.get(position).getOrgXzcode())) {
                        intent.putExtra("orgcode",list.get(position).getOrgXzcode());
                    }
                    startActivity(intent);
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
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
    }

    @Override
    protected void initData() {
        // showData hides the progress bar first in every outcome, including a null response.
        showProgressBar();
        new OptData<BranchListBean>(this).readData(new QueryData<BranchListBean>() {
            @Override
            public String callData() {
                // Builds the URL from the common base plus the branch path, with parameters from
                // Urls.prepareParams. The response string goes back to OptData, which was given
                // BranchListBean.class.
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                return httpNetRequest.request(Urls.url_main+"/platformCompanyOperation/branchListForZB", Urls.prepareParams(new Urls.Params(), context));
            }

            @Override
            public void showData(BranchListBean branchListBean) {
                hideProgressBar();
                // A null response only hides the progress bar and shows no message.
                if (branchListBean!=null){
                    if (branchListBean.isok()){
                        if (branchListBean.getData()!=null&&branchListBean.getData().size()>0){
                            // Appends to whatever the list already holds; initData does not clear
                            // it first.
                            list.addAll(branchListBean.getData());
                            adapter.notifyDataSetChanged();
                            tv_ptgs_fblist_null.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(tv_ptgs_fblist_null, View.GONE);
                            listview_plat_fenbulist.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(listview_plat_fenbulist, View.VISIBLE);
                        }else {
                            // Missing or empty data shows the empty-state text in place of the
                            // list.
                            tv_ptgs_fblist_null.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(tv_ptgs_fblist_null, View.VISIBLE);
                            listview_plat_fenbulist.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(listview_plat_fenbulist, View.GONE);
                        }

                    }else {
                        // For a non-ok response the bean's message is shown, and both views keep
                        // their current visibility.
                        ShowUtil.showToast(BranchListActivity.this,branchListBean.getMsg());
                    }
                }
            }
        }, BranchListBean.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_activity_plat_fenbulist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so that whole call falls inside the trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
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
