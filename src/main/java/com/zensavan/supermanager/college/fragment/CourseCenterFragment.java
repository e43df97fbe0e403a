/*
 * Fetches the courses of one type from the course/queryCourseList endpoint, twenty rows at a time,
 * and shows them in a list; tapping a row opens a media or a text detail screen. Pulling down on
 * either refresh view resets page to 1 and fetches again, and pulling up on the list view advances
 * page and fetches the next batch. Each fetch records the page it asked for, and showData compares
 * that with the live page field to drop stale answers, roll back failed loads, clear the list on
 * page 1 and decide whether more pages may exist. The list view and the second refresh view take
 * turns being visible, depending on whether any rows are loaded.
 */
package com.zensavan.supermanager.college.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.base.BaseFragmentMB;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.activity.CourseMediaDetailActivity;
import com.zensavan.supermanager.college.activity.CoursesDetailsActivity;
import com.zensavan.supermanager.college.adapter.CoursesCenterAdapter;
import com.zensavan.supermanager.college.bean.CourseClassifyBean;
import com.zensavan.supermanager.college.bean.CourseClassifyRows;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * The typeId constructor needs this suppression. It keeps typeId in the arguments too, from which
 * initData takes it back when the system recreates the fragment through the no-arg constructor.
 */
@SuppressLint("ValidFragment")
public class CourseCenterFragment extends BaseFragmentMB {

    private String typeId;
    private ListView lv_course_center;
    /**
     * Backing list shared with the adapter. It is changed in place and then announced with
     * notifyDataSetChanged, so it must stay the same instance.
     */
    private List<CourseClassifyRows> lists = new ArrayList<>();
    private CoursesCenterAdapter adapter;
    private AbPullToRefreshView abPullToRefreshView;
    /**
     * Empty-state container, visible only while lists is empty. It offers pull-down refresh but
     * never load-more.
     */
    private AbPullToRefreshView abPullToRefreshView2;
    /**
     * The end-of-list footer while it is attached, otherwise null, so showData adds it at most
     * once and can remove it when more rows appear.
     */
    private View bottom;
    /**
     * 1-based number of the last page requested. Listeners change it before fetching, and showData
     * lowers it again when a load fails.
     */
    private int page = 1;
    private int rows = 20;

    public CourseCenterFragment() {
    }

    public CourseCenterFragment(String typeId) {
        this.typeId = typeId;
        Bundle args = new Bundle();
        args.putString("typeId", typeId);
        setArguments(args);
    }

    @Override
    protected void initView(View view) {
        lv_course_center = (ListView) view.findViewById(R.id.lv_course_center);
        abPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.abPullToRefreshView);
        abPullToRefreshView2 = (AbPullToRefreshView) view.findViewById(R.id.abPullToRefreshView2);
        abPullToRefreshView2.setLoadMoreEnable(false);

        // Must run before setListener and before any showData callback, which use the list, the
        // adapter and both refresh views found here.
        adapter = new CoursesCenterAdapter(activity, lists);
        lv_course_center.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        lv_course_center.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // Only a footer is ever added, never a header, so position indexes lists directly.
                CourseClassifyRows courseClassifyRows = lists.get(position);
                // Rows whose play type isVideoOrAudio accepts open CourseMediaDetailActivity, and
                // all others open CoursesDetailsActivity; both receive the course id and
                // collegeType "1".
                if(CourseClassifyRows.isVideoOrAudio(courseClassifyRows.getPlaytype())){
                    Intent intent = new Intent(getActivity(), CourseMediaDetailActivity.class);
                    intent.putExtra("courseID", courseClassifyRows.getId());
                    intent.putExtra("collegeType", "1");
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(getActivity(), CoursesDetailsActivity.class);
                    intent.putExtra("courseID", courseClassifyRows.getId());
                    intent.putExtra("collegeType", "1");
                    startActivity(intent);
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                page = 1;
                getCoursesData();
                // The header is closed right after the fetch is started, not when showData runs.
                view.onHeaderRefreshFinish();
            }
        });
        abPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // Advances before fetching. If that page fails, showData steps page back, so a
                // page-3 failure returns page to 2 and the next pull-up requests page 3 again.
                page++;
                getCoursesData();
                view.onFooterLoadFinish();
            }
        });
        abPullToRefreshView2.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                page = 1;
                getCoursesData();
                view.onHeaderRefreshFinish();
            }
        });
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            typeId = getArguments().getString("typeId");
        }
        getCoursesData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_center;
    }

    public void getCoursesData() {
        // Snapshot of page for this request, because further pulls may change page before showData
        // runs.
        final int requestPage = page;
        showProgressBar();
        new OptData<CourseClassifyBean>(getActivity()).readData(new QueryData<CourseClassifyBean>() {

            @Override
            public String callData() {
                HttpNetRequest httpRequest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("typeid", typeId);
                params.add("page", requestPage);
                params.add("rows", rows);
                params.add("searchArmy", "0");
                String url = Urls.url_main + "/course/queryCourseList";
                return httpRequest.request(url, Urls.prepareParams(params, context));
            }

            @Override
            public void showData(CourseClassifyBean b) {
                hideProgressBar();
                // A later page that arrives after a refresh is dropped.
                if (requestPage > page) {
                    return;
                }
                // The rollback is keyed on the live page and never goes below 1, so a failed first
                // page leaves page at 1.
                if ((b == null || !b.isok()) && page > 1) {
                    page--;
                }
                if (b != null) {
                    if (b.isok()) {
                        // Only a page-1 answer replaces the list, so a refresh discards old rows
                        // while later pages append.
                        if (requestPage == 1) {
                            lists.clear();
                            // Reported at once because the later notify is skipped when getData()
                            // is null.
                            adapter.notifyDataSetChanged();
                        }
                        if (b.getData() != null) {
                            List<CourseClassifyRows> pageList = b.getData()
                                    .getRows();
                            if (pageList != null && !pageList.isEmpty()) {
                                lists.addAll(pageList);
                            }
                            adapter.notifyDataSetChanged();
                            // Shows the list view when rows exist and the empty-state view
                            // otherwise; each VdsAgent call passes the new visibility to the
                            // GrowingIO SDK.
                            int listVisibility = lists.isEmpty() ? View.GONE : View.VISIBLE;
                            abPullToRefreshView.setVisibility(listVisibility);
                            VdsAgent.onSetViewVisibility((View) abPullToRefreshView, listVisibility);
                            int emptyVisibility = lists.isEmpty() ? View.VISIBLE : View.GONE;
                            abPullToRefreshView2.setVisibility(emptyVisibility);
                            VdsAgent.onSetViewVisibility((View) abPullToRefreshView2, emptyVisibility);
                            // A full count means more rows may follow. With rows 20 and page 2, 40
                            // loaded rows keep load-more on and drop the footer, while 33 rows
                            // turn it off and attach the end footer.
                            if (lists.size() >= page * rows) {
                                abPullToRefreshView.setLoadMoreEnable(true);
                                if (bottom != null) {
                                    lv_course_center.removeFooterView(bottom);
                                    bottom = null;
                                }
                            } else {
                                abPullToRefreshView.setLoadMoreEnable(false);
                                if (bottom == null) {
                                    bottom = View.inflate(activity, R.layout.data_daodi, null);
                                    // Added with isSelectable false, so the footer cannot be
                                    // selected as a list item.
                                    lv_course_center.addFooterView(bottom, null, false);
                                }
                            }
                        }
                    } else {
                        // A non-null body with isok false shows the server message as a toast; a
                        // null body shows nothing.
                        ShowUtil.showToast(getActivity(), b.getMsg());
                    }
                }
            }
        }, CourseClassifyBean.class);
    }

    /**
     * Reloads page 1 only while the empty-state view is showing, so a populated list keeps its
     * rows; the null check skips the reload if initView has not run yet.
     */
    public void hiddenChanged() {
        if (abPullToRefreshView2 != null && abPullToRefreshView2.getVisibility() == View.VISIBLE) {
            page = 1;
            getCoursesData();
        }
    }
}
