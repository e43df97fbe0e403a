/*
 * Shows a paged list of member store registration records fetched from the
 * /organizationRegister/list endpoint, twenty rows per request. Pull-to-refresh resets page to 1
 * and load-more advances it. Both go through initData, whose response handler replaces or extends
 * mList, the same list the adapter draws, then toggles the empty view and decides whether
 * load-more is offered. The action and apply buttons open MemberStoreRegisterIndexActivity with
 * request code 100, and a list item opens MemberStoreRegisterDetailActivity with 200; an OK result
 * from either reloads from page 1. The lifecycle overrides only wrap the super calls with tracing
 * hooks.
 */
package com.zensavan.supermanager.homepage.memberstoreregister;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.SingleClickListener;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberstoreregister.adapter.MemberStoreRegisterListAdapter;
import com.zensavan.supermanager.homepage.memberstoreregister.bean.MemberStoreRegisterListBean;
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
 * @Describe 会员店登记记录列表
 */
@NBSInstrumented
public class MemberStoreRegisterListActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;

    private RecyclerView listView;
    private SmartRefreshLayout refresh;
    private View empty;
    private FrameLayout action;
    private TextView apply;

    /**
     * Same instance handed to the adapter in initView, so it is changed in place with clear and
     * addAll and followed by notifyDataSetChanged; assigning a new list here would leave the
     * adapter drawing the old one.
     */
    private List<MemberStoreRegisterListBean.DataBean> mList = new ArrayList<>();
    private MemberStoreRegisterListAdapter mAdapter;
    /**
     * 1-based number of the last page requested: raised by load-more, reset to 1 by refresh and by
     * an OK activity result, and stepped back when a response fails.
     */
    private int page = 1;
    /**
     * Page size, sent as the rows parameter and also used to judge whether another page may exist.
     */
    private int rows = 20;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_store_register_record;
    }

    @Override
    protected void initView() {
        refresh = findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(context));
        refresh.setRefreshFooter(new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Scale));
        refresh.setEnableRefresh(true);
        // Load-more stays off until a response shows that every page so far came back full, see
        // showData.
        refresh.setEnableLoadmore(false);
        listView = (RecyclerView) findViewById(R.id.list_view);
        listView.setHasFixedSize(true);
        listView.setNestedScrollingEnabled(false);
        listView.setItemAnimator(new DefaultItemAnimator());
        listView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new MemberStoreRegisterListAdapter(context, mList);
        listView.setAdapter(mAdapter);
        empty = findViewById(R.id.empty);
        action = (FrameLayout) findViewById(R.id.action);
        apply = (TextView) findViewById(R.id.apply);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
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
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Advanced before initData so the request captures the new number. If that request
                // fails, showData steps page back, so the next swipe asks for the same page again:
                // page 3 fails, page returns to 2, and the next load-more requests 3.
                page++;
                initData();
                // The footer is closed after a fixed 1000 ms, not when the response arrives.
                refresh.finishLoadmore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                initData();
                refresh.finishRefresh(1000);
            }
        });
        action.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                // Request code 100 is matched in onActivityResult; action and apply open the same
                // screen.
                startActivityForResult(new Intent(context, MemberStoreRegisterIndexActivity.class), 100);
            }
        });
        apply.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                startActivityForResult(new Intent(context, MemberStoreRegisterIndexActivity.class), 100);
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener<MemberStoreRegisterListBean.DataBean>() {
            @Override
            public void onClick(View view, int position, MemberStoreRegisterListBean.DataBean dataBean) {
                // Rows without a memberId are not opened, since the detail screen receives nothing
                // but that id.
                if (dataBean != null && !TextUtils.isEmpty(dataBean.memberId)) {
                    Intent intent = new Intent(context, MemberStoreRegisterDetailActivity.class);
                    intent.putExtra("memberId", dataBean.memberId);
                    startActivityForResult(intent, 200);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Compared against the live page field in showData to tell a stale response from the
        // current one.
        final int requestPage = page;
        showProgressBar();
        OptData<MemberStoreRegisterListBean> mOptData = new OptData<>(this);
        mOptData.readData(new QueryData<MemberStoreRegisterListBean>() {
            @Override
            public String callData() {
                HttpNetRequest mRequest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                // page is read when initData is called, and rows when callData runs.
                params.add("page", requestPage);
                params.add("rows", rows);
                return mRequest.request(Urls.url_main + "/organizationRegister/list", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(MemberStoreRegisterListBean bean) {
                // The progress bar is hidden even when the response is then dropped.
                hideProgressBar();
                // A later page that arrives after a refresh is dropped.
                if (requestPage > page) {
                    return;
                }
                // A null bean is handled like a failed request, the same way as one whose isok()
                // is false, except that the toast text is fixed.
                if (bean != null) {
                    if (bean.isok()) {
                        // Page 1 replaces the list, so refreshes and post-result reloads start
                        // clean; later pages append.
                        if (requestPage == 1) {
                            mList.clear();
                        }
                        List<MemberStoreRegisterListBean.DataBean> data = bean.data;
                        if (data != null && !data.isEmpty()) {
                            mList.addAll(data);
                        }
                        // Visibility follows the accumulated list, so an empty later page keeps
                        // the rows already shown.
                        if (mList.isEmpty()) {
                            refresh.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(refresh, View.GONE);
                            empty.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(empty, View.VISIBLE);
                        } else {
                            refresh.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(refresh, View.VISIBLE);
                            empty.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(empty, View.GONE);

                        }
                        // Load-more is offered only while every requested page came back full.
                        // With rows 20 and page 2, 40 or more items enable it, while 35 means the
                        // last page was short and disables it.
                        if (mList.size() >= page * rows) {
                            refresh.setEnableLoadmore(true);
                        } else {
                            refresh.setEnableLoadmore(false);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // Undoes the increment from onLoadmore so the failed page can be requested
                        // again; page never drops below 1.
                        if (page > 1) {
                            page--;
                        }
                        ShowUtil.showToast(context, bean.getMsg());
                    }
                } else {
                    if (page > 1) {
                        page--;
                    }
                    ShowUtil.showToast(context, "请求失败");
                }
            }
        }, MemberStoreRegisterListBean.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Both request codes reload from page 1 after an OK result, so a new or changed
                // registration shows up; any other result leaves the list as it is.
                case 100:
                    page = 1;
                    initData();
                    break;
                case 200:
                    page = 1;
                    initData();
                    break;

            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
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
