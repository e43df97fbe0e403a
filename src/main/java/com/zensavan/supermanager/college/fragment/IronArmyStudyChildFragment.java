/*
 * Loads one course type's entries from course/queryCourseList in pages of twenty and lists them; a
 * tapped entry opens a media or a text detail screen depending on its play type. Pull-down on
 * either refresh container restarts from page 1, and pull-up on the list container requests the
 * following page. The page field is shared by the listeners and the response callback: each
 * request keeps its own copy, and the callback checks the two to ignore outdated pages, undo
 * failed advances, replace or extend the rows and set load-more. Whichever of the list container
 * and the empty-state container fits the row count is made visible.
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
public class IronArmyStudyChildFragment extends BaseFragmentMB {

    private String typeId;
    private ListView lv_zhuanyelei_child;
    /**
     * Same instance the adapter reads. Rows are added or cleared here and then announced through
     * notifyDataSetChanged.
     */
    private List<CourseClassifyRows> lists = new ArrayList<>();
    private CoursesCenterAdapter adapter;
    private AbPullToRefreshView abPullToRefreshView;
    /**
     * Shown only when no rows are loaded. Load-more is switched off for it, so it only refreshes.
     */
    private AbPullToRefreshView abPullToRefreshView2;
    /**
     * Non-null exactly while the end footer is attached, which keeps showData from adding it twice
     * and lets it remove the footer later.
     */
    private View bottom;
    /**
     * 1-based page most recently requested. It is raised by pull-up, reset by pull-down and
     * lowered by showData after a failure.
     */
    private int page = 1;
    private int rows = 20;

    public IronArmyStudyChildFragment() {
    }

    public IronArmyStudyChildFragment(String typeId) {
        this.typeId = typeId;
        Bundle args = new Bundle();
        args.putString("typeId", typeId);
        setArguments(args);
    }

    @Override
    protected void initView(View view) {
        lv_zhuanyelei_child = (ListView) view.findViewById(R.id.lv_zhuanyelei_child);
        abPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.abPullToRefreshView);
        abPullToRefreshView2 = (AbPullToRefreshView) view.findViewById(R.id.abPullToRefreshView2);
        abPullToRefreshView2.setLoadMoreEnable(false);

        // Must run before setListener and before any showData callback, since those use the views
        // and the adapter set up here.
        adapter = new CoursesCenterAdapter(activity, lists);
        lv_zhuanyelei_child.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        lv_zhuanyelei_child.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // The list never gets a header view, only a footer, so position maps straight into
                // lists.
                CourseClassifyRows courseClassifyRows = lists.get(position);
                // Play types accepted by isVideoOrAudio go to CourseMediaDetailActivity and the
                // rest to CoursesDetailsActivity; both get collegeType "1" and the course id.
                if(CourseClassifyRows.isVideoOrAudio(courseClassifyRows.getPlaytype())){
                    Intent intent = new Intent(getActivity(), CourseMediaDetailActivity.class);
                    intent.putExtra("collegeType", "1");
                    intent.putExtra("courseID", courseClassifyRows.getId());
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(getActivity(), CoursesDetailsActivity.class);
                    intent.putExtra("collegeType", "1");
                    intent.putExtra("courseID", courseClassifyRows.getId());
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
                // Finishes the header as soon as the fetch starts, independent of showData.
                view.onHeaderRefreshFinish();
            }
        });
        abPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // Moves to the next page first. On failure showData moves it back, so after page 2
                // fails, page is 1 again and the next pull-up retries page 2.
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
        return R.layout.fragment_zhuanyelei_child;
    }

    public void getCoursesData() {
        // Keeps the requested page, since page may be changed by another pull before the answer is
        // handled.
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
                // Uses the live page and stops at 1, so a failure on the first page leaves page
                // unchanged.
                if ((b == null || !b.isok()) && page > 1) {
                    page--;
                }
                if (b != null) {
                    if (b.isok()) {
                        // A page-1 answer clears the old rows first, turning a refresh into a
                        // replacement rather than an append.
                        if (requestPage == 1) {
                            lists.clear();
                            // Needed here because the notify further down is not reached when
                            // getData() is null.
                            adapter.notifyDataSetChanged();
                        }
                        if (b.getData() != null) {
                            List<CourseClassifyRows> pageList = b.getData()
                                    .getRows();
                            if (pageList != null && !pageList.isEmpty()) {
                                lists.addAll(pageList);
                            }
                            adapter.notifyDataSetChanged();
                            // Swaps the list container and the empty-state container by row count;
                            // the VdsAgent calls report each visibility to the GrowingIO SDK.
                            int listVisibility = lists.isEmpty() ? View.GONE : View.VISIBLE;
                            abPullToRefreshView.setVisibility(listVisibility);
                            VdsAgent.onSetViewVisibility((View) abPullToRefreshView, listVisibility);
                            int emptyVisibility = lists.isEmpty() ? View.VISIBLE : View.GONE;
                            abPullToRefreshView2.setVisibility(emptyVisibility);
                            VdsAgent.onSetViewVisibility((View) abPullToRefreshView2, emptyVisibility);
                            // More pages are assumed only when the rows fill every requested page.
                            // For page 3 and rows 20, 60 rows enable load-more and remove the
                            // footer, while 47 rows disable it and add the footer.
                            if (lists.size() >= page * rows) {
                                abPullToRefreshView.setLoadMoreEnable(true);
                                if (bottom != null) {
                                    lv_zhuanyelei_child.removeFooterView(bottom);
                                    bottom = null;
                                }
                            } else {
                                abPullToRefreshView.setLoadMoreEnable(false);
                                if (bottom == null) {
                                    bottom = View.inflate(activity, R.layout.data_daodi, null);
                                    // isSelectable is false, so the footer is not a selectable
                                    // list item.
                                    lv_zhuanyelei_child.addFooterView(bottom, null, false);
                                }
                            }
                        }
                    } else {
                        // A non-null answer with isok false shows its message as a toast; nothing
                        // is shown for a null answer.
                        ShowUtil.showToast(getActivity(), b.getMsg());
                    }
                }
            }
        }, CourseClassifyBean.class);
    }

    public void hiddenChanged() {
        // Refetches page 1 only while the empty-state container is visible. It reads
        // abPullToRefreshView2 directly, so it needs initView to have run.
        if (abPullToRefreshView2.getVisibility() == View.VISIBLE) {
            page = 1;
            getCoursesData();
        }
    }
}
