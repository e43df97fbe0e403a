/*
 * Searches one employee's sign-in records by the typed text and shows them in a pull-to-refresh
 * list that grows page by page. A tap on the search button, a pull-down or a pull-up each resets
 * or advances the paging fields and sets status, then calls searchData, which posts the page
 * request through OptData. showData appends the returned rows to the shared list and uses status
 * to choose between the list, the no-result panel and a toast. It then messages the handler, which
 * closes the spinner of the gesture that started the request.
 */
package com.zensavan.supermanager.homepage.qiandaomanager;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.util.Header;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.qiandaomanager.adapter.PeopleqiandaorecordAdapter;
import com.zensavan.supermanager.homepage.visit.bean.VisitRecord;
import com.zensavan.supermanager.homepage.visit.bean.VisitRecordBean;
import com.zensavan.supermanager.url.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 人的签到记录搜索页
 */
public class SearchpeopleqiandaorecordActivity extends BaseManagerActivity implements View.OnClickListener, AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
    private Header header;

    private TextView tv_search;//搜索
    private EditText edittext_search;
    private AbPullToRefreshView abPullToRefreshView;// 下拉刷新控件
    private ListView lv_search;//搜索结果列表
    private LinearLayout ll_noresult;//无搜索结果
    /**
     * start is the 1-based page number and end the page size sent as rows. status records what
     * started the request: 3 a new search, 0 a pull-down refresh, 1 a load-more. showData and the
     * handler branch on it. size holds the row count of the last non-empty page, and is 0 after an
     * empty or failed one.
     */
    private int start = 1, end = 10, status = 3, size = 0;
    private PeopleqiandaorecordAdapter adapter;
    /**
     * Sent as tankingType; it stays empty when the launching intent has no datetype extra.
     */
    private String datetype = "";
    /**
     * Sent as otheruserid, so the search is scoped to this employee; it stays empty when the
     * intent carries no empid.
     */
    private String empid = "";
    /**
     * Backing list shared with the adapter by reference: a new search or refresh clears it and
     * each non-empty page appends to it, so later pages need only notifyDataSetChanged.
     */
    private ArrayList<VisitRecord> list = new ArrayList<>();

    @Override
    protected void initView() {
        header = new Header(this, this);
        header.initNaviBar("搜索");
        tv_search = (TextView) findViewById(R.id.tv_search);
        edittext_search = (EditText) findViewById(R.id.edittext_search);
        abPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.abPullToRefreshView);
        lv_search = (ListView) findViewById(R.id.lv__search);
        ll_noresult = (LinearLayout) findViewById(R.id.ll_noresult);
        // getStringExtra returns null when the extra is absent; the check keeps the empty default
        // so the request never sends null.
        if (getIntent().getStringExtra("datetype") != null) {
            datetype = getIntent().getStringExtra("datetype");
        }
        if (getIntent().getStringExtra("empid") != null) {
            empid = getIntent().getStringExtra("empid");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_searchpoepleqiandaorecord;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        tv_search.setOnClickListener(this);
        abPullToRefreshView.setOnHeaderRefreshListener(this);
        abPullToRefreshView.setOnFooterLoadListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search://搜索
                // Input of only whitespace counts as empty, so it only shows a toast and sends no
                // request.
                if (edittext_search.getText().toString().trim().equals("")) {
                    ShowUtil.showToast(this, "搜索条件不能为空");
                } else {
                    //请求搜索数据
                    status = 3;
                    // Clearing before the request makes showData take its first-page branch, where
                    // list.size() is 0, and bind a fresh adapter.
                    list.clear();
                    start = 1;
                    end = 10;
                    searchData();
                }
                break;
        }
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // After an empty or failed page size is 0, so the same page is asked for again instead of
        // skipping ahead. For example, pages 1 and 2 loaded, page 3 came back empty, and the next
        // pull-up requests page 3 again.
        if (size != 0) {
            start++;
        }
        status = 1;
        searchData();
    }  //上拉加载

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        start = 1;
        end = 10;
        status = 0;
        // Clearing first and notifying the current adapter empties the visible list at once,
        // before the new first page arrives.
        list.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        searchData();
    }  //下拉刷新

    /**
     * Ends the spinner of whichever gesture started the request; a status 3 search has none to
     * end. The message is sent after every response.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            //下拉刷新
            if (status == 0) {
                abPullToRefreshView.onHeaderRefreshFinish();
            }
            //加载更多
            if (status == 1) {
                abPullToRefreshView.onFooterLoadFinish();
            }
            super.handleMessage(msg);
        }
    };


    //搜索数据
    public void searchData() {
        showProgressBar();
        OptData optData = new OptData(this);
        optData.readData(new QueryData<VisitRecordBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Map<String, Object> values = new HashMap<String, Object>();
                values.put("userid", ManagerApplication.loginUser.userid);
                values.put("otheruserid", empid);
                values.put("page", start);
                values.put("rows", end);
                // The trimmed search text goes out under the orgname key, while username and
                // userorgcode are sent empty.
                values.put("orgname", edittext_search.getText().toString().trim());
                values.put("username", "");
                values.put("userorgcode", "");
                values.put("tankingType", datetype);
                System.out.println("人的签到记录搜索" + "https://op.example/hsm/sign/querySignRecordList" + Urls.setdatasForDebug(values, SearchpeopleqiandaorecordActivity.this));
                // Returns the raw response text; OptData was handed VisitRecordBean.class and
                // passes its parsed result to showData.
                return httpNetRequest.connects(Urls.url_main + "/sign/querySignRecordList", Urls.setdatas(values, SearchpeopleqiandaorecordActivity.this));
            }

            @Override
            public void showData(VisitRecordBean t) {
                hideProgressBar();
                // Reset first so that any path that adds no rows leaves size at 0, which stops
                // onFooterLoad from advancing start.
                size = 0;
                if (t != null) {
                    if (t.isok() && t.getData() != null) {
                        if (t.getData().getRows() != null && t.getData().getRows().size() > 0) {
                            abPullToRefreshView.setVisibility(View.VISIBLE);
                            ll_noresult.setVisibility(View.GONE);
                            size = t.getData().getRows().size();
                            // An empty list means this is the first page after a search or
                            // refresh, so a new adapter is bound. Later pages append to the same
                            // list and only notify.
                            if (list.size() == 0) {
                                list.addAll(t.getData().getRows());
                                adapter = new PeopleqiandaorecordAdapter(SearchpeopleqiandaorecordActivity.this, list);
                                lv_search.setAdapter(adapter);
                            } else {
                                list.addAll(t.getData().getRows());
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            size = 0;
                            // Only a fresh search swaps in the no-result panel; an empty refresh
                            // or load-more keeps the rows already shown and shows a toast.
                            if (status == 3) {
                                abPullToRefreshView.setVisibility(View.GONE);
                                ll_noresult.setVisibility(View.VISIBLE);
                            } else {
                                ShowUtil.showToast(SearchpeopleqiandaorecordActivity.this, "亲，暂无更多数据");
                            }
                        }
                    } else {
                        ShowUtil.showToast(SearchpeopleqiandaorecordActivity.this, t.getMsg());
                    }
                }
                // Sent on every response, null or not, so the pull spinner is closed whatever the
                // outcome.
                handler.sendEmptyMessage(0);
            }
        }, VisitRecordBean.class);
    }

}
