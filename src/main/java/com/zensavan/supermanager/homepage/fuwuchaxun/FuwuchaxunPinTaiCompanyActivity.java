/*
 * Lets the user pick a platform company from a server list that can be filtered by name within the
 * org code passed in the intent. initView reads org_code, binds the views and attaches an adapter
 * over the shared list field. setListener wires the back button, the keyboard-driven cancel text
 * and overlay, the search key and the cancel action. Each query goes through getPTListData, which
 * reads the search text when callData runs and refills the shared list in showData. An empty
 * result swaps the list view for the ll_default view.
 */
package com.zensavan.supermanager.homepage.fuwuchaxun;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.zensavan.common.SoftKeyBoardListener;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.fuwuchaxun.adapter.FuwuchaxunPingtaicompanyListAdapter;
import com.zensavan.supermanager.homepage.fuwuchaxun.bean.PlatListBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;

/**
 * 选择平台公司界面
 */
@NBSInstrumented
public class FuwuchaxunPinTaiCompanyActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;
    private LinearLayout ll_left_back;
    private TextView tv_title;
    private FuwuchaxunPingtaicompanyListAdapter adapter;
    private ListView listview_fuwuchaxun_pingtaicompany;
    private View alpha;
    private View bottom;
    private TextView tv_cancle;
    private EditText edittext_search;
    private InputMethodManager manager;
    private LinearLayout ll_default, ll_search;
    /**
     * Backing rows for the adapter; getPTListData refreshes it in place by clearing, refilling and
     * calling notifyDataSetChanged, rather than building a new adapter.
     */
    private ArrayList<PlatListBean.PlatList> list = new ArrayList<PlatListBean.PlatList>();
    /**
     * Sent as orgXzCode on every query; it stays an empty string when the intent carries no
     * org_code extra.
     */
    private String orgCode = "";

    @Override
    protected void initView() {
        ll_left_back = findViewById(R.id.ll_left_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("选择平台公司");
        if (getIntent().getStringExtra("org_code") != null) {
            orgCode = getIntent().getStringExtra("org_code");
        }

        edittext_search = findViewById(R.id.edittext_search);
        listview_fuwuchaxun_pingtaicompany = findViewById(R.id.listview_fuwuchaxun_pingtaicompany);
        tv_cancle = findViewById(R.id.tv_cancle);
        alpha = findViewById(R.id.alpha);
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        ll_default = findViewById(R.id.ll_default);
        ll_search = findViewById(R.id.ll_search);

        // The adapter is attached while the list is still empty, so later refreshes only have to
        // change the list and notify the adapter.
        adapter = new FuwuchaxunPingtaicompanyListAdapter(this, list);
        listview_fuwuchaxun_pingtaicompany.setAdapter(adapter);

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

        //监听软件盘是否显示   进行布局隐藏显示
        SoftKeyBoardListener.setListener(FuwuchaxunPinTaiCompanyActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                tv_cancle.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) tv_cancle, View.VISIBLE);
                alpha.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(alpha, View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                tv_cancle.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) tv_cancle, View.GONE);
                alpha.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(alpha, View.GONE);
            }
        });
        //  透明布局  点击收软件盘
        alpha.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                manager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //搜索监听
        edittext_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action runs a query; other editor actions pass through.
                // Returning false leaves the event unconsumed, so the default editor handling
                // still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    manager.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Re-queries with whatever is now in the search field, trimmed inside
                    // callData.
                    initData();
                }
                return false;
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //隐藏软键盘
                manager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // The text is cleared before initData because callData reads the field at request
                // time, so the reload sends an empty orgName and only orgCode filters the result.
                edittext_search.setText("");
                initData();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    @Override
    protected void initData() {
        // Used both for the first load and for every later search or cancel, so each of them goes
        // through the same request and display path.
        getPTListData();
    }


    public void getPTListData() {
        showProgressBar();
        new OptData<PlatListBean>(FuwuchaxunPinTaiCompanyActivity.this).readData(new QueryData<PlatListBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Urls.Params form = new Urls.Params();
                // Read when the request is built, not when the search is started; for example,
                // typing "  abc " sends orgName "abc", and an empty field sends "".
                form.add("orgName", edittext_search.getText().toString().trim());
                form.add("orgXzCode", orgCode);
                return httpNetRequest.request(Urls.url_main + "/serviceRecords/queryServiceOrgList", Urls.prepareParams(form, context));
            }

            @Override
            public void showData(PlatListBean result) {
                // Hidden before the result checks so the bar goes away on every path, including a
                // null result.
                hideProgressBar();
                if (result != null) {
                    if (result.isok()) {
                        if (result.data != null && !result.data.isEmpty()) {
                            listview_fuwuchaxun_pingtaicompany.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility((View) listview_fuwuchaxun_pingtaicompany, View.VISIBLE);
                            ll_default.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility((View) ll_default, View.GONE);
                            // The old rows are cleared only when new ones arrive, so a result with
                            // rows fully replaces the previous search.
                            list.clear();
                            list.addAll(result.data);
                            adapter.notifyDataSetChanged();
                        } else {
                            // On an empty result the list is hidden and ll_default is shown
                            // instead; the old rows stay in the list field but are not visible
                            // until the next result with rows.
                            listview_fuwuchaxun_pingtaicompany.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility((View) listview_fuwuchaxun_pingtaicompany, View.GONE);
                            ll_default.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility((View) ll_default, View.VISIBLE);
                        }
                    } else {
                        // A failed result only shows its message; the visibility of the list and
                        // ll_default stays as the previous query left it.
                        ShowUtil.showToast(FuwuchaxunPinTaiCompanyActivity.this, result.getMsg());
                    }
                }
            }
        }, PlatListBean.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_activity_fuwuchaxun_pingtaicompanylist;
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
