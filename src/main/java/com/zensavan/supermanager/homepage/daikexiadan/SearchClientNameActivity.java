/*
 * Searches clients by the name typed in, pages through the results twenty at a time, and returns
 * the tapped client as the activity result under "clientName". A search click, a pull-down and a
 * pull-up each set status and page and then call searchData. searchData sends the trimmed search
 * text with page and rows. showData appends each page's rows to clientData, over which a single
 * adapter is kept. The shared status field tells showData and the handler which action started the
 * request. This lets a failed pull-up give its page number back, and it lets the matching pull
 * indicator be closed.
 */
package com.zensavan.supermanager.homepage.daikexiadan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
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
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.daikexiadan.adapter.ClientAdapter;
import com.zensavan.supermanager.homepage.daikexiadan.bean.ClientBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class SearchClientNameActivity extends BaseManagerActivity implements View.OnClickListener, AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
    public NBSTraceUnit _nbs_trace;

    private LinearLayout ll_left_back;
    private TextView tv_title;
    private TextView tv_search;
    private EditText edittext_search;
    private AbPullToRefreshView abPullToRefreshView;
    private ListView lv_search;
    private LinearLayout ll_nosearch;

    /**
     * Page index sent with each request, counted from 1. The search, pull-down and pull-up
     * handlers move it, and showData rolls it back.
     */
    private int page = 1;
    /**
     * Page size. It is set to 20 here and again on each search, and nothing else in the class
     * changes it.
     */
    private int rows = 20;
    /**
     * Accumulates rows across pages and backs clientAdapter, so its indexes are the ListView
     * positions read in onItemClick.
     */
    private List<Object> clientData = new ArrayList<>();
    private ClientAdapter clientAdapter;
    /**
     * Records which action started the current request: 3 is the starting value and is set by a
     * search, a pull-down sets 0 and a pull-up sets 1. It decides which pull indicator is
     * finished. It also decides whether an empty page shows the no-result layout or a toast.
     */
    private int status = 3;

    /**
     * Created with the activity on the main thread, so handleMessage runs on the main looper after
     * the current showData call returns. It ignores the message content and closes the header or
     * footer indicator according to status. With status 3 it does nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (status == 0) {
                abPullToRefreshView.onHeaderRefreshFinish();
            }
            if (status == 1) {
                abPullToRefreshView.onFooterLoadFinish();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        // These views are used by setListener and searchData, so initView has to run before either
        // one.
        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("搜索客户");
        tv_search = (TextView) findViewById(R.id.tv_search);
        edittext_search = (EditText) findViewById(R.id.edittext_search);
        abPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.abPullToRefreshView);
        lv_search = (ListView) findViewById(R.id.lv__search);
        ll_nosearch = (LinearLayout) findViewById(R.id.ll_noserach);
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
        // The activity itself handles pull-down, pull-up and the search button. The back area has
        // its own listener, which just closes.
        abPullToRefreshView.setOnHeaderRefreshListener(this);
        abPullToRefreshView.setOnFooterLoadListener(this);
        tv_search.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The item listener is set here, not in setListener. It reads from clientData, the list
        // the adapter shows.
        lv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // Returns the tapped entry with RESULT_OK. It must be Serializable or the cast
                // throws ClassCastException.
                Intent intent = new Intent();
                intent.putExtra("clientName", (Serializable) clientData.get((position)));
                setResult(RESULT_OK, intent);
                finish();
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    /**
     * Sends one page request using the current page, rows and the text the search field holds at
     * call time, which can differ from the text of the last search. Callers set status and page
     * before calling.
     */
    public void searchData() {
        showProgressBar();
        new OptData<ClientBean>(this).readData(new QueryData<ClientBean>() {

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(
                        context);
                Map<String, Object> datas = new HashMap<String, Object>();
                // Trimmed so surrounding spaces are not sent. onClick refuses text that trims to
                // empty, but the pull handlers send whatever is in the field.
                datas.put("buyerName", edittext_search.getText().toString().trim());
                datas.put("page", page);
                datas.put("rows", rows);
                System.out.println("选择客户"+Urls.url_main+ "/trade/selectBoxRelationBuyerListBySellerId"+Urls.setdatasForDebug(datas,SearchClientNameActivity.this));

                return httpNetRequest.connects(Urls.url_main+ "/trade/selectBoxRelationBuyerListBySellerId"  , Urls.setdatas(
                        datas, SearchClientNameActivity.this));
            }

            @Override
            public void showData(ClientBean bean) {
                hideProgressBar();
                // Example: a pull-up from page 1 moves page to 2. If page 2 fails or comes back
                // empty, page returns to 1, so the next pull-up asks for page 2 again and not page
                // 3. Page 1 is never rolled back, because page > 1 is required.
                if (status == 1 && page > 1 && (bean == null || !bean.isok() || bean.getData() == null
                        || bean.getData().getRows() == null || bean.getData().getRows().size() == 0)) {
                    page -= 1;
                }
                if (bean != null) {
                    if (bean.isok()) {
                        if (bean.getData() != null) {
                            if (bean.getData().getRows() != null && bean.getData().getRows().size() > 0) {
                                // A non-empty page always shows the list and hides the no-result
                                // layout, whichever action started the request.
                                abPullToRefreshView.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(abPullToRefreshView, View.VISIBLE);
                                ll_nosearch.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(ll_nosearch, View.GONE);
                                // An empty list means a fresh search or pull-down, so a new
                                // adapter is set. Otherwise the rows are appended and the existing
                                // adapter is notified. Example: a search returns 20 rows and
                                // creates the adapter; a pull-up adding 5 more gives 25 rows in
                                // the same adapter.
                                if (clientData.size() == 0) {
                                    clientData.addAll(bean.getData().getRows());
                                    clientAdapter = new ClientAdapter(SearchClientNameActivity.this, clientData);
                                    lv_search.setAdapter(clientAdapter);
                                } else {
                                    clientData.addAll(bean.getData().getRows());
                                    clientAdapter.notifyDataSetChanged();
                                }

                            } else {
                                // Only an empty reply to a search swaps in the no-result layout.
                                // An empty pull-down or pull-up keeps the current views and just
                                // shows a toast.
                                if (status == 3) {
                                    abPullToRefreshView.setVisibility(View.GONE);
                                    VdsAgent.onSetViewVisibility(abPullToRefreshView, View.GONE);
                                    ll_nosearch.setVisibility(View.VISIBLE);
                                    VdsAgent.onSetViewVisibility(ll_nosearch, View.VISIBLE);
                                } else {
                                    ShowUtil.showToast(SearchClientNameActivity.this, "亲，暂无更多数据");
                                }

                            }
                        }
                    }else {
                        // A reply that is not ok shows its message and leaves the loaded rows as
                        // they were.
                        ShowUtil.showToast(SearchClientNameActivity.this, bean.getMsg());
                    }
                }
                // Posted for every response, so the pull indicator is always finished.
                handler.sendEmptyMessage(0);
            }

        }, ClientBean.class);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_search:
                // A blank or space-only query is refused with a toast. The exit hook is called
                // before returning so each enter hook still has its exit.
                if (edittext_search.getText().toString().trim().equals("")){
                    ShowUtil.showToast(this, "搜索条件不能为空");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Old rows are cleared, and the adapter told, before the request, so a previous
                // search's results never mix with the new ones.
                clientData.clear();
                if (clientAdapter != null) {
                    clientAdapter.notifyDataSetChanged();
                }
                // Status 3 marks a search. The handler leaves it alone, and an empty reply shows
                // the no-result layout.
                status = 3;
                page = 1;
                rows = 20;
                searchData();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        status = 1;
        // With nothing loaded, a pull-up refetches page 1 rather than jumping to page 2. Otherwise
        // page advances before the request; a page that failed or came back empty was given back.
        if (clientData.size() > 0) {
            page += 1;
        }
        searchData();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // A pull-down restarts from page 1 with an empty list. Status 0 makes the handler close
        // the header indicator once the reply arrives.
        status = 0;
        clientData.clear();
        if (clientAdapter != null) {
            clientAdapter.notifyDataSetChanged();
        }
        page = 1;
        searchData();

    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the base class setup is covered.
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
        // This and the other lifecycle overrides only bracket the base call with tracing hooks and
        // leave the activity's behaviour as it is.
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
