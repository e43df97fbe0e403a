/*
 * Builds the college home tab: a banner carousel, a weekly study-ranking grid, a training-notice
 * strip, a horizontal row of newly online courses and a list of selected courses, plus shortcut
 * rows that open other college screens. initView creates the views and adapters and registers for
 * EventBus; setListener wires clicks onto those views, so it needs initView to have run first.
 * initData sends one request per section, and each response callback refills that section's list
 * in place and shows or hides its container. Pull-to-refresh re-sends the same five requests, and
 * a RoleChangeEvent sets a flag so the next time the tab becomes visible it reloads as well.
 */
package com.zensavan.supermanager.college.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.example.estewardslib.base.BaseFragmentMB;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.GlideRoundTransform;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.bean.RoleChangeEvent;
import com.zensavan.supermanager.college.activity.CourseCenterActivity;
import com.zensavan.supermanager.college.activity.CourseMediaDetailActivity;
import com.zensavan.supermanager.college.activity.CoursesDetailsActivity;
import com.zensavan.supermanager.college.activity.IronArmyStudyActivity;
import com.zensavan.supermanager.college.activity.KaoShiActivity;
import com.zensavan.supermanager.college.activity.TrainInfoActivity;
import com.zensavan.supermanager.college.activity.XueXiPaiHangBangActivity;
import com.zensavan.supermanager.college.activity.ZhiShikuActivity;
import com.zensavan.supermanager.college.adapter.ChoiceCourseAdapter;
import com.zensavan.supermanager.college.adapter.NewCourseOnlineAdapter;
import com.zensavan.supermanager.college.adapter.WeekStudyTalentsAdapter;
import com.zensavan.supermanager.college.bean.CourseClassifyRows;
import com.zensavan.supermanager.college.bean.HomeBannerBean;
import com.zensavan.supermanager.college.bean.HomeBannerData;
import com.zensavan.supermanager.college.bean.LearnRankBean;
import com.zensavan.supermanager.college.bean.MyOptionalBean;
import com.zensavan.supermanager.college.bean.TrainBean;
import com.zensavan.supermanager.homepage.publicwebview.PublicWebviewActivity;
import com.zensavan.supermanager.util.PublicNoticeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NewApi")
public class CollegeCoursesFragment extends BaseFragmentMB {

    /**
     * Shortcut entry rows; besides opening its screen, ll_week_study is hidden by
     * getXueXiDaRenData when the ranking comes back with no rows.
     */
    private LinearLayout ll_week_study, ll_course_center, ll_ironarmy_study, ll_test_center, ll_knowledge;

    private Banner banner;

    private SmartRefreshLayout refresh;

    private RecyclerView rv_week_study;

    private WeekStudyTalentsAdapter weekStudyTalentsAdapter;

    /**
     * Backing rows for the weekly ranking grid; cleared and refilled in place, so the field keeps
     * the same list object that was handed to the adapter's constructor.
     */
    private ArrayList<LearnRankBean.LearnRankRows> weekStudyList = new ArrayList<>();

    private RecyclerView rv_new_course_online;

    private NewCourseOnlineAdapter newCourseOnlineAdapter;

    /**
     * Backing rows for the new-courses row, refilled in place by newOnLineList and never cleared
     * when a response is empty.
     */
    private ArrayList<MyOptionalBean.OptionalCourse> onLineList = new ArrayList<>();
    private LinearLayout ll_choice_course,ll_goto_course_center;
    private ListView lv_choice_course;

    /**
     * Backing rows for the selected-courses list; the item click handler indexes this list
     * directly by the clicked position.
     */
    private ArrayList<MyOptionalBean.OptionalCourse> choiceList = new ArrayList<>();
    private ChoiceCourseAdapter choiceCourseAdapter;
    /**
     * Container of the training-notice strip; getSuperHeadData shows or hides it, and tapping it
     * opens the training info screen.
     */
    private LinearLayout ll_talents_top;
    private PublicNoticeView publicNoticeView;

    @Override
    protected int getLayoutId() {
        return R.layout.college_courses_fragment;
    }

    @Override
    protected void initView(View view) {
        ll_week_study = (LinearLayout) view.findViewById(R.id.ll_week_study);
        ll_course_center = (LinearLayout) view.findViewById(R.id.ll_course_center);
        ll_ironarmy_study = (LinearLayout) view.findViewById(R.id.ll_ironarmy_study);
        ll_test_center = (LinearLayout) view.findViewById(R.id.ll_test_center);
        ll_knowledge = (LinearLayout) view.findViewById(R.id.ll_knowledge);
        banner = (Banner) view.findViewById(R.id.banner);
        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        // Pull-down refresh is on and load-more is off, because every section loads a fixed first
        // page with no paging.
        refresh.setEnableRefresh(true);//启用下拉刷新功能
        refresh.setEnableLoadmore(false);//关闭加载更多功能
        refresh.setRefreshHeader(new ClassicsHeader(activity));
        refresh.setRefreshFooter(new ClassicsFooter(activity).setSpinnerStyle(SpinnerStyle.Scale));

        //本周学习达人
        rv_week_study = (RecyclerView) view.findViewById(R.id.rv_week_study);
        rv_week_study.setHasFixedSize(true);//使RecyclerView保持固定的大小,这样会提高RecyclerView的性能
        rv_week_study.setItemAnimator(new DefaultItemAnimator());//设置ItemAnimator
        // Three columns, so the ranking rows wrap into a grid of three per line.
        rv_week_study.setLayoutManager(new GridLayoutManager(context, 3));
        weekStudyTalentsAdapter = new WeekStudyTalentsAdapter(activity, weekStudyList);
        rv_week_study.setAdapter(weekStudyTalentsAdapter);
        //上线新课
        rv_new_course_online = (RecyclerView) view.findViewById(R.id.rv_new_course_online);
        rv_new_course_online.setHasFixedSize(true);//使RecyclerView保持固定的大小,这样会提高RecyclerView的性能
        rv_new_course_online.setItemAnimator(new DefaultItemAnimator());//设置ItemAnimator
        // Horizontal, non-reversed layout, so new courses scroll sideways in a single row.
        rv_new_course_online.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        newCourseOnlineAdapter = new NewCourseOnlineAdapter(activity, onLineList);
        rv_new_course_online.setAdapter(newCourseOnlineAdapter);
        //精选课程
        lv_choice_course = (ListView) view.findViewById(R.id.lv_choice_course);
        ll_choice_course = (LinearLayout) view.findViewById(R.id.ll_choice_course);
        ll_goto_course_center = (LinearLayout) view.findViewById(R.id.ll_goto_course_center);
        //不让listview获取焦点
        lv_choice_course.setFocusable(false);
        lv_choice_course.setFocusableInTouchMode(false);
        lv_choice_course.clearFocus();

        choiceCourseAdapter = new ChoiceCourseAdapter(activity, choiceList);
        lv_choice_course.setAdapter(choiceCourseAdapter);

        ll_talents_top = (LinearLayout) view.findViewById(R.id.ll_talents_top);

        publicNoticeView = (PublicNoticeView) view.findViewById(R.id.publicNoticeView);
        // Registered here and unregistered in onDestroy; EventBus rejects a second register of the
        // same subscriber, so this must run only once per fragment instance.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setListener() {
        ll_course_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CourseCenterActivity.class);
                startActivity(intent);
            }
        });
        ll_ironarmy_study.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), IronArmyStudyActivity.class);
                startActivity(intent);
            }
        });
        ll_test_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), KaoShiActivity.class);
                // The exam screen gets an H5 page address built from Urls.h5_url_main plus a fixed
                // path, and a "test_center" flag of "1".
                intent.putExtra("url", Urls.h5_url_main + "/examination/list.html");
                intent.putExtra("test_center", "1");
                startActivity(intent);
            }
        });
        ll_knowledge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ZhiShikuActivity.class);
                intent.putExtra("url", Urls.h5_url_main + "/knowledge/index.html");
                startActivity(intent);
            }
        });
        ll_week_study.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), XueXiPaiHangBangActivity.class);
                // Index 1 is passed to the ranking screen both here and from the grid item clicks
                // below.
                intent.putExtra("index",1);
                startActivity(intent);
            }
        });
        weekStudyTalentsAdapter.setOnItemClickListener(new OnItemClickListener<LearnRankBean.LearnRankRows>() {
            @Override
            public void onClick(View v, int pos, LearnRankBean.LearnRankRows data) {
                Intent intent = new Intent(getActivity(), XueXiPaiHangBangActivity.class);
                intent.putExtra("index",1);
                startActivity(intent);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getHomeBannerData();
                getXueXiDaRenData();
                getSuperHeadData();
                newOnLineList();
                choiceList();
                // Closes the refresh header after 1000 ms whether or not any of the requests have
                // answered.
                refresh.finishRefresh(1000);
            }
        });
        //上线新课
        newCourseOnlineAdapter.setOnItemClickListener(new OnItemClickListener<MyOptionalBean.OptionalCourse>() {
            @Override
            public void onClick(View v, int pos, MyOptionalBean.OptionalCourse data) {
                // The course's playtype selects the screen: media courses open
                // CourseMediaDetailActivity, all others CoursesDetailsActivity, and both get
                // collegeType "1" and the course id.
                if (CourseClassifyRows.isVideoOrAudio(data.playtype)) {
                    Intent intent = new Intent(activity, CourseMediaDetailActivity.class);
                    intent.putExtra("collegeType", "1");
                    intent.putExtra("courseID", data.id);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, CoursesDetailsActivity.class);
                    intent.putExtra("collegeType", "1");
                    intent.putExtra("courseID", data.id);
                    startActivity(intent);
                }
            }
        });
        //精选课程
        lv_choice_course.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against a tap while the list is still empty; position is then used as an
                // index into choiceList, which assumes the adapter shows rows in that list's
                // order.
                if (!choiceList.isEmpty()) {
                    if (CourseClassifyRows.isVideoOrAudio(choiceList.get(position).playtype)) {
                        Intent intent = new Intent(activity, CourseMediaDetailActivity.class);
                        intent.putExtra("collegeType", "1");
                        intent.putExtra("courseID", choiceList.get(position).id);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, CoursesDetailsActivity.class);
                        intent.putExtra("collegeType", "1");
                        intent.putExtra("courseID", choiceList.get(position).id);
                        startActivity(intent);
                    }
                }
            }
        });
        ll_goto_course_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CourseCenterActivity.class);
                startActivity(intent);
            }
        });
        ll_talents_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳集团最新培训
                Intent intent = new Intent(activity, TrainInfoActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Runs on the main thread and only stores the flag; the reload is deferred to
     * setUserVisibleHint so it happens when the tab is next shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowRoleEvent(RoleChangeEvent event) {
        isChange = event.isChange;
    }

    /**
     * Set by onShowRoleEvent, read and cleared by setUserVisibleHint.
     */
    private boolean isChange;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is cleared before initData runs, so one event causes at most one reload even if
        // the hint is set repeatedly.
        if (isVisibleToUser && isChange) {
            isChange = false;
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus no longer holds this fragment after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        // Five independent requests; each callback updates only its own section, so the order of
        // replies does not matter.
        getHomeBannerData();
        getXueXiDaRenData();
        getSuperHeadData();
        newOnLineList();
        choiceList();
    }

    /**
     * 获取首页banner
     */
    public void getHomeBannerData() {
        // readData is given callData, which builds and sends the request and returns the response
        // text, and showData, which receives the result as the bean class passed last.
        new OptData<HomeBannerBean>(getActivity()).readData(new QueryData<HomeBannerBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpRequest = new HttpNetRequest(context);
                Map<String, Object> paramMap = new HashMap<String, Object>();
                // Unlike the other loaders, this request uses a plain map with connects and
                // setdatas rather than Urls.Params with request and prepareParams.
                paramMap.put("positionx", "3");
                paramMap.put("positiony", 5);
                return httpRequest.connects(Urls.url_main + "/module/queryModuleList", Urls.setdatas(paramMap, getActivity()));
            }

            @Override
            public void showData(HomeBannerBean result) {
                // This loader never calls showProgressBar, but its reply still hides the bar, so
                // it can hide a bar shown by one of the other loaders.
                hideProgressBar();
                if (result != null) {
                    if (result.isok()) {
                        // A null result does nothing; an error result only shows its message; an
                        // empty list hides the banner instead of keeping old slides.
                        if (result.data != null && result.data.size() > 0) {
                            banner.setVisibility(View.VISIBLE);
                            setBanner(result.data);
                        } else {
                            banner.setVisibility(View.GONE);
                        }
                    } else {
                        ShowUtil.showToast(getActivity(), result.getMsg());
                    }
                }
            }
        }, HomeBannerBean.class);
    }

    /**
     * Configures the carousel from the given slides; data is captured by both the image loader and
     * the click handler, so slide positions map directly onto list indexes.
     */
    protected void setBanner(final List<HomeBannerData> data) {
        //设置指示器样式
        banner.setBannerStyle(1)
                .setIndicatorGravity(7)     // 指定指示器的位置
                .setDelayTime(4000)
                .setImages(data)
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        // The banner passes back each element given to setImages, so the object is
                        // a HomeBannerData and its pirurl is loaded, centre-cropped and then
                        // rounded by GlideRoundTransform with 6.0F.
                        HomeBannerData info = (HomeBannerData) path;
                        //Glide 加载圆角图片
                        Glide.with(context).load(info.pirurl).transform(new CenterCrop(context), new GlideRoundTransform(context, 6.0F)).into(imageView);
                    }
                }).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // A slide with an empty linkedurl does nothing when tapped.
                if (!TextUtils.isEmpty(data.get(position).linkedurl)) {
                    // Links starting with "htdjsbridge" are parsed as a URI whose query parameters
                    // describe the target; only optTypeCode "2" leads anywhere, other codes are
                    // ignored.
                    if (data.get(position).linkedurl.startsWith("htdjsbridge")) {
                        try {
                            Uri uri = Uri.parse(data.get(position).linkedurl);
                            String optTypeCode = uri.getQueryParameter("optTypeCode");
                            if (TextUtils.equals("2", optTypeCode)) {
                                String playtype = uri.getQueryParameter("playtype");//课程播放形式
                                String id = uri.getQueryParameter("idfiled");
                                String type = uri.getQueryParameter("type");
                                // A type of "2" is passed on as collegeType "1"; for example
                                // idfiled=42 with type=2 opens course "42" with collegeType "1",
                                // while any other type value, including null, is passed unchanged.
                                if (TextUtils.equals("2", type)) {
                                    type = "1";
                                }
                                // The same playtype rule as the course lists picks between the
                                // media screen and the details screen.
                                Intent intent = new Intent(context,
                                        CourseClassifyRows.isVideoOrAudio(playtype) ? CourseMediaDetailActivity.class : CoursesDetailsActivity.class);
                                intent.putExtra("courseID", id);
                                intent.putExtra("collegeType", type);
                                context.startActivity(intent);
                            }
                        } catch (Exception e) {
                            // Any parse or launch failure is printed and the tap simply has no
                            // effect.
                            e.printStackTrace();
                        }
                    } else if (data.get(position).linkedurl.startsWith("http")) {//跳转网页版轮播
                        Intent intent = new Intent(context, PublicWebviewActivity.class);
                        intent.putExtra("url", data.get(position).linkedurl);
                        context.startActivity(intent);
                    } else {
                        // Links with any other prefix only show a toast.
                        ShowUtil.showToast(context, "暂无有效跳转地址");
                    }
                }
            }
        }).start();
    }

    /**
     * 学习达人
     */
    public void getXueXiDaRenData() {
        // Each loader shows the bar, and each reply hides it, whichever reply arrives first.
        showProgressBar();
        new OptData<LearnRankBean>(getActivity()).readData(new QueryData<LearnRankBean>() {
            @Override
            public String callData() {
                HttpNetRequest httRequest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("ordertype", "2");
                params.add("istop", "1");
                // Asks for the ranking with ordertype "2" and istop "1".
                return httRequest.request(Urls.url_main + "/course/queryStudyTopped", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(LearnRankBean result) {
                hideProgressBar();
                if (result != null) {
                    if (result.isok()) {
                        // A missing data object leaves the section as it was; present data with no
                        // rows hides the ranking block, otherwise the grid is refilled and
                        // redrawn.
                        if (result.data != null) {
                            if (result.data.rows != null && !result.data.rows.isEmpty()) {
                                ll_week_study.setVisibility(View.VISIBLE);
                                weekStudyList.clear();
                                weekStudyList.addAll(result.data.rows);
                                weekStudyTalentsAdapter.notifyDataSetChanged();
                            } else {
                                ll_week_study.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        ShowUtil.showToast(getActivity(), result.getMsg());
                    }
                }
            }
        }, LearnRankBean.class);
    }

    /**
     * 培训资讯
     */
    public void getSuperHeadData() {
        // Loads training news for the notice strip.
        showProgressBar();
        new OptData<TrainBean>(getActivity()).readData(new QueryData<TrainBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpRequest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("page", "1");
                // Takes the first page of up to 50 items; there is no further paging.
                params.add("rows", "50");
                return httpRequest.request(Urls.url_main + "/trainnews/queryTrainnewsList", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(TrainBean result) {
                hideProgressBar();
                if (result != null) {
                    if (result.isok()) {
                        if (result.getData() != null) {
                            if (result.getData().getRows() != null && !result.getData().getRows().isEmpty()) {
                                ll_talents_top.setVisibility(View.VISIBLE);
                                // The rows are handed to the notice view, and the strip is shown
                                // only when at least one row exists.
                                publicNoticeView.bindNotices(result.getData().getRows());
                            } else {
                                ll_talents_top.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        ShowUtil.showToast(getActivity(), result.getMsg());
                    }
                }
            }
        }, TrainBean.class);
    }

    /**
     * 上线新课
     */
    public void newOnLineList() {
        // Loads the newest courses for the horizontal row.
        showProgressBar();
        new OptData<MyOptionalBean>(activity).readData(new QueryData<MyOptionalBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpRequest = new HttpNetRequest(activity);
                Urls.Params params = new Urls.Params();
                // First page of six courses, sent as integer values rather than strings.
                params.add("page", 1);
                params.add("rows", 6);
                return httpRequest.request(Urls.url_main + "/course/queryNewOnlineCourseList", Urls.prepareParams(params, activity));
            }

            @Override
            public void showData(MyOptionalBean result) {
                hideProgressBar();
                if (result != null) {
                    if (result.isok()) {
                        // Only a non-empty reply replaces the rows; an empty or missing list keeps
                        // the courses already shown and does not hide the section.
                        if (result.data != null && result.data.rows != null && !result.data.rows.isEmpty()) {
                            onLineList.clear();
                            onLineList.addAll(result.data.rows);
                            newCourseOnlineAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ShowUtil.showToast(activity, result.getMsg());
                    }
                }
            }
        }, MyOptionalBean.class);
    }

    /**
     * 精选课程
     */
    public void choiceList() {
        // Loads the selected courses for the vertical list.
        showProgressBar();
        new OptData<MyOptionalBean>(activity).readData(new QueryData<MyOptionalBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpRequest = new HttpNetRequest(activity);
                Urls.Params params = new Urls.Params();
                params.add("page", 1);
                // First page of five courses, sent as integer values.
                params.add("rows", 5);
                return httpRequest.request(Urls.url_main + "/course/querySelectedCoursesList", Urls.prepareParams(params, activity));
            }

            @Override
            public void showData(MyOptionalBean result) {
                hideProgressBar();
                if (result != null) {
                    if (result.isok()) {
                        if (result.data != null) {
                            // Empty rows hide the whole selected-courses block; otherwise the list
                            // is refilled in place and redrawn, so the click handler's positions
                            // match the new rows.
                            if (result.data.rows != null && !result.data.rows.isEmpty()) {
                                ll_choice_course.setVisibility(View.VISIBLE);
                                choiceList.clear();
                                choiceList.addAll(result.data.rows);
                                choiceCourseAdapter.notifyDataSetChanged();
                            } else {
                                ll_choice_course.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        ShowUtil.showToast(activity, result.getMsg());
                    }
                }
            }
        }, MyOptionalBean.class);
    }


}
