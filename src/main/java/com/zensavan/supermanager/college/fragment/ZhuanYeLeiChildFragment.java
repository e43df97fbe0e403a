/*
 * Shows one category of college courses as a paged, pull-to-refresh list, and the category is set
 * by the typeId string. initView binds the list to an adapter over the shared lists field, and
 * initData restores typeId and loads page 1. Each pull listener sets page and then calls
 * getCoursesData, which sends typeid, page, rows and searchArmy to the course list endpoint.
 * showData then appends or replaces rows, switches between the list view and the empty view, and
 * turns load-more on or off; hiddenChanged lets a parent retry a load while the empty view shows.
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
 * 描述:专业类子fragment
 */

@SuppressLint("ValidFragment")
public class ZhuanYeLeiChildFragment extends BaseFragmentMB {

    private ListView lv_zhuanyelei_child;
    private String typeId;
    private AbPullToRefreshView abPullToRefreshView, abPullToRefreshView2;
    /**
     * The adapter reads this list directly, so every change is followed by notifyDataSetChanged,
     * and a clicked row position is an index into it.
     */
    private List<CourseClassifyRows> lists = new ArrayList<>();
    private CoursesCenterAdapter adapter;
    /**
     * One-based number of the last page requested: footer loads raise it, header refreshes reset
     * it to 1, and a failed later page lowers it again.
     */
    private int page = 1;
    private int rows = 20;
    /**
     * End-of-data footer, null whenever it is not attached, so it is added at most once and
     * removed only when present.
     */
    private View bottom;

    public ZhuanYeLeiChildFragment() {
    }

    /**
     * typeId is sent as the typeid query parameter. It is kept in the arguments too, from which
     * initData takes it back when the system recreates the fragment through the no-argument
     * constructor.
     */
    public ZhuanYeLeiChildFragment(String typeId) {
        super();
        this.typeId = typeId;
        Bundle args = new Bundle();
        args.putString("typeId", typeId);
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zhuanyelei_child;
    }

    @Override
    protected void initView(View rootView) {
        lv_zhuanyelei_child = (ListView) rootView.findViewById(R.id.lv_zhuanyelei_child);
        abPullToRefreshView = (AbPullToRefreshView) rootView.findViewById(R.id.abPullToRefreshView);
        abPullToRefreshView2 = (AbPullToRefreshView) rootView.findViewById(R.id.abPullToRefreshView2);
        // The second pull view is the empty-state container, so it only offers pull-down refresh.
        abPullToRefreshView2.setLoadMoreEnable(false);
        adapter = new CoursesCenterAdapter(activity, lists);
        lv_zhuanyelei_child.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Without arguments, typeId keeps whatever the constructor stored, which is null after the
        // no-argument constructor.
        if (getArguments() != null) {
            typeId = getArguments().getString("typeId");
        }
        getCoursesData();
    }

    @Override
    protected void setListener() {
        lv_zhuanyelei_child.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // Both targets get the same extras, and only the playtype check picks the media
                // screen or the plain detail screen; the footer is added as not selectable, so
                // positions stay within lists.
                CourseClassifyRows row = lists.get(position);
                if (CourseClassifyRows.isVideoOrAudio(row.getPlaytype())) {
                    Intent it = new Intent(getActivity(), CourseMediaDetailActivity.class);
                    it.putExtra("collegeType", "1");
                    it.putExtra("courseID", row.getId());
                    startActivity(it);
                } else {
                    Intent it = new Intent(getActivity(), CoursesDetailsActivity.class);
                    it.putExtra("collegeType", "1");
                    it.putExtra("courseID", row.getId());
                    startActivity(it);
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView abPullToRefreshView) {
                // Resetting page first makes showData treat the reply as a first page and clear
                // the old rows.
                page = 1;
                getCoursesData();
                abPullToRefreshView.onHeaderRefreshFinish();
            }
        });
        abPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView abPullToRefreshView) {
                // page is raised before the request, and if the load fails showData lowers it
                // again, so the next pull asks for the same page.
                page++;
                getCoursesData();
                abPullToRefreshView.onFooterLoadFinish();
            }
        });
        abPullToRefreshView2.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView abPullToRefreshView) {
                page = 1;
                getCoursesData();
                abPullToRefreshView.onHeaderRefreshFinish();
            }
        });
    }

    /**
     * 获取课程数据
     */
    public void getCoursesData() {
        // Captured so both callbacks use the page this call asked for even if a pull changes page
        // meanwhile. Example: page 2 is in flight and a header refresh sets page to 1; when page 2
        // returns, 2 > 1 and it is ignored.
        final int requestPage = page;
        showProgressBar();
        OptData<CourseClassifyBean> optData = new OptData<>(getActivity());
        optData.readData(new QueryData<CourseClassifyBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("typeid", typeId);
                params.add("page", requestPage);
                params.add("rows", rows);
                params.add("searchArmy", "0");
                return request.request(Urls.url_main + "/course/queryCourseList", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(CourseClassifyBean obj) {
                hideProgressBar();
                // A later page that arrives after a refresh is dropped.
                if (requestPage > page) {
                    return;
                }
                // Rollback on a null or failed reply: from page 3, page drops to 2, so the next
                // footer load asks for page 3 again. Page 1 is never lowered.
                if ((obj == null || !obj.isok()) && page > 1) {
                    page--;
                }
                // A null result only hides the progress bar, and a result without data leaves both
                // views unchanged and empties the list only when it is a first page.
                if (obj != null) {
                    if (obj.isok()) {
                        // A first page replaces the list instead of extending it.
                        if (requestPage == 1) {
                            lists.clear();
                            adapter.notifyDataSetChanged();
                        }
                        if (obj.getData() != null) {
                            // This local shadows the rows field, which is why the page size below
                            // is read through ZhuanYeLeiChildFragment.this.
                            List<CourseClassifyRows> rows = obj.getData().getRows();
                            if (rows != null && !rows.isEmpty())
                                lists.addAll(rows);
                            adapter.notifyDataSetChanged();
                            // Exactly one of the two pull views ends up visible: the list when it
                            // holds rows, the empty view otherwise.
                            int listVisibility = lists.isEmpty() ? View.GONE : View.VISIBLE;
                            abPullToRefreshView.setVisibility(listVisibility);
                            VdsAgent.onSetViewVisibility((View) abPullToRefreshView, listVisibility);
                            int emptyVisibility = lists.isEmpty() ? View.VISIBLE : View.GONE;
                            abPullToRefreshView2.setVisibility(emptyVisibility);
                            VdsAgent.onSetViewVisibility((View) abPullToRefreshView2, emptyVisibility);

                            // A full last page means more may exist. With rows 20 on page 2, 40
                            // items keep load-more on and remove the footer, while 35 turn it off
                            // and add the footer.
                            if (lists.size() >= page * ZhuanYeLeiChildFragment.this.rows) {
                                abPullToRefreshView.setLoadMoreEnable(true);
                                if (bottom != null) {
                                    lv_zhuanyelei_child.removeFooterView(bottom);
                                    bottom = null;
                                }
                            } else {
                                abPullToRefreshView.setLoadMoreEnable(false);
                                if (bottom == null) {
                                    bottom = View.inflate(activity, R.layout.data_daodi, null);
                                    lv_zhuanyelei_child.addFooterView(bottom, null, false);
                                }
                            }
                        }
                    } else {
                        // A reply that is not ok only shows its message and leaves the list and
                        // both views as they were.
                        ShowUtil.showToast(getActivity(), obj.getMsg());
                    }
                }
            }
        }, CourseClassifyBean.class);
    }

    /**
     * Reloads page 1 only while the empty view is showing, so a tab that already has rows keeps
     * them; the null check skips a fragment whose views are not created yet.
     */
    public void hiddenChanged() {
        if (abPullToRefreshView2 != null && abPullToRefreshView2.getVisibility() == View.VISIBLE) {
            page = 1;
            getCoursesData();
        }
    }
}
