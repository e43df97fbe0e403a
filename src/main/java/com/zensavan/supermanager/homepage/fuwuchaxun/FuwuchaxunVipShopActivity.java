/*
 * Shows a paged, searchable list of member shops for the organization code passed in the launching
 * intent, and opens the package screen for the shop the user taps. getVipListData is the only
 * loader. Pull-down refresh, pull-up load-more, the keyboard search action and the cancel button
 * each set page and then call it. Its callback either replaces the list (page 1) or appends to it,
 * refreshes the adapter, and switches the empty placeholder, load-more and the end footer. The
 * page field is state shared between these triggers and the callback, which steps it back after a
 * failed load-more. While the soft keyboard is open, a cancel button and the alpha overlay are
 * shown.
 */
package com.zensavan.supermanager.homepage.fuwuchaxun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.SoftKeyBoardListener;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.fuwuchaxun.adapter.FuwuchaxunVipshopListAdapter;
import com.zensavan.supermanager.homepage.fuwuchaxun.bean.MemberListBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;

/**
 * 选择会员店-服务查询
 *
 */
@NBSInstrumented
public class FuwuchaxunVipShopActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;
    private ListView listview_fuwuchaxun_membershop;
    /**
     * Rows shown by the list view. The list is passed to the adapter in initView, cleared on a
     * page-1 response and appended to on later pages, and notifyDataSetChanged is called after
     * each change.
     */
    private ArrayList<MemberListBean.MemberList> list = new ArrayList<MemberListBean.MemberList>();
    private AbPullToRefreshView abPullToRefreshView;
    private LinearLayout ll_left_back,ll_default;
    private TextView tv_title, tv_cancle;
    private EditText edittext_search;
    private InputMethodManager manager;
    private View alpha;
    /**
     * 1-based number of the page last requested. Refresh, search and cancel reset it to 1,
     * load-more increments it, and a failed load-more response steps it back by one.
     */
    private int page = 1;
    /**
     * Page size sent with every request. It is also used in the end-of-data check, where fewer
     * than page*rows loaded rows means no further page is expected.
     */
    private int rows = 20;
    private String orgCode = "";
    /**
     * End-of-list footer view. It is non-null exactly while it is attached to the list view, so it
     * is added at most once and removed only when present.
     */
    private View bottom;
    private FuwuchaxunVipshopListAdapter adapter;
    private LinearLayout ll_search;

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_activity_fuwuchaxun_vipshoplist;
    }

    @Override
    protected void initView() {
        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("选择会员店");
        // A missing pt_code extra keeps the empty default, so the request then sends an empty
        // orgCode.
        if (getIntent().getStringExtra("pt_code")!=null){
            orgCode = getIntent().getStringExtra("pt_code");
        }
        edittext_search = (EditText) findViewById(R.id.edittext_search);
        listview_fuwuchaxun_membershop = (ListView) findViewById(R.id.listview_fuwuchaxun_membershop);
        abPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.abPullToRefreshView);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        alpha = findViewById(R.id.alpha);
        // Used by the overlay, search and cancel handlers to hide the soft keyboard.
        manager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        ll_default = (LinearLayout) findViewById(R.id.ll_default);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        adapter = new FuwuchaxunVipshopListAdapter(this,list);
        listview_fuwuchaxun_membershop.setAdapter(adapter);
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

        // Passes the tapped row's orgid, its wl_name as "orgname", and its wl_code to
        // FuwuchaxunTaoCanActivity. position indexes list directly because the list view has no
        // header, and the only footer is added as not selectable.
        listview_fuwuchaxun_membershop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                Intent intent = new Intent(FuwuchaxunVipShopActivity.this, FuwuchaxunTaoCanActivity.class);
                intent.putExtra("orgid",list.get(position).orgid);
                intent.putExtra("orgname",list.get(position).wl_name);
                intent.putExtra("wl_code",list.get(position).wl_code);
                startActivity(intent);
                NBSActionInstrumentation.onItemClickExit();
            }
        });

        // Reloads from page 1 so the response replaces the list. onHeaderRefreshFinish runs right
        // after the request is issued, not when the response arrives.
        abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                page = 1;
                getVipListData();
                view.onHeaderRefreshFinish();
            }

        });
        abPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // The page is advanced before the request so that getVipListData reads the new value.
                page++;
                getVipListData();
                view.onFooterLoadFinish();
            }

        });

        // When the keyboard opens, the cancel button and the alpha overlay are shown. When it
        // closes, both are hidden, so the overlay is only visible while typing.
        SoftKeyBoardListener.setListener(FuwuchaxunVipShopActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                tv_cancle.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_cancle, View.VISIBLE);
                alpha.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(alpha, View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                tv_cancle.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_cancle, View.GONE);
                alpha.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(alpha, View.GONE);
            }
        });
        // Tapping the overlay only hides the keyboard. The keyboard-hide callback above then hides
        // the overlay and the cancel button.
        alpha.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The search action hides the keyboard and reloads from page 1. The search text is read
        // later inside callData as the wl_name filter. Returning false leaves the action
        // unconsumed.
        edittext_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    page = 1;
                    initData();
                }
                return false;
            }
        });

        // Clearing the text before reloading makes the page-1 request carry an empty wl_name, so
        // the unfiltered list replaces the filtered one.
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                edittext_search.setText("");
                page = 1;
                initData();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {
        getVipListData();
    }

    public void getVipListData() {
        // Snapshots page when the request is made, so the request parameters and the response
        // handling refer to the same page even if page changes while the request is in flight.
        // Example: load-more sends page 3, then a refresh sets page to 1; when the page-3 response
        // arrives, 3 > 1 and it is ignored.
        final int requestPage = page;
        showProgressBar();
        new OptData<MemberListBean>(FuwuchaxunVipShopActivity.this).readData(new QueryData<MemberListBean>() {

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(FuwuchaxunVipShopActivity.this.context);
                Urls.Params params = new Urls.Params();
                params.add("orgCode",orgCode+"");
                params.add("page",requestPage);
                params.add("rows",rows);
                // The filter is trimmed when callData runs, so "  abc " is sent as "abc" and
                // whitespace-only input sends an empty filter.
                params.add("wl_name",edittext_search.getText().toString().trim());
                return httpNetRequest.request(Urls.url_main + "/serviceRecords/queryCustList", Urls.prepareParams(params,FuwuchaxunVipShopActivity.this.context));
            }

            @Override
            public void showData(MemberListBean memberListBean) {
                hideProgressBar();
                // A later page that arrives after a refresh is dropped.
                if (requestPage > page) {
                    return;
                }
                // A null bean only hides the progress bar. A response that is not ok shows the
                // server message and leaves the list unchanged. Both step a load-more page back.
                if (memberListBean != null) {
                    if (memberListBean.isok()) {
                        // An ok response with null data changes nothing except hiding the progress
                        // bar: the list, footer and page keep their state.
                        if (memberListBean.data != null) {
                            // Replacing rather than appending on page 1 keeps a refresh or a new
                            // search from duplicating rows.
                            if (requestPage ==1){
                                list.clear();
                            }
                            ArrayList<MemberListBean.MemberList> data = memberListBean.data.rows;
                            if (data != null && !data.isEmpty()){
                                list.addAll(data);
                            }
                            adapter.notifyDataSetChanged();
                            // The placeholder is shown only when no rows remain after merging the
                            // response.
                            int defaultVisibility = list.isEmpty()?View.VISIBLE:View.GONE;
                            ll_default.setVisibility(defaultVisibility);
                            VdsAgent.onSetViewVisibility(ll_default, defaultVisibility);

                            // Compares the total row count with the count that full pages would
                            // give. Example with rows 20 on page 2: 40 rows keep load-more on and
                            // remove the footer. 33 rows mean the second page brought 13, so
                            // load-more is disabled and the footer is added once.
                            if (list.size() >= page * rows) {
                                abPullToRefreshView.setLoadMoreEnable(true);
                                if (bottom != null) {
                                    listview_fuwuchaxun_membershop.removeFooterView(bottom);
                                    bottom=null;
                                }
                            } else {
                                abPullToRefreshView.setLoadMoreEnable(false);
                                if (bottom == null){
                                    bottom = View.inflate(FuwuchaxunVipShopActivity.this, R.layout.data_daodi, null);
                                    listview_fuwuchaxun_membershop.addFooterView(bottom,null,false);
                                }
                            }
                        }
                    } else {
                        if (page > 1) {
                            page--;
                        }
                        ShowUtil.showToast(FuwuchaxunVipShopActivity.this, memberListBean.getMsg());
                    }
                } else if (page > 1) {
                    page--;
                }
            }
        },MemberListBean.class);

    }

    /**
     * This and the lifecycle overrides below wrap the superclass call with NBS agent calls and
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
        // Reports the key code to the NBS agent, then returns the superclass result unchanged.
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
