/*
 * Shows one meeting sign-in evaluation record, looked up by the signId passed in the Intent.
 * initData checks the id and calls request, which queries the server and hands a successful result
 * to injectData. injectData fills the text views, the avatar, and the lists that the four
 * RecyclerView adapters were built on in initView. A strip of four indicators follows the scroll
 * position: tapping one smooth-scrolls to its anchor view, and scrolling selects the section under
 * a probe line. ignoreScroll holds off that scroll-driven selection while a tap's scroll runs, and
 * pull-to-refresh repeats the request.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.estewardslib.util.PixelUtils;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.activity.ImageShowActivity;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.huiyiqiandao.Bean.HuiYiPingJiaJiLuBean;
import com.zensavan.supermanager.homepage.huiyiqiandao.Bean.Indicator;
import com.zensavan.supermanager.homepage.huiyiqiandao.adapter.OtherItemAdapter;
import com.zensavan.supermanager.homepage.huiyiqiandao.adapter.ImageAdapter;
import com.zensavan.supermanager.homepage.huiyiqiandao.adapter.IndicatorAdapter;
import com.zensavan.supermanager.homepage.huiyiqiandao.adapter.PlanAdapter;
import com.zensavan.supermanager.util.GlideCircleTransform;
import com.zensavan.supermanager.util.NestedScrollViewCompat;
import com.zensavan.supermanager.util.TextToImageUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The lifecycle overrides at the end only report each transition to the tracing engine around the
 * super call. The screen itself is built in the BaseManagerActivity hooks getLayoutId, initView,
 * setListener and initData.
 */
@NBSInstrumented
public class HuiYiPingJiaDesActivity extends BaseManagerActivity {

    //60,120
    private static int Y_OF_60DPS = -1, Y_OF_120DPS = -1;

    public NBSTraceUnit _nbs_trace;

    private SmartRefreshLayout refresh;
    private NestedScrollViewCompat container;
    private ViewGroup content;
    private ImageView cover;
    private TextView textCover, score, comment, name, number, date, partNames, platformNames, otherNames, form;
    /**
     * Anchor views for the four sections, in the same order as indicatorList, so index i of one
     * pairs with index i of the other.
     */
    private View[] indicatorViewList;
    private View emptyProjects, emptyOthers;
    //indicator
    private RecyclerView indicatorListView;
    /**
     * Each Indicator caches its anchor's y in indicator.y, with a negative value meaning not
     * measured yet.
     */
    private List<Indicator> indicatorList;
    private IndicatorAdapter indicatorAdapter;
    /**
     * Clears ignoreScroll; a tap posts it 300 ms after the tap.
     */
    private Runnable ignoreCancelRunnable;
    /**
     * While true, the scroll listener still shows or hides the strip but does not change the
     * selected indicator.
     */
    private boolean ignoreScroll;

    //images
    private RecyclerView othersListView;
    private ImageAdapter imageAdapter;
    /**
     * Kept as an ArrayList because it is handed straight to putStringArrayListExtra for the image
     * viewer.
     */
    private ArrayList<String> imageList;
    private OtherItemAdapter otherDecisionAdapter;
    private List<String> otherList;

    //aims
    private PlanAdapter aimAdapter;
    private List<HuiYiPingJiaJiLuBean.Plan> aimList;
    //projects
    private RecyclerView projectListView;
    private PlanAdapter projectAdapter;
    private List<HuiYiPingJiaJiLuBean.Plan> projectList;


    private String signId;

    /**
     * Created in the constructor, so it posts to the thread that builds the activity.
     */
    private Handler mHandler;


    /**
     * The lists are created here, before initView, because the adapters keep these same instances.
     * injectData later clears and refills them in place rather than replacing them.
     */
    public HuiYiPingJiaDesActivity() {
        indicatorList = new ArrayList<>();

        ignoreCancelRunnable = new Runnable() {

            @Override
            public void run() {
                ignoreScroll = false;
            }
        };

        imageList = new ArrayList<>();

        aimList = new ArrayList<>();
        projectList = new ArrayList<>();
        otherList = new ArrayList<>();

        mHandler = new Handler();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_huiyi_pingjia_des;
    }

    @Override
    protected void initView() {
        // The static offsets stay -1 until this runs, and every scroll and tap calculation depends
        // on them. For example, at a density of 3, Y_OF_60DPS is 180 px and Y_OF_120DPS is 360 px.
        Y_OF_60DPS = PixelUtils.dp2px(60f, context);
        Y_OF_120DPS = 2 * Y_OF_60DPS;

        // Clearing first keeps the list at exactly four entries if initView runs again.
        indicatorList.clear();
        indicatorList.add(new Indicator(R.mipmap.ic_location, "概览"));
        indicatorList.add(new Indicator(R.mipmap.ic_location, "核心指标"));
        indicatorList.add(new Indicator(R.mipmap.ic_location, "重点项目"));
        indicatorList.add(new Indicator(R.mipmap.ic_location, "其他"));

        refresh = findViewById(R.id.refresh);
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadmore(false);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Scale));

        container = findViewById(R.id.container);
        content = findViewById(R.id.content);
        cover = findViewById(R.id.cover);
        textCover = findViewById(R.id.tv_huiyi_pingjia_head);
        score = findViewById(R.id.tv_huiyi_score);
        comment = findViewById(R.id.comment);
        name = findViewById(R.id.name);
        number = findViewById(R.id.number);
        date = findViewById(R.id.date);
        partNames = findViewById(R.id.part_names);
        platformNames = findViewById(R.id.platform_names);
        otherNames = findViewById(R.id.other_names);
        form = findViewById(R.id.form);
        // Fixed at four slots to match the four indicators added above.
        indicatorViewList = new View[4];
        indicatorViewList[0] = findViewById(R.id.top);
        indicatorViewList[1] = findViewById(R.id.label_aims);
        indicatorViewList[2] = findViewById(R.id.label_projects);
        indicatorViewList[3] = findViewById(R.id.label_others);
        emptyProjects = findViewById(R.id.empty_projects);
        emptyOthers = findViewById(R.id.empty_others);

        indicatorListView = findViewById(R.id.indicators);
        indicatorListView.setHasFixedSize(true);
        // With nested scrolling off, each inner list lays out at full height and the outer
        // container does all the scrolling.
        indicatorListView.setNestedScrollingEnabled(false);
        indicatorListView.setFocusable(false);
        indicatorListView.setFocusableInTouchMode(false);
        indicatorListView.clearFocus();
        indicatorListView.setItemAnimator(new DefaultItemAnimator());
        // Four columns put all four indicators in a single row.
        indicatorListView.setLayoutManager(new GridLayoutManager(context, 4));
        indicatorAdapter = new IndicatorAdapter(context, indicatorList);
        indicatorListView.setAdapter(indicatorAdapter);

        RecyclerView imagesListView = findViewById(R.id.images);
        imagesListView.setHasFixedSize(true);
        imagesListView.setNestedScrollingEnabled(false);
        imagesListView.setFocusable(false);
        imagesListView.setFocusableInTouchMode(false);
        imagesListView.clearFocus();
        imagesListView.setItemAnimator(new DefaultItemAnimator());
        // Images show three per row.
        imagesListView.setLayoutManager(new GridLayoutManager(context, 3));
        imageAdapter = new ImageAdapter(context, imageList);
        imagesListView.setAdapter(imageAdapter);

        RecyclerView aimsListView = findViewById(R.id.aims);
        aimsListView.setHasFixedSize(true);
        aimsListView.setNestedScrollingEnabled(false);
        aimsListView.setFocusable(false);
        aimsListView.setFocusableInTouchMode(false);
        aimsListView.clearFocus();
        aimsListView.setItemAnimator(new DefaultItemAnimator());
        aimsListView.setLayoutManager(new LinearLayoutManager(context));
        aimAdapter = new PlanAdapter(context, aimList);
        aimsListView.setAdapter(aimAdapter);

        projectListView = findViewById(R.id.projects);
        projectListView.setHasFixedSize(true);
        projectListView.setNestedScrollingEnabled(false);
        projectListView.setFocusable(false);
        projectListView.setFocusableInTouchMode(false);
        projectListView.clearFocus();
        projectListView.setItemAnimator(new DefaultItemAnimator());
        projectListView.setLayoutManager(new LinearLayoutManager(context));
        projectAdapter = new PlanAdapter(context, projectList);
        projectListView.setAdapter(projectAdapter);

        othersListView = findViewById(R.id.others);
        othersListView.setHasFixedSize(true);
        othersListView.setNestedScrollingEnabled(false);
        othersListView.setFocusable(false);
        othersListView.setFocusableInTouchMode(false);
        othersListView.clearFocus();
        othersListView.setItemAnimator(new DefaultItemAnimator());
        othersListView.setLayoutManager(new LinearLayoutManager(context));
        otherDecisionAdapter = new OtherItemAdapter(context, otherList);
        othersListView.setAdapter(otherDecisionAdapter);
    }

    @Override
    protected void setListener() {
        //返回
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //导航点击事件
        indicatorAdapter.setOnItemClickListener(new OnItemClickListener<Indicator>() {
            @Override
            public void onClick(View view, int position, Indicator indicator) {
                // Tapping the already selected indicator does nothing, so no scroll is started.
                if (indicatorAdapter.getSelect() == position) return;
                // Set before the smooth scroll starts, so the scroll callbacks it fires do not
                // move the selection back to the sections they pass through.
                ignoreScroll = true;
                indicatorAdapter.setSelect(position);
                indicatorAdapter.notifyDataSetChanged();
                // Removing the pending reset first restarts the 300 ms window when taps come
                // quickly, instead of letting an earlier tap's reset end it early.
                mHandler.removeCallbacks(ignoreCancelRunnable);
                mHandler.postDelayed(ignoreCancelRunnable, 300);
                // The anchor position is measured lazily on first use, after layout, and then
                // cached until injectData resets it.
                if (indicator.y < 0)
                    indicator.y = indicatorViewList[position].getY();
                // The scroll stops 60dp above the anchor. For example, an anchor at y=900 with
                // Y_OF_60DPS=180 scrolls to 720.
                container.smoothScrollTo(0, (int) (indicator.y - Y_OF_60DPS));
            }
        });

        //刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                request();
            }
        });

        //整体滑动
        container.setOnScrollChangeListener(new NestedScrollViewCompat.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //导航隐藏
                if (scrollY <= Y_OF_60DPS) {
                    // The strip is hidden within the first 60dp of scroll and shown beyond it. The
                    // visibility checks keep each change to a single call per crossing, and
                    // translation is reset to 0 on showing.
                    if (indicatorListView.getVisibility() == View.VISIBLE) {
                        indicatorListView.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(indicatorListView, View.GONE);
                    }
                } else {
                    if (indicatorListView.getVisibility() == View.GONE) {
                        indicatorListView.setTranslationY(0);
                        indicatorListView.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(indicatorListView, View.VISIBLE);
                    }
                }

                //导航选中
                if (ignoreScroll) return;
                // Selection: near the top picks the first section. When the remaining content fits
                // within the viewport plus 60dp, it picks the last; for example, a viewport of
                // 1800, scrollY of 1020 and 180 add up to 3000, which meets a content height of
                // 3000.
                if (scrollY <= Y_OF_60DPS) {
                    indicate(0);
                } else if (container.getMeasuredHeight() + scrollY + Y_OF_60DPS >= content.getMeasuredHeight()) {
                    indicate(indicatorList.size() - 1);
                } else {
                    // Otherwise the probe line sits at scrollY + 120dp, and the first section
                    // whose band [y, y+60dp] contains it is selected. For example, scrollY 600
                    // gives a probe of 960, which falls in the band 900..1080 of an anchor at 900.
                    // If no band matches, the selection stays as it was.
                    for (int i = 0; i < indicatorList.size(); i++) {
                        Indicator indicator = indicatorList.get(i);
                        if (indicator.y < 0)
                            indicator.y = indicatorViewList[i].getY();
                        float yStart = indicator.y;
                        float yEnd = yStart + Y_OF_60DPS;
                        if (scrollY + Y_OF_120DPS >= yStart && scrollY + Y_OF_120DPS <= yEnd) {
                            indicate(i);
                            break;
                        }
                    }
                }
            }
        });

        //预览图片
        imageAdapter.setOnItemClickListenerPlain(new OnItemClickListener<String>() {
            @Override
            public void onClick(View view, int position, String s) {
                Intent intent = new Intent(context, ImageShowActivity.class);
                // The viewer gets the whole list plus the tapped index, so it can open on that
                // image.
                intent.putStringArrayListExtra("ImageArrayList", imageList);
                intent.putExtra("ImagePositionForImageShow", position);
                intent.putExtra("status", "2");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        signId = getIntent().getStringExtra("signId");
        // Without an id there is nothing to load, so the screen closes before any request is made.
        if (TextUtils.isEmpty(signId)) {
            finish();
            return;
        }

        request();
    }

    private void request() {
        // The progress bar is shown on every call, including pull-to-refresh, and showData hides
        // it again.
        showProgressBar();
        OptData<HuiYiPingJiaJiLuBean> data = new OptData<>(this);
        data.readData(new QueryData<HuiYiPingJiaJiLuBean>() {
            @Override
            public String callData() {
                Map<String, Object> map = new HashMap<>();
                // The only query parameter is the sign id; Urls.setdatas builds the request body
                // from this map.
                map.put("signid", signId);
                return new HttpNetRequest(context).connect(Urls.url_main +
                        "/meetingSign/qryMeetingSignBySignid", Urls.setdatas(map, context));
            }

            @Override
            public void showData(HuiYiPingJiaJiLuBean result) {
                // The progress bar and the refresh spinner are both cleared first, whatever the
                // outcome.
                hideProgressBar();
                refresh.finishRefresh();
                // A null result gets a generic failure toast. A result that is not ok, or that is
                // ok but has no data, shows the server's message. Only a non-null data block
                // reaches injectData.
                if (result == null) {
                    ShowUtil.showToast(context, "请求失败");
                } else if (!result.isok()) {
                    ShowUtil.showToast(context, result.getMsg());
                } else if (result.data != null) {
                    injectData(result.data);
                } else {
                    ShowUtil.showToast(context, result.getMsg());
                }
            }
        }, HuiYiPingJiaJiLuBean.class);
    }

    /**
     * Rebinds every view and list from one response, then sets each indicator.y back to -1. The
     * new content can change section heights, so the anchors are measured again on next use.
     */
    private void injectData(HuiYiPingJiaJiLuBean.DataBean data) {
        //评分
        score.setText(data.evalscore);
        comment.setText(data.suggest);
        //头像
        Glide.with(context)
                .load(data.useravatar)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // On load failure the image view is hidden, and the user's name, if
                        // present, is drawn into textCover instead.
                        cover.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(data.username))
                            TextToImageUtils.textToImage(textCover, data.username);
                        // Returning true marks the failure as handled, so Glide does not put its
                        // own error drawable into the target.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // On success the image is shown and the text fallback is hidden.
                        cover.setVisibility(View.VISIBLE);
                        textCover.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(textCover, View.GONE);
                        // Returning false lets Glide set the loaded drawable into cover as usual.
                        return false;
                    }
                })
                .transform(new CenterCrop(context), new GlideCircleTransform(context))
                .into(cover);
        //个人信息
        name.setText(data.username);
        // Produces "empno(gw)", for example "123(X)". A null field prints as the text null.
        number.setText(String.format(Locale.CHINA, "%s(%s)", data.empno, data.gw));
        date.setText(data.signdate);
        partNames.setText(data.branchpeople);
        platformNames.setText(data.platformpeople);
        // Falls back to the placeholder text when the value is null or empty.
        otherNames.setText(TextUtils.isEmpty(data.otherpeople) ? "暂无" : data.otherpeople);
        form.setText(getMeetingStyle(data.meetingstyle));
        //图片
        imageList.clear();
        // The URLs come as one comma-separated string. String.split drops trailing empty pieces,
        // so "a,b," gives two images.
        if (!TextUtils.isEmpty(data.imgurl))
            imageList.addAll(Arrays.asList(data.imgurl.split(",")));
        imageAdapter.notifyDataSetChanged();
        //核心指标
        aimList.clear();
        // A null or empty plan list leaves the section empty without throwing.
        if (data.coreplans != null && !data.coreplans.isEmpty())
            aimList.addAll(data.coreplans);
        aimAdapter.notifyDataSetChanged();
        //重点项目
        projectList.clear();
        if (data.focusplans != null && !data.focusplans.isEmpty())
            projectList.addAll(data.focusplans);
        projectAdapter.notifyDataSetChanged();
        // The empty placeholder and the list are toggled as opposites, so exactly one of them
        // shows.
        emptyProjects.setVisibility(projectList.isEmpty() ? View.VISIBLE : View.GONE);
        VdsAgent.onSetViewVisibility(emptyProjects, projectList.isEmpty() ? View.VISIBLE : View.GONE);
        projectListView.setVisibility(projectList.isEmpty() ? View.GONE : View.VISIBLE);
        VdsAgent.onSetViewVisibility(projectListView, projectList.isEmpty() ? View.GONE : View.VISIBLE);
        //其他大事
        otherList.clear();
        // Entries are separated by a pipe, which is escaped because split takes a regex. For
        // example, "a|b" gives two items.
        if (!TextUtils.isEmpty(data.otherdetails))
            otherList.addAll(Arrays.asList(data.otherdetails.split("\\|")));
        otherDecisionAdapter.notifyDataSetChanged();
        emptyOthers.setVisibility(otherList.isEmpty() ? View.VISIBLE : View.GONE);
        VdsAgent.onSetViewVisibility(emptyOthers, otherList.isEmpty() ? View.VISIBLE : View.GONE);
        othersListView.setVisibility(otherList.isEmpty() ? View.GONE : View.VISIBLE);
        VdsAgent.onSetViewVisibility(othersListView, otherList.isEmpty() ? View.GONE : View.VISIBLE);
        //重置指标
        for (Indicator indicator : indicatorList)
            indicator.y = -1;
    }

    private void indicate(int index) {
        // The index is clamped into 0..size-1 so callers can pass out-of-range values.
        if (index < 0) index = 0;
        if (index >= indicatorList.size()) index = indicatorList.size() - 1;
        // The adapter is notified only on a real change, so continuous scrolling does not rebind
        // the strip every frame.
        if (indicatorAdapter.getSelect() != index) {
            indicatorAdapter.setSelect(index);
            indicatorAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops any pending ignoreCancelRunnable, so it does not run after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Turns a comma-separated list of style codes into their labels joined by commas. For example,
     * "1,3" gives the first and third labels. Null or empty input gives the placeholder text.
     */
    public static String getMeetingStyle(String meetingstyle) {
        if (TextUtils.isEmpty(meetingstyle)) return "暂无";

        // Empty pieces such as those from "1,,2" hit the default case and are skipped.
        String[] sp = meetingstyle.split(",");

        StringBuilder sb = new StringBuilder();

        for (String s : sp) {
            String msg;
            switch (s) {
                case "1":
                    msg = "有会议室";
                    break;
                case "2":
                    msg = "使用投影仪";
                    break;
                case "3":
                    msg = "播放PPT";
                    break;
                // An unknown code maps to an empty string and is left out. So input made only of
                // unknown codes, such as "4", returns an empty string rather than the placeholder.
                default:
                    msg = "";
            }
            // A separator is added only between labels that are kept, so the result never starts
            // or ends with a comma.
            if (!TextUtils.isEmpty(msg)) {
                if (sb.length() > 0) sb.append(",");
                sb.append(msg);
            }
        }

        return sb.toString();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so the timing covers the whole creation, including
        // the base class's setup.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is reported first, then handled normally by the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The app-state monitor is told about the start before the superclass runs onStart.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The stop is recorded before super.onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
