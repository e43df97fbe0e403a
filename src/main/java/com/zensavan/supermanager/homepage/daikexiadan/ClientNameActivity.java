/*
 * Shows a paged list of buyers fetched from the trade service and returns the one the user taps to
 * the calling activity as a "clientName" extra with RESULT_OK. initData sends a request for the
 * current page and rows, and its showData callback appends the returned rows to clientData,
 * creating the ClientAdapter on the first non-empty load and notifying it afterwards. Pull-down
 * refresh clears the list and restarts at page 1, while pull-up load advances page and fetches
 * again. The status field records which of the two is running, so the handler closes the matching
 * indicator. A search screen can also be opened, and a Client it returns is passed straight back
 * to this activity's caller.
 */
package com.zensavan.supermanager.homepage.daikexiadan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.zensavan.supermanager.homepage.daikexiadan.bean.Client;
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
public class ClientNameActivity extends BaseManagerActivity implements View.OnClickListener,
        AbPullToRefreshView.OnHeaderRefreshListener,
        AbPullToRefreshView.OnFooterLoadListener{
    public NBSTraceUnit _nbs_trace;
    private LinearLayout ll_left_back;
    private TextView tv_title;
    private ClientAdapter clientAdapter;
    /**
     * Backing list shared with ClientAdapter. It accumulates rows across pages, is cleared only by
     * onHeaderRefresh, and its positions are what onItemClick reads back.
     */
    private List<Object> clientData = new ArrayList<>();
    private ListView lv_client_name;
    /**
     * 1-based page number sent with each request. onHeaderRefresh resets it to 1, onFooterLoad
     * raises it, and showData lowers it again after a failed footer load.
     */
    private int page = 1;
    private int rows = 20;
    private AbPullToRefreshView abPullToRefreshView;
    /**
     * 0 for header refresh and 1 for footer load, set before initData runs and read by handler and
     * showData. It starts at 0, so a load not started by either pull is handled as a header
     * refresh.
     */
    private int status;
    /**
     * Created with the activity on the main thread, so handleMessage runs there. The message
     * content is ignored; only status picks which indicator finishes.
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
    private RelativeLayout relative_search_client;
    /**
     * Request code for the search screen, matched again in onActivityResult.
     */
    public final static int SEARCH_REQUESTCODE = 99;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_client_name;
    }

    @Override
    protected void initView() {
        lv_client_name = (ListView) findViewById(R.id.lv_client_name);
        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("选择客户");
        abPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.abPullToRefreshView);
        relative_search_client = (RelativeLayout) findViewById(R.id.relative_search_client);
    }

    @Override
    protected void setListener() {
        ll_left_back.setOnClickListener(this);
        lv_client_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Instrumented
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                Intent intent = new Intent();
                // The row object is cast to Serializable and returned under "clientName", the same
                // key used for results forwarded from the search screen, so the caller reads one
                // key in both cases.
                intent.putExtra("clientName", (Serializable) clientData.get(position));
                setResult(RESULT_OK, intent);
                finish();
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        abPullToRefreshView.setOnHeaderRefreshListener(this);
        abPullToRefreshView.setOnFooterLoadListener(this);
        relative_search_client.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        showProgressBar();
        // OptData runs callData for the request and passes the response, parsed as ClientBean, to
        // showData. page and rows are read when callData runs, so the value set by onFooterLoad or
        // onHeaderRefresh just before goes into the request.
        new OptData<ClientBean>(this).readData(new QueryData<ClientBean>() {


            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Map<String, Object> params = new HashMap<>();
                params.put("buyerName", "");
                params.put("page", page);
                params.put("rows", rows);
                // Logs the request URL with the debug form of the parameters; the real call below
                // sends Urls.setdatas instead.
                System.out.println("选择客户" + Urls.url_main + "/trade/selectBoxRelationBuyerListBySellerId" + Urls.setdatasForDebug(params, ClientNameActivity.this));
                return httpNetRequest.connects(Urls.url_main + "/trade/selectBoxRelationBuyerListBySellerId", Urls.setdatas(params, ClientNameActivity.this));
            }

            @Override
            public void showData(ClientBean clientBean) {
                hideProgressBar();
                // Closes the indicator for every outcome, including a null, not ok or empty response.
                handler.sendEmptyMessage(0);
                // A failed footer load gives back the page it advanced, so the next pull asks for it again.
                if (status == 1 && page > 1 && (clientBean == null || !clientBean.isok())) {
                    page--;
                }
                // A null response stops here with no toast.
                if (clientBean != null) {
                    if (clientBean.isok()) {
                        if (clientBean.getData() != null) {
                            if (clientBean.getData().getRows() != null && clientBean.getData().getRows().size() > 0) {

                                // An empty list means this is the first load or a refresh has just
                                // cleared it, so a new adapter is made and set. Otherwise the rows
                                // are appended and the existing adapter is notified, e.g. 20 rows
                                // held plus 20 new gives 40.
                                if (clientData.size() == 0) {
                                    clientData.addAll(clientBean.getData().getRows());
                                    clientAdapter = new ClientAdapter(ClientNameActivity.this, clientData);
                                    lv_client_name.setAdapter(clientAdapter);
                                } else {
                                    clientData.addAll(clientBean.getData().getRows());
                                    clientAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // An ok response with no rows only shows a toast and leaves page
                                // as it is, so after page 3 comes back empty the next footer pull
                                // asks for page 4.
                                ShowUtil.showToast(ClientNameActivity.this, "亲，暂无更多数据");
                            }
                        }
                    } else {
                        // Shows the server's message for a response that is not ok.
                        ShowUtil.showToast(ClientNameActivity.this, clientBean.getMsg());
                    }
                }
            }

        }, ClientBean.class);
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.ll_left_back:
                finish();
                break;
            case R.id.relative_search_client:
                // The search screen's result comes back through onActivityResult with
                // SEARCH_REQUESTCODE.
                Intent intent = new Intent(this, SearchClientNameActivity.class);
                startActivityForResult(intent, SEARCH_REQUESTCODE);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        status = 1;
        // With nothing loaded yet the page stays put, so a pull on an empty list retries the same
        // page, e.g. page 1 after a failed first load.
        if (clientData.size() > 0) {
            page++;
        }
        initData();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        status = 0;
        // Clearing and notifying before the request empties the visible list at once, and showData
        // then sees an empty list and builds a fresh adapter.
        clientData.clear();
        if (clientAdapter != null) {
            clientAdapter.notifyDataSetChanged();
        }
        page = 1;
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null "clientName" extra decide here; resultCode is not
        // checked, and the extra is cast to Client.
        if (requestCode == SEARCH_REQUESTCODE && data != null) {
            if (data.hasExtra("clientName")) {
                if (data.getSerializableExtra("clientName") != null) {
                    Client client = (Client) data.getSerializableExtra("clientName");
                    Intent intent = new Intent();
                    intent.putExtra("clientName", client);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the create-end hook runs after it, so the
        // agent's window covers the whole super call.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is reported to the agent first; the return value is whatever super gives.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The begin and end hooks bracket super.onRestart; onResume below follows the same
        // pattern.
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
        // onStart and onStop tell the application state monitor about the activity before calling
        // super.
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
