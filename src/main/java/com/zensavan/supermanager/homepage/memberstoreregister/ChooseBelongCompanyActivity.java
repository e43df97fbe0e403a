/*
 * Shows a searchable, paged list of companies and returns the one the user taps to the caller as
 * the activity result. initView builds the views and an adapter over the shared list field.
 * setListener wires search, cancel, pull-to-refresh and load-more to initData, which requests one
 * page and merges it into that list. The page field is shared state: a new search, cancel or
 * refresh resets it to 1, load-more advances it, and a failed request moves it back. setListener
 * uses adapter, alpha and tv_cancle, which initView assigns, so initView has to run first.
 */
package com.zensavan.supermanager.homepage.memberstoreregister;

import android.app.Activity;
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
import com.zensavan.supermanager.homepage.memberstoreregister.adapter.ChooseBelongCompanyAdapter;
import com.zensavan.supermanager.homepage.memberstoreregister.bean.ChooseBelongCompanyBean;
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
 * Description：选择归属公司
 */
@NBSInstrumented
public class ChooseBelongCompanyActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;
    private SmartRefreshLayout refresh;
    private RecyclerView rv_platform_company;
    private ChooseBelongCompanyAdapter adapter;
    /**
     * Current 1-based page. Each response compares the page it was requested for against this
     * value to spot stale replies.
     */
    private int page = 1;
    /**
     * Page size sent to the server and also used to judge whether another page can exist.
     */
    private int rows = 20;
    private EditText edittext_search;
    private LinearLayout ll_default;
    /**
     * Single backing list handed to the adapter by reference, so it is cleared and filled in
     * place; assigning a new list would leave the adapter showing the old one.
     */
    private List<ChooseBelongCompanyBean.CommodityBean> list = new ArrayList<ChooseBelongCompanyBean.CommodityBean>();
    private View alpha;
    private TextView tv_cancle;
    /**
     * Optional caller-supplied text passed straight to the adapter; it stays empty when the intent
     * has no "content" extra.
     */
    private String content = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zbfb_choose_belong_compay;
    }

    @Override
    protected void initView() {
        if (getIntent().getStringExtra("content") != null) {
            content = getIntent().getStringExtra("content");
        }

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("选择归属公司");

        edittext_search = (EditText) findViewById(R.id.edittext_search);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        alpha = findViewById(R.id.alpha);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadmore(true);
        refresh.setRefreshHeader(new ClassicsHeader(context));
        refresh.setRefreshFooter(new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Scale));

        rv_platform_company = (RecyclerView) findViewById(R.id.rv_platform_company);
        adapter = new ChooseBelongCompanyAdapter(context, list, content);
        rv_platform_company.setAdapter(adapter);
        ll_default = (LinearLayout) findViewById(R.id.ll_default);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.ll_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // VdsAgent and NBSActionInstrumentation report the click to the analytics and
                // performance agents; the Enter/Exit pair brackets the real work of the handler.
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //根据软键盘弹起和关闭来控制背景透明view以及取消按钮
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // The cancel button and the dimming overlay are visible only while the keyboard is
                // up, so a tap outside the search field can dismiss it.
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

        alpha.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Tapping the overlay only hides the keyboard; the search text and the current
                // list stay as they are.
                SoftKeyboardUtils.closeInoutDecorView(act);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                SoftKeyboardUtils.closeInoutDecorView(act);
                // Clearing the text before reloading makes the request send an empty ptname, so
                // page 1 of the unfiltered list comes back.
                edittext_search.setText("");
                page = 1;
                initData();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //软键盘回车键回调
        edittext_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyId, KeyEvent event) {
                // Only the search action triggers a query. Returning false for every action also
                // leaves the system's default handling in place.
                if (keyId == EditorInfo.IME_ACTION_SEARCH) {
                    SoftKeyboardUtils.closeInoutDecorView(act);
                    // A new query starts from page 1, so showData clears the old results before
                    // adding the new ones.
                    page = 1;
                    initData();
                }
                return false;
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener<ChooseBelongCompanyBean.CommodityBean>() {
            @Override
            public void onClick(View v, int position, ChooseBelongCompanyBean.CommodityBean bean) {
                Intent it = new Intent();
                // The chosen bean goes back under the key "result"; putExtra accepts it only
                // because the bean type is Serializable or Parcelable.
                it.putExtra("result", bean);
                setResult(Activity.RESULT_OK, it);
                finish();
            }
        });

        refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Advancing page before the request tells showData the reply is for the next page.
                // A failure moves it back, so the next pull asks for the same page again.
                page += 1;
                initData();
                // The footer closes after a fixed 1000 ms delay, not when the response arrives, so
                // a slow reply can land after the spinner is gone.
                refresh.finishLoadmore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                initData();
                refresh.finishRefresh(1000);
            }
        });
    }

    @Override
    protected void initData() {
        // Snapshot of the page at request time, because page can change before the reply arrives,
        // for example on a refresh while page 3 is loading.
        final int requestPage = page;
        //获取可选择的归属公司
        showProgressBar();
        new OptData<ChooseBelongCompanyBean>(this).readData(new QueryData<ChooseBelongCompanyBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("page", Integer.valueOf(requestPage));
                params.add("rows", Integer.valueOf(rows));
                // The search text is read when the request is built, so an empty field sends an
                // empty ptname.
                params.add("ptname", edittext_search.getText().toString());
                String reqUrl = Urls.url_main + "/organizationRegister/queryPtListByUser";
                return request.request(reqUrl, Urls.prepareParams(params, context));
            }

            @Override
            public void showData(ChooseBelongCompanyBean backData) {
                hideProgressBar();
                // A later page that arrives after a refresh or a new search is dropped.
                if (requestPage > page) {
                    return;
                }
                if (backData != null) {
                    if (backData.isok()) {
                        // Page 1 replaces the list and later pages append. With rows 20, page 1
                        // leaves up to 20 items and page 2 adds up to 20 more.
                        if (requestPage == 1) {
                            list.clear();
                        }
                        if (backData.data != null && backData.data.rows != null && !backData.data.rows.isEmpty()) {
                            list.addAll(backData.data.rows);
                        }
                        // An empty list hides the refresh area and shows the ll_default
                        // placeholder; a non-empty list does the opposite.
                        int refreshVisibility = !list.isEmpty() ? View.VISIBLE : View.GONE;
                        refresh.setVisibility(refreshVisibility);
                        VdsAgent.onSetViewVisibility(refresh, refreshVisibility);
                        int defaultVisibility = list.isEmpty() ? View.VISIBLE : View.GONE;
                        ll_default.setVisibility(defaultVisibility);
                        VdsAgent.onSetViewVisibility(ll_default, defaultVisibility);
                        // A full last page means more may follow. At page 2 with rows 20, 40 items
                        // keep load-more on, while 35 items mean the last page was short, so
                        // load-more is turned off.
                        if (list.size() >= page * rows) {
                            refresh.setEnableLoadmore(true);
                        } else {
                            refresh.setEnableLoadmore(false);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // This undoes the load-more increment so the counter matches the pages
                        // actually shown; page never drops below 1.
                        if (page > 1) {
                            page -= 1;
                        }
                        ShowUtil.showToast(context, backData.getMsg());
                    }
                } else {
                    // A null reply counts as a failed request and gets the same page rollback.
                    if (page > 1) {
                        page -= 1;
                    }
                    ShowUtil.showToast(context, "请求失败");
                }
            }
        }, ChooseBelongCompanyBean.class);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the base class setup falls inside the measured
        // creation time.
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
        // These lifecycle overrides only wrap the superclass call with performance-agent
        // reporting; they change no screen behavior.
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
