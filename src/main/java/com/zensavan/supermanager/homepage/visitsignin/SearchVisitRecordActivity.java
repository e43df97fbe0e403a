/*
 * Searches visit sign-in records page by page, sending the typed text as the orgname parameter, on
 * top of CommonSearchRefreshActivity, whose page, rows, search box and refresh layout it uses.
 * getSearchData requests one page. Its showData either replaces the list for page 1 or appends to
 * it, then chooses between the empty view and the result list and decides whether load-more stays
 * on. Tapping a record opens its detail screen, and a RESULT_OK back from it reloads page 1 with
 * the current search text.
 */
package com.zensavan.supermanager.homepage.visitsignin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zensavan.common.CommonSearchRefreshActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.OnItemClickListener;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.homepage.visitsignin.adapter.VisitRecordAdapter;
import com.zensavan.supermanager.homepage.visitsignin.bean.VisitSigninRecordBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索拜访记录
 */
@NBSInstrumented
public class SearchVisitRecordActivity extends CommonSearchRefreshActivity {

    private VisitRecordAdapter adapter;
    /**
     * Shared with the adapter, so it is cleared and filled in place and refreshed with
     * notifyDataSetChanged.
     */
    private ArrayList<VisitSigninRecordBean.VisitRecord> list=new ArrayList<>();
    /**
     * Identifies results coming back from the detail screen in onActivityResult.
     */
    private static final int REQUESTCODE = 0x65;

    @Override
    protected void initView() {
        super.initView();

        // When the caller names a preferences file in the spName extra, the inherited sp is
        // switched to it; otherwise the base class value stays.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("spName"))) {
            sp = getSharedPreferences(getIntent().getStringExtra("spName"), MODE_PRIVATE);
        }
        adapter=new VisitRecordAdapter(act,list);
        rv_search.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        edittext_search.setHint("搜索拜访记录");
    }

    @Override
    protected void setListener() {
        super.setListener();
        adapter.setOnItemClickListener(new OnItemClickListener<VisitSigninRecordBean.VisitRecord>() {
            @Override
            public void onClick(View view, int position, VisitSigninRecordBean.VisitRecord bean) {
                Intent it=new Intent(context,VisitRecordDetailActivity.class);
                // signid is added only when non-empty, so the detail screen may receive no signid
                // extra.
                if (!TextUtils.isEmpty(bean.signid)) {
                    it.putExtra("signid", bean.signid);
                }
                startActivityForResult(it,REQUESTCODE);
            }
        });
    }

    @Override
    protected void getSearchData(final String searchContent) {
        // The page is captured when the request starts, because page can change while the request
        // is running.
        final int requestPage = page;
        showProgressBar();
        new OptData<VisitSigninRecordBean>(this).readData(new QueryData<VisitSigninRecordBean>() {

            @Override
            public String callData() {
                Urls.Params requestParams = new Urls.Params();
                requestParams.add("orgname", searchContent);
                requestParams.add("page", requestPage);
                requestParams.add("rows", rows);

                return new HttpNetRequest(context).request(Urls.url_main + "/sign/querySignRecordList", Urls.prepareParams(requestParams, context));
            }

            @Override
            public void showData(VisitSigninRecordBean bean) {
                hideProgressBar();
                // A later page that arrives after a refresh or a new search is dropped.
                if (requestPage > page) {
                    return;
                }
                if (bean != null) {
                    if (bean.isok()) {
                        // Page 1 always replaces the list; later pages append.
                        if (requestPage == 1) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                        }
                        if (bean.data != null) {

                            // This local rows shadows the inherited page-size field, which is why
                            // the check below reaches that field through
                            // SearchVisitRecordActivity.this.rows.
                            List<VisitSigninRecordBean.VisitRecord> rows = bean.data.rows;
                            if (rows != null && !rows.isEmpty()) {
                                list.addAll(rows);
                            }

                            // Each visibility change is applied first and then reported to the
                            // analytics agent.
                            ll_search_total_layout.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(ll_search_total_layout, View.GONE);
                            ll_search_default.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                            VdsAgent.onSetViewVisibility(ll_search_default, list.isEmpty() ? View.VISIBLE : View.GONE);
                            refresh.setVisibility(!list.isEmpty() ? View.VISIBLE : View.GONE);
                            VdsAgent.onSetViewVisibility(refresh, !list.isEmpty() ? View.VISIBLE : View.GONE);

                            adapter.notifyDataSetChanged();

                            // Load-more stays on only while every requested page came back full:
                            // with rows 10 and page 2, 20 records enable it and 15 disable it.
                            if (list.size() >= page * SearchVisitRecordActivity.this.rows) {
                                refresh.setEnableLoadmore(true);
                            } else {
                                refresh.setEnableLoadmore(false);
                            }

                        }

                    } else {
                        ShowUtil.showToast(context, bean.getMsg());
                        // Lowers page by one so it no longer counts the failed page; page 1 is
                        // never lowered.
                        if (page > 1) {
                            page--;
                        }
                    }

                } else {
                    ShowUtil.showToast(context, "请求失败");
                    if (page > 1) {
                        page--;
                    }
                }

            }
        }, VisitSigninRecordBean.class);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled detail screen, leaves the list
        // unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUESTCODE:
                // Resetting page to 1 makes showData clear the list and also discards any later
                // page still in flight.
                page=1;
                getSearchData(edittext_search.getText().toString().trim());
                break;
        }
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
