/*
 * Loads one area's visit sign-in records from the server a page at a time and shows them in a
 * RecyclerView with pull-to-refresh and load-more. initView reads the filter codes from the Intent
 * and builds the views. setListener wires back, refresh, load-more and item taps, so it needs
 * refresh and the adapter that initView creates. initData sends the request for the current page,
 * and its callback merges the rows into list, which the adapter was built over. Refresh sets page
 * to 1, load-more raises it, and each response is checked against the page it was sent for.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.OnItemClickListener;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.visitsignin.VisitRecordDetailActivity;
import com.zensavan.supermanager.homepage.visitsignin.bean.VisitSigninRecordBean;
import com.zensavan.supermanager.homepage.wholesigninmanage.adapter.AreaVisitRecordAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;

/**
 * 名    称：拜访签到统计次级页面
 */
@NBSInstrumented
public class AreaVisitRecordActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;
    private RecyclerView rv_visit_record;
    private AreaVisitRecordAdapter areaVisitRecordAdapter;
    /**
     * Only this one list object is changed: it is cleared or added to in place, then the adapter
     * is notified, so it is never replaced.
     */
    private ArrayList<VisitSigninRecordBean.VisitRecord> list=new ArrayList<>();
    private LinearLayout ll_default;
    private SmartRefreshLayout refresh;

    /**
     * The filter codes stay empty strings when the Intent has no value, and are sent that way in
     * every request.
     */
    private String fbcode="";
    private String areacode="";
    private String date_parms="";
    /**
     * The 1-based page of the next request; with rows it also sets how many records load-more
     * expects to have been loaded.
     */
    private int page=1;
    private int rows=20;

    /**
     * Marks detail-screen results so that onActivityResult reloads only for them.
     */
    private static final int DETAILREQUESTCODE=100;

    @Override
    protected void initView() {
        // An empty extra leaves the default empty string, so the request parameters are never
        // null.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("fbcode"))){
            fbcode=getIntent().getStringExtra("fbcode");
        }
        if(!TextUtils.isEmpty(getIntent().getStringExtra("areacode"))){
            areacode=getIntent().getStringExtra("areacode");
        }
        if(!TextUtils.isEmpty(getIntent().getStringExtra("date_parms"))){
            date_parms=getIntent().getStringExtra("date_parms");
        }
        // Without areaname the title keeps whatever the layout sets.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("areaname"))){
            ((TextView)findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("areaname")+"拜访记录");
        }
        rv_visit_record=(RecyclerView)findViewById(R.id.rv_visit_record);
        areaVisitRecordAdapter=new AreaVisitRecordAdapter(act,list);
        rv_visit_record.setAdapter(areaVisitRecordAdapter);

        ll_default=(LinearLayout) findViewById(R.id.ll_default);
        refresh=(SmartRefreshLayout)findViewById(R.id.refresh);
        refresh.setEnableLoadmore(true);
        refresh.setEnableRefresh(true);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
    }

    @Override
    protected void setListener() {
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

        refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page number must go up before initData, because initData reads page when it
                // is called.
                page++;
                initData();
                // The footer animation is closed after a fixed 1000 ms delay, not when the
                // response arrives.
                refresh.finishLoadmore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts again at page 1; the response to that request clears the list.
                page=1;
                initData();
                refresh.finishRefresh(1000);
            }
        });
        areaVisitRecordAdapter.setOnItemClickListener(new OnItemClickListener<VisitSigninRecordBean.VisitRecord>() {
            @Override
            public void onClick(View view, int position, VisitSigninRecordBean.VisitRecord data) {
                Intent intent=new Intent(context, VisitRecordDetailActivity.class);
                // signid is added only when it is non-empty, so the detail screen may receive no
                // signid.
                if(!TextUtils.isEmpty(data.signid)){
                    intent.putExtra("signid",data.signid);
                }
                startActivityForResult(intent,DETAILREQUESTCODE);
            }
        });
    }

    @Override
    protected void initData() {
        // The page is captured now because page can change before the response arrives, and the
        // callback must know which page it is handling.
        final int requestPage=page;
        showProgressBar();
        new OptData<VisitSigninRecordBean>(this).readData(new QueryData<VisitSigninRecordBean>() {
            @Override
            public String callData() {
                return new HttpNetRequest(context).request(Urls.url_main + "/signManager/queryStatisticsRecordList", Urls.prepareParams(new Urls.Params().add("page",requestPage).add("rows",rows).add("dateKey",date_parms).add("fbcode",fbcode).add("areacode",areacode).add("signType","1"),context));
            }

            @Override
            public void showData(VisitSigninRecordBean data) {
                // The progress bar is hidden even for a response that is dropped just below.
                hideProgressBar();
                // A later page that arrives after a refresh is dropped.
                if(requestPage>page){
                    return;
                }
                // A load-more that brings no data steps back so the same page is requested again.
                if ((data == null || data.data == null) && page > 1) {
                    page--;
                }
                // A null data means the request or parsing failed, and only a toast is shown; the
                // list and views stay as they were.
                if (null != data) {
                    // A not-ok response shows its message, but any rows it carries are still used
                    // below.
                    if (!data.isok()) {
                        ShowUtil.showToast(context, data.getMsg());
                    }
                    VisitSigninRecordBean.DataBean dataBean=data.data;
                    // The first page replaces the list and later pages add to it. This clear runs
                    // even when data.data is null, so the adapter is told of it at once.
                    if(requestPage==1){
                        list.clear();
                        areaVisitRecordAdapter.notifyDataSetChanged();
                    }
                    if(dataBean!=null){
                        ArrayList<VisitSigninRecordBean.VisitRecord> visitRecords=dataBean.rows;
                        if(visitRecords!=null&&!visitRecords.isEmpty()){
                            list.addAll(visitRecords);
                        }
                        // The list and the empty-state layout are shown in turn, and each change
                        // is also reported to VdsAgent.
                        refresh.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                        VdsAgent.onSetViewVisibility(refresh, list.isEmpty() ? View.GONE : View.VISIBLE);
                        ll_default.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        VdsAgent.onSetViewVisibility(ll_default, list.isEmpty() ? View.VISIBLE : View.GONE);
                        // Load-more stays on only while the list holds a full set of pages.
                        // Example: page 2 and rows 20 need at least 40 items, so 40 keeps it on
                        // and 33 turns it off.
                        if(list.size()>=page*rows){
                            refresh.setEnableLoadmore(true);
                        } else {
                            refresh.setEnableLoadmore(false);
                        }
                        areaVisitRecordAdapter.notifyDataSetChanged();
                    }
                } else {

                    ShowUtil.showToast(context,"请求失败");
                }
            }
        }, VisitSigninRecordBean.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns from the detail screen leave the list as it is.
        if(resultCode!=RESULT_OK){
            return;
        }
        switch(requestCode){
            case DETAILREQUESTCODE:
                // The list is reloaded from page 1 so it reflects any change made on the detail
                // screen.
                page=1;
                initData();
            break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_area_visit_record;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so that the base class setup is included in the
        // trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // These lifecycle and key overrides only report to the monitoring agent around the normal
        // super call and add no behaviour of their own.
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
