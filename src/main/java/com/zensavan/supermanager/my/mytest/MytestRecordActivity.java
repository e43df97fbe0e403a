/*
 * Shows a paged list of exam records loaded from the /examScore/qryEmpExamRecord endpoint. Tapping
 * a record first checks its paper through /examPaper/checkEmpPage and then either opens the result
 * page in KaoShiActivity or shows a dialog. The activity and TestRecordAdapter share one
 * ArrayList: getTestList fills it and then calls notifyDataSetChanged. The page field is the
 * single pagination cursor. onResume and the header pull reset it to 1, the footer pull increments
 * it, and each response is checked against the page number captured when its request started.
 * Views are set up in initView and listeners in setListener, and the first load runs in onResume.
 */
package com.zensavan.supermanager.my.mytest;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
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
import com.zensavan.common.utils.PlainAlertDialog;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.activity.KaoShiActivity;
import com.zensavan.supermanager.my.mytest.adapter.TestRecordAdapter;
import com.zensavan.supermanager.my.mytest.bean.CheckExamPagerBean;
import com.zensavan.supermanager.my.mytest.bean.TestRecord;
import com.zensavan.supermanager.my.mytest.bean.TestRecordBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class MytestRecordActivity extends BaseManagerActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
    public NBSTraceUnit _nbs_trace;
    private ListView lv_testrecord;
    private LinearLayout ll_left_back;
    private TextView tv_title;
    private TestRecordAdapter adapter;
    private LinearLayout ll_notestrecord;
    /**
     * The same instance is handed to the adapter in initView, so every add or clear here changes
     * what the ListView shows once notifyDataSetChanged runs.
     */
    private ArrayList<TestRecord> list = new ArrayList<>();
    private AbPullToRefreshView abPullToRefreshView;
    /**
     * One-based number of the last page requested. It is lowered again when a later page fails, so
     * the next footer pull asks for the same page.
     */
    private int page = 1;
    /**
     * Page size, sent to the server as the rows parameter.
     */
    private int rows = 10;
    /**
     * End-of-list footer. It is non-null exactly while it is attached to lv_testrecord, which lets
     * showData add it once and remove it once.
     */
    private View bottom;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_test_record;
    }

    @Override
    protected void initView() {
        ll_left_back = findViewById(R.id.ll_left_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("我的考试");
        lv_testrecord = findViewById(R.id.lv_testrecord);

        abPullToRefreshView = findViewById(R.id.abPullToRefreshView);

        ll_notestrecord = findViewById(R.id.ll_notestrecord);
        // The adapter keeps this same list reference rather than a copy of its contents.
        adapter = new TestRecordAdapter(this.context, list);
        lv_testrecord.setAdapter(adapter);
    }

    /**
     * Left empty, because the list is loaded in onResume.
     */
    @Override
    protected void initData() {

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
        abPullToRefreshView.setOnHeaderRefreshListener(this);
        abPullToRefreshView.setOnFooterLoadListener(this);
        lv_testrecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // Skips the lookup while the list is empty, where list.get would throw.
                if (!list.isEmpty()) {
                    checkExamPager(list.get(position).getPaperid());
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }


    public void getTestList() {
        // Snapshot of page at request time, used for the request body and again in showData. For
        // example, a footer load sends page 2, a refresh then sets page to 1, and the page-2 reply
        // is ignored.
        final int requestPage = page;
        showProgressBar();
        OptData<TestRecordBean> opt = new OptData<TestRecordBean>(
                MytestRecordActivity.this);
        opt.readData(new QueryData<TestRecordBean>() {
            @Override
            public String callData() {
                HttpNetRequest hnr = new HttpNetRequest(context);
                Map<String, Object> datas = new HashMap<>();
                datas.put("page", requestPage);
                datas.put("rows", rows);
                System.out.println("我的考试列表" + Urls.url_main + "/examScore/qryEmpExamRecord" + Urls.setdatas(datas, MytestRecordActivity.this));
                return hnr.connects(Urls.url_main + "/examScore/qryEmpExamRecord",
                        Urls.setdatas(datas, MytestRecordActivity.this));
            }

            @Override
            public void showData(TestRecordBean data) {
                hideProgressBar();
                // A later page that arrives after a refresh is dropped.
                if (requestPage > page) {
                    return;
                }
                // A null or non-ok reply for page 2 or later steps the cursor back. If page 3
                // fails, page returns to 2, so the next footer pull requests 3 again.
                if ((data == null || !data.isok()) && page > 1) {
                    --page;
                }
                if (data != null) {
                    if (data.isok()) {
                        // Only a first-page reply clears the list, so a refresh replaces the
                        // records while later pages append to them.
                        if (requestPage == 1) {
                            list.clear();
                        }
                        if (data.getData() != null) {
                            ArrayList<TestRecord> arrayList = data.getData().getRows();
                            if (arrayList != null && !arrayList.isEmpty()) {
                                list.addAll(arrayList);
                            }
                            // More pages are assumed while the list holds ten records per page
                            // loaded. On page 2, 20 records keep load-more on, while 15 turn it
                            // off and attach the end footer.
                            if (list.size() >= page * 10) {
                                abPullToRefreshView.setLoadMoreEnable(true);
                                if (bottom != null) {
                                    lv_testrecord.removeFooterView(bottom);
                                    bottom = null;
                                }
                            } else {
                                abPullToRefreshView.setLoadMoreEnable(false);
                                if (bottom == null) {
                                    bottom = View.inflate(context, R.layout.data_daodi, null);
                                    // The footer is added as not selectable, so it takes no item
                                    // clicks.
                                    lv_testrecord.addFooterView(bottom, null, false);
                                }
                            }
                            // The empty placeholder and the pull-to-refresh list are shown in
                            // turn, never both, and each change is also reported to VdsAgent.
                            int emptyVisibility = list.isEmpty() ? View.VISIBLE : View.GONE;
                            ll_notestrecord.setVisibility(emptyVisibility);
                            VdsAgent.onSetViewVisibility((View) ll_notestrecord, emptyVisibility);
                            int listVisibility = list.isEmpty() ? View.GONE : View.VISIBLE;
                            abPullToRefreshView.setVisibility(listVisibility);
                            VdsAgent.onSetViewVisibility((View) abPullToRefreshView, listVisibility);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A non-ok reply only shows the server message; the list, footer and
                        // load-more state stay as they were.
                        ShowUtil.showToast(MytestRecordActivity.this, data.getMsg());
                    }
                }
            }
        }, TestRecordBean.class);

    }

    /**
     * Runs when a record is tapped. It sends paperid to the server and acts on the string returned
     * in data. A null reply or an empty data string leads to no action.
     */
    public void checkExamPager(final String paperid) {
        new OptData<CheckExamPagerBean>(this).readData(new QueryData<CheckExamPagerBean>() {

            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                return request.request(Urls.url_main + "/examPaper/checkEmpPage", Urls.prepareParams(new Urls.Params().add("paperid", paperid), context));
            }

            @Override
            public void showData(CheckExamPagerBean data) {
                if (data != null) {
                    if (data.isok()) {
                        if (!TextUtils.isEmpty(data.data)) {

                            // Only the exact value "0" opens the result page, passing the H5 URL
                            // with paperid and from=history as the url extra. Any other non-empty
                            // value shows the dialog below.
                            if (data.data.equals("0")) {
                                Intent intent = new Intent(MytestRecordActivity.this, KaoShiActivity.class);
                                intent.putExtra("url", Urls.h5_url_main + "/examination/result.html?paperid=" + paperid + "&from=history");
                                startActivity(intent);
                            } else {
                                // the exam no longer exists
                                PlainAlertDialog dialog = new PlainAlertDialog(MytestRecordActivity.this).title("考试已被删除")
                                        .message("很抱歉，相关人员已删除本考试")
                                        .singleAction(null, new PlainAlertDialog.Action() {

                                            // The action does no work of its own and just returns
                                            // true.
                                            @Override
                                            public boolean onClick(View view) {
                                                return true;
                                            }
                                        });
                                dialog.show();
                                VdsAgent.showDialog((Dialog) dialog);

                            }

                        }
                    } else {
                        // A non-ok check shows the server message and opens nothing.
                        ShowUtil.showToast(context, data.getMsg());
                    }
                }
            }

        }, CheckExamPagerBean.class);
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Advances the cursor before requesting, so getTestList captures the new page number;
        // showData steps it back if that page fails.
        page++;
        getTestList();
        // Ends the footer spinner right after the request is issued, not when showData runs.
        view.onFooterLoadFinish();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Resetting to 1 makes the reply clear the list, and it causes any later-page reply still
        // in flight to be dropped.
        page = 1;
        getTestList();
        view.onHeaderRefreshFinish();
    }

    @Override
    protected void onResume() {
        // The NBS calls bracket this and the other lifecycle callbacks for the tracing agent; the
        // activity's own work sits between them.
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Reloads from the first page on every resume, including the first one after onCreate and
        // each return from another activity such as KaoShiActivity.
        page = 1;
        getTestList();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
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
