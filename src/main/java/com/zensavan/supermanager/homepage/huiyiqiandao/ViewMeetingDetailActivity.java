/*
 * Loads one meeting sign-in record by its sign-in id and lays it out in a scrolling page, and when
 * the "platmanagersaoma" extra is "1" it also lets the user score the meeting and submit a
 * suggestion. initView binds views and reads the intent extras, initData calls request, and
 * request passes the server reply to injectData, which fills the header fields and refills the
 * lists behind several RecyclerViews. A four-tab strip and the scroll listener stay in step:
 * tapping a tab smooth-scrolls to its section, and scrolling highlights the section in view, with
 * the ignoreScroll flag and a delayed reset keeping the two apart. ifCommit queries the
 * confirmation state and may open a QR popup, and pingFenCommit posts the score; both use the same
 * OptData/QueryData pattern as request.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.example.estewardslib.util.PixelUtils;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.activity.ImageShowActivity;
import com.zensavan.common.base.BaseBean;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.huiyiqiandao.Bean.HuiYiPingJiaJiLuBean;
import com.zensavan.supermanager.homepage.huiyiqiandao.Bean.Indicator;
import com.zensavan.supermanager.homepage.huiyiqiandao.adapter.OtherItemAdapter;
import com.zensavan.supermanager.homepage.huiyiqiandao.adapter.ImageAdapter;
import com.zensavan.supermanager.homepage.huiyiqiandao.adapter.IndicatorAdapter;
import com.zensavan.supermanager.homepage.huiyiqiandao.adapter.PlanAdapter;
import com.zensavan.supermanager.homepage.visitsignin.bean.SigninIsConfirmBean;
import com.zensavan.supermanager.util.ControllClick;
import com.zensavan.supermanager.util.CreatQcodeImageUtils;
import com.zensavan.supermanager.util.GlideCircleTransform;
import com.zensavan.supermanager.util.NestedScrollViewCompat;
import com.zensavan.supermanager.util.StarLinearLayout;
import com.zensavan.supermanager.util.TextToImageUtils;
import com.zensavan.supermanager.util.ToastUtil;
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
 * 查看签到详情（会议评价页面）
 */
public class ViewMeetingDetailActivity extends BaseManagerActivity {
    /**
     * Pixel value of 60dp, filled in initView and -1 before that; it is the scroll depth at which
     * the tab strip appears, the gap kept above a section when scrolling to it, and the height of
     * the band used to match a section.
     */
    private static int Y_OF_60DPS = -1;
    /**
     * Twice Y_OF_60DPS; the scroll listener adds it to scrollY to get the probe line that picks
     * the highlighted section.
     */
    private static int Y_OF_120DPS = -1;

    private SmartRefreshLayout refresh;
    private NestedScrollViewCompat container;
    private ViewGroup content;
    private TextView shopName;
    private TextView date;
    private TextView location;
    private ImageView watermark;
    private LinearLayout ll_yaoqingqueren;

    private TextView partNames;
    private TextView platformNames;
    private TextView otherNames;
    private TextView form;

    /**
     * Anchor views for the four sections, index-aligned with indicatorList, so tab i scrolls to
     * the Y of indicatorViewList[i].
     */
    private View[] indicatorViewList;
    private RecyclerView indicatorListView;
    private IndicatorAdapter indicatorAdapter;
    private View empty_memberbusinesstarget;
    private RecyclerView rv_memberbusinesstarget;
    private View emptyProjects;
    private RecyclerView projectListView;
    private View emptyOthers;
    private RecyclerView othersListView;
    private TextView tv_num;
    private StarLinearLayout ll_star;
    private TextView tv_score;
    private EditText et_huiyi_pingjia;
    private View floatRating;
    private View ratingParent;
    private ImageView cover;
    private TextView textCover;
    private TextView name;
    private TextView number;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_huizhibu_detail;
    }
    /**
     * Empty until read from the "signid" extra; initData closes the activity while it is still
     * empty, and every request sends it.
     */
    private String signId = "";

    private PopupWindow popWindow;
    /**
     * True only when the "platmanagersaoma" extra is exactly "1"; it turns on the rating panel,
     * launch layout and floating rating button, prefixes the shop name with the user's branch, and
     * hides the invite-confirm button.
     */
    private boolean platManagerSaoMa;

    @Override
    protected void initView() {
        // If dp2px returns 180 here, Y_OF_120DPS becomes 360; both stay fixed for the rest of the
        // page's life.
        Y_OF_60DPS = PixelUtils.dp2px(60, context);
        Y_OF_120DPS = 2 * Y_OF_60DPS;

        // Cleared first so the list never holds more than these four tabs, whose order must match
        // the anchor views placed in indicatorViewList below.
        indicatorList.clear();
        indicatorList.add(new Indicator(R.mipmap.ic_location, "概览"));
        indicatorList.add(new Indicator(R.mipmap.ic_location, "核心指标"));
        indicatorList.add(new Indicator(R.mipmap.ic_location, "重点项目"));
        indicatorList.add(new Indicator(R.mipmap.ic_location, "其他"));

        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);

        // 只允许在顶部刷新
        refresh.setEnableRefresh(true);
        // Load-more is off because the page is a single record; only pull-down at the top triggers
        // request.
        refresh.setEnableLoadmore(false);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Scale));

        container = (NestedScrollViewCompat) findViewById(R.id.container);
        content = (ViewGroup) findViewById(R.id.content);
        shopName = (TextView) findViewById(R.id.shop_name);
        date = (TextView) findViewById(R.id.date);
        location = (TextView) findViewById(R.id.location);
        watermark = (ImageView) findViewById(R.id.watermark);
        ll_yaoqingqueren = (LinearLayout) findViewById(R.id.ll_yaoqingqueren);
        TextView title = (TextView) findViewById(R.id.tv_title);
        partNames = (TextView) findViewById(R.id.part_names);
        platformNames = (TextView) findViewById(R.id.platform_names);
        otherNames = (TextView) findViewById(R.id.other_names);
        form = (TextView) findViewById(R.id.form);

        // Index 0 is the page top, then the core-indicator, key-project and other sections,
        // matching the tab labels added above.
        indicatorViewList = new View[4];
        indicatorViewList[0] = findViewById(R.id.top);
        indicatorViewList[1] = findViewById(R.id.label_aims);
        indicatorViewList[2] = findViewById(R.id.label_projects);
        indicatorViewList[3] = findViewById(R.id.label_others);

        empty_memberbusinesstarget = findViewById(R.id.empty_memberbusinesstarget);
        emptyProjects = findViewById(R.id.empty_projects);
        emptyOthers = findViewById(R.id.empty_others);

        indicatorListView = (RecyclerView) findViewById(R.id.indicators);
        // Each list sits inside the outer NestedScrollViewCompat, so nested scrolling is off to
        // let the page scroll as one, and focus is cleared so a list does not pull the scroll
        // position to itself.
        indicatorListView.setHasFixedSize(true);
        indicatorListView.setNestedScrollingEnabled(false);
        indicatorListView.setFocusable(false);
        indicatorListView.setFocusableInTouchMode(false);
        indicatorListView.clearFocus();
        indicatorListView.setItemAnimator(new DefaultItemAnimator());
        // Four columns put all four tabs on one row.
        indicatorListView.setLayoutManager(new GridLayoutManager(context, 4));
        indicatorAdapter = new IndicatorAdapter(context, indicatorList);
        indicatorListView.setAdapter(indicatorAdapter);

        RecyclerView imagesListView = (RecyclerView) findViewById(R.id.images);
        imagesListView.setHasFixedSize(true);
        imagesListView.setNestedScrollingEnabled(false);
        imagesListView.setFocusable(false);
        imagesListView.setFocusableInTouchMode(false);
        imagesListView.clearFocus();
        imagesListView.setItemAnimator(new DefaultItemAnimator());
        // Images show three per row; imageAdapter reads imageList, which injectData refills.
        imagesListView.setLayoutManager(new GridLayoutManager(context, 3));
        imageAdapter = new ImageAdapter(context, imageList);
        imagesListView.setAdapter(imageAdapter);

        RecyclerView aimsListView = (RecyclerView) findViewById(R.id.aims);
        aimsListView.setHasFixedSize(true);
        aimsListView.setNestedScrollingEnabled(false);
        aimsListView.setFocusable(false);
        aimsListView.setFocusableInTouchMode(false);
        aimsListView.clearFocus();
        aimsListView.setItemAnimator(new DefaultItemAnimator());
        aimsListView.setLayoutManager(new LinearLayoutManager(context));
        // aims, member and project lists all use PlanAdapter, each over its own list that
        // injectData clears and refills.
        aimAdapter = new PlanAdapter(context, aimList);
        aimsListView.setAdapter(aimAdapter);

        rv_memberbusinesstarget = (RecyclerView) findViewById(R.id.rv_memberbusinesstarget);
        rv_memberbusinesstarget.setHasFixedSize(true);
        rv_memberbusinesstarget.setNestedScrollingEnabled(false);
        rv_memberbusinesstarget.setFocusable(false);
        rv_memberbusinesstarget.setFocusableInTouchMode(false);
        rv_memberbusinesstarget.clearFocus();
        rv_memberbusinesstarget.setItemAnimator(new DefaultItemAnimator());
        rv_memberbusinesstarget.setLayoutManager(new LinearLayoutManager(context));
        memberAdapter = new PlanAdapter(context, memberList);
        rv_memberbusinesstarget.setAdapter(memberAdapter);


        projectListView = (RecyclerView) findViewById(R.id.projects);
        projectListView.setHasFixedSize(true);
        projectListView.setNestedScrollingEnabled(false);
        projectListView.setFocusable(false);
        projectListView.setFocusableInTouchMode(false);
        projectListView.clearFocus();
        projectListView.setItemAnimator(new DefaultItemAnimator());
        projectListView.setLayoutManager(new LinearLayoutManager(context));
        projectAdapter = new PlanAdapter(context, projectList);
        projectListView.setAdapter(projectAdapter);

        othersListView = (RecyclerView) findViewById(R.id.others);
        othersListView.setHasFixedSize(true);
        othersListView.setNestedScrollingEnabled(false);
        othersListView.setFocusable(false);
        othersListView.setFocusableInTouchMode(false);
        othersListView.clearFocus();
        othersListView.setItemAnimator(new DefaultItemAnimator());
        othersListView.setLayoutManager(new LinearLayoutManager(context));
        otherDecisionAdapter = new OtherItemAdapter(context, otherList);
        othersListView.setAdapter(otherDecisionAdapter);

        ll_star = (StarLinearLayout) findViewById(R.id.ll_star);
        tv_score = (TextView) findViewById(R.id.tv_score);
        et_huiyi_pingjia = (EditText) findViewById(R.id.et_huiyi_pingjia);
        tv_num = (TextView) findViewById(R.id.tv_num);
        ratingParent = findViewById(R.id.ll_huiyipingjia_dafen);
        LinearLayout launchLayout = (LinearLayout) findViewById(R.id.ll_huiyi_faqi);
        floatRating = findViewById(R.id.float_rating);
        cover = (ImageView) findViewById(R.id.cover);
        textCover = (TextView) findViewById(R.id.tv_huiyi_pingjia_head);
        name = (TextView) findViewById(R.id.name);
        number = (TextView) findViewById(R.id.number);

        /*
         * signid 签到编号（requestString）
         * orgid 组织机构编号
         * platmanagersaoma 是否平台经理扫码进入 0:否 1:是 默认是0
         */
        if(getIntent().getStringExtra("signid") != null){
            // Only a non-null extra replaces the empty default, so a missing extra leaves signId
            // empty and initData then finishes.
            signId = getIntent().getStringExtra("signid");
        }
        if(getIntent().getStringExtra("orgid") != null){
            orgid = getIntent().getStringExtra("orgid");
        }
        if(getIntent().getStringExtra("platmanagersaoma") != null){
            // Any value other than "1" leaves the flag false, the same as when the extra is
            // missing.
            platManagerSaoMa = TextUtils.equals("1",getIntent().getStringExtra("platmanagersaoma"));
        }

        // Outside scan mode the rating panel, launch layout and floating button are all hidden, so
        // the scroll listener's floating-button logic also never runs.
        if (platManagerSaoMa) {
            ratingParent.setVisibility(View.VISIBLE);
            launchLayout.setVisibility(View.VISIBLE);
            floatRating.setVisibility(View.VISIBLE);
            title.setText("请确认会议内容");
        } else {
            ratingParent.setVisibility(View.GONE);
            launchLayout.setVisibility(View.GONE);
            floatRating.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tab taps drive the scroll position; the scroll listener below drives the tab highlight
        // in the other direction.
        indicatorAdapter.setOnItemClickListener(new OnItemClickListener<Indicator>() {
            @Override
            public void onClick(View v, int position, Indicator data) {
                // Tapping the tab that is already selected causes no scroll.
                if (indicatorAdapter.getSelect() == position) {
                    return;
                }

                // While the smooth scroll runs, the scroll listener would otherwise pass through
                // other sections and move the highlight away from the tapped tab.
                ignoreScroll = true;

                indicatorAdapter.setSelect(position);
                indicatorAdapter.notifyDataSetChanged();

                // 滑动完全后再允许继续检测
                mHandler.removeCallbacks(ignoreCancelRunnable);
                // Removing the pending reset before posting restarts the 300 ms window, so quick
                // repeated taps keep scroll-driven highlighting off until 300 ms after the last
                // tap.
                mHandler.postDelayed(ignoreCancelRunnable, 300);

                // A y below zero means the section has not been measured since the last data load;
                // the measured Y is cached on the Indicator.
                if (data.y < 0) {
                    data.y = indicatorViewList[position].getY();
                }

                // Stops 60dp above the section, e.g. a section at 900 px with Y_OF_60DPS 180
                // scrolls to 720.
                container.smoothScrollTo(0, (int) (data.y - Y_OF_60DPS));
            }
        });

        // Pull-down reruns the same load as initData; request's showData stops the refresh
        // spinner.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                request();
            }
        });

        container.setOnScrollChangeListener(new NestedScrollViewCompat.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The tab strip hides while the page is within the first 60dp and shows past it;
                // visibility is only set when it actually changes.
                if (scrollY <= Y_OF_60DPS) {
                    if (indicatorListView.getVisibility() == View.VISIBLE) {
                        indicatorListView.setVisibility(View.GONE);
                    }
                } else {
                    if (indicatorListView.getVisibility() == View.GONE) {
                        indicatorListView.setVisibility(View.VISIBLE);
                    }
                }

                if (platManagerSaoMa) {
                    // The rating panel's Y is measured once, on first scroll or first
                    // floating-button tap, and kept from then on.
                    if (yOfRatingParent < 0) {
                        yOfRatingParent = ratingParent.getY();
                    }

                    // Bottom edge of the visible area; e.g. scrollY 1000 and height 1500 give
                    // 2500, so a panel at 2400 is already on screen and the floating button hides.
                    int bottom = scrollY + container.getMeasuredHeight();
                    if (bottom >= yOfRatingParent) {
                        if (floatRating.getVisibility() == View.VISIBLE) {
                            floatRating.setVisibility(View.GONE);
                        }
                    } else {
                        if (floatRating.getVisibility() == View.GONE) {
                            floatRating.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // The tab strip and floating-button visibility above are still updated during a
                // tab-driven scroll; only the highlight logic below is skipped.
                if (ignoreScroll) {
                    // 滑动标签操作中，不处理
                    return;
                }

                // Near the top the first tab is always chosen.
                if (scrollY <= Y_OF_60DPS) {
                    indicate(0);
                    return;
                }

                // When the viewport is within 60dp of the content's end the last tab is chosen,
                // since a short last section may never reach the probe band; e.g. scrollY 3000,
                // height 1500, 60dp 180 gives 4680 against a content height of 4600.
                int bottom = scrollY + container.getMeasuredHeight() + Y_OF_60DPS;
                if (bottom >= content.getMeasuredHeight()) {
                    indicate(indicatorList.size() - 1);
                    return;
                }

                // Tab i wins when the probe line scrollY + 120dp falls in [y, y + 60dp]; e.g.
                // scrollY 600 and 360 give 960, inside 900..1080 for a section at 900, and if no
                // band matches the highlight is left as it is.
                for (int i = 0; i < indicatorList.size(); i++) {
                    Indicator data = indicatorList.get(i);
                    if (data.y < 0) {
                        data.y = indicatorViewList[i].getY();
                    }
                    if (scrollY + Y_OF_120DPS >= data.y && (scrollY + Y_OF_120DPS) <= (data.y + Y_OF_60DPS)) {
                        indicate(i);
                        break;
                    }
                }
            }
        });

        // Opens the viewer with the whole image list and the tapped index, so it can page through
        // every image.
        imageAdapter.setOnItemClickListenerPlain(new OnItemClickListener<String>() {
            @Override
            public void onClick(View v, int position, String data) {
                Intent intent1 = new Intent(context, ImageShowActivity.class);
                intent1.putStringArrayListExtra("ImageArrayList", imageList);
                intent1.putExtra("ImagePositionForImageShow", position);
                intent1.putExtra("status", "2");
                startActivity(intent1);
            }
        });

        ll_yaoqingqueren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated fast taps are dropped before the confirmation query is sent.
                if (!ControllClick.isNotFastClick()) return;
                ifCommit();
            }
        });

        // Ten tappable score cells; cell i gives score i + 1.
        View[] stars = new View[10];
        stars[0] = findViewById(R.id.tv_text1);
        stars[1] = findViewById(R.id.tv_text2);
        stars[2] = findViewById(R.id.tv_text3);
        stars[3] = findViewById(R.id.tv_text4);
        stars[4] = findViewById(R.id.tv_text5);
        stars[5] = findViewById(R.id.tv_text6);
        stars[6] = findViewById(R.id.tv_text7);
        stars[7] = findViewById(R.id.tv_text8);
        stars[8] = findViewById(R.id.tv_text9);
        stars[9] = findViewById(R.id.tv_text10);
        for (int i = 0; i < stars.length; i++) {
            final int scoreOrigin = i + 1;
            stars[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The star row takes half the score, e.g. the seventh cell gives 7 points and
                    // 3.5 stars.
                    ll_star.setScore((float) (scoreOrigin * 1.0 / 2));
                    // The text ends in one character after the number, which pingFenCommit strips
                    // to get the numeric score.
                    tv_score.setText(String.format(Locale.CHINA, "%d分", scoreOrigin));
                }
            });
        }

        et_huiyi_pingjia.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length, and zero once the field is cleared.
                if (!TextUtils.isEmpty(s.toString())) {
                    // Length is counted in Java chars of the whole text; the "/200" part is fixed
                    // text and nothing here caps the input.
                    tv_num.setText(String.format(Locale.CHINA, "%d/200字", s.toString().length()));
                } else {
                    tv_num.setText(String.format(Locale.CHINA, "%d/200字", 0));
                }
            }
        });

        floatRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same lazy measurement as in the scroll listener, so a tap before any scroll
                // still finds the panel.
                if (yOfRatingParent < 0) {
                    yOfRatingParent = ratingParent.getY();
                }
                // Leaves 60dp above the rating panel, as tab scrolling does for sections.
                container.smoothScrollTo(0, (int) (yOfRatingParent - Y_OF_60DPS));
            }
        });

        /* 提交按钮监听处理 */
        findViewById(R.id.tv_submit_score).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tv_score stays empty until a score cell is tapped, so this blocks submitting
                // without a score.
                if (tv_score.getText().toString().equals("")) {
                    ShowUtil.showToast(ViewMeetingDetailActivity.this, "请先评分");
                } else {
                    pingFenCommit();
                }
            }
        });
    }
    //提交评价
    public void pingFenCommit() {
        // The progress bar shown here is hidden at the start of showData, whatever the result.
        showProgressBar();
        // callData builds and sends the form and returns the raw reply; showData receives it
        // parsed as BaseBean.
        new OptData<BaseBean>(this).readData(new QueryData<BaseBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Map<String, Object> map = new HashMap<>();
                // The evaluation type is always sent as "1".
                map.put("evaltype", "1");
                // orgid comes from the "orgid" extra and stays empty when it is absent.
                map.put("orgid", orgid);
                //签到编号（requestString）
                map.put("meetingsignid", signId);
                //提交评分
                map.put("evalscore", tv_score.getText().toString().substring(0, tv_score.getText().toString().length() - 1));
                // evalscore, put just above, is the score text minus its last character, so "7分"
                // is sent as "7"; the suggestion is trimmed and may be empty.
                map.put("suggest", et_huiyi_pingjia.getText().toString().trim());
                // Logs the full request URL with its parameters before the real call below.
                Log.i("扫码评价" , Urls.url_main + "/meetingSignEvaluate/saveMeetingSignEvaluate" + Urls.setdatasForDebug(map, ViewMeetingDetailActivity.this));
                return httpNetRequest.connects(Urls.url_main + "/meetingSignEvaluate/saveMeetingSignEvaluate", Urls.setdatas(map, ViewMeetingDetailActivity.this));
            }

            @Override
            public void showData(BaseBean result) {
                hideProgressBar();
                // A null reply only hides the progress bar; no message is shown.
                if (result != null) {
                    if (result.isok()) {
                        ToastUtil.showBig(ViewMeetingDetailActivity.this, "提交成功~");
                        // A successful submit closes the page.
                        finish();
                    } else {
                        // A failure message containing that phrase gets a dedicated already-rated
                        // toast; any other failure shows the server's message.
                        if (result.getMsg() != null && result.getMsg().contains("已评价")) {
                            ToastUtil.showBig1(ViewMeetingDetailActivity.this, "已有评价", "请勿重复评价~");
                        } else {
                            ShowUtil.showToast(ViewMeetingDetailActivity.this, result.getMsg());
                        }
                    }
                }
            }
        }, BaseBean.class);
    }


    @Override
    protected void initData() {
        // Without a sign-in id there is nothing to load, so the page closes before any request.
        if (TextUtils.isEmpty(signId)) {
            finish();
            return;
        }

        // The first load of the record; pull-to-refresh and the confirmation paths call the same
        // method later.
        request();
    }
    //是否确认
    public void ifCommit() {
        // Unlike the other calls, this one shows no progress bar.
        new OptData<SigninIsConfirmBean>(this).readData(new QueryData<SigninIsConfirmBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Map<String, Object> map = new HashMap<>();
                //签到编号 requestString
                map.put("signid", signId);
                Log.i("是否确认" , Urls.url_main + "/meetingSign/queryIsConfirm" + Urls.setdatasForDebug(map, ViewMeetingDetailActivity.this));
                return httpNetRequest.connects(Urls.url_main + "/meetingSign/queryIsConfirm", Urls.setdatas(map, ViewMeetingDetailActivity.this));
            }

            @Override
            public void showData(SigninIsConfirmBean result) {
                if (result != null) {
                    if (result.isok()) {
                        if(result.data != null
                                && !TextUtils.isEmpty(result.data.isconfirm)){
                            // Values other than "0", "1" and "2" do nothing.
                            switch (result.data.isconfirm) {
                                // 确认状态 0:未确认 1:已确认 2:已超时
                                case "0":
                                    // With state "0" the QR popup opens only when remainseconds is
                                    // present and above zero, e.g. "0" or an empty value shows
                                    // nothing.
                                    if (!TextUtils.isEmpty(result.data.remainseconds)) {
                                        if (Long.parseLong(result.data.remainseconds) > 0){
                                            // The QR uses the org id from this reply, not the
                                            // orgid field read from the intent.
                                            showManagerErWeiMa(signId, result.data.orgid);
                                        }
                                    }
                                    break;
                                case "1":
                                    ToastUtil.showBig(ViewMeetingDetailActivity.this,"总经理已确认");
                                    // A popup opened by an earlier call is closed before the
                                    // record is reloaded to show the new state.
                                    if (popWindow != null && popWindow.isShowing()){
                                        popWindow.dismiss();
                                    }
                                    // Reloading lets injectData redraw the watermark and hide the
                                    // invite button for the confirmed state.
                                    request();
                                    break;
                                case "2":
                                    ToastUtil.showBig1(ViewMeetingDetailActivity.this, "已超时","总经理未确认");
                                    if (popWindow != null && popWindow.isShowing()){
                                        popWindow.dismiss();
                                    }
                                    request();
                                    break;
                            }
                        }
                    } else {
                        // An unsuccessful reply shows the server message; a null reply shows
                        // nothing.
                        ShowUtil.showToast(ViewMeetingDetailActivity.this, result.getMsg());
                    }
                }
            }
        }, SigninIsConfirmBean.class);
    }


    private String orgid = "";
    //显示总经理二维码提示
    public void showManagerErWeiMa(String signid,String orgid) {
        // The first child of the window's content frame serves as the popup's anchor view.
        View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        View contentView = View.inflate(this, R.layout.manager_commit_erweima, null);
        ImageView closeIv = (ImageView) contentView.findViewById(R.id.iv_close);
        ImageView erweimaIv = (ImageView) contentView.findViewById(R.id.iv_erweima);
        TextView tv_queding = (TextView) contentView.findViewById(R.id.tv_shaohou_queren);
        // The popup covers the whole window.
        popWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The QR image encodes a query string carrying the sign-in id and the org id passed in.
        Bitmap qrBitmap = CreatQcodeImageUtils.createQRImage("http://manager.example?optTypeCode=21&requestString=" + signid
                + "&orgid=" + orgid + "&productid=2");
        erweimaIv.setImageBitmap(qrBitmap);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the popup also reloads the record, so a confirmation made while it was
                // open shows on the page.
                popWindow.dismiss();
                request();
            }
        });

        tv_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button acts the same as the close icon: dismiss and reload.
                popWindow.dismiss();
                request();
            }
        });

        popWindow.setAnimationStyle(R.style.AnimBottom);
        // Focusable lets the popup take key events, while outside touches do not close it.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setAttributes(lp);
        // Shown at the bottom, horizontally centred, with the slide animation set above.
        popWindow.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Set by a tab tap and cleared 300 ms later by ignoreCancelRunnable; while set, scrolling does
     * not change the highlighted tab.
     */
    private boolean ignoreScroll;
    private Runnable ignoreCancelRunnable = new Runnable() {
        @Override
        public void run() {
            ignoreScroll = false;
        }
    };

    /**
     * These lists back the adapters created in initView; injectData clears and refills each one,
     * then notifies its adapter.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    private ImageAdapter imageAdapter;

    private PlanAdapter aimAdapter;
    private PlanAdapter memberAdapter;
    private PlanAdapter projectAdapter;

    private OtherItemAdapter otherDecisionAdapter;

    private List<Indicator> indicatorList = new ArrayList<>();
    private List<HuiYiPingJiaJiLuBean.Plan> aimList = new ArrayList<>();
    private List<HuiYiPingJiaJiLuBean.Plan> memberList = new ArrayList<>();
    private List<HuiYiPingJiaJiLuBean.Plan> projectList = new ArrayList<>();
    private List<String> otherList = new ArrayList<>();

    /**
     * Holds only the delayed ignoreScroll reset; onDestroy removes anything still pending.
     */
    private Handler mHandler = new Handler();

    /**
     * Cached Y of the rating panel, -1 until first measured; injectData does not reset it.
     */
    private float yOfRatingParent = -1;
    private void request(){
        showProgressBar();
        new OptData<HuiYiPingJiaJiLuBean>(this).readData(new QueryData<HuiYiPingJiaJiLuBean>() {
            @Override
            public String callData() {
                Map<String, Object> map = new HashMap<>();
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                // Only the sign-in id is sent; the reply is parsed as HuiYiPingJiaJiLuBean and
                // passed to showData.
                return httpNetRequest.request(Urls.url_main + "/meetingSign/qryMeetingSignBySignid", Urls.prepareParams(
                        new Urls.Params()
                                .add("signid", signId)
                        , context));
            }
            @Override
            public void showData(HuiYiPingJiaJiLuBean result) {
                hideProgressBar();
                // The spinner is stopped before the null and error checks, so it also ends when
                // the load fails.
                refresh.finishRefresh();//结束这次下拉刷新
                if (result == null) {
                    ShowUtil.showToast(context, "请求失败");
                    return;
                }

                if (!result.isok()) {
                    ShowUtil.showToast(context, result.getMsg());
                    return;
                }

                // A successful reply with no data shows the server message and leaves the page as
                // it was.
                if (result.data != null) {
                    injectData(result.data);
                } else {
                    ShowUtil.showToast(context, result.getMsg());
                }
            }
        }, HuiYiPingJiaJiLuBean.class);
    }

    private void indicate(int position) {
        // Clamps to the tab range, e.g. -1 becomes 0 and 7 becomes 3 with four tabs.
        if (position < 0) {
            position = 0;
        }
        if (position >= indicatorList.size()) {
            position = indicatorList.size() - 1;
        }

        // The adapter is notified only when the selection changes, not on every scroll event.
        if (indicatorAdapter.getSelect() != position) {
            indicatorAdapter.setSelect(position);
            indicatorAdapter.notifyDataSetChanged();
        }
    }

    private void injectData(HuiYiPingJiaJiLuBean.DataBean data) {
        // If the avatar fails to load, the image is hidden and a text view showing the user's name
        // takes its place; returning true tells Glide the failure was handled.
        Glide.with(context).load(data.useravatar).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, com.bumptech.glide.request.target.Target<GlideDrawable> target, boolean isFirstResource) {
                cover.setVisibility(View.GONE);
                textCover.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(data.username)) {
                    TextToImageUtils.textToImage(textCover,data.username);
                }
                return true;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, com.bumptech.glide.request.target.Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                cover.setVisibility(View.VISIBLE);
                textCover.setVisibility(View.GONE);
                return false;
            }
        }).transform(new CenterCrop(context), new GlideCircleTransform(context)).into(cover);
        name.setText(data.username);
        // Shows the employee number followed by gw in parentheses, e.g. "E01(X)".
        number.setText(String.format(Locale.CHINA, "%s(%s)",  data.empno, data.gw));
        date.setText(data.signdate);
        // In scan mode the shop line is prefixed with the logged-in user's branch name and a
        // colon.
        if (platManagerSaoMa) {
            shopName.setText(String.format(Locale.CHINA, "%s：%s", ManagerApplication.getGeneralUserLoginDetail().biBranchName, StringUtils.checkString( data.orgname)));
        } else {
            shopName.setText(StringUtils.checkString( data.orgname));
        }
        String remark = StringUtils.checkString( data.addressnote);
        // The remark is appended only when non-empty, e.g. address "A" and remark "B" give "A(备注:
        // B)".
        location.setText(String.format(Locale.CHINA, "%s%s",StringUtils.checkString( data.address),
                (!TextUtils.isEmpty(remark) ? "(备注: " + remark + ")" : "")));

        // "0" shows no watermark and the invite button only outside scan mode; "1" shows the
        // confirmed stamp; any other value shows the unconfirmed stamp; both stamps hide the
        // invite button.
        switch (StringUtils.checkString(data.isconfirm)) {
            case "0"://未确认
                watermark .setImageDrawable(null);
                ll_yaoqingqueren.setVisibility(platManagerSaoMa ? View.GONE : View.VISIBLE);
                break;
            case "1"://总经理已确认
                watermark.setImageResource(R.drawable.icon_yicomplete);//watermark在确认图片的位置
                ll_yaoqingqueren.setVisibility(View.GONE);
                break;
            default:
                watermark.setImageResource(R.drawable.icon_weiqueren);//watermark在确认图片的位置
                ll_yaoqingqueren.setVisibility(View.GONE);
                break;
        }

        partNames.setText(data.branchpeople);
        platformNames.setText(data.platformpeople);
        // Falls back to "暂无" when there are no other attendees.
        otherNames.setText(TextUtils.isEmpty(data.otherpeople) ? "暂无" : data.otherpeople);
        form.setText(HuiYiPingJiaDesActivity.getMeetingStyle(data.meetingstyle));

        imageList.clear();
        // Image URLs arrive as one comma-separated string, e.g. "a,b,c" gives three images; an
        // empty string gives none.
        if (!TextUtils.isEmpty(data.imgurl)) {
            imageList.addAll(Arrays.asList(data.imgurl.split(",")));
        }
        imageAdapter.notifyDataSetChanged();

        aimList.clear();
        // The aims list has no empty placeholder, unlike the member, project and other lists
        // below.
        if (data.platformplans != null && !data.platformplans.isEmpty()) {
            aimList.addAll(data.platformplans);
        }
        aimAdapter.notifyDataSetChanged();

        memberList.clear();
        if (data.memberplans != null && !data.memberplans.isEmpty()) {
            memberList.addAll(data.memberplans);
        }
        memberAdapter.notifyDataSetChanged();
        // An empty list shows its placeholder and hides the RecyclerView; otherwise the reverse.
        empty_memberbusinesstarget.setVisibility(memberList.isEmpty() ?  View.VISIBLE : View.GONE);
        rv_memberbusinesstarget.setVisibility( memberList.isEmpty() ? View.GONE : View.VISIBLE);

        projectList.clear();
        if (data.focusplans != null && !data.focusplans.isEmpty()) {
            projectList.addAll(data.focusplans);
        }
        projectAdapter.notifyDataSetChanged();
        emptyProjects.setVisibility( projectList.isEmpty() ? View.VISIBLE : View.GONE);
        projectListView.setVisibility(projectList.isEmpty() ? View.GONE : View.VISIBLE);

        otherList.clear();
        if (!TextUtils.isEmpty(data.otherdetails)) {
            // Other items are separated by '|', escaped because split takes a regex.
            otherList.addAll(Arrays.asList(data.otherdetails.split("\\|")));
        }
        otherDecisionAdapter.notifyDataSetChanged();
        emptyOthers.setVisibility(otherList.isEmpty() ? View.VISIBLE : View.GONE);
        othersListView.setVisibility(otherList.isEmpty() ? View.GONE : View.VISIBLE);

        // An existing suggestion fills the input, and its length counter updates through the
        // TextWatcher; an empty one leaves the field as typed.
        if(!TextUtils.isEmpty(data.suggest)){
            et_huiyi_pingjia.setText(data.suggest);
        }

        // reset
        for (Indicator indicator : indicatorList) {
            // New data changes the layout, so cached section positions are set back to -1 and
            // measured again on the next scroll or tab tap.
            indicator.y = -1;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending ignoreCancelRunnable so it cannot run after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
