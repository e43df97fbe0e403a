/*
 * Shows the user's paged list of visit sign-in records and lets them start a new visit or get a
 * pending visit confirmed. Records come from querySignRecordList through requestVisitRecord, which
 * adds each page to the list it shares with VisitRecordAdapter. onResume, pull-to-refresh,
 * load-more and the QR popup's buttons all call requestVisitRecord through the shared page
 * counter. Tapping a record's confirm control runs ifCommit, which asks the server for the
 * confirmation state and either opens the QR popup with a countdown or closes it and reloads. The
 * floating visit button opens a bottom sheet where the user picks a visit target and style, which
 * are passed as extras to VisitSigninActivity.
 */
package com.zensavan.supermanager.homepage.visitsignin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.OnItemClickListener;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.visitsignin.adapter.VisitRecordAdapter;
import com.zensavan.supermanager.homepage.visitsignin.bean.SigninIsConfirmBean;
import com.zensavan.supermanager.homepage.visitsignin.bean.VisitSigninRecordBean;
import com.zensavan.supermanager.util.CreatQcodeImageUtils;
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
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * 拜访记录
 */
@NBSInstrumented
public class VisitRecordActivity extends BaseManagerActivity {
    /**
     * Holds the QR confirmation popup that is open or was last shown. It stays null until the
     * first QR is shown, and ifCommit and showErWeiMa dismiss the popup through this reference
     * before it is replaced.
     */
    private PopupWindow QRCode_popWindow;
    public NBSTraceUnit _nbs_trace;
    private ImageView iv_visit;
    /**
     * The option views below are assigned again by showVisitStyle each time the sheet is built.
     * changeColor and the confirm handler read them, so they point only to the most recent sheet
     * and are null before the first one.
     */
    CheckedTextView ct_no_regist_shop;
    LinearLayout ll_no_regist_shop;
    CheckedTextView ct_branch;
    LinearLayout ll_branch;
    ImageView iv_close;
    CheckedTextView ct_platform;
    LinearLayout ll_platform;
    CheckedTextView ct_member_store;
    LinearLayout ll_member_store;
    private LinearLayout ll_default;
    /**
     * Intent extra key for the chosen visit target; its value is one of the five target constants
     * below, chosen in the sheet's confirm handler.
     */
    public static final String VISITOBJECT = "visitObject";
    /**
     * Intent extra key for the visit style, which the confirm handler sets to "0" or "1".
     */
    public static final String VISITSTYLE = "visitStyle";
    public static final String MEMBERSTORE = "memberstore";
    public static final String PLATFORMCOMPANY = "platform_company";
    public static final String PERSONALBRANCH = "personal_branch";
    public static final String NOREGISTCOMPANY = "no_regist_company";
    public static final String BRANCH = "branch";
    private LinearLayout ll_left_back;
    private LinearLayout ll_baifang_record_search;
    private RecyclerView rv_visit_record;
    private SmartRefreshLayout refresh;

    /**
     * Next page to request, starting at 1. Load-more increments it before requesting, the reload
     * paths reset it to 1, and a failed response steps it back by one.
     */
    private int page = 1;
    /**
     * Page size sent to the server and also used to decide whether load-more stays enabled.
     */
    private int rows = 20;
    private VisitRecordAdapter adapter;
    /**
     * Backing list handed by reference to the adapter, so each change here must be followed by
     * notifyDataSetChanged to reach the screen.
     */
    private ArrayList<VisitSigninRecordBean.VisitRecord> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baifang_record;
    }

    @Override
    protected void initView() {
        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        rv_visit_record = (RecyclerView) findViewById(R.id.rv_visit_record);
        iv_visit = (ImageView) findViewById(R.id.iv_visit);
        ll_default = (LinearLayout) findViewById(R.id.ll_default);
        ll_baifang_record_search = (LinearLayout) findViewById(R.id.ll_baifang_record_search);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);

        // Load-more starts enabled; requestVisitRecord turns it off once the list holds fewer
        // records than full pages would give.
        refresh.setEnableLoadmore(true);
        refresh.setEnableRefresh(true);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        // The adapter receives the same list instance that requestVisitRecord fills and clears.
        adapter = new VisitRecordAdapter(act, list);
        rv_visit_record.setAdapter(adapter);
    }

    /**
     * Left empty because loading happens in onResume, which runs after creation as well as on
     * every return to this screen.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        ll_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Each click handler here opens and closes with tracing hooks around its real
                // work; new work belongs between the enter and exit calls.
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                VisitRecordActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ll_baifang_record_search.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(VisitRecordActivity.this, SearchVisitRecordActivity.class);
                intent.putExtra("spName", "search_visit_record");
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener<VisitSigninRecordBean.VisitRecord>() {
            @Override
            public void onClick(View v, int pos, VisitSigninRecordBean.VisitRecord visitRecord) {
                // The detail screen opens even when signid is empty; only the extra is left out
                // then.
                Intent intent = new Intent(context, VisitRecordDetailActivity.class);
                if (!TextUtils.isEmpty(visitRecord.signid)) {
                    intent.putExtra("signid", visitRecord.signid);
                }
                startActivity(intent);
            }
        });
        //进行确认按钮的弹出二维码
        adapter.setConfirmOnItemClickListener(new OnItemClickListener<VisitSigninRecordBean.VisitRecord>() {
            @Override
            public void onClick(View v, int pos, VisitSigninRecordBean.VisitRecord visitRecord) {
                // For a record without a signid the confirm control does nothing, because ifCommit
                // needs the signid as its query key.
                if (!TextUtils.isEmpty(visitRecord.signid)) {
                    ifCommit(visitRecord.signid);
                }
            }
        });
        iv_visit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                showVisitStyle();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // page must be reset before the request, because requestVisitRecord reads page
                // when it is called.
                page = 1;
                requestVisitRecord();
                // The spinner closes after one second whether or not the request has returned;
                // requestVisitRecord shows its own progress bar separately.
                refresh.finishRefresh(1000);
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Advancing page first makes requestVisitRecord capture the next number, for
                // example 1 becomes 2; a failed response undoes this step.
                page++;
                requestVisitRecord();
                refresh.finishLoadmore(1000);
            }
        });
    }

    /**
     * Queries the confirmation state of one sign-in and acts on it. callData runs the request and
     * showData receives the parsed bean, hiding the progress bar shown here as its first step.
     * Pending with time left opens the QR popup; confirmed or timed out closes any QR popup and
     * reloads from page 1. It is reached from a record's confirm control and again when the QR
     * countdown ends.
     */
    private void ifCommit(final String signid) {
        showProgressBar();
        new OptData<SigninIsConfirmBean>(this).readData(new QueryData<SigninIsConfirmBean>() {
            @Override
            public String callData() {
                return new HttpNetRequest(context).request
                        (Urls.url_main + "/sign/queryIsConfirm", Urls.prepareParams
                                (new Urls.Params().add("signid", signid), context));
            }

            @Override
            public void showData(final SigninIsConfirmBean signinIsConfirmBean) {
                hideProgressBar();
                if (signinIsConfirmBean != null) {
                    if (signinIsConfirmBean.isok()) {
                        if (signinIsConfirmBean.data != null && !TextUtils.isEmpty(signinIsConfirmBean.data.isconfirm)) {
                            // Matching uses string constants, so isconfirm must be exactly "0",
                            // "1" or "2"; any other value falls through with no action and leaves
                            // an open popup as it is.
                            switch (signinIsConfirmBean.data.isconfirm) {
                                //待确认
                                case 0 + "":
                                    // Example: remainseconds "90" opens the popup with a 90-second
                                    // countdown. "0" or a negative value opens nothing, and a
                                    // non-numeric value is caught and only logged.
                                    if (!TextUtils.isEmpty(signinIsConfirmBean.data.remainseconds)) {
                                        try {
                                            if (Long.parseLong(signinIsConfirmBean.data.remainseconds)>0) {
                                                showErWeiMa(Long.parseLong(signinIsConfirmBean.data.remainseconds), signid);
                                            }
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    break;
                                //已确认
                                case 1 + "":
                                    ToastUtil.showBig(context, "老板已确认");
                                    // Closing the popup here matters when this check came from the
                                    // countdown ending while the popup is still on screen.
                                    if (QRCode_popWindow != null) {
                                        if (QRCode_popWindow.isShowing()) {
                                            QRCode_popWindow.dismiss();
                                        }
                                    }
                                    // Reloading from page 1 replaces the whole list so the
                                    // record's new confirmation state appears.
                                    page = 1;
                                    requestVisitRecord();
                                    break;
                                case 2 + "":
                                    ToastUtil.showBig1(context, "已超时", "老板未确认");
                                    if (QRCode_popWindow != null) {
                                        if (QRCode_popWindow.isShowing()) {
                                            QRCode_popWindow.dismiss();
                                        }
                                    }
                                    page = 1;
                                    requestVisitRecord();
                                    break;
                            }
                        }
                    } else {
                        // A refused response only shows the server message; a null bean is ignored
                        // with no message.
                        ShowUtil.showToast(context, signinIsConfirmBean.getMsg());
                    }
                }
            }
        }, SigninIsConfirmBean.class);
    }

    /**
     * Builds and shows a full-screen popup holding a QR code for the given sign-in and a countdown
     * of the seconds left to confirm it. It runs from an asynchronous response, so it does nothing
     * once the activity is finishing or destroyed.
     */
    private void showErWeiMa(long remainseconds, final String signid) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // The first child of the content frame serves only as the anchor view for showAtLocation.
        ViewGroup contentViewGroup = (ViewGroup) VisitRecordActivity.this.findViewById(android.R.id.content);
        View rootView = contentViewGroup.getChildAt(0);
        final View inflate = View.inflate(VisitRecordActivity.this, R.layout.qiandao_erweima, null);
        ImageView iv_close = (ImageView) inflate.findViewById(R.id.iv_close);
        ImageView iv_erweima = (ImageView) inflate.findViewById(R.id.iv_erweima);
        TextView tv_shaohou_queren = (TextView) inflate.findViewById(R.id.tv_shaohou_queren);
        OrangeDownTimerView countDownTimerView = (OrangeDownTimerView) inflate.findViewById(R.id.countDownTimerView);
        //关闭时刷新拜访记录
        if (QRCode_popWindow != null && QRCode_popWindow.isShowing()) {
            // An open popup is dismissed before the field is pointed at the new one; otherwise the
            // old window would stay on screen with no reference left to close it.
            QRCode_popWindow.dismiss();
        }
        QRCode_popWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The timer takes milliseconds, so 90 seconds becomes 90000.
        countDownTimerView.init(remainseconds * 1000);
        countDownTimerView.setOnTimerListener(new OrangeDownTimerView.TimerListener() {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // When the countdown ends, the state is queried again. The server's answer decides
                // whether the popup closes with a reload or a new popup with a fresh countdown
                // replaces it.
                ifCommit(signid);
            }
        });
        // The QR image encodes a fixed address with this sign-in's signid inserted as a query
        // parameter.
        Bitmap qrImage = CreatQcodeImageUtils.createQRImage("http://boss.example?optTypeCode=14&requestString=" + signid + "&productid=1");
        iv_erweima.setImageBitmap(qrImage);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Closing the popup reloads from page 1, so any change to the record's state while
                // the popup was open is picked up.
                page = 1;
                requestVisitRecord();
                QRCode_popWindow.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tv_shaohou_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The second button does the same as close: it reloads from page 1, then
                // dismisses.
                page = 1;
                requestVisitRecord();
                QRCode_popWindow.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        QRCode_popWindow.setAnimationStyle(R.style.AnimBottom);
        // With focus on and outside touches off, input goes to the popup while it is shown, and
        // taps outside it do not close it.
        QRCode_popWindow.setFocusable(true);
        QRCode_popWindow.setOutsideTouchable(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setAttributes(lp);
        // The popup is shown first and then reported to the tracing agent with the same anchor and
        // gravity.
        QRCode_popWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        VdsAgent.showAtLocation(QRCode_popWindow, rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 查询拜访签到记录列表
     */
    public void requestVisitRecord() {
        // Requests one page of sign-in records and adds it to the list. The page is copied at call
        // time, so the response is applied to the page it asked for even if page changes while the
        // request is in flight.
        final int requestPage = page;
        showProgressBar();
        // callData performs the request, and showData receives the parsed bean; the code below
        // also handles that bean being null.
        new OptData<VisitSigninRecordBean>(this).readData(new QueryData<VisitSigninRecordBean>() {
            @Override
            public String callData() {
                return new HttpNetRequest(context).request
                        (Urls.url_main + "/sign/querySignRecordList", Urls.prepareParams
                                (new Urls.Params().add("page", requestPage).add("rows", rows).add("orgname", ""), context));
            }

            @Override
            public void showData(final VisitSigninRecordBean data) {
                hideProgressBar();
                // A later page that arrives after a refresh is dropped.
                if (requestPage > page) {
                    // Example: a load-more for page 3 is in flight when a pull-to-refresh sets
                    // page to 1. The page-3 response sees 3 > 1 and returns without touching the
                    // list.
                    return;
                }
                if (data != null) {
                    if (data.isok()) {
                        if (data.data != null) {
                            // A first-page response replaces the list instead of adding to it,
                            // which is what turns every reset-to-1 path into a full reload.
                            if (requestPage == 1) {
                                list.clear();
                                adapter.notifyDataSetChanged();
                            }
                            ArrayList<VisitSigninRecordBean.VisitRecord> rows = data.data.rows;
                            if (rows != null && !rows.isEmpty()) {
                                list.addAll(rows);
                                adapter.notifyDataSetChanged();
                            }
                            // The list and the empty-state view are switched as a pair, so exactly
                            // one of them is visible after each successful response.
                            int refreshVisibility = list.isEmpty() ? View.GONE : View.VISIBLE;
                            refresh.setVisibility(refreshVisibility);
                            VdsAgent.onSetViewVisibility(refresh, refreshVisibility);
                            int defaultVisibility = list.isEmpty() ? View.VISIBLE : View.GONE;
                            ll_default.setVisibility(defaultVisibility);
                            VdsAgent.onSetViewVisibility(ll_default, defaultVisibility);
                            // Load-more stays on only while every requested page came back full.
                            // Example with rows 20: on page 2, 40 records keep it on, while 35
                            // turn it off.
                            if (list.size() >= page * VisitRecordActivity.this.rows) {
                                refresh.setEnableLoadmore(true);
                            } else {
                                refresh.setEnableLoadmore(false);
                            }
                        }
                    } else {
                        ShowUtil.showToast(context, data.getMsg());
                        // Rolling page back makes the next load-more ask for the same page again;
                        // for example, a failed page 3 leaves page at 2. At page 1 nothing is
                        // undone.
                        if (page > 1) {
                            page--;
                        }
                    }
                } else {
                    // A null bean gets a general failure message and the same page rollback as a
                    // refused response.
                    ShowUtil.showToast(context, "请求拜访签到记录失败");
                    if (page > 1) {
                        page--;
                    }
                }
            }
        }, VisitSigninRecordBean.class);
    }


    /**
     * Builds a new bottom sheet on each call for choosing a visit target and a visit style, and
     * dims the activity window behind it. On confirm it starts VisitSigninActivity with the
     * choices as extras. The target rows and check views are stored in fields because changeColor
     * and the row handlers share them.
     */
    public void showVisitStyle() {
        ViewGroup contentViewGroup = (ViewGroup) VisitRecordActivity.this.findViewById(android.R.id.content);
        final View rootView = contentViewGroup.getChildAt(0);
        View contentView = View.inflate(VisitRecordActivity.this, R.layout.popupwindow_visit_style, null);
        TextView tv_confirm = (TextView) contentView.findViewById(R.id.tv_confirm);

        ll_member_store = (LinearLayout) contentView.findViewById(R.id.ll_member_store);
        ct_member_store = (CheckedTextView) contentView.findViewById(R.id.ct_member_store);
        ll_platform = (LinearLayout) contentView.findViewById(R.id.ll_platform);
        ImageView iv_platform = (ImageView) contentView.findViewById(R.id.iv_platform);
        ct_platform = (CheckedTextView) contentView.findViewById(R.id.ct_platform);
        ll_branch = (LinearLayout) contentView.findViewById(R.id.ll_branch);
        ct_branch = (CheckedTextView) contentView.findViewById(R.id.ct_branch);
        ll_no_regist_shop = (LinearLayout) contentView.findViewById(R.id.ll_no_regist_shop);
        ct_no_regist_shop = (CheckedTextView) contentView.findViewById(R.id.ct_no_regist_shop);
        ct_branch = (CheckedTextView) contentView.findViewById(R.id.ct_branch);

        final CheckedTextView ct_sb_visit = (CheckedTextView) contentView.findViewById(R.id.ct_sb_visit);
        final CheckedTextView ct_phone_visit = (CheckedTextView) contentView.findViewById(R.id.ct_phone_visit);

        iv_close = (ImageView) contentView.findViewById(R.id.iv_close);

        //总部显示分部和未注册店铺选项
        if (ManagerApplication.getGeneralUserLoginDetail().isGeneralHeadquarters()) {
            ll_branch.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_branch, View.VISIBLE);
            ll_no_regist_shop.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_no_regist_shop, View.VISIBLE);
        }
        //拜访分部机构
        if (ManagerApplication.getGeneralUserLoginDetail().isBranch()) {
            ll_branch.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_branch, View.VISIBLE);
            ll_no_regist_shop.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_no_regist_shop, View.VISIBLE);
            // For branch users the branch row shows their own branch name, and confirm then sends
            // PERSONALBRANCH instead of BRANCH.
            ct_branch.setText(ManagerApplication.getGeneralUserLoginDetail().biBranchName);
        }
        //拜访平台公司
        if (ManagerApplication.getGeneralUserLoginDetail().isPlatform()) {
            // The role checks run in order and do not exclude each other, so a later block
            // overrides an earlier one. Platform users end with the branch and unregistered rows
            // hidden and the platform row relabelled to stand for unregistered shops or companies.
            ll_branch.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_branch, View.GONE);
            ll_no_regist_shop.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_no_regist_shop, View.GONE);
            iv_platform.setImageResource(R.drawable.icon_baifang_weizhi_company);
            ct_platform.setText("未注册的店铺/公司");
        }

        // The width fills the screen while the height wraps the sheet's content, unlike the
        // full-screen QR popup.
        final PopupWindow popWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //在dismiss中恢复透明度
            @Override
            public void onDismiss() {
                // Restoring alpha to 1 undoes the dimming applied before showing, and it runs on
                // every way the sheet can be dismissed.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        ct_sb_visit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The two style choices act as a pair: checking one clears the other.
                ct_sb_visit.setChecked(true);
                ct_phone_visit.setChecked(false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ct_phone_visit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ct_sb_visit.setChecked(false);
                ct_phone_visit.setChecked(true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ll_member_store.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // changeColor clears all four rows first, so only the tapped row ends up
                // highlighted and checked; the other three row handlers follow the same pattern.
                changeColor();
                ll_member_store.setBackgroundResource(R.drawable.bg_visit_style_check);
                ct_member_store.setChecked(true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ll_platform.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                changeColor();
                ll_platform.setBackgroundResource(R.drawable.bg_visit_style_check);
                ct_platform.setChecked(true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ll_branch.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                changeColor();
                ll_branch.setBackgroundResource(R.drawable.bg_visit_style_check);
                ct_branch.setChecked(true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ll_no_regist_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                changeColor();
                ll_no_regist_shop.setBackgroundResource(R.drawable.bg_visit_style_check);
                ct_no_regist_shop.setChecked(true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                popWindow.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(VisitRecordActivity.this, VisitSigninActivity.class);
                // Rows are tested in a fixed order and only the first checked one counts; with
                // none checked, no VISITOBJECT extra is added.
                if (ct_member_store.isChecked()) {
                    intent.putExtra(VISITOBJECT, MEMBERSTORE);
                } else if (ct_platform.isChecked()) {
                    // For platform users the platform row stands for unregistered companies,
                    // matching its relabelling above.
                    if (ManagerApplication.getGeneralUserLoginDetail().isPlatform()) {
                        intent.putExtra(VISITOBJECT, NOREGISTCOMPANY);
                    } else {
                        intent.putExtra(VISITOBJECT, PLATFORMCOMPANY);
                    }
                } else if (ct_branch.isChecked()) {
                    if (ManagerApplication.getGeneralUserLoginDetail().isBranch()) {
                        intent.putExtra(VISITOBJECT, PERSONALBRANCH);
                    } else {
                        intent.putExtra(VISITOBJECT, BRANCH);
                    }
                } else if (ct_no_regist_shop.isChecked()) {
                    intent.putExtra(VISITOBJECT, NOREGISTCOMPANY);
                }
                // Any state other than the first style being checked, including neither being
                // checked, sends "1".
                if (ct_sb_visit.isChecked()) {
                    intent.putExtra(VISITSTYLE, "0");
                } else {
                    intent.putExtra(VISITSTYLE, "1");
                }
                startActivity(intent);
                popWindow.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        popWindow.setAnimationStyle(R.style.AnimBottom);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        popWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));    //要为popWindow设置一个背景才有效
        // 在底部显示
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window is dimmed to 40% opacity while the sheet is open; the dismiss listener sets
        // it back to 1.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        VdsAgent.showAtLocation(popWindow, rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Resets all four target rows to the unchecked background and state. It reads the fields
     * assigned in showVisitStyle, so it works only after a sheet has been built; the row handlers
     * call it before marking their own row.
     */
    public void changeColor() {
        ll_member_store.setBackgroundResource(R.drawable.bg_visit_style_no_check);
        ll_platform.setBackgroundResource(R.drawable.bg_visit_style_no_check);
        ll_branch.setBackgroundResource(R.drawable.bg_visit_style_no_check);
        ll_no_regist_shop.setBackgroundResource(R.drawable.bg_visit_style_no_check);
        ct_member_store.setChecked(false);
        ct_platform.setChecked(false);
        ct_branch.setChecked(false);
        ct_no_regist_shop.setChecked(false);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Every return to this screen reloads from page 1, so changes made while the user was away
        // from it appear without a manual refresh.
        page = 1;
        requestVisitRecord();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This override and the lifecycle overrides after it only wrap the super call with tracing
        // hooks; onResume is the only one that also loads data.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
