/*
 * Shows training news items ten per page from the trainnews list endpoint, with pull-to-refresh,
 * load-more, a search entry and item clicks that open a detail screen chosen by play type. The
 * page field is shared state: onRefresh resets it to 1, onLoadmore increments it, getCoursesData
 * snapshots it for each request, and showData rolls it back on failure and uses it to decide
 * whether load-more stays enabled. Rows accumulate in lists, which backs TrainInfoAdapter, so page
 * 1 replaces its content and later pages append. The other lifecycle overrides only add NBS
 * instrumentation around the super calls.
 */
package com.zensavan.supermanager.college.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.adapter.TrainInfoAdapter;
import com.zensavan.supermanager.college.bean.CourseClassifyRows;
import com.zensavan.supermanager.college.bean.TrainBean;
import com.zensavan.supermanager.college.bean.TrainRows;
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
import java.util.List;

/**
 * 培训资讯界面
 *
 */
@NBSInstrumented
public class TrainInfoActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;

    private LinearLayout ll_back;
    private LinearLayout ll_super_head_search;
    private ListView train_info_listview;
    private SmartRefreshLayout refresh;//刷新加载
    /**
     * Backing store of TrainInfoAdapter and indexed by item clicks; it is changed in place and
     * each change is followed by notifyDataSetChanged.
     */
    private List<TrainRows> lists = new ArrayList<>();

    private TrainInfoAdapter mTrainInfoAdapter;
    /**
     * 1-based number of the last requested page; it is reset to 1 and only decremented while above
     * 1, so it never drops below 1.
     */
    private int page = 1;
    /**
     * Page size sent to the server; showData's load-more check uses the literal 10, which matches
     * this value.
     */
    private int rows = 10;


    @Override
    protected void initView() {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_super_head_search = (LinearLayout) findViewById(R.id.ll_super_head_search);
        train_info_listview = (ListView) findViewById(R.id.train_info_listview);
        refresh = findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(context));
        // Load-more starts enabled here, and showData turns it off once lists holds fewer than
        // page * 10 items.
        refresh.setRefreshFooter(new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Scale));
        //是否启用刷新功能
        refresh.setEnableRefresh(true);

        //是否启用加载更多功能
        refresh.setEnableLoadmore(true);

        mTrainInfoAdapter = new TrainInfoAdapter(TrainInfoActivity.this, lists);
        train_info_listview.setAdapter(mTrainInfoAdapter);


    }

    @Override
    protected void setListener() {

        train_info_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                VdsAgent.onItemClick(this, adapterView, view, position, l);
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // A click on an empty list does nothing; otherwise position is used directly as an
                // index into lists.
                if (!lists.isEmpty()) {
                    TrainRows trainRows = lists.get(position);
                    // playtype picks CourseMediaDetailActivity for video or audio and
                    // CoursesDetailsActivity otherwise; both get collegeType "3" and the item's id
                    // as courseID.
                    if (CourseClassifyRows.isVideoOrAudio(trainRows.playtype)) {//视频音频
                        Intent intent = new Intent(context, CourseMediaDetailActivity.class);
                        intent.putExtra("collegeType", "3");
                        intent.putExtra("courseID", trainRows.getId());
                        startActivity(intent);
                    } else {//文本
                        Intent intent = new Intent(TrainInfoActivity.this, CoursesDetailsActivity.class);
                        intent.putExtra("collegeType", "3");
                        intent.putExtra("courseID", trainRows.getId());
                        startActivity(intent);
                    }
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ll_super_head_search.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                Intent intent = new Intent(TrainInfoActivity.this, TrainInfoSearchActivity.class);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page is advanced before the request, and getCoursesData reads it when it is
                // called, so this call fetches the next page.
                page++;
                getCoursesData();

                // finishLoadmore(1000) and finishRefresh(1000) close the indicator after a fixed
                // delay in milliseconds, whenever the response arrives; the progress bar shown by
                // getCoursesData is what tracks the request.
                refresh.finishLoadmore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Restarts at the first page; lists is cleared only when this page-1 request
                // succeeds, so a failed refresh keeps the old rows.
                page = 1;
                getCoursesData();
                refresh.finishRefresh(1000);
            }
        });

    }

    @Override
    protected void initData() {
        getCoursesData();
    }


    public void getCoursesData(){
        // Snapshot of page for this request. For example, load-more moves page to 3, then a
        // refresh sets it to 1 before the page-3 response returns: requestPage 3 > page 1, so that
        // response is ignored.
        final int requestPage = page;
        showProgressBar();
        OptData<TrainBean> optData = new OptData(this);
        optData.readData(new QueryData<TrainBean>() {
            @Override
            public String callData() {

                HttpNetRequest httpNetRequest = new HttpNetRequest(TrainInfoActivity.this.context);
                Urls.Params params = new Urls.Params();
                // page is read when getCoursesData is called, rows when the request runs.
                params.add("page", requestPage);
                params.add("rows", rows);
                return httpNetRequest.request(Urls.url_main + "/trainnews/queryTrainnewsList", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(TrainBean trainBean) {
                hideProgressBar();
                // A later page that arrives after a refresh is dropped.
                if (requestPage > page) {
                    return;
                }
                if (trainBean != null) {
                    if (trainBean.isok()) {
                        // Page 1 replaces the list instead of appending, so a refresh does not
                        // duplicate rows.
                        if (requestPage==1) lists.clear();
                        if (trainBean.getData()!=null){
                            // This local rows shadows the page-size field of the same name.
                            List<TrainRows> rows = trainBean.getData().getRows();
                            if (rows!=null&&!rows.isEmpty()){
                                lists.addAll(rows);
                            }
                            // On page 2, 20 items keep load-more on, while 15 turn it off because
                            // the last page came back short.
                            if (lists.size() >= page * 10) {
                                refresh.setEnableLoadmore(true);
                            } else {
                                refresh.setEnableLoadmore(false);
                            }
                            mTrainInfoAdapter.notifyDataSetChanged();
                        }

                    } else {
                        // Undoes the increment made by onLoadmore so the next load-more asks for
                        // the same page again; the page > 1 guard keeps page at 1 after a failed
                        // first page or refresh.
                        if (page > 1) page--;
                        ShowUtil.showToast(TrainInfoActivity.this.context, trainBean.getMsg());
                    }
                } else {
                    if (page > 1) page--;
                    // A null bean takes the same rollback but shows a generic failure toast
                    // instead of a server message.
                    ShowUtil.showToast(TrainInfoActivity.this.context, "请求失败");
                }

            }
        }, TrainBean.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.college_activity_traininfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the create-end hook runs after it, so the base
        // class's setup falls inside the traced span.
        NBSTraceEngine.startTracing(TrainInfoActivity.this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, TrainInfoActivity.this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(TrainInfoActivity.this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(TrainInfoActivity.this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(TrainInfoActivity.this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(TrainInfoActivity.this.getClass().getName());
        super.onStop();
    }
}
