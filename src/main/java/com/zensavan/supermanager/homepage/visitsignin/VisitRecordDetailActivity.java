/*
 * Shows one visit sign-in record, fetched by the signid from the launching intent, and runs the
 * boss-confirmation flow for home visits. initData sends signid to the detail endpoint and passes
 * the parsed bean to setDetailData. That method picks a home-visit layout (confirmation status,
 * countdown, address, head count, photos) or a phone-visit layout, fills the shared fields, and
 * for orgtype "3" customers chains a second request for customer labels. The confirm button calls
 * ifCommit, which asks the server for the confirmation state and either opens a QR popup with its
 * own countdown or closes the popup and reloads. The popup's countdown calls ifCommit again when
 * it ends, so checking repeats until the server reports confirmed or timed out; pull-to-refresh,
 * the inline countdown and popup buttons all reload through initData.
 */
package com.zensavan.supermanager.homepage.visitsignin;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.estewardslib.util.QueryData;
import com.zensavan.basemodule.util.SingleClickListener;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.util.ViewParams;
import com.zensavan.supermanager.util.WindowParamBean;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.visitsignin.adapter.VisitIndexCustomerLabelAdapter;
import com.zensavan.supermanager.homepage.visitsignin.adapter.VisitRecordDetailImageAdapter;
import com.zensavan.supermanager.homepage.visitsignin.adapter.VisitRecordDetailServiceAdapter;
import com.zensavan.supermanager.homepage.visitsignin.bean.SigninIsConfirmBean;
import com.zensavan.supermanager.homepage.visitsignin.bean.VisitDetailBean;
import com.zensavan.supermanager.homepage.visitsignin.bean.VisitIndexCustomerLabelBean;
import com.zensavan.supermanager.util.CreatQcodeImageUtils;
import com.zensavan.supermanager.util.NestedScrollViewCompat;
import com.zensavan.supermanager.util.OrangeDownTimerView;
import com.zensavan.supermanager.util.StarLinearLayout;
import com.zensavan.supermanager.util.TimeUtils;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The NBS annotation marks this activity for instrumentation, and the lifecycle overrides at the
 * bottom add the matching trace calls around the base class behaviour.
 */
@NBSInstrumented
public class VisitRecordDetailActivity extends BaseManagerActivity {

    /**
     * Text views filled by setDetailData; visitType and isconfirm decide which of them are shown
     * and what text and colour the status line gets.
     */
    private TextView tv_service_isfinishing, tv_visit_time, tv_company_name, tv_visit_address, tv_service_people_num,
            tv_boss_commit, tv_intent_product, tv_next_visit_time, tv_tel_visit_time, tv_service_score, tv_service_content;
    private LinearLayout ll_boss_commit_count_down, ll_service_people, ll_tel_visit_time, ll_service_score;
    private RecyclerView rv_image, rv_service_name, rv_customer_label;
    /**
     * Photo URLs split from imgurl. setDetailData clears and refills this same list object before
     * notifying detailImageAdapter, which was built with it.
     */
    private List<String> detailImageList = new ArrayList<>();
    private VisitRecordDetailImageAdapter detailImageAdapter;
    /**
     * Service entries copied from servicesNew, refilled in place the same way before
     * detailServiceAdapter is notified.
     */
    private List<VisitDetailBean.ServiceTypeName> detailServiceList = new ArrayList<>();
    private VisitRecordDetailServiceAdapter detailServiceAdapter;
    private LinearLayout ll_visit_image;
    private SmartRefreshLayout refresh;
    /**
     * Record id taken from the intent in initView; it stays empty when the extra is missing or
     * empty. It is sent with the detail and confirmation requests and embedded in the QR content.
     */
    private String signid = "";
    /**
     * Status icon; setDetailData sets a different drawable for each isconfirm case, and phone
     * visits hide it.
     */
    ImageView iv_boss_commit_status;
    /**
     * Inline page countdown for an unconfirmed home visit; when it finishes it only reloads the
     * record, unlike the popup countdown, which calls ifCommit.
     */
    private OrangeDownTimerView orangeDownTimerView;
    /**
     * QR popup currently on screen, if any; showErWeiMa replaces it on each call, and ifCommit
     * dismisses it when the server reports confirmed or timed out.
     */
    private PopupWindow popWindow;

    /**
     * Filled only for orgtype "3" customers, from the label request chained in setDetailData.
     */
    private List<VisitIndexCustomerLabelBean.DataBean.LabelListDTOSBean> customerLabelList = new ArrayList<>();//客户标签
    private VisitIndexCustomerLabelAdapter customerLabelAdapter;

    /**
     * Star view whose score is evalScore halved.
     */
    private StarLinearLayout ll_star;
    /**
     * Outer scroll view; its scroll offset decides whether iv_back_top is visible.
     */
    private NestedScrollViewCompat nes_sv;
    private ImageView iv_back_top;

    /**
     * Binds every view and adapter used later. setListener and the response callbacks dereference
     * these fields, so this must run before them.
     */
    @Override
    protected void initView() {

        if (!TextUtils.isEmpty(getIntent().getStringExtra("signid"))) {
            signid = getIntent().getStringExtra("signid");
        }

        ((TextView) findViewById(R.id.tv_title)).setText("拜访详情");

        tv_service_isfinishing = findViewById(R.id.tv_service_isfinishing);
        tv_visit_time = findViewById(R.id.tv_visit_time);
        tv_company_name = findViewById(R.id.tv_company_name);
        tv_visit_address = findViewById(R.id.tv_visit_address);
        tv_service_people_num = findViewById(R.id.tv_service_people_num);
        tv_boss_commit = findViewById(R.id.tv_boss_commit);
        ll_boss_commit_count_down = findViewById(R.id.ll_boss_commit_count_down);
        ll_service_people = findViewById(R.id.ll_service_people);
        rv_image = findViewById(R.id.rv_image);

        // The image grid sits inside the outer scroll view. Focus is removed and nested scrolling
        // turned off so the page scrolls as one piece and the grid does not take focus when
        // filled. With three columns, seven photos lay out as rows of 3, 3 and 1.
        rv_image.setFocusable(false);
        rv_image.setFocusableInTouchMode(false);
        rv_image.clearFocus();
        rv_image.setNestedScrollingEnabled(false);
        rv_image.setLayoutManager(new GridLayoutManager(context, 3,
                RecyclerView.VERTICAL, false));
        detailImageAdapter = new VisitRecordDetailImageAdapter(context, detailImageList);
        rv_image.setAdapter(detailImageAdapter);

        ll_visit_image = findViewById(R.id.ll_visit_image);


        rv_service_name = findViewById(R.id.rv_service_name);

        // Same focus and nested-scroll treatment as the image grid, so the service list scrolls
        // with the page.
        rv_service_name.setFocusable(false);
        rv_service_name.setFocusableInTouchMode(false);
        rv_service_name.clearFocus();
        rv_service_name.setNestedScrollingEnabled(false);
        detailServiceAdapter = new VisitRecordDetailServiceAdapter(context, detailServiceList);
        rv_service_name.setAdapter(detailServiceAdapter);


        iv_boss_commit_status = findViewById(R.id.iv_boss_commit_status);
        orangeDownTimerView = findViewById(R.id.countDownTimerView);

        refresh = findViewById(R.id.refresh);
        // The page holds a single record, so only pull-down refresh is active.
        refresh.setEnableLoadmore(false);
        refresh.setEnableRefresh(true);
        refresh.setRefreshHeader(new ClassicsHeader(context));
        refresh.setRefreshFooter(new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Scale));


        tv_intent_product = findViewById(R.id.tv_intent_product);
        tv_next_visit_time = findViewById(R.id.tv_next_visit_time);

        rv_customer_label = findViewById(R.id.rv_customer_label);


        // Label list gets the same focus and nested-scroll treatment as the other lists in the
        // scroll view.
        rv_customer_label.setNestedScrollingEnabled(false);
        rv_customer_label.setFocusable(false);
        rv_customer_label.setFocusableInTouchMode(false);
        rv_customer_label.clearFocus();
        customerLabelAdapter = new VisitIndexCustomerLabelAdapter(context, customerLabelList);
        rv_customer_label.setAdapter(customerLabelAdapter);


        ll_tel_visit_time = findViewById(R.id.ll_tel_visit_time);
        tv_tel_visit_time = findViewById(R.id.tv_tel_visit_time);


        ll_star = findViewById(R.id.ll_star);


        ll_service_score = findViewById(R.id.ll_service_score);
        tv_service_score = findViewById(R.id.tv_service_score);
        tv_service_content = findViewById(R.id.tv_service_content);

        iv_back_top = (ImageView) findViewById(R.id.iv_back_top);

        nes_sv = (NestedScrollViewCompat) findViewById(R.id.nes_sv);


    }

    /**
     * Scroll threshold for the back-to-top button: window height minus the tool head height minus
     * 49 dp, then doubled. For a 1920 px window, a 72 px tool head and density 3.0, that is 1920 -
     * 72 - 147 = 1701, returned as 3402. It is recomputed on every scroll event, because the
     * listener calls it each time.
     */
    public int getScreenHeight() {
        ViewParams vp = new ViewParams();
        WindowParamBean wp = vp.getWindowWidthAndHeight(act);
        int tohh = vp.getToolHeadHeight(act);
        // The int cast truncates the float result, for example 1920 - 72 - 134.75 = 1713.25 at
        // density 2.75, which becomes 1713.
        int result = (int) (wp.height - tohh - wp.density * 49);
        return result * 2;
    }

    @Override
    protected void setListener() {

        findViewById(R.id.ll_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reloads the whole record. The header is closed after a fixed 1000 ms delay,
                // whether or not the request has returned by then.
                initData();
                refresh.finishRefresh(1000);
            }
        });

        tv_boss_commit.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                // Starts a confirmation-state check; depending on the server's answer this opens
                // the QR popup or reloads the page.
                ifCommit();
            }
        });

        nes_sv.setOnScrollChangeListener(new NestedScrollViewCompat.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Visible at or beyond the threshold. INVISIBLE rather than GONE keeps the
                // button's layout space when it is hidden.
                if (scrollY >= getScreenHeight()) {
                    iv_back_top.setVisibility(View.VISIBLE);
                } else {
                    iv_back_top.setVisibility(View.INVISIBLE);
                }

            }
        });
        iv_back_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps straight to the top without animation, which also drops the offset below
                // the threshold on the next scroll event.
                nes_sv.scrollTo(0, 0);
            }
        });

    }

    @Override
    protected void initData() {
        showProgressBar();
        new OptData<VisitDetailBean>(this).readData(new QueryData<VisitDetailBean>() {

            @Override
            public String callData() {
                HttpNetRequest hnr = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("signid", signid);
                Map<String, Object> paramMap = Urls.prepareParams(params, context);
                return hnr.request(Urls.url_main + "/sign/querySignById", paramMap);
            }

            @Override
            public void showData(VisitDetailBean data) {
                hideProgressBar();
                if (data != null) {
                    if (data.isok()) {
                        if (data.data != null) {
                            setDetailData(data.data);
                        }
                    } else {
                        ShowUtil.showToast(context, data.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求详情失败");
                }
            }

        }, VisitDetailBean.class);
    }


    //是否确认提交
    public void ifCommit() {
        // Asks the server for the confirmation state of signid. Only an ok response with a
        // non-empty isconfirm acts. "0" opens the QR popup when remainseconds parses to a positive
        // value. "1" and "2" show a big toast, close any popup and reload. Other codes, zero or
        // unparsable seconds do nothing, and a null response is ignored silently, unlike initData.
        new OptData<SigninIsConfirmBean>(this).readData(new QueryData<SigninIsConfirmBean>() {
            @Override
            public String callData() {

                HttpNetRequest hnr = new HttpNetRequest(context);
                Map<String, Object> params = new HashMap<>();
                params.put("signid", signid);

                // Logs the full debug URL with its parameters before the request is sent.
                Log.i("是否确认", Urls.url_main + "/sign/queryIsConfirm" +
                        Urls.setdatasForDebug(params, VisitRecordDetailActivity.this));

                // This request uses connects with setdatas, while the detail and label requests
                // use request with prepareParams.
                return hnr.connects(Urls.url_main + "/sign/queryIsConfirm",
                        Urls.setdatas(params, VisitRecordDetailActivity.this));
            }

            @Override
            public void showData(SigninIsConfirmBean data) {
                if (data != null) {
                    if (data.isok()) {
                        if (data.data != null && !TextUtils.isEmpty(data.data.isconfirm)) {
                            if ("0".equals(data.data.isconfirm)) {
                                //弹出二维码
                                if (!TextUtils.isEmpty(data.data.remainseconds)) {
                                    try {
                                        // For example, "90" opens a popup with a 90-second
                                        // countdown. "0" or "-5" is skipped. "abc" throws, is
                                        // caught and logged, and no popup appears.
                                        long aLong = Long.parseLong(data.data.remainseconds);
                                        if (aLong > 0) {
                                            showErWeiMa(Long.parseLong(data.data.remainseconds));
                                        }
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }

                                }
                            } else if ("1".equals(data.data.isconfirm)) {
                                //老板已确认 提示老板已确认 关闭二维码
                                ToastUtil.showBig(VisitRecordDetailActivity.this, "老板已确认");
                                //关闭二维码
                                if (popWindow != null && popWindow.isShowing()) {
                                    popWindow.dismiss();
                                }
                                //刷新数据
                                initData();
                            } else if ("2".equals(data.data.isconfirm)) {
                                //已超时 提示老板未确认 关闭二维码
                                ToastUtil.showBig1(VisitRecordDetailActivity.this, "已超时", "老板未确认");
                                //关闭二维码
                                if (popWindow != null && popWindow.isShowing()) {
                                    popWindow.dismiss();
                                }
                                //刷新数据
                                initData();
                            }
                        }

                    } else {
                        ShowUtil.showToast(VisitRecordDetailActivity.this, data.getMsg());
                    }
                }

            }
        }, SigninIsConfirmBean.class);


    }

    /**
     * 弹出二维码
     *
     * @param remainseconds 剩余秒数
     */
    public void showErWeiMa(final long remainseconds) {

        // The status response can arrive after the user has left. Showing a popup window on a
        // finishing or destroyed activity fails, so it returns before inflating anything.
        if (VisitRecordDetailActivity.this.isDestroyed() || VisitRecordDetailActivity.this.isFinishing()) {
            return;
        }
        // The anchor is the first child of the content frame, the root of this activity's own
        // layout.
        View parent = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        // 一个自定义的布局，作为显示的内容
        View contentView = View.inflate(VisitRecordDetailActivity.this, R.layout.qiandao_erweima, null);
        ImageView iv_close = (ImageView) contentView.findViewById(R.id.iv_close);
        ImageView iv_erweima = (ImageView) contentView.findViewById(R.id.iv_erweima);

        TextView tv_shaohou_queren = (TextView) contentView.findViewById(R.id.tv_shaohou_queren);
        OrangeDownTimerView countDownTimerView = (OrangeDownTimerView) contentView.findViewById(R.id.countDownTimerView);
        // A popup still showing is dismissed before popWindow is replaced, so later dismiss calls
        // reach the only popup on screen.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
        // Full-screen in both dimensions, so the popup covers the whole page behind it.
        popWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        //校验老板已确认/已超时
        countDownTimerView.init(remainseconds * 1000);
        countDownTimerView.setOnTimerListener(new OrangeDownTimerView.TimerListener() {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {

                ifCommit();

            }
        });


        // The QR content embeds signid as a query value; the bitmap is regenerated each time the
        // popup opens.
        Bitmap bitmap = CreatQcodeImageUtils.createQRImage("http://boss.example?optTypeCode=14&requestString=" + signid + "&productid=1");
        iv_erweima.setImageBitmap(bitmap);

        // 设置按钮的点击事件
        iv_close.setOnClickListener(new View.OnClickListener() {

            // Closing the popup reloads the record, so the page shows whatever state the server
            // now holds.
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                initData();
            }
        });
        // 设置按钮的点击事件
        tv_shaohou_queren.setOnClickListener(new View.OnClickListener() {

            // The "confirm later" button behaves like the close icon: it dismisses the popup and
            // reloads.
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                initData();
            }
        });
        // 动画效果 从底部弹起
        popWindow.setAnimationStyle(R.style.AnimBottom);
        // Focusable lets the popup take key input, including back. Outside touches do not close
        // it, so it closes through its buttons, the back key or an ifCommit result.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        getWindow().setAttributes(layoutParams);
        // Anchored to the bottom centre and brought in with the AnimBottom style.
        popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }


    /**
     * Fills the page from one detail record. visitType "0" and "1" pick the home and phone
     * layouts. Any other or empty value skips both, leaving those views as the layout defines
     * them. Company, services, intent product, next visit date and orgtype handling below the
     * branch run for every record.
     */
    private void setDetailData(VisitDetailBean.DataBean data) {

        if (!TextUtils.isEmpty(data.visitType)) {
            if (data.visitType.equals("0")) {//上门拜访

                //根据老板确认状态显示
                if (!TextUtils.isEmpty(data.isconfirm)) {
                    // "0" is pending: confirm button plus inline countdown. "1" is confirmed, with
                    // score and suggestion. "2" is finished but unconfirmed, shown in orange. "3"
                    // is finished without confirmation, same text as "1" but no score. Unknown
                    // codes leave the status views untouched.
                    switch (data.isconfirm) {
                        case "0":
                            //未完成老板确认
                            //0是未完成，不显示内容，显示老板确认按钮
                            tv_service_isfinishing.setVisibility(View.GONE);
                            ll_boss_commit_count_down.setVisibility(View.VISIBLE);
                            tv_boss_commit.setVisibility(View.VISIBLE);
                            iv_boss_commit_status.setImageResource(R.drawable.icon_qiandao_dengdaiqueren);
                            if (!TextUtils.isEmpty(data.remainseconds)) {
                                // A parse failure leaves remain at 0, so no countdown starts.
                                // "120" starts a two-minute timer, and when it finishes the reload
                                // lets the new status choose its case.
                                long remain = 0;
                                try {
                                    remain = Long.parseLong(data.remainseconds);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                if (remain > 0) {
                                    orangeDownTimerView.init(remain * 1000);
                                    orangeDownTimerView.setOnTimerListener(new OrangeDownTimerView.TimerListener() {
                                        @Override
                                        public void onTick(long l) {

                                        }

                                        @Override
                                        public void onFinish() {
                                            //刷新界面
                                            initData();
                                        }
                                    });
                                }
                            }
                            break;
                        case "1":
                            //已完成老板确认
                            tv_service_isfinishing.setVisibility(View.VISIBLE);
                            ll_boss_commit_count_down.setVisibility(View.GONE);
                            tv_boss_commit.setVisibility(View.GONE);
                            ll_service_score.setVisibility(View.VISIBLE);
                            tv_service_content.setVisibility(View.VISIBLE);

                            tv_service_isfinishing.setText("服务已完成，给你点个赞~");
                            tv_service_isfinishing.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
                            iv_boss_commit_status.setImageResource(R.drawable.icon_qiandao_yiqueren);
                            if (!TextUtils.isEmpty(data.evalScore)) {
                                // The score shows as text and is halved for the stars: "7" gives
                                // 3.5 and "10" gives 5.0. A value such as "7.5" fails parseInt, so
                                // the text still shows but the stars are not set.
                                tv_service_score.setText(StringUtils.checkString(data.evalScore));
                                try {
                                    int score = Integer.parseInt(data.evalScore);
                                    double dd = score;
                                    float evalScore = (float) (dd * 1.0 / 2);
                                    ll_star.setScore(evalScore);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                            tv_service_content.setText(StringUtils.checkString(data.evalSuggest));
                            break;
                        case "2":
                            //已完成老板未确认
                            tv_service_isfinishing.setVisibility(View.VISIBLE);
                            ll_boss_commit_count_down.setVisibility(View.GONE);
                            tv_boss_commit.setVisibility(View.GONE);
                            tv_service_isfinishing.setText("老板未确认，下次要及时找老板确认哦!");
                            tv_service_isfinishing.setTextColor(ContextCompat.getColor(context, R.color.ff8000));
                            iv_boss_commit_status.setImageResource(R.drawable.icon_qiandao_weiqueren);
                            break;
                        case "3":
                            //已完成，不显示老板确认按钮
                            tv_service_isfinishing.setVisibility(View.VISIBLE);
                            ll_boss_commit_count_down.setVisibility(View.GONE);
                            tv_boss_commit.setVisibility(View.GONE);
                            tv_service_isfinishing.setText("服务已完成，给你点个赞~");
                            tv_service_isfinishing.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
                            iv_boss_commit_status.setImageResource(R.drawable.icon_qiandao_yiqueren);
                            break;

                    }
                }


                // Html.fromHtml renders the font tag, so only the visit-type label after the date
                // is coloured.
                tv_visit_time.setText(Html.fromHtml(StringUtils.checkString(data.signdate) + " <font color='#3b72ff'>上门拜访：</font>"));

                // Passes "0" as checkString's fallback argument for the head count.
                tv_service_people_num.setText(StringUtils.checkString(data.peoplenum, "0"));

                // Photos are replaced only when imgurl is non-empty; an empty value keeps whatever
                // the grid already held. "a,b,c" gives three entries, and because split drops
                // trailing empty strings, "a,b," gives two.
                if (!TextUtils.isEmpty(data.imgurl)) {
                    detailImageList.clear();
                    String[] urls = data.imgurl.split(",");
                    for (int i = 0; i < urls.length; i++) {
                        detailImageList.add(urls[i]);
                    }
                    detailImageAdapter.notifyDataSetChanged();
                }

                if (!TextUtils.isEmpty(data.addressnote)) {
                    // The note is appended in parentheses only when present, so an address "X"
                    // with note "Y" reads "X(备注：Y)".
                    tv_visit_address.setText(StringUtils.checkString(data.address) + "(备注：" + data.addressnote + ")");
                } else {
                    tv_visit_address.setText(StringUtils.checkString(data.address));
                }


            } else if (data.visitType.equals("1")) {//电话拜访

                //电话拜访隐藏确认状态、地址、服务人数和上门照片
                tv_service_isfinishing.setVisibility(View.GONE);
                // Phone visits hide the status icon, divider, countdown, address, head count and
                // photos. Nothing in this method sets them visible again.
                iv_boss_commit_status.setVisibility(View.GONE);
                View view_line = findViewById(R.id.view_line);
                view_line.setVisibility(View.GONE);
                ll_boss_commit_count_down.setVisibility(View.GONE);
                tv_visit_address.setVisibility(View.GONE);
                ll_service_people.setVisibility(View.GONE);
                ll_visit_image.setVisibility(View.GONE);

                //显示电话拜访
                tv_visit_time.setText(Html.fromHtml(StringUtils.checkString(data.signdate) + " <font color='#3b72ff'>电话拜访：</font>"));

                // The call row shows when either value is present. Seconds take priority and are
                // formatted by TimeUtils.formatChinese; with no seconds, the status text is shown.
                if (!TextUtils.isEmpty(data.phoneStatus) || !TextUtils.isEmpty(data.phoneSeconds)) {

                    ll_tel_visit_time.setVisibility(View.VISIBLE);

                    if (TextUtils.isEmpty(data.phoneSeconds)) {
                        tv_tel_visit_time.setText(StringUtils.checkString(data.phoneStatus));
                    } else {
                        tv_tel_visit_time.setText(TimeUtils.formatChinese(Long.parseLong(data.phoneSeconds)));
                    }
                } else {
                    ll_tel_visit_time.setVisibility(View.GONE);
                }
            }
        }

        tv_company_name.setText(StringUtils.checkString(data.orgname));

        // The service list is replaced only when servicesNew is non-empty; otherwise the previous
        // entries stay.
        if (data.servicesNew != null && !data.servicesNew.isEmpty()) {
            detailServiceList.clear();
            detailServiceList.addAll(data.servicesNew);
            detailServiceAdapter.notifyDataSetChanged();
        }

        //意向产品
        tv_intent_product.setText(StringUtils.checkString(data.prodName, "--"));
        //下次拜访时间
        tv_next_visit_time.setText(StringUtils.checkString(data.nextVistDate, "--"));

        // orgtype "3" shows the intent product rows and, if orgid is set, requests labels using
        // orgid as custCode. Other non-empty values hide those rows, and an empty orgtype leaves
        // them unchanged.
        if (!TextUtils.isEmpty(data.orgtype)) {

            if (data.orgtype.equals("3")) {
                //orgtype为3时显示意向产品，并请求客户标签数据
                findViewById(R.id.rl_intent_product).setVisibility(View.VISIBLE);
                findViewById(R.id.intent_product_line).setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(data.orgid)) {
                    getCustmomerLabelList(data.orgid);
                }
            } else {

                //否则隐藏意向产品
                findViewById(R.id.rl_intent_product).setVisibility(View.GONE);
                findViewById(R.id.intent_product_line).setVisibility(View.GONE);

            }

        }


    }

    /**
     * 查询客户标签
     */
    public void getCustmomerLabelList(final String wl_code) {
        // Chained from setDetailData, with its own progress bar that showData hides first. A
        // non-empty labelListDTOS reveals the label block and replaces the list. An ok response
        // without labels hides the block, and a failed or null response only toasts and leaves the
        // block as it was.
        showProgressBar();
        new OptData<VisitIndexCustomerLabelBean>(this).readData(new QueryData<VisitIndexCustomerLabelBean>() {

            @Override
            public String callData() {
                HttpNetRequest hnr = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("custCode", wl_code);
                Map<String, Object> paramMap = Urls.prepareParams(params, context);
                return hnr.request(Urls.url_main + "/customerLabel/queryCustomerLabelList", paramMap);
            }

            @Override
            public void showData(VisitIndexCustomerLabelBean data) {
                hideProgressBar();
                if (data != null) {
                    if (data.isok()) {
                        if (data.data != null && data.data.labelListDTOS != null && !data.data.labelListDTOS.isEmpty()) {
                            //显示客户标签
                            findViewById(R.id.ll_customer_label).setVisibility(View.VISIBLE);
                            customerLabelList.clear();
                            customerLabelList.addAll(data.data.labelListDTOS);
                            customerLabelAdapter.notifyDataSetChanged();

                        } else {
                            //隐藏客户标签
                            findViewById(R.id.ll_customer_label).setVisibility(View.GONE);
                        }
                    } else {
                        ShowUtil.showToast(context, data.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求客户标签失败");
                }
            }

        }, VisitIndexCustomerLabelBean.class);
    }

    @Override
    public void onBackPressed() {
        // Matches the toolbar back button, so both exits return RESULT_OK to the launching
        // activity.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected int getLayoutId() {
        // Layout resource supplied to BaseManagerActivity for this screen.
        return R.layout.activity_visit_record_detail;
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base class setup falls inside the traced
        // span that activityCreateEndIns closes.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The lifecycle overrides from here on only bracket the super call with NBS begin and end
        // or state markers; the super call must stay between them for the markers to enclose it.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
