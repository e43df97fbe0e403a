/*
 * Searches key customer shops by keyword and shows the matching rows a page at a time, with
 * pull-down to refresh and pull-up to load more. The search key, pull-down refresh and footer load
 * each set the 1-based page and then call initData. initData sends the keyword, page and row
 * count, and its callback either replaces or extends the list that is shared with the adapter. The
 * callback also decides whether the result list or the empty view is shown and whether load-more
 * stays enabled. A tapped row opens the record screen with that row and the two date values this
 * screen was started with.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.wholesigninmanage.adapter.SearchVipShopAdapter;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.SearchVipShop;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.SearchVipShopBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 搜索重点客户
 */
@NBSInstrumented
public class SearchVipShopActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;
    private EditText edittext_search;
    private ListView lv_search;
    private ImageView iv_back, iv_clear_search;
    private TextView tv_cancle;
    private InputMethodManager manager;
    private SearchVipShopAdapter adapter;
    private LinearLayout ll_default;
    private AbPullToRefreshView abPullToRefreshView;
    /**
     * Both default to "" and are only passed on to the record screen when a row is tapped.
     */
    private String date_parms = "", tv_date = "";
    /**
     * page is 1-based and moves with each request; rows is the fixed page size sent to the server
     * and used in the load-more check.
     */
    private int page = 1, rows = 20;
    /**
     * The adapter is built on this same instance, so it must be changed in place and followed by
     * notifyDataSetChanged, never reassigned.
     */
    private ArrayList<SearchVipShop> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_vip_shop;
    }

    @Override
    protected void initView() {
        edittext_search = (EditText) findViewById(R.id.edittext_search);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_clear_search = (ImageView) findViewById(R.id.iv_clear_search);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        lv_search = (ListView) findViewById(R.id.lv_search);
        ll_default = (LinearLayout) findViewById(R.id.ll_default);
        abPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.abPullToRefreshView);
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // An absent extra leaves the "" default in place rather than storing null.
        if (getIntent().getStringExtra("date_parms") != null) {
            date_parms = getIntent().getStringExtra("date_parms");
        }
        if (getIntent().getStringExtra("tv_date") != null) {
            tv_date = getIntent().getStringExtra("tv_date");
        }
        // The initial keyword comes from the caller; it is only sent when a request is made.
        edittext_search.setText(getIntent().getStringExtra("search_text"));
        // The adapter is created once here and reads from list for the life of the screen.
        adapter = new SearchVipShopAdapter(SearchVipShopActivity.this, list);
        lv_search.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Every search, refresh and load-more goes through here. The request takes page when this
        // is called and the search text when it runs, so set page before calling.
        final int requestPage = page;
        showProgressBar();
        // The query is built in callData and the parsed bean comes back in showData.
        new OptData<SearchVipShopBean>(this).readData(new QueryData<SearchVipShopBean>() {

            @Override
            public String callData() {
                return new HttpNetRequest(context).request(Urls.url_main + "/signManager/searchOrg", Urls.prepareParams(
                        new Urls.Params().add("searchKey", edittext_search.getText().toString()).add("page", requestPage).add("rows", rows), SearchVipShopActivity.this));
            }

            @Override
            public void showData(SearchVipShopBean bean) {
                hideProgressBar();
                // A later page that arrives after a refresh or a new search is dropped.
                if (requestPage > page) {
                    return;
                }
                if (bean != null) {
                    if (bean.isok()) {
                        // A first-page response replaces the old rows; any later page is appended.
                        if (requestPage == 1) {
                            list.clear();
                        }
                        ArrayList<SearchVipShop> subList = bean.data.rows;
                        if (subList != null && !subList.isEmpty()) {
                            list.addAll(subList);
                        } else {
                            // An empty page undoes the footer-load increment, with page kept at 1
                            // or above.
                            page--;
                            if (page < 1) {
                                page = 1;
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // An empty list shows the default view and hides the pull view, and a
                        // non-empty list does the opposite; each change is also reported to the
                        // view-tracking hook.
                        int defaultVisibility = list.isEmpty()?View.VISIBLE:View.GONE;
                        ll_default.setVisibility(defaultVisibility);
                        VdsAgent.onSetViewVisibility(ll_default, defaultVisibility);
                        int listVisibility = list.isEmpty()?View.GONE:View.VISIBLE;
                        abPullToRefreshView.setVisibility(listVisibility);
                        VdsAgent.onSetViewVisibility(abPullToRefreshView, listVisibility);
                        //设置下次加载是否可用
                        if (list.size() >= (page * rows)) {
                            abPullToRefreshView.setLoadMoreEnable(true);
                        } else {
                            abPullToRefreshView.setLoadMoreEnable(false);
                        }
                    } else {
                        // A response that is not ok, or no response at all, also rolls back the
                        // page advanced by a footer load, and it leaves the current rows in place.
                        page = Math.max(1, page - 1);
                        ShowUtil.showToast(context, bean.getMsg());
                    }
                } else {
                    page = Math.max(1, page - 1);
                    ShowUtil.showToast(context, "请求失败");
                }
            }
        }, SearchVipShopBean.class);
    }

    @Override
    protected void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        edittext_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button appears only for text that is not blank after trimming.
                if (s.toString().trim().length() > 0) {
                    iv_clear_search.setVisibility(View.VISIBLE);
                } else {
                    // Emptying the box hides the results and shows the default view, but list
                    // keeps its rows until the next first-page response.
                    iv_clear_search.setVisibility(View.GONE);
                    abPullToRefreshView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(abPullToRefreshView, View.GONE);
                    ll_default.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(ll_default, View.VISIBLE);
                }
            }
        });
        edittext_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Only the keyboard search action starts a request; any other action falls through
                // and returns false.
                if (id == EditorInfo.IME_ACTION_SEARCH) {
                    // Only exactly empty text is rejected, and that case is consumed by returning
                    // true; text made only of spaces is still searched.
                    if (edittext_search.getText().toString().equals("")) {
                        ShowUtil.showToast(SearchVipShopActivity.this, "请输入搜索条件");
                        return true;
                    }
                    edittext_search.clearFocus();
                    manager.hideSoftInputFromWindow(edittext_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // A new search always restarts from page 1, which makes showData clear the old
                    // rows.
                    page = 1;
                    initData();
                }
                // The search action is not consumed after a request is started.
                return false;
            }
        });
        edittext_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            @Instrumented
            public void onFocusChange(View v, boolean hasFocus) {
                VdsAgent.onFocusChange(this, v, hasFocus);
                // While the box has focus, cancel takes the place of the back arrow; the clear
                // button needs both focus and text.
                iv_clear_search.setVisibility(hasFocus&&edittext_search.getText().length()>0 ? View.VISIBLE : View.GONE);
                int cancelVisibility = hasFocus ? View.VISIBLE : View.GONE;
                tv_cancle.setVisibility(cancelVisibility);
                VdsAgent.onSetViewVisibility(tv_cancle, cancelVisibility);
                iv_back.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
            }
        });
        iv_clear_search.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Setting empty text runs afterTextChanged, which hides the results and shows the
                // default view.
                edittext_search.setText("");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                tv_cancle.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_cancle, View.GONE);
                iv_back.setVisibility(View.VISIBLE);
                // Clearing focus also runs the focus listener, which hides cancel and shows back
                // again.
                edittext_search.clearFocus();
                manager.hideSoftInputFromWindow(edittext_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        abPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView abPullToRefreshView) {
                // page is incremented before the request. showData rolls it back if that page
                // comes back empty or fails.
                page++;
                initData();
                // The footer is released right after initData returns, not from showData.
                abPullToRefreshView.onFooterLoadFinish();
            }
        });
        abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView abPullToRefreshView) {
                // A refresh keeps the current keyword and reloads from the first page.
                page = 1;
                initData();
                abPullToRefreshView.onHeaderRefreshFinish();
            }
        });
        lv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // The item is cast to Serializable so it can go in the Bundle, and the two date
                // values go with it.
                if (list.size() > 0) {
                    Intent intent = new Intent(SearchVipShopActivity.this, VipShopRecordActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("vipshopitem", (Serializable) list.get(position));
                    intent.putExtras(bundle);
                    intent.putExtra("date_parms", date_parms);
                    intent.putExtra("tv_date", tv_date);
                    startActivity(intent);
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the work done there falls within the trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each lifecycle and key override below only wraps the super call with monitoring hooks
        // and adds no screen logic.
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
