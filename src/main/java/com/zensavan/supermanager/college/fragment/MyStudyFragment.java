/*
 * Shows a learner's study dashboard: this week's and total study time, score, study map counts and
 * a paged list of the learner's courses. After initView and setListener wire the views, initData
 * sends two independent requests. getWeekData fills the summary labels, and getLearnData fills the
 * list. Pull-to-refresh resets page to 1 and reloads both, while load-more advances page and
 * fetches only the list, so page and list are the shared state the callbacks keep consistent. A
 * role change received over EventBus defers a full reload until the fragment next becomes visible.
 */
package com.zensavan.supermanager.college.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.estewardslib.base.BaseFragmentMB;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.bean.RoleChangeEvent;
import com.zensavan.supermanager.college.activity.CourseMediaDetailActivity;
import com.zensavan.supermanager.college.activity.CoursesDetailsActivity;
import com.zensavan.supermanager.college.activity.MyOptionalCourseActivity;
import com.zensavan.supermanager.college.activity.StudyMapActivity;
import com.zensavan.supermanager.college.activity.XeiFenRecordActivity;
import com.zensavan.supermanager.college.activity.XueXiPaiHangBangActivity;
import com.zensavan.supermanager.college.adapter.MyOptionalCourseAdapter;
import com.zensavan.supermanager.college.bean.CourseClassifyRows;
import com.zensavan.supermanager.college.bean.MyOptionalBean;
import com.zensavan.supermanager.college.bean.MyStudyIndexBean;
import com.zensavan.supermanager.util.TimeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment built on BaseFragmentMB, which supplies activity, context, the progress bar helpers and
 * the lifecycle hooks getLayoutId, initView, setListener and initData used here.
 */
public class MyStudyFragment extends BaseFragmentMB {
    private SmartRefreshLayout refresh;
    private RelativeLayout rl_my_study_map ;
    private  RelativeLayout  rl_my_optional_course;
    private LinearLayout ll_nostudy;
    private TextView tv_studymap_going,tv_optionalcourse_num,tv_studymap_num,tv_score,tv_week_total_study_time_unit, tv_total_study_time_unit, tv_total_study_time, tv_week_total_study_time;
    private View ll_my_score,ll_check_ranking;
    private ListView lv_my_study;
    /**
     * Adapter bound to list, so every change to list must be followed by notifyDataSetChanged.
     */
    private MyOptionalCourseAdapter adapter;
    /**
     * "No more data" footer view, non-null only while it is attached to lv_my_study, so it is
     * added or removed at most once per state change.
     */
    private View bottom;
    /**
     * One-based index of the last page requested. It is advanced optimistically by load-more and
     * rolled back on a failed response.
     */
    private int page = 1;
    /**
     * Page size sent to the server, also used to decide whether more pages may exist.
     */
    private int rows = 20;
    /**
     * Set from RoleChangeEvent and consumed by setUserVisibleHint to trigger one deferred reload.
     */
    private  boolean isChange;
    private ArrayList<MyOptionalBean.OptionalCourse> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_study;
    }

    @Override
    protected void initView(View view) {
        refresh = view.findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(activity));
        refresh.setRefreshFooter(new ClassicsFooter(activity).setSpinnerStyle(SpinnerStyle.Scale));
        // Load-more starts enabled, and getLearnData later switches it off once a short page shows
        // the list is exhausted.
        refresh.setEnableLoadmore(true);
        refresh.setEnableRefresh(true);
        lv_my_study = view.findViewById(R.id.lv_my_study);
        // The list is kept from taking focus, so it does not grab focus away from the other views
        // in the page.
        lv_my_study.setFocusableInTouchMode(false);
        lv_my_study.setFocusable(false);
        lv_my_study.clearFocus();
        tv_total_study_time = view.findViewById(R.id.tv_total_study_time);
        tv_total_study_time_unit = view.findViewById(R.id.tv_total_study_time_unit);
        tv_week_total_study_time = view.findViewById(R.id.tv_week_total_study_time);
        tv_week_total_study_time_unit = view.findViewById(R.id.tv_week_total_study_time_unit);
        tv_score = view.findViewById(R.id.tv_score);
        ll_my_score = view.findViewById(R.id.ll_my_score);
        ll_check_ranking = view.findViewById(R.id.ll_check_ranking);
        // The adapter holds the same list instance that getLearnData clears and appends to, so
        // list is never reassigned.
        adapter = new MyOptionalCourseAdapter(activity, list);
        lv_my_study.setAdapter(adapter);
        rl_my_study_map = view.findViewById(R.id.rl_my_study_map);
        rl_my_optional_course = view.findViewById(R.id.rl_my_optional_course);
        tv_studymap_num = view.findViewById(R.id.tv_studymap_num);
        tv_studymap_going = view.findViewById(R.id.tv_studymap_going);
        tv_optionalcourse_num = view.findViewById(R.id.tv_optionalcourse_num);
        ll_nostudy = view.findViewById(R.id.ll_nostudy);
        // Registration here is paired with unregister in onDestroy, so the subscriber lives for
        // the whole fragment lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setListener() {
        ll_my_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), XeiFenRecordActivity.class);
                startActivity(intent);
            }
        });
        ll_check_ranking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), XueXiPaiHangBangActivity.class);
                // The ranking screen receives index 1 as an extra.
                intent.putExtra("index", 1);
                startActivity(intent);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to page 1 makes getLearnData clear the list, so a refresh replaces the
                // contents instead of appending.
                page = 1;
                initData();
                // The header is closed after a fixed delay rather than when the requests finish.
                refresh.finishRefresh(1000);
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page number is advanced before the request is sent, because getLearnData
                // reads page when it is called.
                page += 1;
                getLearnData();
                refresh.finishLoadmore(1000);
            }
        });
        lv_my_study.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is used directly as an index into list, which matches because
                // no header view is added. The empty check avoids indexing an empty list.
                if (!list.isEmpty()) {
                    // The course's playtype picks the detail screen: video or audio courses open
                    // the media detail page and all others the plain course detail page. Both
                    // receive collegeType "1" and the course id.
                    if (CourseClassifyRows.isVideoOrAudio(list.get(position).playtype)) {
                        Intent intent = new Intent(activity, CourseMediaDetailActivity.class);
                        intent.putExtra("collegeType", "1");
                        intent.putExtra("courseID", list.get(position).id);
                        MyStudyFragment.this.startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, CoursesDetailsActivity.class);
                        intent.putExtra("collegeType", "1");
                        intent.putExtra("courseID", list.get(position).id);
                        MyStudyFragment.this.startActivity(intent);
                    }
                }
            }
        });
        rl_my_study_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, StudyMapActivity.class);
                startActivity(intent);
            }
        });
        rl_my_optional_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MyOptionalCourseActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Runs on the main thread and only records the flag. The reload waits until the user can see
     * the fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowRoleEvent(RoleChangeEvent event) {
        isChange = event.isChange;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is cleared before reloading, so one role change causes exactly one reload, on
        // the first time the fragment becomes visible afterwards.
        if (isVisibleToUser && isChange ){

            isChange = false;
            initData();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void initData() {
        // The two requests run independently, and each shows and hides the progress bar itself.
        getWeekData();
        getLearnData();
    }
    //获取本周数据
    public void getWeekData() {
        showProgressBar();
        // OptData runs callData to get the raw response and hands showData the response parsed
        // into MyStudyIndexBean. showData may receive null, which is silently ignored.
        new OptData<MyStudyIndexBean>(getActivity()).readData(new QueryData<MyStudyIndexBean>() {
            @Override
            public String callData() {
                return new HttpNetRequest(context).request(
                        Urls.url_main + "/course/queryMyStudyIndex",
                        Urls.prepareParams(
                                new Urls.Params()
                                        .add("ordertype", "2")
                                        .add("istop", "0"), context));
            }

            @Override
            public void showData(MyStudyIndexBean getData) {
                hideProgressBar();
                if (getData != null) {
                    if (getData.isok()) {
                        if (getData.data != null) {
                            // With a week duration, TimeUtils splits it into a number and a unit
                            // label. The unit text is followed by the lead rate, with checkString
                            // applied to leadrate. With no duration, a fixed zero and a minutes
                            // message are shown instead.
                            if (!TextUtils.isEmpty(getData.data.duration)){
                                String weekTotalTime = TimeUtils.getTimeNum(getData.data.duration);
                                String weekTotalUnit = TimeUtils.getTimeUint(getData.data.duration);
                                tv_week_total_study_time.setText(weekTotalTime);
                                tv_week_total_study_time_unit.setText(weekTotalUnit + "，领先全国" + StringUtils.checkString(getData.data.leadrate) + "%的同事哦~");
                            }else {
                                tv_week_total_study_time.setText("0");
                                tv_week_total_study_time_unit.setText("分钟，请努力加油哦~");
                            }
                            // The total time, score, map count and course count are each updated
                            // only when present, so an empty field leaves the label's previous
                            // text in place.
                            if (!TextUtils.isEmpty(getData.data.sumduration)) {
                                String totalTime = TimeUtils.getTimeNum(getData.data.sumduration);
                                String totalUnit = TimeUtils.getTimeUint(getData.data.sumduration);
                                tv_total_study_time.setText(totalTime);
                                tv_total_study_time_unit.setText("累计学习时间(" + totalUnit + ")");
                            }
                            if (!TextUtils.isEmpty(getData.data.unit)) {
                                tv_score.setText(getData.data.unit);
                            }
                            if (!TextUtils.isEmpty(getData.data.totalMapNum)) {
                                tv_studymap_num.setText("共" + getData.data.totalMapNum + "个地图");
                            }
                            if (!TextUtils.isEmpty(getData.data.progressMapNum)) {
                                // The "in progress" label is hidden both for a count of "0" and
                                // for an empty count, and is shown only for other values.
                                if (getData.data.progressMapNum.equals("0")) {
                                    tv_studymap_going.setVisibility(View.GONE);
                                }else {
                                    tv_studymap_going.setVisibility(View.VISIBLE);
                                    tv_studymap_going.setText(getData.data.progressMapNum + "个正在进行");
                                }
                            }else {
                                tv_studymap_going.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(getData.data.selfCourseNum)) {
                                tv_optionalcourse_num.setText("共" + getData.data.selfCourseNum + "个课程");
                            }
                        }
                    } else {
                        ShowUtil.showToast(getActivity(), getData.getMsg());
                    }
                }
            }
        }, MyStudyIndexBean.class);
    }

    //获取我的学习列表数据
    public void getLearnData() {
        // The page is captured at call time, so the request and its response handling refer to the
        // page actually asked for even if page changes meanwhile.
        final int requestPage = page;
        showProgressBar();
        new OptData<MyOptionalBean>(getActivity()).readData(new QueryData<MyOptionalBean>() {
            @Override
            public String callData() {
                return new HttpNetRequest(context).request(
                        Urls.url_main + "/collegeIndex/queryMyStudyList",
                        Urls.prepareParams(
                                new Urls.Params()
                                        .add("typecode", "1")
                                        .add("page", requestPage)
                                        .add("rows", rows), context));
            }

            @Override
            public void showData(MyOptionalBean getData) {
                hideProgressBar();
                // A later page that arrives after a refresh is dropped.
                if (requestPage > page) {
                    return;
                }
                if (getData != null) {
                    if (getData.isok()) {
                        // Page 1 replaces the list, and later pages are appended after whatever is
                        // already loaded.
                        if (requestPage == 1) {
                            list.clear();
                        }
                        ArrayList<MyOptionalBean.OptionalCourse> pushCourseRows = getData.data.rows;
                        if (pushCourseRows != null && !pushCourseRows.isEmpty()) {
                            list.addAll(pushCourseRows);
                        }
                        adapter.notifyDataSetChanged();
                        // An empty result hides the list and shows the ll_nostudy placeholder
                        // instead.
                        lv_my_study.setVisibility(MyStudyFragment.this.list.isEmpty() ? View.GONE : View.VISIBLE);
                        ll_nostudy.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        // A full page means more may follow. For example, with rows 20 on page 2,
                        // 40 items keep load-more on and remove the footer, while 35 items turn it
                        // off and attach the footer. The test uses the current page, not
                        // requestPage.
                        if ((list.size()) >= (page * rows)) {
                            refresh.setEnableLoadmore(true);
                            if (bottom != null) {
                                lv_my_study.removeFooterView(bottom);
                                bottom = null;
                            }
                        } else {
                            refresh.setEnableLoadmore(false);
                            if (bottom == null) {
                                bottom = View.inflate(activity, R.layout.data_daodi, null);
                                // The footer is added as non-selectable, and bottom records that
                                // it is attached so it is not added twice.
                                lv_my_study.addFooterView(bottom, null, false);
                            }
                        }
                    } else {
                        // On a failed response the optimistic increment from load-more is undone,
                        // so the next load-more asks for the same page again. Page never drops
                        // below 1.
                        if (page > 1) {
                            page -= 1;
                        }
                        ShowUtil.showToast(getActivity(), getData.getMsg());
                    }
                } else if (page > 1) {
                    page -= 1;
                }
            }
        }, MyOptionalBean.class);
    }
}
