/*
 * Shows the case-share list one page at a time from the case list endpoint, with pull-down refresh
 * and pull-up loading. update and both header refreshes call getCaseData(true), which replaces
 * lists; the footer load calls getCaseData(false), which appends to it. page and rows are read
 * only when each request is built, so they must be set before getCaseData is called. Two pull
 * views take turns: abPullToRefreshView holds the ListView, abPullToRefreshView2 is the empty
 * state, and showData decides which one is visible after each response.
 */
package com.zensavan.supermanager.college.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.base.BaseFragmentMB;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.estewardslib.util.Util;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.activity.CoursesDetailsActivity;
import com.zensavan.supermanager.college.adapter.CaseShareAdapter;
import com.zensavan.supermanager.college.bean.CaseShareBean;
import com.zensavan.supermanager.college.bean.CaseShareRows;
import com.zensavan.supermanager.url.Urls;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 案例分享列表
 */
@SuppressLint("NewApi")
public class CaseShareFragment extends BaseFragmentMB {

    /**
     * Tag for the request-parameter debug log in getCaseData.
     */
    private static final String TAG = CaseShareFragment.class.getSimpleName();
    /**
     * Extra key for the launch tag; item clicks put "courses_share" under it when opening
     * CoursesDetailsActivity.
     */
    static public final String INTENT_CODE = "Course";
    private ListView case_share_listview;
    private CaseShareAdapter mCaseShareAdapter;
    /**
     * Handed to the adapter at construction; showData changes it in place and then calls
     * notifyDataSetChanged rather than building a new adapter, and item clicks index into it by
     * position.
     */
    private List<CaseShareRows> lists = new ArrayList<CaseShareRows>();
    private AbPullToRefreshView abPullToRefreshView;
    /**
     * Empty-state view shown instead of abPullToRefreshView when there is no network, no rows or a
     * failed refresh; only its header refresh does any loading.
     */
    private AbPullToRefreshView abPullToRefreshView2;
    /**
     * One-based page number sent as "page"; header refreshes set it back to 1 and footer loads
     * raise it.
     */
    private int page = 1;
    /**
     * Page size sent as "rows" with every request, fixed at 10.
     */
    private int rows = 10;
    /**
     * While this is 0, the next footer load advances page. A load-more that gets no rows or fails
     * sets it to 1. After that, footer loads re-request the same page until a header refresh
     * or a load-more that gets rows resets it to 0.
     */
    private int pageRecode = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.college_case_share_fragment;
    }

    /**
     * 隐藏时清理图片缓存
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Clears both caches of the shared ImageLoader instance, so every screen using it
            // reloads its images, not just this list; System.gc only asks the runtime for a
            // collection.
            ImageLoader.getInstance().clearDiskCache();
            ImageLoader.getInstance().clearMemoryCache();
            System.gc();
        }
    }

    //初始化布局
    @Override
    protected void initView(View view) {
        case_share_listview = (ListView) view.findViewById(R.id.case_share_listview);
        abPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.abPullToRefreshView);
        //暂无数据提示
        abPullToRefreshView2 = (AbPullToRefreshView) view.findViewById(R.id.abPullToRefreshView2);
        // The adapter starts over the still-empty list; rows appear only after the first showData
        // call fills it.
        mCaseShareAdapter = new CaseShareAdapter(getActivity(), lists);
        case_share_listview.setAdapter(mCaseShareAdapter);
        case_share_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Opens the detail screen for the tapped row, passing its id under "courseID".
                Intent intent = new Intent(getActivity(), CoursesDetailsActivity.class);
                intent.putExtra(INTENT_CODE, "courses_share");
                intent.putExtra("courseID", lists.get(position).getId());
                startActivity(intent);
            }

        });
    }

    @Override
    protected void setListener() {
        //下拉刷新
        abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // Without a network this only ends the refresh animation, leaving page and the
                // list untouched.
                if (Util.isNet(getActivity())) {
                    // Resetting both page and pageRecode means the next footer load asks for page
                    // 2 no matter how far earlier loads got.
                    page = 1;
                    pageRecode = 0;
                    getCaseData(true);
                    view.onHeaderRefreshFinish();
                } else {
                    view.onHeaderRefreshFinish();
                }
            }
        });
        //上拉加载
        abPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                if (Util.isNet(getActivity())) {
                    // Page advances only after a load-more that got rows. Example: page 3 returns
                    // no rows, so pageRecode becomes 1 and page stays 3; the next footer load asks
                    // for page 3 again instead of 4.
                    if (pageRecode == 0) {
                        page++;
                    }
                    getCaseData(false);
                    view.onFooterLoadFinish();
                } else {
                    view.onFooterLoadFinish();
                }
            }
        });
        //下拉刷新页面
        abPullToRefreshView2.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // Same reset and refresh as the main header, so the user can retry from the empty
                // screen.
                if (Util.isNet(getActivity())) {
                    page = 1;
                    pageRecode = 0;
                    getCaseData(true);
                    view.onHeaderRefreshFinish();
                } else {
                    view.onHeaderRefreshFinish();
                }
            }
        });
        //上拉刷新页面，空方法
        abPullToRefreshView2.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                view.onFooterLoadFinish();
            }
        });
    }

    @Override
    protected void initData() {
        // The first load goes through update, so with no network the empty-state view shows at
        // once.
        update();
    }

    /**
     * 获取案例列表数据
     */
    public void getCaseData(final boolean isRefresh) {
        // Shown here and hidden first thing in showData, once for every response that arrives.
        showProgressBar();
        new OptData<CaseShareBean>(getActivity()).readData(new QueryData<CaseShareBean>() {

            @Override
            public String callData() {
                HttpNetRequest neetRequest = new HttpNetRequest(context);
                Map<String, Object> datas = new HashMap<String, Object>();
                // page and rows are read at this point, so their values at build time decide which
                // slice is requested.
                datas.put("page", page);
                datas.put("rows", rows);
                // Debug log only; the request below is sent to Urls.url_main plus the path.
                Log.d(TAG, "###案例分享列表请求参数###" +
                        "地址:" + "https://op.example/hsm/case/queryCaseList" + "参数:" + Urls.setdatasForDebug(datas, getActivity()));
                // Returns the raw response text; OptData was given CaseShareBean.class for the
                // bean later passed to showData.
                return neetRequest.connects(Urls.url_main + "/case/queryCaseList", Urls.setdatas(datas, getActivity()));
            }

            @Override
            public void showData(CaseShareBean resultBean) {
                // Every response first restores the list view; the branches below switch back to
                // the empty view where needed.
                hideProgressBar();
                abPullToRefreshView2.setVisibility(View.GONE);
                abPullToRefreshView.setVisibility(View.VISIBLE);
                // Refresh path: a null bean changes nothing further; a failed bean toasts its
                // message and shows the empty view; an ok bean with null data or no rows shows the
                // empty view; otherwise the rows replace the list.
                if (isRefresh) {
                    if (resultBean != null) {
                        if (resultBean.isok()) {
                            if (resultBean.getData() != null && resultBean.getData().getRows().size() > 0) {
                                // Clearing before adding makes a refresh replace the list rather
                                // than append to it.
                                lists.clear();
                                lists.addAll(resultBean.getData().getRows());
                                // Builds and sets a new adapter only if none exists; otherwise
                                // tells the existing one the shared list changed.
                                if (mCaseShareAdapter == null) {
                                    mCaseShareAdapter = new CaseShareAdapter(getActivity(), lists);
                                    case_share_listview.setAdapter(mCaseShareAdapter);
                                } else {
                                    mCaseShareAdapter.notifyDataSetChanged();
                                }
                            } else {
                                abPullToRefreshView2.setVisibility(View.VISIBLE);
                                abPullToRefreshView.setVisibility(View.GONE);
                            }
                        } else {
                            ShowUtil.showToast(getActivity(), resultBean.getMsg());
                            abPullToRefreshView2.setVisibility(View.VISIBLE);
                            abPullToRefreshView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Load-more path: rows are appended and existing rows stay on screen whatever
                    // the outcome; no case here switches to the empty view.
                    if (resultBean != null) {
                        if (resultBean.isok()) {
                            if (resultBean.getData() != null && resultBean.getData().getRows().size() > 0) {
                                lists.addAll(resultBean.getData().getRows());
                                // Rows arrived, so the next footer load may advance page again.
                                pageRecode = 0;
                                if (mCaseShareAdapter == null) {
                                    mCaseShareAdapter = new CaseShareAdapter(getActivity(), lists);
                                    case_share_listview.setAdapter(mCaseShareAdapter);
                                } else {
                                    mCaseShareAdapter.notifyDataSetChanged();
                                }
                            } else if (resultBean.getData() != null && resultBean.getData().getRows().size() == 0) {
                                ShowUtil.showToast(getActivity(), getResources().getString(R.string.case_loading_tip));
                                pageRecode = 1;
                            } else {
                                ShowUtil.showToast(getActivity(), resultBean.getMsg());
                                pageRecode = 1;
                            }
                        } else {
                            // Failed response: toasts the server message and holds page for a
                            // retry of the same page.
                            ShowUtil.showToast(getActivity(), resultBean.getMsg());
                            pageRecode = 1;
                        }
                    }
                }
            }
        }, CaseShareBean.class);
    }

    //刷新
    public void update() {
        // Does not reset page or pageRecode, so after load-more it replaces the list with whatever
        // page is current, not page 1.
        if (Util.isNet(getActivity())) {
            getCaseData(true);
        } else {
            // With no network the empty-state view is shown, and its header refresh is the way to
            // retry.
            abPullToRefreshView2.setVisibility(View.VISIBLE);
            abPullToRefreshView.setVisibility(View.GONE);
        }
    }

}
