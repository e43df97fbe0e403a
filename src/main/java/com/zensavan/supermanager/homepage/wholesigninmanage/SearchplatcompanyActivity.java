/*
 * Searches platform companies by name within one organisation and lists their sign-in rate
 * ranking. Tapping the search button checks the query, replaces list and calls searchData.
 * searchData sends fbcode, ptName and tankingType and binds a new adapter over the rows returned.
 * There is no paging: each reply is shown in full, and an empty reply hides the list behind the
 * no-result view. orgcode and datetype come from the launching intent, and datetype is also passed
 * to the adapter.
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
import com.zensavan.supermanager.homepage.wholesigninmanage.adapter.QiandaopaimingAdapter;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.Platqiandaolv;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.PlatqiandaolvBean;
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
 * 搜索平台公司
 *
 */
@NBSInstrumented
public class SearchplatcompanyActivity extends BaseManagerActivity implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;
    private Header header;
    private TextView tv_search;
    private EditText edittext_search;
    private ListView lv_search;
    private LinearLayout ll_noresult;
    private String orgcode = "";
    private String datetype = "";
    /**
     * Rows of the latest search; onClick swaps in a new instance and showData fills it before
     * wrapping it in a new adapter.
     */
    private ArrayList<Platqiandaolv> list = new ArrayList<>();
    private QiandaopaimingAdapter adapter;

    @Override
    protected void initView() {
        header = new Header(this, this);
        header.initNaviBar("搜索");
        tv_search = (TextView) findViewById(R.id.tv_search);
        edittext_search = (EditText) findViewById(R.id.edittext_search);
        lv_search = (ListView) findViewById(R.id.lv__search);
        ll_noresult = (LinearLayout) findViewById(R.id.ll_noresult);
        // Both extras default to empty strings when absent, so the request map never holds null
        // for fbcode or tankingType.
        if (getIntent().getStringExtra("orgcode") != null) {
            orgcode = getIntent().getStringExtra("orgcode");
        }
        if (getIntent().getStringExtra("datetype") != null) {
            datetype = getIntent().getStringExtra("datetype");
        }

    }

    @Override
    protected void setListener() {
        tv_search.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_searchplatcompany;
    }

    /**
     * Nothing loads on open; the list is filled only after the first search.
     */
    @Override
    protected void initData() {

    }

    /**
     * Shows the progress bar and hands OptData a QueryData: callData returns the response text
     * from connects, and showData receives it as a PlatqiandaolvBean.
     */
    public void searchData() {
        showProgressBar();
        new OptData<PlatqiandaolvBean>(this).readData(new QueryData<PlatqiandaolvBean>() {

            @Override
            public void showData(PlatqiandaolvBean info) {
                hideProgressBar();
                // A null reply only hides the progress bar, leaving the previous results and views
                // as they were.
                if (info != null) {
                    if (info.isok()) {
                        // Rows are added to the list that onClick just replaced. For example, a
                        // search returning 5 companies followed by one returning 3 shows exactly
                        // 3, not 8.
                        if (info.getData() != null && info.getData().size() > 0) {
                            lv_search.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(lv_search, View.VISIBLE);
                            ll_noresult.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(ll_noresult, View.GONE);
                            list.addAll(info.getData());
                            adapter = new QiandaopaimingAdapter(SearchplatcompanyActivity.this, list, datetype);
                            lv_search.setAdapter(adapter);
                        } else {
                            lv_search.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(lv_search, View.GONE);
                            ll_noresult.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(ll_noresult, View.VISIBLE);
                        }
                    } else {
                        // An error reply shows the server message and keeps whatever the last
                        // successful search displayed.
                        ShowUtil.showToast(SearchplatcompanyActivity.this, info.getMsg());
                    }
                }
            }

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Map<String, Object> map = new HashMap<String, Object>();
                // fbcode is the organisation code from the intent and ptName carries the trimmed
                // query; unlike the record search, no page or rows fields are sent.
                map.put("fbcode", orgcode);
                map.put("ptName", edittext_search.getText().toString().trim());
                map.put("tankingType", datetype);
                // Logs the request built by setdatasForDebug; the request actually sent uses
                // setdatas.
                System.out.println("搜索平台公司签到排名" + Urls.url_main + "/sign/querySignRateRanking"
                        + Urls.setdatasForDebug(map, SearchplatcompanyActivity.this));
                return httpNetRequest.connects(Urls.url_main + "/sign/querySignRateRanking",
                        Urls.setdatas(map, SearchplatcompanyActivity.this));
            }
        }, PlatqiandaolvBean.class);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_search:
                // Blank or whitespace-only input is rejected before any request; onClickEventExit
                // runs before the early return so the enter and exit calls stay paired.
                if (edittext_search.getText().toString().trim().equals("")) {
                    ShowUtil.showToast(this, "搜索条件不能为空");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Replaced before every search so results never accumulate across searches; the
                // list bound to the shown adapter stays intact.
                list = new ArrayList<>();
                searchData();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing begins before super.onCreate and ends after it, so the agent's span includes the
        // superclass's setup.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key to the monitoring agent, then leaves handling to the superclass.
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
        // Start and stop are reported to the agent before the superclass call; this screen keeps
        // no state across them.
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
