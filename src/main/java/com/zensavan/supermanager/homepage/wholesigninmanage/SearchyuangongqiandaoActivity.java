/*
 * Searches the sign-in ranking for the employee name typed by the user, scoped by the org code and
 * ranking type this screen receives in its intent. The search button goes through onClick, which
 * rejects blank input, starts a new result list and calls searchData. In searchData, callData
 * builds the request parameters and posts them to /sign/querySignRecordRanking, and showData then
 * fills the list or shows the no-result panel. The lifecycle overrides only wrap the superclass
 * calls with NBS instrumentation hooks.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.wholesigninmanage.adapter.PaimingAdapter;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.Qiandaopaiming;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.QiandaopaimingBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class SearchyuangongqiandaoActivity extends BaseManagerActivity implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;
    /**
     * These default to empty strings so the request parameters are never null when an intent extra
     * is absent; initView overwrites each one only if its extra is present.
     */
    private String orgcode="";
    private String datetype="";
    private String orgname="";
    private Header header;
    private TextView tv_search;
    private EditText edittext_search;
    private ListView lv_search;
    /**
     * Holds the rows of the current search only, because onClick swaps in a fresh list before each
     * request and showData appends to it.
     */
    private ArrayList<Qiandaopaiming> list=new ArrayList<Qiandaopaiming>();
    private PaimingAdapter adapter;
    private LinearLayout ll_noresult;
    @Override
    protected void initView() {
        // Sets up the navigation bar titled "搜索" with this activity as its owner.
        header=new Header(this,this);
        header.initNaviBar("搜索");
        // Each extra is read twice, and the field keeps its empty default when the first read
        // returns null.
        if(getIntent().getStringExtra("orgcode")!=null){
            orgcode=getIntent().getStringExtra("orgcode");
        }
        if(getIntent().getStringExtra("datetype")!=null){
            datetype=getIntent().getStringExtra("datetype");
        }
        if(getIntent().getStringExtra("orgname")!=null){
            orgname=getIntent().getStringExtra("orgname");
        }
        tv_search=(TextView)findViewById(R.id.tv_search);
        edittext_search=(EditText)findViewById(R.id.edittext_search);
        lv_search=(ListView)findViewById(R.id.lv__search);
        ll_noresult=(LinearLayout)findViewById(R.id.ll_noresult);
    }

    @Override
    protected void setListener() {
        // Only tv_search gets a listener, so onClick must have been given a view with that id;
        // this depends on initView having already assigned tv_search.
        tv_search.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_searchyuangongqiandao;
    }
    public void searchData() {
        // The progress bar shown here is hidden at the start of showData, whatever the response.
        showProgressBar();
        new OptData<QiandaopaimingBean>(SearchyuangongqiandaoActivity.this).readData(new QueryData<QiandaopaimingBean>() {

            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Map<String, Object> paramMap = new HashMap<String, Object>();
                paramMap.put("orgcode",orgcode);
                // The date range is sent as empty strings; the period comes only from datetype,
                // passed as tankingType.
                paramMap.put("startDay", "");
                paramMap.put("endDay", "");
                paramMap.put("tankingType", datetype);
                // Trimmed the same way as the blank check in onClick, so surrounding spaces never
                // reach the request.
                paramMap.put("empname",edittext_search.getText().toString().trim());
                // Logs a debug rendering of the URL and parameters to standard output; the real
                // request on the next line is encoded by Urls.setdatas instead.
                System.out.println("搜索员工签到排名"+Urls.url_main + "/sign/querySignRecordRanking"+Urls.setdatasForDebug(paramMap, SearchyuangongqiandaoActivity.this));
                return request.connects(Urls.url_main + "/sign/querySignRecordRanking", Urls.setdatas(paramMap, SearchyuangongqiandaoActivity.this));

            }

            @Override
            public void showData(QiandaopaimingBean data) {
                hideProgressBar();
                // A null response only clears the progress bar, with no toast and no change to the
                // views.
                if (data != null) {

                    if (data.isok()) {
                        // A null data object, a null sign list and an empty sign list all lead to
                        // the no-result panel.
                        if(data.getData()!=null&&data.getData().getSignList()!=null&&data.getData().getSignList().size()>0){
                            lv_search.setVisibility(View.VISIBLE);
                            // Each visibility change is reported to VdsAgent just after it is
                            // applied.
                            VdsAgent.onSetViewVisibility(lv_search, View.VISIBLE);
                            ll_noresult.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(ll_noresult, View.GONE);
                            // A new adapter is built on every successful search and wraps the
                            // shared list, with datetype passed through for the adapter's display.
                            list.addAll(data.getData().getSignList());
                            adapter=new PaimingAdapter(SearchyuangongqiandaoActivity.this,list,datetype);
                            lv_search.setAdapter(adapter);
                        }else{
                            lv_search.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(lv_search, View.GONE);
                            ll_noresult.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(ll_noresult, View.VISIBLE);
                        }

                    } else {
                        // When the response is not ok, the server's message is shown as a toast
                        // and the views keep their previous state.
                        ShowUtil.showToast(
                                SearchyuangongqiandaoActivity.this,
                                data.getMsg());
                    }
                }
            }
        }, QiandaopaimingBean.class);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // This instrumentation entry must be paired with onClickEventExit on every return path, so
        // the early return below also calls it.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()){
            case R.id.tv_search:
                // Blank or whitespace-only input stops the search with a toast and no request.
                if(edittext_search.getText().toString().trim().equals("")){
                    ShowUtil.showToast(SearchyuangongqiandaoActivity.this,"搜索条件不能为空");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Replacing the list rather than appending to it keeps a second search from
                // showing the first search's rows as well.
                list=new ArrayList<Qiandaopaiming>();
                searchData();
                break;

        }
        NBSActionInstrumentation.onClickEventExit();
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
