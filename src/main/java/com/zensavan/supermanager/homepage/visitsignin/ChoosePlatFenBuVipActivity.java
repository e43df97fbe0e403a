/*
 * Shows a paged list of companies fetched from the server, narrowed by the search text, and hands
 * the row the user taps back to the caller. The "searchobject" extra picks the mode: "plat" shows
 * the search bar and asks for visittype 2, and "fenbu" hides it and asks for visittype 1. Refresh,
 * search and cancel reset page to 1 and call initData, while the footer load advances page. The
 * reply to page 1 replaces the shared list and later pages append to it. initData's callback uses
 * the adapter and searchobject that initView sets up.
 */
package com.zensavan.supermanager.homepage.visitsignin;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.SoftKeyBoardListener;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.SoftKeyboardUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.visitsignin.adapter.BaiFangDuiXiangMoreAdapter;
import com.zensavan.supermanager.homepage.visitsignin.bean.QianDaoDuiXiangBean;
import com.zensavan.supermanager.homepage.visitsignin.bean.QianDaoObject;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
//原平台/分部 选择vip
public class ChoosePlatFenBuVipActivity extends BaseManagerActivity {
    private LinearLayout ll_left_back;
    private AbPullToRefreshView abPullToRefreshView;
    private ListView lv_vip;
    private LinearLayout ll_default, ll_search;
    private EditText edittext_search;
    private TextView tv_cancle;
    private View alpha;
    private TextView tv_title;
    /**
     * Rows backing the adapter; the same instance is handed to the adapter, so changes show after
     * notifyDataSetChanged.
     */
    private ArrayList<QianDaoObject> list = new ArrayList<>();
    private BaiFangDuiXiangMoreAdapter adapter;
    private String content = "";//前面传过来的数据（不包含此数据）
    /**
     * Any value other than "plat" or "fenbu" sends no visittype and leaves the search bar as the
     * layout defines it.
     */
    private String searchobject = "";

    @Override
    protected void initView() {
        edittext_search = findViewById(R.id.edittext_search);
        tv_cancle = findViewById(R.id.tv_cancle);
        alpha = findViewById(R.id.alpha);
        lv_vip = findViewById(R.id.lv_vip);
        abPullToRefreshView = findViewById(R.id.abPullToRefreshView);
        ll_default = findViewById(R.id.ll_default);
        ll_left_back = findViewById(R.id.ll_left_back);
        ll_search = findViewById(R.id.ll_search);
        tv_title = findViewById(R.id.tv_title);
        // Each extra is checked for null first, so a missing extra keeps the field's "" default
        // instead of setting it to null.
        if (getIntent().getStringExtra("content") != null)
            content = getIntent().getStringExtra("content");
        if (getIntent().getStringExtra("searchobject") != null) {
            searchobject = getIntent().getStringExtra("searchobject");
            if (searchobject.equals("plat")) {
                ll_search.setVisibility(View.VISIBLE);
                edittext_search.setHint("搜索平台公司");
            } else if (searchobject.equals("fenbu")) {
                ll_search.setVisibility(View.GONE);
            }
        }
        // Only the presence of this extra matters, not its value: it turns on isFilter and changes
        // the title.
        if (getIntent().getStringExtra("qiandaoobject") != null) {
            isFilter = true;
            tv_title.setText("会议对象");
        }
        adapter = new BaiFangDuiXiangMoreAdapter(this, list, content, searchobject);
        lv_vip.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        ll_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The cancel button and the dimming overlay are shown only while the soft keyboard is up,
        // and tapping the overlay closes the keyboard.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                tv_cancle.setVisibility(View.VISIBLE);
                alpha.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                tv_cancle.setVisibility(View.GONE);
                alpha.setVisibility(View.GONE);
            }
        });
        alpha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoftKeyboardUtils.closeInoutDecorView(act);
            }
        });
        //加载，获取数据（刷新）
        abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView boomRefreshView) {
                // Resetting to page 1 makes showData clear the list. The refresh indicator is
                // stopped right after the load starts, not when the reply arrives.
                page = 1;
                initData();
                boomRefreshView.onHeaderRefreshFinish();
            }
        });
        //加载，获取数据（加载更多）
        abPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView boomRefreshView) {
                // page is advanced before the request, and showData steps it back on a failed
                // reply, so the next footer load asks for the same page again.
                page++;
                initData();
                boomRefreshView.onFooterLoadFinish();
            }
        });
        //输入搜索内容，点击回车
        edittext_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionid, KeyEvent keyEvent) {
                if (actionid == EditorInfo.IME_ACTION_SEARCH) {
                    SoftKeyboardUtils.closeInoutDecorView(act);
                    page = 1;
                    initData();
                }
                // Returning false leaves the editor action unconsumed, so the default handling
                // still runs.
                return false;
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoftKeyboardUtils.closeInoutDecorView(act);
                // The text is cleared before reloading, so the page-1 request goes out with an
                // empty orgname.
                edittext_search.setText("");
                page = 1;
                initData();
            }
        });
        lv_vip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                // Position i indexes list directly, and the chosen object is returned under
                // "result" with RESULT_OK.
                intent.putExtra("result", (Serializable) list.get(i));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    /**
     * page is 1-based, and rows is the page size sent with every request.
     */
    private int page = 1;
    private int rows = 20;
    private boolean isFilter = false;//是否是独自的筛选

    @Override
    protected void initData() {
        // The page is captured when the request starts, so the callback knows which page it asked
        // for even if page changes while the request is in flight.
        final int requestPage = page;
        showProgressBar();
        new OptData<QianDaoDuiXiangBean>(this).readData(new QueryData<QianDaoDuiXiangBean>() {

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Map<String, Object> params = new HashMap<>();
                params.put("page", requestPage);
                params.put("rows", rows);
                // The search text is trimmed, so text made only of spaces is sent as an empty
                // filter.
                params.put("orgname", edittext_search.getText().toString().trim());//orgname
                if (searchobject.equals("fenbu")) {
                    params.put("visittype", "1");
                } else if (searchobject.equals("plat")) {
                    params.put("visittype", "2");
                    if (isFilter)//独自的筛选，既不传原平台id,也不传小平台id
                        params.put("isFilter", "1");
                }
                return httpNetRequest.connects(Urls.url_main + "/sign/queryVisitCompanyList", Urls.setdatas(params, context));
            }

            @Override
            public void showData(QianDaoDuiXiangBean bean) {
                // The progress bar is hidden before the stale check, so it also clears for a
                // dropped reply. For example, with page 3 in flight, a refresh sets page to 1, so
                // the page-3 reply has 3 > 1 and is ignored.
                hideProgressBar();
                // A later page that arrives after a refresh or a new search is dropped.
                if (requestPage > page) {
                    return;
                }
                if (bean != null) {
                    if (bean.isok()) {
                        // A page-1 reply replaces the rows, and any later page is appended to
                        // them.
                        if (requestPage == 1) {
                            list.clear();
                        }
                        if (bean.getData() != null) {
                            ArrayList<QianDaoObject> datalist = bean.getData().getRows();
                            if (datalist != null && !datalist.isEmpty())
                                list.addAll(datalist);
                            // With no rows, the list view is hidden and the ll_default view is
                            // shown in its place.
                            abPullToRefreshView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                            ll_default.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                            // Load-more stays on only while every page so far came back full. On
                            // page 2 with rows 20, 40 rows keep it on, while 35 rows mean the last
                            // page was short, so it is turned off.
                            if (list.size() >= page * rows) {
                                abPullToRefreshView.setLoadMoreEnable(true);
                            } else {
                                abPullToRefreshView.setLoadMoreEnable(false);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A server error shows its message and rolls page back, but never below 1.
                        ShowUtil.showToast(context, bean.getMsg());
                        if (page > 1) {
                            page--;
                        }
                    }
                } else if (page > 1) {
                    page--;
                }
            }
        }, QianDaoDuiXiangBean.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_baifang_duixiang_fenbuplatvip;
    }


    public NBSTraceUnit _nbs_trace;

    /**
     * Each lifecycle override wraps the super call with tracing calls and otherwise leaves the
     * base behaviour unchanged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int key, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(key, this.getClass().getName());
        return super.onKeyDown(key,event);
    }
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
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
