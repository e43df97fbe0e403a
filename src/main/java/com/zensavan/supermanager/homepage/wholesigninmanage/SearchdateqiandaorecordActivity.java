/*
 * Searches one organisation's sign-in records for a single day by keyword, ten rows per page.
 * Nothing loads on start, since initData is empty; a tap on the search text runs the first query.
 * searchData is shared by search, pull-down refresh and pull-up load, and status records which of
 * these started it. showData uses status to choose between the no-result view and a toast, then
 * posts to a Handler that uses status to finish the matching pull animation. start is the page and
 * end the row count sent with each query, and size from the last response decides whether the next
 * footer load moves to a new page.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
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
import com.zensavan.supermanager.homepage.wholesigninmanage.adapter.DateqiandaorecordAdapter;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.VisitRecordBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 日签到记录搜索界面
 */
@NBSInstrumented
public class SearchdateqiandaorecordActivity extends BaseManagerActivity implements View.OnClickListener,AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener{

    public NBSTraceUnit _nbs_trace;

    private EditText edittext_search;// 关键字

    private TextView tv_search;//搜索

    private ListView lv_search;


    private Header header;

    /**
     * start is the 1-based page sent as "page"; end is sent as "rows" and is always reset to 10.
     */
    private int start = 1;

    private int end = 10;

    private AbPullToRefreshView abPullToRefreshView ;

    /**
     * Status 3 finishes no pull animation in the handler, because a tap search does not start one.
     */
    private int status = 3; //0:下拉刷新 1:上拉加载 3：取搜索结果


    /**
     * This is the row count of the last response. 0 means the last page was empty or failed, so the next
     * footer load does not advance start.
     */
    private int size = 0;
    private LinearLayout ll_noresult;

    /**
     * This stays null until the first response with rows, so code that resets the list checks it
     * before notifying.
     */
    private DateqiandaorecordAdapter adapter;

    /**
     * The adapter wraps this instance, so rows are added and removed in place.
     */
    private ArrayList<VisitRecordBean.VisitRecord> list = new ArrayList<VisitRecordBean.VisitRecord>();

    /**
     * date and orgcode come from the starting intent and keep "" when the extra is absent.
     */
    private String date = "";//日期

    private String orgcode = "";//机构编码

    @Override
    protected int getLayoutId() {
        return R.layout.activity_searchdateqiandaorecord;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        tv_search.setOnClickListener(this);

        abPullToRefreshView.setOnHeaderRefreshListener(this);
        abPullToRefreshView.setOnFooterLoadListener(this);

    }

    @Override
    protected void initView() {

        header = new Header(this,this);
        header.initNaviBar("搜索");

        tv_search = (TextView) findViewById(R.id.tv_search);

        edittext_search = (EditText) findViewById(R.id.edittext_search);

        abPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.abPullToRefreshView);

        lv_search = (ListView) findViewById(R.id.lv__search);
        ll_noresult=(LinearLayout) findViewById(R.id.ll_noresult);



        if(getIntent().getStringExtra("date") != null){
            date =  getIntent().getStringExtra("date");
        }
        if(getIntent().getStringExtra("orgcode") != null){
            orgcode =  getIntent().getStringExtra("orgcode");
        }


    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this,v);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_search:
                // The keyword is trimmed here and again when it is sent, so spaces alone count as
                // empty.
                if(edittext_search.getText().toString().trim().equals("")){
                    ShowUtil.showToast(SearchdateqiandaorecordActivity.this,"搜索条件不能为空");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                status = 3;
                // Old rows are cleared and shown as gone before the query, so a new search never
                // mixes with earlier results.
                list.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                start = 1;
                end= 10;
                searchData();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Every query path ends here, and the handler message sent at the end of showData is what
     * finishes the pull animation.
     */
    public void searchData(){
        showProgressBar();
        new OptData<VisitRecordBean>(SearchdateqiandaorecordActivity.this).readData(new QueryData<VisitRecordBean>() {

            @Override
            public String callData() {

                    HttpNetRequest httpNetRequest = new HttpNetRequest(context);


                    Map<String,Object> map = new HashMap<String,Object>();

                map.put("otheruserid", "");
                map.put("page", start);
                map.put("rows", end);
                map.put("searchValue", edittext_search.getText().toString().trim());
                map.put("orgname", "");
                map.put("username", "");
                map.put("userorgcode", orgcode);
                map.put("tankingType", "");
                // The same date is sent as start and end day, so results cover only that one day.
                map.put("startDay",date);
                map.put("endDay",date);

                // The full request, built with the debug form of the parameters, is printed to
                // standard output before it is sent.
                System.out.println("搜索日期的签到记录"+Urls.url_main + "/sign/querySignRecordList" + Urls.setdatasForDebug(map,
                        SearchdateqiandaorecordActivity.this));

                        return httpNetRequest.connects(Urls.url_main + "/sign/querySignRecordList", Urls.setdatas(
                                map,
                                SearchdateqiandaorecordActivity.this));

            }

            @Override
            public void showData(VisitRecordBean bean) {

                hideProgressBar();
                // size is reset first so a failed or empty response leaves it at 0.
                size = 0;

                if(bean != null){
                    if(bean.isok() && bean.data != null ){

                        if(bean.data.rows != null && !bean.data.rows.isEmpty()){
                            abPullToRefreshView.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(abPullToRefreshView, View.VISIBLE);
                            ll_noresult.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(ll_noresult, View.GONE);
                            size = bean.data.rows.size();
                            // When list is empty, the first rows also create the adapter and
                            // attach it to the ListView; later pages only append and notify.
                            if(list.size() == 0){
                                list.addAll(bean.data.rows);
                                adapter = new DateqiandaorecordAdapter(list,SearchdateqiandaorecordActivity.this);
                                lv_search.setAdapter(adapter);
                            }else{
                                list.addAll(bean.data.rows);
                                adapter.notifyDataSetChanged();
                            }
                        }else{
                            size = 0;
                            // An empty tap search swaps the list for the no-result view, while an
                            // empty refresh or load only shows a toast and leaves the views as
                            // they are.
                            if (status == 3) {
                                abPullToRefreshView.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(abPullToRefreshView, View.GONE);
                                ll_noresult.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(ll_noresult, View.VISIBLE);
                            } else {
                                ShowUtil.showToast(SearchdateqiandaorecordActivity.this,"亲，暂无更多数据");
                            }

                        }

                    }else{
                        // A response that is not ok, or has no data, shows the server message; a
                        // null bean shows nothing and only finishes the animation.
                        ShowUtil.showToast(SearchdateqiandaorecordActivity.this,bean.getMsg());
                    }
                }

                // This is sent for every response, including null, not ok or missing data.
                handler.sendEmptyMessage(0);
            }
        }, VisitRecordBean.class);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // A refresh keeps the current keyword and the fixed date and org, and starts again from
        // page 1 with an empty list.
        start = 1;
        end = 10;
        status = 0;
        list.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        searchData();
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {

        // The page moves on only after a response that had rows, e.g. page 1 gives 10 rows, size
        // is 10, so page 2 is asked for; if page 2 comes back empty, size is 0 and the next load
        // asks for page 2 again.
        if(size != 0){
            start++;
        }

        status = 1;

        searchData();
    }

    /**
     * Built when the activity is constructed, so it runs on that thread's looper and only finishes
     * the pull animation that matches the current status.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (status == 0) {
                abPullToRefreshView.onHeaderRefreshFinish();
            }
            if (status == 1) {
                abPullToRefreshView.onFooterLoadFinish();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the setup done there falls within the trace; the
        // other lifecycle and key overrides below likewise only wrap super with monitoring hooks.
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
