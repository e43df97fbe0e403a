/*
 * Shows the user's self-chosen courses as a paged list with pull-to-refresh and load-more, opens a
 * detail screen on tap, and removes a course after a long-press confirmation. initView binds the
 * adapter to the shared list field, and setListener wires the four gestures. initData fetches
 * whatever page the page field holds, clearing the list for page 1 and appending for later pages.
 * The page field is shared by the listeners and the async callbacks, so initData captures it when
 * a request starts and checks it again when the response arrives. A successful removal resets page
 * to 1 and reloads through initData.
 */
package com.zensavan.supermanager.college.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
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
import com.zensavan.common.base.BaseBean;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.PlainAlertDialog;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.adapter.MyOptionalCourseAdapter;
import com.zensavan.supermanager.college.bean.CourseClassifyRows;
import com.zensavan.supermanager.college.bean.MyOptionalBean;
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
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * @Description: 我的自选课
 */
@NBSInstrumented
public class MyOptionalCourseActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;
    /**
     * 1-based page number of the most recent request; refresh sets it to 1, load-more increments
     * it, and a failed later page rolls it back.
     */
    private int page = 1;
    /**
     * Page size sent to the server, also used in showData to decide whether another page can
     * exist.
     */
    private int rows = 20;
    /**
     * End-of-data footer view, null whenever it is not attached to the list, so it is added at
     * most once and can be removed when more data appears.
     */
    private View bottom;
    private SmartRefreshLayout refresh;
    private LinearLayout ll_left_back;
    private TextView tv_title;
    private MyOptionalCourseAdapter adapter;
    private ListView lv_optional;
    private LinearLayout ll_default;
    /**
     * Backing data shared with the adapter; showData mutates it in place and then calls
     * notifyDataSetChanged.
     */
    private ArrayList<MyOptionalBean.OptionalCourse> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myoptional;
    }

    @Override
    protected void initView() {
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("我的自选课");
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refresh.setEnableLoadmore(true);
        refresh.setEnableRefresh(true);
        lv_optional = (ListView) findViewById(R.id.lv_optional);
        ll_default = (LinearLayout) findViewById(R.id.ll_default);
        // The adapter keeps this same list instance, so later changes only need a
        // notifyDataSetChanged call, never a new adapter.
        adapter = new MyOptionalCourseAdapter(MyOptionalCourseActivity.this,list);
        lv_optional.setAdapter(adapter);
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
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to 1 makes initData clear the list before appending, and makes its
                // stale-page check drop any load-more response still in flight.
                page = 1;
                initData();
                // The header animation stops after a 1000 ms delay whether or not the response has
                // arrived yet.
                refresh.finishRefresh(1000);
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, because initData reads the field when
                // it runs.
                page++;
                initData();
                refresh.finishLoadmore(1000);
            }
        });
        lv_optional.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // position indexes list directly, so the guard stops a tap on an empty list from
                // calling get.
                if(!list.isEmpty()){
                    Intent intent = null;
                    // playtype picks the media detail screen for video or audio and the general
                    // detail screen otherwise; both get the same two extras.
                    if (CourseClassifyRows.isVideoOrAudio(list.get(position).playtype)) {
                        intent = new Intent(MyOptionalCourseActivity.this, CourseMediaDetailActivity.class);
                        intent.putExtra("collegeType","1");
                        intent.putExtra("courseID",list.get(position).id);
                        startActivity(intent);
                    } else {
                        intent = new Intent(MyOptionalCourseActivity.this, CoursesDetailsActivity.class);
                        intent.putExtra("collegeType","1");
                        intent.putExtra("courseID",list.get(position).id);
                        startActivity(intent);
                    }
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        lv_optional.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Only the fourth action slot gets a handler, and it removes the row that was
                // pressed; position is final so the inner class can capture it.
                PlainAlertDialog dialog = new PlainAlertDialog(MyOptionalCourseActivity.this)
                        .title("确定删除？")
                        .cancelable(false)
                        .actions(null, null, null, new PlainAlertDialog.Action() {
                            @Override
                            public boolean onClick(View v) {
                                cancleCourse(list.get(position).id);
                                return true;
                            }
                        });
                dialog.show();
                VdsAgent.showDialog((Dialog) dialog);
                // Returning true consumes the long press, so the item click listener is not also
                // triggered.
                return true;
            }
        });

    }

    @Override
    protected void initData() {
        // Snapshot of page for this request. Example: page 3 is requested, the user refreshes so
        // page becomes 1, and the page-3 response arrives; 3 > 1, so showData discards it.
        final int requestPage = page;
        showProgressBar();
        new OptData<MyOptionalBean>(MyOptionalCourseActivity.this).readData(new QueryData<MyOptionalBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("typecode", "3");
                params.add("page", requestPage);
                params.add("rows", rows);
                return request.request(Urls.url_main + "/collegeIndex/queryMyStudyList", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(MyOptionalBean response) {
                hideProgressBar();
                // A later page that arrives after a refresh is dropped.
                if (requestPage > page) {
                    return;
                }
                // A null or failed response for a later page rolls page back so the next load-more
                // asks for the same page again, e.g. page 2 fails, page returns to 1, and the next
                // load-more requests 2.
                if ((response == null || !response.isok()) && page > 1) {
                    page--;
                }
                if (response != null) {
                    if (response.isok()) {
                        // Page 1 replaces the contents; later pages append to what is already
                        // shown.
                        if(requestPage==1){
                            list.clear();
                        }
                        ArrayList<MyOptionalBean.OptionalCourse> rows = response.data.rows;
                        if (rows != null && !rows.isEmpty()) {
                            list.addAll(rows);
                        }
                        adapter.notifyDataSetChanged();
                        // An empty list shows the placeholder and hides the whole refresh layout;
                        // otherwise the reverse.
                        int defaultVisibility = list.isEmpty() ? View.VISIBLE : View.GONE;
                        ll_default.setVisibility(defaultVisibility);
                        VdsAgent.onSetViewVisibility(ll_default, defaultVisibility);
                        int refreshVisibility = list.isEmpty() ? View.GONE : View.VISIBLE;
                        refresh.setVisibility(refreshVisibility);
                        VdsAgent.onSetViewVisibility(refresh, refreshVisibility);

                        // More data is assumed while the list holds a full set of pages. Example:
                        // rows 20 and page 2 with 40 items keeps load-more on; 35 items turns it
                        // off and adds the end footer.
                        if (list.size() >= page * MyOptionalCourseActivity.this.rows) {
                            refresh.setEnableLoadmore(true);
                            // Removes an end footer added earlier, e.g. after a refresh brings
                            // back a full page.
                            if (bottom != null) {
                                lv_optional.removeFooterView(bottom);
                                bottom = null;
                            }
                        } else {
                            refresh.setEnableLoadmore(false);
                            if (bottom == null) {
                                bottom = View.inflate(MyOptionalCourseActivity.this, R.layout.data_daodi, null);
                                // isSelectable false keeps the footer from reacting to taps.
                                lv_optional.addFooterView(bottom, null, false);
                            }
                        }
                    } else {
                        // A failed response shows its message; a null response changes nothing on
                        // screen.
                        ShowUtil.showToast(MyOptionalCourseActivity.this, response.getMsg());
                    }
                }
            }
        }, MyOptionalBean.class);
    }

    /**
     * Sends a collection change for the given course id with flag "0", and when the server reports
     * success reloads from page 1, so the removed row disappears and the more-pages check starts
     * over.
     */
    public void cancleCourse(final String id){
        new OptData<BaseBean>(MyOptionalCourseActivity.this).readData(new QueryData<BaseBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("collectiontype", "1");
                params.add("businessid", id);
                params.add("flag", "0");
                return request.request(Urls.url_main + "/collection/addOrCancelCollection", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(BaseBean response) {
                if (response != null) {
                    if (response.isok()) {
                        page=1;
                        initData();
                    } else {
                        ShowUtil.showToast(context, response.getMsg());
                    }
                }
            }
        },BaseBean.class);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Each lifecycle override only wraps its super call with NBS tracing calls and adds no
        // screen behavior.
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
