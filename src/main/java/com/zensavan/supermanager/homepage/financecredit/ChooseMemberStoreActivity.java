/*
 * Shows a paged, searchable list of member stores and returns the tapped store to the caller as
 * the "result" extra with RESULT_OK. initView builds the views and an adapter over the shared
 * list. setListener wires search, cancel, pull-to-refresh and load-more, and each of these sets or
 * advances page before calling initData. initData captures the page number at call time and sends
 * it with rows and the search text. Its showData callback replaces the list on page 1 or appends
 * to it on later pages, then toggles the empty view and load-more. A failed load steps page back
 * so the next load-more asks for the same page again.
 */
package com.zensavan.supermanager.homepage.financecredit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.SoftKeyBoardListener;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.OnItemClickListener;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.common.utils.SoftKeyboardUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.financecredit.adapter.ChooseMemberStoreAdapter;
import com.zensavan.supermanager.homepage.financecredit.bean.ChooseMemberStoreBean;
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
 * 选择会员店
 */
@NBSInstrumented
public class ChooseMemberStoreActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;

    private EditText edittext_search;
    private TextView tv_cancle;
    /**
     * Overlay shown only while the soft keyboard is up; tapping it closes the keyboard without
     * running a search.
     */
    private View alpha;
    private SmartRefreshLayout refresh; // 刷新控件
    private RecyclerView rv_list; // 会员店列表
    private ChooseMemberStoreAdapter adapter;

    /**
     * One-based page number for the next request: search, cancel and refresh reset it to 1,
     * load-more increments it, and a failed load decrements it when it is above 1.
     */
    private int page = 1; // 页数
    private int rows = 20; // 每页行数
    /**
     * Passed to the adapter in initView; initData clears and appends to this same instance and
     * then calls notifyDataSetChanged.
     */
    private List<ChooseMemberStoreBean.ChooseMemberStore> list = new ArrayList<>(); // 列表数据

    private LinearLayout ll_default; // 默认页面

    /**
     * Optional "content" extra, left as an empty string when the Intent lacks it, and handed to
     * the adapter as is.
     */
    private String content = "";

    @Override
    protected void initView() {
        if (getIntent().getStringExtra("content") != null){
            content = getIntent().getStringExtra("content");
        }
        ((TextView)findViewById(R.id.tv_title)).setText("选择会员店");
        edittext_search = (EditText) findViewById(R.id.edittext_search);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        alpha = findViewById(R.id.alpha);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadmore(true);
        refresh.setRefreshHeader(new ClassicsHeader(context));
        refresh.setRefreshFooter(new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Scale));
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        // setListener registers the item click listener on this adapter, so the adapter must
        // already exist when setListener runs.
        adapter = new ChooseMemberStoreAdapter(context,list,content);
        rv_list.setAdapter(adapter);

        ll_default = (LinearLayout) findViewById(R.id.ll_default);
    }

    @Override
    protected void setListener() {
        // 返回
        findViewById(R.id.ll_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //监听软键盘弹出收起
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                //软键盘弹出
                tv_cancle.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_cancle, View.VISIBLE);
                alpha.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(alpha, View.VISIBLE);
            }
            @Override
            public void keyBoardHide(int height) {
                //软键盘收起
                tv_cancle.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_cancle, View.GONE);
                alpha.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(alpha, View.GONE);
            }
        });
        // Only hides the keyboard; the typed search text stays and no new query is sent.
        alpha.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                SoftKeyboardUtils.closeInoutDecorView(act);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //取消焦点
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                SoftKeyboardUtils.closeInoutDecorView(act);
                // The text is cleared before initData, so the request carries an empty custname
                // and page 1 of the unfiltered list replaces the current one.
                edittext_search.setText("");
                page = 1;
                initData();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // 搜索
        edittext_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action triggers a query; returning false lets the
                // framework go on with its default handling of the action.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    SoftKeyboardUtils.closeInoutDecorView(act);
                    page = 1;
                    initData();
                }
                return false;
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener<ChooseMemberStoreBean.ChooseMemberStore>() {
            @Override
            public void onClick(View view, int position, ChooseMemberStoreBean.ChooseMemberStore data) {
                // The tapped store goes back as the "result" extra, so the bean type must be
                // Serializable or Parcelable for this putExtra call to compile.
                Intent intent  = new Intent();
                intent.putExtra("result",data);
                setResult(RESULT_OK,intent);
                finish();
            }
        });

        refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, so initData sends the next page number.
                page++;
                initData();
                // The spinner is closed after a fixed 1000 ms, whether or not the response has
                // arrived.
                refresh.finishLoadmore(1000);
            }
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                initData();
                refresh.finishRefresh(1000);
            }
        });
    }

    @Override
    protected void initData() {
        // Snapshot of page at call time, compared in showData with the live value. For example,
        // load-more sends 3, a refresh then sets page to 1, and the late page-3 reply is ignored
        // because 3 > 1.
        final int requestPage = page;
        showProgressBar();
        new OptData<ChooseMemberStoreBean>(this).readData(new QueryData<ChooseMemberStoreBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("page",requestPage);
                params.add("rows",rows);
                // The search box text is the name filter; an empty box sends an empty custname.
                params.add("custname",edittext_search.getText().toString());
                return request.request(Urls.url_main + "/creditAgric/queryPtCustList", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(ChooseMemberStoreBean data) {
                hideProgressBar();
                // A later page that arrives after a refresh is dropped.
                if (requestPage > page) {
                    return;
                }
                if (data != null){
                    if (data.isok()){
                        // A page-1 reply replaces the whole list, so search, cancel and refresh
                        // start from scratch, while later pages only append.
                        if (requestPage == 1){
                            list.clear();
                            adapter.notifyDataSetChanged();
                        }
                        if (data.data != null){
                            if (data.data.rows != null && !data.data.rows.isEmpty()){
                                list.addAll(data.data.rows);
                            }
                            // With nothing loaded, the refresh layout is hidden and the default
                            // page is shown in its place; any item reverses this.
                            int refreshVisibility = list.isEmpty() ? View.GONE : View.VISIBLE;
                            refresh.setVisibility(refreshVisibility);
                            VdsAgent.onSetViewVisibility(refresh, refreshVisibility);
                            int defaultVisibility = list.isEmpty() ? View.VISIBLE : View.GONE;
                            ll_default.setVisibility(defaultVisibility);
                            VdsAgent.onSetViewVisibility(ll_default, defaultVisibility);
                            // Load-more stays on only while every page so far came back full. With
                            // page 2 and rows 20 the threshold is 40, so 40 items keep it on and
                            // 35 turn it off.
                            if (list.size() >= page * rows){
                                refresh.setEnableLoadmore(true);
                            }else {
                                refresh.setEnableLoadmore(false);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        ShowUtil.showToast(context,data.getMsg());
                        // Undo the load-more increment so the next pull asks for the same page
                        // again; page never drops below 1.
                        if (page > 1){
                            page--;
                        }
                    }
                } else {
                    ShowUtil.showToast(context,"请求失败");
                    if (page > 1){
                        page--;
                    }
                }
            }
        }, ChooseMemberStoreBean.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_membetstore;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The tracing hooks bracket the super call, so super.onCreate must stay between the start
        // and end calls.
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
