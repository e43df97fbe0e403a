/*
 * Shows the details of one meeting sign-in, loaded by the sign id passed in the intent. initData
 * reads that id and calls request, which hands callData and showData to OptData's readData;
 * showData passes the parsed record to injectData, which fills the text sections, the image grid
 * and the confirmation state. A floating bar of three tabs appears once the page scrolls past
 * 60dp. Scrolling highlights the section in view, and tapping a tab scrolls to its section; a
 * short-lived ignoreScroll flag keeps these two from fighting. While a record is unconfirmed, an
 * invite bar leads through ifCommit to a QR-code popup whose countdown checks the status again,
 * and a confirmed or timed-out result reloads the page.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.estewardslib.util.PixelUtils;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.activity.ImageShowActivity;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.huiyiqiandao.Bean.Indicator;
import com.zensavan.supermanager.homepage.huiyiqiandao.Bean.SignGoods;
import com.zensavan.supermanager.homepage.huiyiqiandao.Bean.ViewMeetingDetailBean;
import com.zensavan.supermanager.homepage.huiyiqiandao.adapter.ImageAdapter;
import com.zensavan.supermanager.homepage.huiyiqiandao.adapter.IndicatorAdapter;
import com.zensavan.supermanager.homepage.visitsignin.bean.SigninIsConfirmBean;
import com.zensavan.supermanager.util.ControllClick;
import com.zensavan.supermanager.util.CreatQcodeImageUtils;
import com.zensavan.supermanager.util.NestedScrollViewCompat;
import com.zensavan.supermanager.util.OrangeDownTimerView;
import com.zensavan.supermanager.util.ToastUtil;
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
import java.util.List;
import java.util.Locale;

/**
 * 会议签到详情页
 */
@NBSInstrumented
public class MeetingDetailActivity extends BaseManagerActivity     {

    public NBSTraceUnit _nbs_trace;

    private SmartRefreshLayout refresh;
    private NestedScrollViewCompat container;
    private ViewGroup content;

    private TextView shopName;
    private TextView date;
    private View round;
    private TextView count;
    private TextView duration;
    private TextView people;
    private TextView location;
    private ImageView watermark;
    private TextView sales;
    private TextView types;
    private TextView brands;
    private TextView activity;
    private TextView record;
    private TextView other_decision;// 其他决策

    // 继续努力建议  TextView 配置
    private TextView suggestion_goods;
    private TextView suggestion_utils;
    private TextView suggestion_agent;

    private View inviteParent;//老板邀签到bar
    private View invite;
    private OrangeDownTimerView orangeDownTimerView;// 邀签到计时器

    private ImageAdapter imageAdapter;

    private RecyclerView indicatorListView;
    private IndicatorAdapter indicatorAdapter;
    private List<Indicator> indicatorList = new ArrayList<>();

    /**
     * Set when a tab is tapped, so the scroll listener stops re-selecting tabs while the smooth
     * scroll it started is still running; ignoreCancelRunnable clears it 300 ms later.
     */
    private boolean ignoreScroll;
    /**
     * Each tap removes this runnable before posting it again with a 300 ms delay, so rapid taps
     * restart the window instead of stacking several clears.
     */
    private Runnable ignoreCancelRunnable = new Runnable() {
        @Override
        public void run() {
            ignoreScroll = false;
        }
    };

    /**
     * Stays empty until initData reads the intent extra; both network requests send it as signid,
     * and the QR code embeds it.
     */
    private String signId = ""; //签到Id
    /**
     * The same list object is held by imageAdapter and handed to the image viewer, so injectData
     * refills it in place rather than replacing it.
     */
    private ArrayList<String> imageList = new ArrayList<>();//会议图片
    /**
     * Matched to indicatorList by index (0 top, 1 info label, 2 record label); each view's Y is
     * the scroll target for the tab at the same position.
     */
    private View[] indicatorViewList;//各指示器对应的控件
    /**
     * Used only to schedule and cancel ignoreCancelRunnable.
     */
    private Handler mHandler = new Handler();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_meeting_detail;
    }

    @Override
    protected void initView() {
        // Thresholds are in pixels and live in static fields shared by every instance; for
        // example, at density 3, 60dp gives 180px and Y_OF_120DPS gives 360px.
        Y_OF_60DPS = PixelUtils.dp2px(60f, context);
        Y_OF_120DPS = Y_OF_60DPS * 2;

        // 悬浮的指示器
        indicatorList.clear();
        indicatorList.add(new Indicator(R.mipmap.ic_location, "概览"));
        indicatorList.add(new Indicator(R.mipmap.ic_location, "会员店情况"));
        indicatorList.add(new Indicator(R.mipmap.ic_location, "会议纪要"));

        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        refresh.setEnableRefresh(true);
        // Only pull-to-refresh is used, and each pull calls request through the listener set in
        // setListener.
        refresh.setEnableLoadmore(false);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        container = (NestedScrollViewCompat) findViewById(R.id.container);
        content = (ViewGroup) findViewById(R.id.content);

        shopName = (TextView) findViewById(R.id.shop_name);
        date = (TextView) findViewById(R.id.date);
        round = findViewById(R.id.round);
        count = (TextView) findViewById(R.id.count);
        duration = (TextView) findViewById(R.id.duration);
        people = (TextView) findViewById(R.id.people);
        location = (TextView) findViewById(R.id.location);
        watermark = (ImageView) findViewById(R.id.watermark);
        sales = (TextView) findViewById(R.id.sales);
        types = (TextView) findViewById(R.id.types);
        brands = (TextView) findViewById(R.id.brands);
        activity = (TextView) findViewById(R.id.activity);
        record = (TextView) findViewById(R.id.record);
        other_decision = (TextView) findViewById(R.id.other_decision);

        // 继续努力建议
        suggestion_goods = (TextView) findViewById(R.id.suggestion_goods);
        suggestion_utils = (TextView) findViewById(R.id.suggestion_utils);
        suggestion_agent = (TextView) findViewById(R.id.suggestion_agent);

        inviteParent = findViewById(R.id.invite_parent);
        invite = findViewById(R.id.invite);
        orangeDownTimerView = (OrangeDownTimerView) findViewById(R.id.countDownTimerView);

        //图片
        RecyclerView imagesView = (RecyclerView) findViewById(R.id.images);
        imagesView.setHasFixedSize(true);
        // Three-column grid. Nested scrolling is off so the outer container scrolls it as part of
        // the page, and focus is removed so the grid does not take focus inside the scroll view.
        imagesView.setLayoutManager(new GridLayoutManager(context, 3));
        imagesView.setItemAnimator(new DefaultItemAnimator());
        imagesView.setNestedScrollingEnabled(false);
        imagesView.setFocusable(false);
        imagesView.setFocusableInTouchMode(false);
        imagesView.clearFocus();

        imageAdapter = new ImageAdapter(context, imageList);
        imagesView.setAdapter(imageAdapter);


        // Sized 3 to match the three tabs; the scroll and tap handlers index this array by tab
        // position, so adding a tab needs an entry here too.
        indicatorViewList = new View[3];
        indicatorViewList[0] = findViewById(R.id.top);
        indicatorViewList[1] = findViewById(R.id.label_info);
        indicatorViewList[2] = findViewById(R.id.label_record);

        indicatorListView = (RecyclerView) findViewById(R.id.indicators);
        indicatorListView.setHasFixedSize(true);
        indicatorListView.setNestedScrollingEnabled(false);
        indicatorListView.setFocusable(false);
        indicatorListView.setFocusableInTouchMode(false);
        indicatorListView.clearFocus();
        indicatorListView.setItemAnimator(new DefaultItemAnimator());
        indicatorListView.setLayoutManager(new GridLayoutManager(context, 3));
        indicatorAdapter = new IndicatorAdapter(context, indicatorList);
        indicatorListView.setAdapter(indicatorAdapter);
    }


    /**
     * Called after every successful load, including refreshes, so it resets what earlier data left
     * behind: it clears the image list and drops the cached section positions. A null record
     * returns early and leaves the screen as it was.
     */
    private void injectData(ViewMeetingDetailBean.DataBean datas) {

        if (datas == null) {
            return;
        }

        shopName.setText(StringUtils.checkString(datas.getOrgname()));
        date.setText(StringUtils.checkString(datas.getSigndate()));
        // The round badge shows only when isroundmeeting is exactly "1"; each VdsAgent visibility
        // call reports the change to the analytics instrumentation.
        int roundVisibility = TextUtils.equals("1", datas.isroundmeeting) ? View.VISIBLE : View.GONE;
        round.setVisibility(roundVisibility);
        VdsAgent.onSetViewVisibility(round, roundVisibility);
        // Passes "0" as a fallback for a missing head count; a count of 12 renders as "12人".
        count.setText(String.format(Locale.CHINA, "%s人", StringUtils.checkString(datas.getPeoplenum(), "0")));

        // 会议时长  处理
        String timeCost = StringUtils.checkString(datas.getTimecost());
        // Codes 1 to 5 map to duration ranges; any other value, including empty, leaves the text
        // already in the view.
        switch (timeCost) {
            case "1":
                duration.setText("1小时内");
                break;
            case "2":
                duration.setText("1-2小时");
                break;
            case "3":
                duration.setText("2-3小时");
                break;
            case "4":
                duration.setText("3-4小时");
                break;
            case "5":
                duration.setText("4小时以上");
                break;
            default:
                break;
        }

        // 地址(备注)
        String notes = StringUtils.checkString(datas.getAddressnote());


        // The other-people line, with its own newline, is added only when that field is non-empty,
        // so the text runs to two or three lines.
        people.setText(String.format(Locale.getDefault(), "会员店：%s\n代理人：%s%s", datas.organizationpeople, datas.agentpeople, TextUtils.isEmpty(datas.getOtherpeople()) ? "" : "\n其他人员：" + datas.getOtherpeople()));
        // The note is appended in parentheses only when non-empty; address A with note B gives
        // "A(备注: B)".
        location.setText(String.format(Locale.CHINA, "%s%s", StringUtils.checkString(datas.getAddress()), !TextUtils.isEmpty(notes) ? ("(备注: " + notes + ")") : ""));
        sales.setText(String.format(Locale.getDefault(), "%s万", datas.yearsales));
        // Joins the product lines with "、" and appends a blue marker to those whose ishot is "1";
        // Html.fromHtml turns the font tag into colored text, so items X (hot) and Y read
        // "X(畅销)、Y" with the marker in blue.
        types.setText(Html.fromHtml(StringUtils.joinToString(datas.plList, new StringUtils.Shrinker<SignGoods>() {
            @Override
            public CharSequence shrink(SignGoods bean) {
                return bean.propertyname + (TextUtils.equals("1", bean.ishot) ? "<font color='#3b72ff'>(畅销)</font>" : "");
            }
        }, "、")));
        // Brands use the same hot-marker formatting as the product lines above.
        brands.setText(Html.fromHtml(StringUtils.joinToString(datas.ppList, new StringUtils.Shrinker<SignGoods>() {
            @Override
            public CharSequence shrink(SignGoods bean) {
                return bean.propertyname + (TextUtils.equals("1", bean.ishot) ? "<font color='#3b72ff'>(畅销)</font>" : "");
            }
        }, "、")));
        activity.setText(StringUtils.checkString(datas.headactivityDesc, "暂无"));
        record.setText(StringUtils.checkString(datas.getNote()));

        other_decision.setText(StringUtils.checkString(datas.getOtherdetails()));

        // 继续努力建议
        suggestion_goods.setText(StringUtils.checkString(datas.productsuggestion));
        suggestion_utils.setText(StringUtils.checkString(datas.toolsuggestion));
        suggestion_agent.setText(StringUtils.checkString(datas.agentsuggestion));

        // "0" clears the watermark, shows the invite bar and starts its countdown, "1" shows the
        // completed watermark, and any other value, empty included, shows the unconfirmed one; the
        // last two hide the invite bar.
        switch (StringUtils.checkString(datas.getIsconfirm())) {
            case "0":
                watermark.setImageDrawable(null);
                inviteParent.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(inviteParent, View.VISIBLE);

                // The 1000L literal makes the millisecond product a long.
                orangeDownTimerView.init(datas.getRemainseconds() * 1000L);
                orangeDownTimerView.setOnTimerListener(new OrangeDownTimerView.TimerListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {


                    }

                    @Override
                    public void onFinish() {

                        // When the bar's countdown ends, initData rereads the intent and requests
                        // the record again, so the confirmation state on screen is refreshed.
                        MeetingDetailActivity.this.initData();
                    }
                });
                break;
            case "1":
                watermark.setImageResource(R.drawable.icon_yicomplete);
                inviteParent.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(inviteParent, View.GONE);
                break;
            default:
                watermark.setImageResource(R.drawable.icon_weiqueren);
                inviteParent.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(inviteParent, View.GONE);
        }

        String ImgUrl = datas.getImgurl(); //图片地址
        imageList.clear();
        if (!TextUtils.isEmpty(ImgUrl)) {
            // URLs come comma-separated; split returns a String[], so the cast back is valid, and
            // "a.jpg,b.jpg" gives two grid cells.
            Object[] images_array = ImgUrl.split(",");
            List<String> image = Arrays.asList((String[]) images_array);
            imageList.addAll(image);
        }
        // Notifies even when the list is now empty, so old thumbnails disappear.
        imageAdapter.notifyDataSetChanged();

        // -1 marks every cached section position as stale, because new text can change layout
        // heights; the tap and scroll handlers reread a position from its view the next time they
        // need it.
        for (Indicator indicator : indicatorList) {
            indicator.y = -1;
        }
    }

    @Override
    protected void setListener() {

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
        // An already-selected tab does nothing. Otherwise the tab is selected, scroll-driven
        // selection is paused for 300 ms, and the page scrolls so the section top sits 60dp below
        // the viewport top, under the floating bar; a section at 900px with 60dp = 180px scrolls
        // to 720.
        indicatorAdapter.setOnItemClickListener(new OnItemClickListener<Indicator>() {
            @Override
            public void onClick(View view, int position, Indicator indicator) {
                if (indicatorAdapter.getSelect() == position) {
                    return;
                }
                ignoreScroll = true;

                indicatorAdapter.setSelect(position);
                indicatorAdapter.notifyDataSetChanged();

                mHandler.removeCallbacks(ignoreCancelRunnable);
                mHandler.postDelayed(ignoreCancelRunnable, 300);
                // The position is read from the view only once after each injectData reset and
                // then reused.
                if (indicator.y < 0) {
                    indicator.y = indicatorViewList[position].getY();
                }

                container.smoothScrollTo(0, (int) (indicator.y - Y_OF_60DPS));
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                request();
            }
        });
        // Visibility changes only on a transition: the bar hides while scrollY is at most 60dp and
        // shows beyond that.
        container.setOnScrollChangeListener(new NestedScrollViewCompat.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY <= Y_OF_60DPS) {
                    if (indicatorListView.getVisibility() == View.VISIBLE) {
                        indicatorListView.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(indicatorListView, View.GONE);
                    }
                } else {
                    if (indicatorListView.getVisibility() == View.GONE) {
                        indicatorListView.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(indicatorListView, View.VISIBLE);
                    }
                }
                // The bar's visibility is updated before this check, so it still shows or hides
                // during a tap-driven scroll.
                if (ignoreScroll) {
                    return;
                }
                // The top region selects the first tab. Once the viewport bottom plus 60dp reaches
                // the content height, the last tab is selected, because the last section may never
                // reach the probe line below.
                if (scrollY <= Y_OF_60DPS) {
                    indicate(0);
                } else if (container.getMeasuredHeight() + scrollY + Y_OF_60DPS >= content.getMeasuredHeight()) {
                    indicate(indicatorList.size() - 1);
                } else {
                    // Otherwise a probe line sits 120dp below the viewport top, and a tab is
                    // chosen when the line falls in the 60dp band starting at its section's Y.
                    // With 60dp = 180px, scrollY 600 puts the line at 960, matching a section at
                    // 900 (band 900 to 1080); if no band matches, the selection stays.
                    for (int i = 0; i < indicatorList.size(); i++) {
                        Indicator indicator = indicatorList.get(i);
                        if (indicator.y < 0) {
                            indicator.y = indicatorViewList[i].getY();
                        }
                        if (scrollY + Y_OF_120DPS >= indicator.y && scrollY + Y_OF_120DPS <= indicator.y + Y_OF_60DPS) {
                            indicate(i);
                            break;
                        }
                    }
                }
            }
        });

        //图片点击
        imageAdapter.setOnItemClickListenerPlain(new OnItemClickListener<String>() {
            @Override
            public void onClick(View v, int position, String data) {
                Intent intent = new Intent(context, ImageShowActivity.class);
                intent.putStringArrayListExtra("ImageArrayList", imageList);
                intent.putExtra("ImagePositionForImageShow", position);
                intent.putExtra("status", "2");
                startActivity(intent);

            }
        });

        invite.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // ControllClick.isNotFastClick filters rapid repeat taps, so a double tap does not
                // start two status queries.
                if (ControllClick.isNotFastClick()) {
                    ifCommit();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * Asks the server whether the record is confirmed. "0" with a positive number of remaining
     * seconds opens the QR popup, and "1" or "2" shows a toast, closes any popup and reloads the
     * page. A not-ok result shows the server message, while a null result, missing data or an
     * empty isconfirm does nothing. The popup's countdown also calls this method when it ends.
     */
    public void ifCommit() {
        OptData<SigninIsConfirmBean> optData = new OptData<>(this);
        optData.readData(new QueryData<SigninIsConfirmBean>() {

            @Override
            public String callData() {
                String url = Urls.url_main + "/meetingSign/queryIsConfirm";
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);

                return httpNetRequest.request(url, Urls.prepareParams(new Urls.Params().
                        add("signid", signId), context));
            }

            @Override
            public void showData(SigninIsConfirmBean result) {

                if (result != null) {
                    if (result.isok()) {

                        if (result.data == null || TextUtils.isEmpty(result.data.isconfirm)) {
                            return;
                        }
                        switch (result.data.isconfirm) {

                            case "0":
                                if (!TextUtils.isEmpty(result.data.remainseconds)) {
                                    try {
                                        // A non-numeric remainseconds is caught and logged, and a
                                        // value of zero or less opens no popup.
                                        long mins = Long.parseLong(result.data.remainseconds);
                                        if (mins > 0) {
                                            showErWeiMa(Long.parseLong(result.data.remainseconds));
                                        }
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }

                                }
                                break;
                            case "1":
                                ToastUtil.showBig(MeetingDetailActivity.this, "老板已确认");
                                if (popWindow != null && popWindow.isShowing()) {
                                    popWindow.dismiss();
                                }
                                initData();
                                break;
                            case "2":
                                ToastUtil.showBig1(MeetingDetailActivity.this, "已超时", "老板未确认");
                                if (popWindow != null && popWindow.isShowing()) {
                                    popWindow.dismiss();
                                }
                                initData();
                                break;
                        }

                    } else {
                        ShowUtil.showToast(MeetingDetailActivity.this, result.getMsg());
                    }
                }

            }
        }, SigninIsConfirmBean.class);
    }

    /**
     * Holds the single QR popup; ifCommit, showErWeiMa and onDestroy read it to dismiss the
     * current window.
     */
    private PopupWindow popWindow;

    /**
     * Builds a full-screen popup with a QR code for a sign-in address that carries signId, plus a
     * countdown from the given number of seconds. When the countdown ends, ifCommit queries again,
     * which either reopens the popup or closes it and reloads. The close icon and the
     * confirm-later text both dismiss the popup and reload the record.
     */
    public void showErWeiMa(long mins) {
        //查找顶级View
        ViewGroup rootView = (ViewGroup) this.findViewById(android.R.id.content);
        View parentView = rootView.getChildAt(0);
        View popView = View.inflate(this, R.layout.qiandao_erweima, null);
        ImageView ivclose = (ImageView) popView.findViewById(R.id.iv_close);
        ImageView ivErweima = (ImageView) popView.findViewById(R.id.iv_erweima);
        TextView tvQueren = (TextView) popView.findViewById(R.id.tv_shaohou_queren);
        OrangeDownTimerView erweimatimer = (OrangeDownTimerView) popView.findViewById(R.id.countDownTimerView);

        // The old window is dismissed before the field is reassigned; otherwise it would stay on
        // screen with nothing left holding it.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
        popWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The count is multiplied by 1000 before init, so the timer receives milliseconds.
        erweimatimer.init(mins * 1000L);
        erweimatimer.setOnTimerListener(new OrangeDownTimerView.TimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                ifCommit();
            }
        });

        String url = "http://signin.example?optTypeCode=20&requestString=" + signId + "&productid=1";
        Bitmap erweimaBitmap = CreatQcodeImageUtils.createQRImage(url);
        ivErweima.setImageBitmap(erweimaBitmap);

        ivclose.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                popWindow.dismiss();
                request();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tvQueren.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                popWindow.dismiss();
                request();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        popWindow.setAnimationStyle(R.style.AnimBottom);
        //弹出窗体可获取焦点
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        getWindow().setAttributes(params);

        // Anchored to the first child of the content root at bottom center; the MATCH_PARENT size
        // makes it cover the window.
        popWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        VdsAgent.showAtLocation(popWindow, parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    @Override
    protected void initData() {

        // A missing or empty signid closes the page, since both requests need it; the countdown
        // callbacks also go through here to reload.
        Intent intent = getIntent();
        this.signId = intent.getStringExtra("signid");
        if (TextUtils.isEmpty(this.signId)) {
            finish();
            return;
        }
        request();

    }

    /**
     * Progress is hidden and the pull-refresh animation ended before the result is checked, so
     * neither keeps spinning after a failure. A null result shows a request-failed toast, and a
     * not-ok result shows the server's message.
     */
    private void request() {
        showProgressBar();
        OptData<ViewMeetingDetailBean> optData = new OptData<>(this);
        optData.readData(new QueryData<ViewMeetingDetailBean>() {

            @Override
            public String callData() {
                String url = Urls.url_main + "/meetingSign/qryMeetingSignBySignid";
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);

                return httpNetRequest.request(url, Urls.prepareParams(new Urls.Params().
                        add("signid", signId), context));
            }

            @Override
            public void showData(ViewMeetingDetailBean result) {
                hideProgressBar();
                refresh.finishRefresh();
                if (result == null) {
                    ShowUtil.showToast(context, "请求失败");
                    return;
                }
                if (result.isok()) {
                    injectData(result.getData());
                } else {
                    ShowUtil.showToast(context, result.getMsg());
                }

            }
        }, ViewMeetingDetailBean.class);
    }

    /**
     * Clamps the index into 0 to size-1 and redraws the bar only when the selection changes, so
     * repeated scroll events do not rebind it each time.
     */
    private void indicate(int index) {
        if (index < 0) {
            index = 0;
        }
        if (index >= indicatorList.size()) {
            index = indicatorList.size() - 1;
        }
        if (indicatorAdapter.getSelect() != index) {
            indicatorAdapter.setSelect(index);
            indicatorAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // The popup's countdown is stopped before dismissing, so its finish callback does not
        // query status for a page being destroyed.
        if (popWindow != null && popWindow.isShowing()) {
            ((OrangeDownTimerView) popWindow.getContentView().findViewById(R.id.countDownTimerView)).stopCountDown();
            popWindow.dismiss();
        }
        super.onDestroy();
    }


    /**
     * Both stay -1 until initView computes them in pixels.
     */
    private static int Y_OF_60DPS = -1;
    private static int Y_OF_120DPS = -1;

    /**
     * These lifecycle overrides wrap the inherited super calls with performance-tracing hooks and
     * add no other behavior.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
