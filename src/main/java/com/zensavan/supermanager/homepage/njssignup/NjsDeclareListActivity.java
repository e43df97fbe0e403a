/*
 * Shows a paged list of declarations from the exchangeAction page endpoint, where pull-to-refresh
 * reloads page 1 and pull-up loads the next page. initView builds the views and the adapter, and
 * setListener wires the refresh layout and item clicks, so it needs the adapter that initView
 * created. initData requests the current page and applies the response in showData. The page field
 * is state shared by these steps: the listeners move it before calling initData, and showData
 * steps it back when a request fails. Tapping an item opens NjsDeclareActivityDetailActivity with
 * that item's actionId.
 */
package com.zensavan.supermanager.homepage.njssignup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.OnItemClickListener;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.njssignup.adapter.NjsDeclareListAdapter;
import com.zensavan.supermanager.homepage.njssignup.bean.NjsDeclareListBean;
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
 * 内交所申报列表
 */
@NBSInstrumented
public class NjsDeclareListActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;
    private Header header;
    private SmartRefreshLayout refresh;
    /**
     * Shown only when the list is empty after a successful response; showData always sets it to
     * the opposite visibility of the refresh layout.
     */
    private LinearLayout ll_default;//缺省页
    private RecyclerView rv_list;
    private NjsDeclareListAdapter adapter;
    /**
     * The adapter is given this list object in initView, and showData only clears and appends to
     * it, never reassigns it, before calling notifyDataSetChanged.
     */
    private List<NjsDeclareListBean.NjsDeclareList> list = new ArrayList<>();

    /**
     * One-based; the listeners set it before initData reads it, and a failed request steps it back
     * by one unless it is already 1.
     */
    private int page = 1;// 当前页
    /**
     * Also sets the threshold for further pages: load-more stays enabled only while the list holds
     * at least page * rows items.
     */
    private int rows = 20;// 每页显示条数

    @Override
    protected int getLayoutId() {
        return R.layout.activity_njs_declare_list;
    }

    @Override
    protected void initView() {
        header = new Header(this,this);
        header.initNaviBar("内交所申报");
        refresh = (SmartRefreshLayout)findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Scale));
        refresh.setEnableRefresh(true);//设置是否启用下拉刷新功能
        refresh.setEnableLoadmore(true);//设置是否启用上拉加载功能

        ll_default = (LinearLayout)findViewById(R.id.ll_default);
        rv_list = (RecyclerView)findViewById(R.id.rv_list);
        adapter = new NjsDeclareListAdapter(context, list);
        rv_list.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {//下拉刷新/上拉加载更多的事件都在这个回调里面处理
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is incremented before the request, because initData reads the page
                // field when it runs.
                page++;
                initData();
                // Called right after initData rather than from showData, so the footer closes
                // after a fixed 1000 ms delay whatever the response is.
                refresh.finishLoadmore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes showData clear the list before adding the response, so a
                // refresh replaces the content rather than appending to it.
                page = 1;
                initData();
                refresh.finishRefresh(1000);
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener<NjsDeclareListBean.NjsDeclareList>() {
            @Override
            public void onClick(View view, int position, NjsDeclareListBean.NjsDeclareList item) {
                Intent intent = new Intent(context, NjsDeclareActivityDetailActivity.class);
                // The detail screen reads the item's id under the key "actionId".
                intent.putExtra("actionId",item.actionId);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // Captured so that callData asks for the page this call was made for, and so that showData
        // can compare it with page, which the listeners may have changed in the meantime. For
        // example, after page 3 is requested a refresh sets page to 1, and the late page-3
        // response then has 3 > 1.
        final int requestPage = page;
        showProgressBar();
        new OptData<NjsDeclareListBean>(this).readData(new QueryData<NjsDeclareListBean>(){

            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("page",requestPage);
                params.add("rows",rows);
                String url = Urls.url_main + "/exchangeAction/selectExchangeActionForAppPage";
                return request.request(url, Urls.prepareParams(params,context));
            }
            @Override
            public void showData(NjsDeclareListBean data) {
                hideProgressBar();
                // A later page that arrives after a refresh is dropped.
                if (requestPage > page) {
                    return;
                }
                if (data != null) {
                    if (data.isok()) {
                        //内交所申报列表数据
                        if(requestPage == 1){
                            // Page 1 replaces the content; later pages append to it.
                            list.clear();
                        }
                        List<NjsDeclareListBean.NjsDeclareList> lists = data.data;
                        // A null or empty page adds nothing, but the visibility and load-more
                        // checks below still run.
                        if(lists != null && lists.isEmpty() == false) {
                            list.addAll(lists);
                        }

                        // Each setVisibility call is repeated to VdsAgent.onSetViewVisibility with
                        // the same value.
                        int refreshVisibility = list.isEmpty() ? View.GONE : View.VISIBLE;
                        refresh.setVisibility(refreshVisibility);
                        VdsAgent.onSetViewVisibility(refresh, refreshVisibility);
                        int defaultVisibility = list.isEmpty() ? View.VISIBLE : View.GONE;
                        ll_default.setVisibility(defaultVisibility);
                        VdsAgent.onSetViewVisibility(ll_default, defaultVisibility);
                        //上拉加载控制
                        if(list.size() >= (page * rows)){
                            // Compares the whole list size with page * rows: with rows 20 on page
                            // 2, 40 items keep load-more on, while a short second page of 15 gives
                            // 35 < 40 and turns it off.
                            refresh.setEnableLoadmore(true);
                        }else{
                            refresh.setEnableLoadmore(false);
                        }

                        adapter.notifyDataSetChanged();
                    } else {
                        ShowUtil.showToast(context,data.getMsg());
                        // Stepping back lets the next pull-up ask for the same page again: a
                        // failed page 3 leaves page at 2, and the next onLoadmore requests 3. The
                        // list is left unchanged.
                        if (page > 1) page--;
                    }
                } else {
                    ShowUtil.showToast(context,"内交所申报请求失败");
                    // A null response is handled like a non-ok one, with the same
                    // toast-and-step-back, so the page can be retried.
                    if (page > 1) page--;
                }
            }
        },NjsDeclareListBean.class);
    }

    //性能监控埋点
    @Override
    protected void onCreate(Bundle bundle) {
        // Each lifecycle override calls the NBS begin hook before super and the end hook after it,
        // so the traced span encloses the superclass work.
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
        // Only the stop is reported, before super; no end hook follows.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
