/*
 * Searches case-share courses by title and pages the results into a ListView. Tapping search, or
 * pulling down on either pull-to-refresh view, resets paging and calls getCoursesData(true) to
 * replace the list; pulling up on the result view calls getCoursesData(false) to append the next
 * page. The shared fields page, rows and pageRecode supply the request parameters and track
 * whether the next footer load may advance. showData switches between the result view and the
 * second view shown for empty or failed refreshes. Tapping a row opens CoursesDetailsActivity with
 * that row's id.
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
import com.zensavan.supermanager.college.adapter.CaseShareAdapter;
import com.zensavan.supermanager.college.bean.CaseShareBean;
import com.zensavan.supermanager.college.bean.CaseShareRows;
import com.zensavan.supermanager.url.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as the click listener only for tv_search; onClick dispatches on the view id.
 */
public class CollegeSerachActivity extends BaseManagerActivity implements View.OnClickListener {
    private static final String TAG = CollegeSerachActivity.class.getSimpleName();
    /**案例分享 搜索结果*/
    private AbPullToRefreshView abPullToRefreshView, abPullToRefreshView2;
    /**案例分享 传参*/
    private List<CaseShareRows> lists = new ArrayList<>();
    private Header header;
    /**
     * Page number sent with each request; every refresh or new search resets it to 1, and a footer
     * load increments it only while pageRecode is 0.
     */
    private int page = 1;
    /**
     * Page size sent as the rows parameter on every request; never changed.
     */
    private int rows = 10;
    private EditText edittext_search;
    private TextView tv_search;
    /**
     * 0 means the last append succeeded or a refresh just started; 1 means the last append came
     * back empty or failed. Example: page 2 loads, then page 3 returns no rows, so pageRecode
     * becomes 1 and page stays 3, and the next pull-up asks for page 3 again.
     */
    private int pageRecode = 0;  //当前页无数据时的状态
    /**案例分享 ListView适配器*/
    private CaseShareAdapter mCaseShareAdapter;
    private ListView case_share_search_listview;

    @Override
    protected int getLayoutId() {
        return R.layout.college_search_activity;
    }

    @Override
    protected void initView() {
        header = new Header(this, this);
        header.initNaviBar("案例分享");
        edittext_search = (EditText) this.findViewById(R.id.edittext_search);
        tv_search = (TextView) this.findViewById(R.id.tv_search);
        abPullToRefreshView = (AbPullToRefreshView) this.findViewById(R.id.abPullToRefreshView);
        abPullToRefreshView2 = (AbPullToRefreshView) this.findViewById(R.id.abPullToRefreshView2);
        case_share_search_listview = (ListView) this.findViewById(R.id.case_share_search_listview);

        // The adapter is bound to this same lists instance, so showData must mutate lists in place
        // and call notifyDataSetChanged; reassigning the field would leave the adapter showing the
        // old list.
        mCaseShareAdapter = new CaseShareAdapter(this, lists);
        case_share_search_listview.setAdapter(mCaseShareAdapter);
    }

    /**
     * Nothing is queried on open; results appear only after a search or a pull-down.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        tv_search.setOnClickListener(this);
        case_share_search_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(CollegeSerachActivity.this, CoursesDetailsActivity.class);
                intent.putExtra("Course", "courses_share");
                // position indexes straight into lists, the same list the adapter displays.
                intent.putExtra("courseID", lists.get(position).getId());
                startActivity(intent);
            }
        });

        /**
         * 案例分享搜索，刷新，加载监听
         * */
        abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // Without a network the indicator is just closed, and page and pageRecode stay
                // untouched.
                if (Util.isNet(CollegeSerachActivity.this)) {
                    // Resetting both fields restarts at page 1 with paging re-enabled, even if an
                    // earlier append had set pageRecode to 1.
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
                if (Util.isNet(CollegeSerachActivity.this)) {
                    // Advance only after a successful append; after an empty or failed one the
                    // same page is requested again.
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

        /**
         * 案例分享 搜索失败 刷新 加载监听
         * */
        abPullToRefreshView2.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // This view is the one shown after an empty or failed refresh, so pulling down on
                // it retries the same search.
                if (Util.isNet(CollegeSerachActivity.this)) {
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
                // The empty view has nothing to append, so a pull-up only closes the indicator.
                view.onFooterLoadFinish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // The query is trimmed, so text made only of spaces counts as empty and sends no
                // request.
                if (!TextUtils.isEmpty(edittext_search.getText().toString().trim())) {
                    page = 1;
                    pageRecode = 0;
                    getCoursesData(true);
                } else {
                    ShowUtil.showToast(CollegeSerachActivity.this, "搜索条件不能为空");
                }
                break;
        }
    }

    /**
     * 查询案例分享课程
     */
    public void getCoursesData(final boolean isRefresh) {
        // Paired with hideProgressBar, which is the first step of showData on every outcome.
        showProgressBar();
        OptData<CaseShareBean> optData = new OptData<CaseShareBean>(CollegeSerachActivity.this);
        // callData returns the result of request.connects, and showData receives a CaseShareBean;
        // CaseShareBean.class is passed to readData as the target type.
        optData.readData(new QueryData<CaseShareBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Map<String, Object> values = new HashMap<String, Object>();
                // The title is read from the box when the request is built, so a pull-down refresh
                // searches whatever is typed now, not the text of the last tapped search.
                values.put("title", edittext_search.getText().toString().trim());
                // page and rows are read at request time too, which is why every caller sets page
                // before calling getCoursesData.
                values.put("page", page);
                values.put("rows", rows);
                Log.d(TAG, "###案例分享课程模糊查询请求参数###" + "地址:" + "https://op.example/hsm/case/queryCaseList" + "参数:" + Urls.setdatasForDebug(values, CollegeSerachActivity.this));
                return request.connects(Urls.url_main + "/case/queryCaseList", Urls.setdatas(values, CollegeSerachActivity.this));
            }

            @Override
            public void showData(CaseShareBean t) {
                hideProgressBar();
                // Start from the result view; the branches below switch to the empty view when
                // needed. A null response to a refresh switches to it too; after a footer load it
                // keeps page from advancing, so the next footer load asks for the same page.
                abPullToRefreshView2.setVisibility(View.GONE);
                abPullToRefreshView.setVisibility(View.VISIBLE);
                // Refresh branch: on success the list is replaced rather than extended.
                if (isRefresh) {
                    if (t != null) {
                        if (t.isok()) {
                            if (t.getData() != null && t.getData().getRows().size() > 0) {
                                // Clearing only once new rows have arrived keeps the old results
                                // on screen when a refresh fails or comes back empty.
                                lists.clear();
                                lists.addAll(t.getData().getRows());
                                // initView already creates the adapter, so the else path is the
                                // usual one; this branch only rebuilds it if it is missing.
                                if (mCaseShareAdapter == null) {
                                    mCaseShareAdapter = new CaseShareAdapter(CollegeSerachActivity.this, lists);
                                    case_share_search_listview.setAdapter(mCaseShareAdapter);
                                } else {
                                    mCaseShareAdapter.notifyDataSetChanged();
                                }
                            } else {  //刷新时，没有查询到数据
                                abPullToRefreshView2.setVisibility(View.VISIBLE);
                                abPullToRefreshView.setVisibility(View.GONE);
                            }
                        } else { //刷新时，查询数据失败
                            ShowUtil.showToast(CollegeSerachActivity.this, t.getMsg());
                            abPullToRefreshView2.setVisibility(View.VISIBLE);
                            abPullToRefreshView.setVisibility(View.GONE);
                        }
                    } else {
                        abPullToRefreshView2.setVisibility(View.VISIBLE);
                        abPullToRefreshView.setVisibility(View.GONE);
                    }
                } else {
                    // Append branch: rows are added to the end and never cleared.
                    if (t != null) {
                        if (t.isok()) {
                            if (t.getData() != null && t.getData().getRows().size() > 0) {
                                // Re-enables page advancing for the next pull-up.
                                pageRecode = 0;
                                lists.addAll(t.getData().getRows());
                                if (mCaseShareAdapter == null) {
                                    mCaseShareAdapter = new CaseShareAdapter(CollegeSerachActivity.this, lists);
                                    case_share_search_listview.setAdapter(mCaseShareAdapter);
                                } else {
                                    mCaseShareAdapter.notifyDataSetChanged();
                                }
                            } else if (t.getData() != null && t.getData().getRows().size() == 0) {  //加载时，当没有数据时的情况
                                ShowUtil.showToast(CollegeSerachActivity.this, getResources().getString(R.string.case_loading_tip));
                                pageRecode = 1;
                            } else {  //加载时，当没有数据时的情况
                                ShowUtil.showToast(CollegeSerachActivity.this, t.getMsg());
                                pageRecode = 1;
                            }
                        } else {  //加载时，加载数据失败
                            ShowUtil.showToast(CollegeSerachActivity.this, t.getMsg());
                            pageRecode = 1;
                        }
                    } else {
                        pageRecode = 1;
                    }
                }
            }
        }, CaseShareBean.class);
    }

}
