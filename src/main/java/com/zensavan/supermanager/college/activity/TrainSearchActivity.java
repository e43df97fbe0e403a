/*
 * Searches training news by title and lists the results page by page, ten rows per page. A tap on
 * the search button, or a header pull on either refresh view, resets paging and calls
 * getCoursesData with isRefresh true, which replaces the list. A footer pull on the list view
 * calls it with false, which appends the next page. page and pageRecode are shared between the
 * listeners and showData: a load-more that brings nothing sets pageRecode so the next pull retries
 * the same page. Tapping a row opens CoursesDetailsActivity for that row's id.
 */
package com.zensavan.supermanager.college.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.util.Header;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.estewardslib.util.Util;
import com.zensavan.supermanager.BaseManagerActivity;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.adapter.TrainSearchAdapter;
import com.zensavan.supermanager.college.bean.TrainBean;
import com.zensavan.supermanager.college.bean.TrainRows;
import com.zensavan.supermanager.url.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 描述：培训资讯搜索界面
 * </p>
 */
public class TrainSearchActivity extends BaseManagerActivity implements View.OnClickListener{
    private static final String TAG = TrainSearchActivity.class.getSimpleName();
    private Header header;
    private EditText edittext_search;
    private TextView tv_search;
    private AbPullToRefreshView abPullToRefreshView, abPullToRefreshView2;//展示界面
    private ListView train_search_listview;
    private TrainSearchAdapter mTrainSearchAdapter;
    /**
     * Same list object the adapter shows; showData clears or appends to it in place and then
     * notifies the adapter, so item positions map straight onto it.
     */
    private List<TrainRows> lists = new ArrayList<TrainRows>();
    /**
     * page is 1-based and rows is the page size, so page 3 asks for items 21 to 30. When
     * pageRecode is 1, the last load-more returned nothing or failed. It stays 1 until a load-more
     * returns rows, or a header refresh or a new search resets both values.
     */
    private int page = 1;
    private int rows = 10;
    private int pageRecode = 0;

    @Override
    protected void initView() {
        header = new Header(this, this);
        header.initNaviBar("培训资讯");
        edittext_search = (EditText) findViewById(R.id.edittext_search);
        tv_search = (TextView) findViewById(R.id.tv_search);
        abPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.abPullToRefreshView);
        // Shown in place of abPullToRefreshView when a refresh brings no rows or fails; its footer
        // listener only ends the pull, so it supports header refresh alone.
        abPullToRefreshView2 = (AbPullToRefreshView) findViewById(R.id.abPullToRefreshView2);
        train_search_listview = (ListView) findViewById(R.id.train_search_listview);
        mTrainSearchAdapter = new TrainSearchAdapter(this, lists);
        train_search_listview.setAdapter(mTrainSearchAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.college_activity_trainsearch;
    }

    @Override
    protected void setListener() {
        tv_search.setOnClickListener(this);
        //详情页面
        train_search_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes lists directly; Course and collegeType are fixed values, and
                // courseID is the tapped row's id.
                Intent intent = new Intent(TrainSearchActivity.this, CoursesDetailsActivity.class);
                intent.putExtra("Course", "courses_train");
                intent.putExtra("collegeType", "3");
                intent.putExtra("courseID", lists.get(position).getId());
                startActivity(intent);
            }
        });
        abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // With no network the pull is ended without touching page or pageRecode.
                if (Util.isNet(TrainSearchActivity.this)) {
                    page = 1;
                    pageRecode = 0;
                    getCoursesData(true);
                    view.onHeaderRefreshFinish();
                } else {
                    view.onHeaderRefreshFinish();
                }
            }
        });
        abPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                if (Util.isNet(TrainSearchActivity.this)) {
                    // page only advances when the last load-more brought rows. Example: page 2
                    // comes back empty, pageRecode becomes 1, and the next pull asks for page 2
                    // again instead of 3.
                    if (pageRecode == 0) {
                        page++;
                    }
                    getCoursesData(false);
                    view.onFooterLoadFinish();
                } else {
                    view.onFooterLoadFinish();
                }
            }
        });
        abPullToRefreshView2.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                if (Util.isNet(TrainSearchActivity.this)) {
                    page = 1;
                    pageRecode = 0;
                    getCoursesData(true);
                    view.onHeaderRefreshFinish();
                } else {
                    view.onHeaderRefreshFinish();
                }
            }
        });
        abPullToRefreshView2.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // Nothing to page on the empty view, so the footer pull is just ended.
                view.onFooterLoadFinish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                // Trimmed, so a box of only spaces counts as empty and gets the toast instead of a
                // query.
                if (!TextUtils.isEmpty(edittext_search.getText().toString().trim())) {
                    // 新的搜索从第一页开始
                    page = 1;
                    pageRecode = 0;
                    getCoursesData(true);
                } else {
                    ShowUtil.showToast(TrainSearchActivity.this, "搜索条件不能为空");
                }
                break;
        }
    }

    /**
     * 获取课程数据
     */
    public void getCoursesData(final boolean isRefresh) {
        // The progress bar is hidden again at the top of showData, whatever the result.
        showProgressBar();
        new OptData<TrainBean>(this).readData(new QueryData<TrainBean>() {

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Map<String, Object> values = new HashMap<>();
                // The title is read from the box at request time, so a load-more after editing the
                // box without searching pages through the new text.
                values.put("title", edittext_search.getText().toString().trim());
                values.put("page", page);
                values.put("rows", rows);
                Log.d(TAG,"###培训资讯课程模糊查询请求参数###" + "地址:" + "https://op.company.example/hsm/trainnews/queryTrainnewsList" + "参数:" +
                        Urls.setdatasForDebug(values, TrainSearchActivity.this));
                // Sends the three parameters, wrapped by Urls.setdatas, to the list path under
                // Urls.url_main and returns the raw response string to readData.
                return httpNetRequest.connects(Urls.url_main + "/trainnews/queryTrainnewsList",
                        Urls.setdatas(values, TrainSearchActivity.this));
            }

            @Override
            public void showData(TrainBean t) {
                hideProgressBar();
                // Defaults to the list view; each failure or empty branch of a refresh below
                // switches back to the empty view.
                abPullToRefreshView2.setVisibility(View.GONE);
                abPullToRefreshView.setVisibility(View.VISIBLE);
                if (isRefresh) {
                    // If t is null, the empty view hides the rows from the previous load too.
                    if (t != null) {
                        // When isok is false, the server message is toasted and the empty view
                        // shown.
                        if (t.isok()) {
                            if (t.getData() != null && t.getData().getRows().size() > 0) {
                                // Clear then add, so a refresh replaces the old rows rather than
                                // appending to them.
                                lists.clear();
                                lists.addAll(t.getData().getRows());
                                // The adapter is already set in initView, so this normally just
                                // notifies.
                                if(mTrainSearchAdapter == null){
                                    mTrainSearchAdapter = new TrainSearchAdapter(TrainSearchActivity.this,lists);
                                    train_search_listview.setAdapter(mTrainSearchAdapter);
                                }else {
                                    mTrainSearchAdapter.notifyDataSetChanged();
                                }
                            } else {
                                abPullToRefreshView2.setVisibility(View.VISIBLE);
                                abPullToRefreshView.setVisibility(View.GONE);
                            }
                        } else {
                            ShowUtil.showToast(TrainSearchActivity.this, t.getMsg());
                            abPullToRefreshView2.setVisibility(View.VISIBLE);
                            abPullToRefreshView.setVisibility(View.GONE);
                        }
                    } else {
                        abPullToRefreshView2.setVisibility(View.VISIBLE);
                        abPullToRefreshView.setVisibility(View.GONE);
                    }
                } else {
                    if (t != null) {
                        if (t.isok()) {
                            if (t.getData() != null && t.getData().getRows().size() > 0) {
                                // Appends below the current rows; resetting pageRecode lets the
                                // next pull move on to the following page.
                                lists.addAll(t.getData().getRows());
                                pageRecode = 0;
                                if(mTrainSearchAdapter == null){
                                    mTrainSearchAdapter = new TrainSearchAdapter(TrainSearchActivity.this,lists);
                                    train_search_listview.setAdapter(mTrainSearchAdapter);
                                }else {
                                    mTrainSearchAdapter.notifyDataSetChanged();
                                }
                            } else if (t.getData() != null && t.getData().getRows().size() == 0) {
                                // 无数据情况
                                ShowUtil.showToast(TrainSearchActivity.this, getResources().getString(R.string.train_loading_tip));
                                pageRecode = 1;
                            }else {
                                ShowUtil.showToast(TrainSearchActivity.this, t.getMsg());
                                pageRecode = 1;
                            }
                        } else {
                            ShowUtil.showToast(TrainSearchActivity.this, t.getMsg());
                            pageRecode = 1;
                        }
                    } else {
                        // A null result also sets pageRecode to 1, so the next pull retries this
                        // page number.
                        pageRecode = 1;
                    }
                }
            }
        }, TrainBean.class);
    }

}
