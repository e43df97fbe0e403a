/*
 * Shows the paged sign-in records of one organization, whose code arrives as the "wl_code" intent
 * extra, and opens the visit detail screen for a tapped record. initData is the only loader. The
 * SmartRefreshLayout's pull-down sets page to 1 and its pull-up increments page before calling it.
 * The callback replaces or appends rows, fills the ownership label, and switches between the
 * placeholder and the refresh layout. It also toggles load-more and an end footer. page is shared
 * between the triggers and the callback, which steps it back after a failed load-more.
 */
package com.zensavan.supermanager.homepage.fuwuchaxun;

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
import com.zensavan.supermanager.homepage.fuwuchaxun.adapter.SignupRecordAdapter;
import com.zensavan.supermanager.homepage.fuwuchaxun.bean.SignupRecordBean;
import com.zensavan.supermanager.homepage.visitsignin.VisitRecordDetailActivity;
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
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * 签到记录
 */
@NBSInstrumented
public class SigninRecordActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;
    private LinearLayout ll_left_back,ll_default;
    private TextView tv_title,tv_belong;
    private SmartRefreshLayout refresh;
    private ListView lv_signup_record;
    /**
     * Set from the "wl_code" extra only when that extra is non-empty, and sent to the server under
     * the parameter name "orgid".
     */
    private String wl_code = "";
    private SignupRecordAdapter adapter;
    /**
     * 1-based number of the page last requested. Refresh resets it, load-more increments it, and a
     * failed load-more steps it back by one.
     */
    private int page = 1;
    /**
     * Page size sent with each request and used in the end-of-data check.
     */
    private int rows = 20;
    /**
     * End footer. It is non-null exactly while it is attached to lv_signup_record, which keeps it
     * from being added twice.
     */
    private View bottom;
    /**
     * Rows backing the adapter. The list is cleared on a page-1 response, appended to on later
     * pages, and followed by notifyDataSetChanged.
     */
    private ArrayList<SignupRecordBean.SignupRecord> list = new ArrayList<SignupRecordBean.SignupRecord>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_signup_record;
    }

    @Override
    protected void initView() {
        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("签到记录");
        lv_signup_record = (ListView) findViewById(R.id.lv_signup_record);
        ll_default = (LinearLayout) findViewById(R.id.ll_default);
        tv_belong = (TextView) findViewById(R.id.tv_belong);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        // Pull-down and pull-up start enabled. The end check in initData later switches load-more
        // on or off after each response.
        refresh.setEnableLoadmore(true);
        refresh.setEnableRefresh(true);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        if (!TextUtils.isEmpty(getIntent().getStringExtra("wl_code"))){
            wl_code = getIntent().getStringExtra("wl_code");
        }
        adapter = new SignupRecordAdapter(SigninRecordActivity.this,list);
        lv_signup_record.setAdapter(adapter);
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

        // Reloads from page 1. finishRefresh(1000) ends the header animation after a 1000 ms
        // delay, whether or not the response has arrived.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                initData();
                refresh.finishRefresh(1000);
            }
        });
        // Increments page before initData so the snapshot there takes the new value.
        // finishLoadmore(1000) ends the footer animation on the same fixed delay.
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                page++;
                initData();
                refresh.finishLoadmore(1000);
            }
        });
        lv_signup_record.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                Intent intent = new Intent(SigninRecordActivity.this, VisitRecordDetailActivity.class);
                // signid is added only when the list is non-empty and the row's signid is
                // non-empty. Otherwise the detail screen starts with no signid extra.
                if (!list.isEmpty() && !TextUtils.isEmpty(list.get(position).signid)){
                    intent.putExtra("signid",list.get(position).signid);
                }
                startActivity(intent);
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    @Override
    protected void initData() {
        // Fixes the page for this request, so parameters and response handling agree even if page
        // changes in flight. Example: load-more sends page 2, a refresh sets page to 1, and the
        // late page-2 response is ignored because 2 > 1.
        final int requestPage = page;
        showProgressBar();
        new OptData<SignupRecordBean>(SigninRecordActivity.this).readData(new QueryData<SignupRecordBean>() {

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(SigninRecordActivity.this.context);
                Urls.Params params = new Urls.Params();
                // The organization code from the wl_code extra is sent under the name "orgid".
                params.add("orgid",wl_code);
                params.add("page",requestPage);
                params.add("rows",rows);
                return httpNetRequest.request(Urls.url_main + "/sign/querySignRecordForServiceList", Urls.prepareParams(params,SigninRecordActivity.this.context));
            }

            @Override
            public void showData(SignupRecordBean signupRecordBean) {
                hideProgressBar();
                // A later page that arrives after a refresh is dropped.
                if (requestPage > page) {
                    return;
                }
                if (signupRecordBean != null) {
                    // When the response is not ok, or its data is null, a toast with the
                    // server message is shown and a load-more page is stepped back. A null bean
                    // only hides the progress bar and steps a load-more page back.
                    if (signupRecordBean.isok() && signupRecordBean.data != null) {
                        // Clearing on page 1 makes a refresh replace the rows instead of appending
                        // duplicates.
                        if (requestPage==1){
                            list.clear();
                        }
                        // The label is set only when both parts are non-empty, otherwise it keeps
                        // its previous text. With org_xz "A" and platformname "B", it ends in
                        // "A-B".
                        if (!TextUtils.isEmpty(signupRecordBean.data.org_xz)&&!TextUtils.isEmpty(signupRecordBean.data.platformname)){
                            tv_belong.setText("归属："+signupRecordBean.data.org_xz+"-"+signupRecordBean.data.platformname);
                        }
                        ArrayList<SignupRecordBean.SignupRecord> data = signupRecordBean.data.rows;
                        if (data != null && !data.isEmpty()){
                            list.addAll(data);
                        }
                        adapter.notifyDataSetChanged();
                        int defaultVisibility = list.isEmpty()?View.VISIBLE:View.GONE;
                        ll_default.setVisibility(defaultVisibility);
                        VdsAgent.onSetViewVisibility(ll_default, defaultVisibility);
                        // The refresh layout and the placeholder are switched oppositely, so
                        // exactly one of them is visible after each ok response.
                        int refreshVisibility = list.isEmpty()?View.GONE:View.VISIBLE;
                        refresh.setVisibility(refreshVisibility);
                        VdsAgent.onSetViewVisibility(refresh, refreshVisibility);
                        // Example with rows 20 on page 3: 60 loaded rows keep load-more on and
                        // drop the footer. 47 rows disable load-more and attach the footer once.
                        if (list.size() >= page * rows) {
                            refresh.setEnableLoadmore(true);
                            if (bottom != null) {
                                lv_signup_record.removeFooterView(bottom);
                                bottom = null;
                            }
                        } else {
                            refresh.setEnableLoadmore(false);
                            if (bottom == null) {
                                bottom = View.inflate(context, R.layout.data_daodi, null);
                                lv_signup_record.addFooterView(bottom,null,false);
                            }
                        }
                    } else {
                        if (page > 1) {
                            page--;
                        }
                        ShowUtil.showToast(SigninRecordActivity.this, signupRecordBean.getMsg());
                    }
                } else if (page > 1) {
                    page--;
                }
            }
        },SignupRecordBean.class);
    }

    /**
     * This and the lifecycle overrides below surround the superclass call with NBS agent calls and
     * otherwise keep the default behavior.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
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
