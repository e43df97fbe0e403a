/*
 * Searches service people by keyword and lists the results in pages of 20, with pull-down refresh
 * and footer load-more. The keyword arrives as the "search_text" extra, together with two date
 * strings that are only passed on to the record screen opened when a row is tapped. The page field
 * is shared state: a keyboard search and a pull-down reset it to 1, a footer load increments it,
 * and initData takes a copy of it before each request. With that copy the reply handler drops
 * replies that a later reset has made stale, replaces or appends to the list, and moves page back
 * when a page comes back empty or fails. Text, focus and button listeners switch between the back
 * and cancel controls, the clear button, and the default view.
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
import com.zensavan.supermanager.homepage.wholesigninmanage.adapter.SearchServicePeopleAdapter;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.SearchServicePeople;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.SearchServicePeopleBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.Serializable;
import java.util.ArrayList;

@NBSInstrumented
public class SearchServicePeopleActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;


    private InputMethodManager manager;
    private EditText edittext_search; //编辑框
    private ImageView iv_back; //返回按钮
    private ImageView iv_clear_search; // 清除按钮
    private TextView tv_cancle; //取消
    private ListView lv_search; //listview
    private LinearLayout ll_default; //默认图
    /**
     * Both date strings are only read from the intent and forwarded to
     * PeopleServiceRecordActivity; they stay "" when the extra is absent.
     */
    private String date_parms = "";//传递的时间
    private String tv_date = "";//显示的时间

    private SearchServicePeopleAdapter adapter;
    /**
     * page is 1-based and names the last page requested; rows is the page size sent with each
     * request and is also used in the load-more test.
     */
    private int page = 1;
    private int rows = 20;
    /**
     * Rows from every loaded page are collected here; the adapter is built on this list, and each
     * change is followed by notifyDataSetChanged.
     */
    private ArrayList<SearchServicePeople> list = new ArrayList<SearchServicePeople>();
    private AbPullToRefreshView abPullToRefreshView; //刷新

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
        // The extras are null-checked so that the fields keep "" instead of null, which would
        // otherwise be forwarded to the next screen.
        if (getIntent().getStringExtra("date_parms") != null) {
            date_parms = getIntent().getStringExtra("date_parms");
        }
        if (getIntent().getStringExtra("tv_date") != null) {
            tv_date = getIntent().getStringExtra("tv_date");
        }

        edittext_search.setText(getIntent().getStringExtra("search_text"));
        adapter = new SearchServicePeopleAdapter(this, list);
        lv_search.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                SearchServicePeopleActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        /**
         * 输入内容为空时，清除按钮消失并显示默认图
         */
        edittext_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text made of spaces counts as empty: the results are hidden and the default view
                // is shown, but list keeps its rows.
                if (s.toString().trim().length() > 0) {
                    iv_clear_search.setVisibility(View.VISIBLE);
                } else {
                    iv_clear_search.setVisibility(View.GONE);
                    abPullToRefreshView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(abPullToRefreshView, View.GONE);
                    ll_default.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(ll_default, View.VISIBLE);
                }
            }
        });

        /**
         * 键盘搜索事件监听
         */
        edittext_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
                // Only the exact empty string is rejected here, so text made only of spaces still
                // starts a search.
                if (arg1 == EditorInfo.IME_ACTION_SEARCH) {
                    if (edittext_search.getText().toString().equals("")) {
                        ShowUtil.showToast(SearchServicePeopleActivity.this, "请输入搜索条件");
                        // Returning true consumes the action, so the keyboard stays open for the
                        // user to type.
                        return true;
                    } else {
                        edittext_search.clearFocus();
                        manager.hideSoftInputFromWindow(edittext_search.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                        // Resetting page to 1 before initData makes the reply replace the list
                        // instead of appending to it.
                        page = 1;
                        initData();
                    }

                }
                return false;
            }
        });

        /**
         * 搜索框焦点监听
         */
        edittext_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            @Instrumented
            public void onFocusChange(View mListener, boolean hasFocus) {
                VdsAgent.onFocusChange(this, mListener, hasFocus);
                // The clear button is shown only while the field has focus and holds text.
                iv_clear_search.setVisibility(hasFocus && edittext_search.getText().length() > 0 ? View.VISIBLE : View.GONE);
                tv_cancle.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                VdsAgent.onSetViewVisibility(tv_cancle, hasFocus ? View.VISIBLE : View.GONE);
                iv_back.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
            }
        });

        /**
         * 清理按钮监听
         */
        iv_clear_search.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                edittext_search.setText("");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        /**
         * 取消监听
         */
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                tv_cancle.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_cancle, View.GONE);
                iv_back.setVisibility(View.VISIBLE);
                // Clearing focus also fires the focus listener above, which sets the same cancel
                // and back visibility again.
                edittext_search.clearFocus();
                manager.hideSoftInputFromWindow(edittext_search.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        /**
         * 刷新 加载监听
         */
        abPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // page is incremented before initData so the request asks for the next page.
                // Example: after page 1 with 20 rows, page becomes 2.
                page++;
                initData();
                view.onFooterLoadFinish();
            }
        });
        abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // A pull-down reloads from the first page, and the reply then replaces the list.
                page = 1;
                initData();
                view.onHeaderRefreshFinish();
            }
        });

        /**
         * listview 跳转到服务记录
         */
        lv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                Intent intent = new Intent(SearchServicePeopleActivity.this, PeopleServiceRecordActivity.class);
                Bundle bundle = new Bundle();
                // position indexes list directly, since the adapter is built on the same list.
                bundle.putSerializable("peopleitem", (Serializable) list.get(position));
                intent.putExtras(bundle);
                intent.putExtra("date_parms", date_parms);
                intent.putExtra("tv_date", tv_date);
                startActivity(intent);
                NBSActionInstrumentation.onItemClickExit();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_service_people;
    }

    @Override
    protected void initData() {
        // 搜索服务人员
        final int requestPage = page;
        // requestPage holds the page number at call time, so the callback can compare it with page
        // after later refreshes or footer loads.
        showProgressBar();
        OptData<SearchServicePeopleBean> optData = new OptData<SearchServicePeopleBean>(this);
        optData.readData(new QueryData<SearchServicePeopleBean>() {

            @Override
            public String callData() {
                // Sends the copied page, the page size, the field's current text and armyFlag "0"
                // to the search endpoint.
                HttpNetRequest httpRequest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("page", requestPage);
                params.add("rows", rows);
                params.add("searchKey", edittext_search.getText().toString());
                params.add("armyFlag", "0");
                return httpRequest.request(Urls.url_main + "/signManager/searchUser",
                        Urls.prepareParams(params, SearchServicePeopleActivity.this));
            }

            @Override
            public void showData(SearchServicePeopleBean searchServicePeopleBean) {
                // The progress bar is hidden before the staleness check, so a dropped reply still
                // clears it.
                hideProgressBar();
                // A later page that arrives after a refresh or a new search is dropped.
                if (requestPage > page) {
                    // Example: page 3 is in flight when a pull-down sets page to 1; the reply has
                    // requestPage 3 > 1 and is ignored. A reply whose requestPage is at or below
                    // page still goes through.
                    return;
                }
                if (searchServicePeopleBean != null) {
                    if (searchServicePeopleBean.isok()) {
                        // Page 1 replaces the list contents; any later page is appended.
                        if (requestPage == 1) {
                            list.clear();
                        }
                        ArrayList<SearchServicePeople> arrayList = searchServicePeopleBean.data.rows;
                        if (arrayList != null && !arrayList.isEmpty()) {
                            list.addAll(arrayList);
                        } else {
                            // An empty page moves page back so the next footer load asks for the
                            // same page again; the floor of 1 keeps it valid. Example: page 3
                            // comes back empty, page returns to 2.
                            page--;
                            if (page < 1) {
                                page = 1;
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // The default view and the refresh view are shown as opposites, depending
                        // on whether any rows are loaded.
                        ll_default.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        VdsAgent.onSetViewVisibility(ll_default, list.isEmpty() ? View.VISIBLE : View.GONE);
                        abPullToRefreshView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                        VdsAgent.onSetViewVisibility(abPullToRefreshView, list.isEmpty() ? View.GONE : View.VISIBLE);
                        // Load-more stays on only while every page so far came back full. Example:
                        // page 2 with 40 rows gives 40 >= 40, so it is on; with 35 rows, 35 < 40
                        // turns it off.
                        if (list.size() >= page * rows) {
                            abPullToRefreshView.setLoadMoreEnable(true);
                        } else {
                            abPullToRefreshView.setLoadMoreEnable(false);
                        }
                    } else {
                        // A reply with an error moves page back, with a floor of 1, and shows the
                        // server's message; the list is left as it was.
                        page = Math.max(1, page - 1);
                        ShowUtil.showToast(context, searchServicePeopleBean.getMsg());
                    }
                } else {
                    // A null reply is treated the same way, with a generic failure toast.
                    page = Math.max(1, page - 1);
                    ShowUtil.showToast(context, "请求失败");
                }
            }
        }, SearchServicePeopleBean.class);
    }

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
