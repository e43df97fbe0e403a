/*
 * Loads one sign-in record by the signid extra and fills a detail screen with it: signer header,
 * confirmation label and icon, visit time, organisation, address, people count, an image grid and
 * a service list. initView binds the views and attaches two adapters to lists held as fields.
 * initData posts signid to /sign/querySignById through OptData; a reply that is ok and carries
 * data goes to setDetailData, which refills those lists and notifies the adapters. A pull on the
 * refresh header reruns initData, so setDetailData can run many times against the same views.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.bumptech.glide.Glide;
import com.example.estewardslib.util.CircleImageView;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.visitsignin.adapter.VisitRecordDetailImageAdapter;
import com.zensavan.supermanager.homepage.visitsignin.adapter.VisitRecordDetailServiceAdapter;
import com.zensavan.supermanager.homepage.visitsignin.bean.VisitDetailBean;
import com.zensavan.supermanager.util.TextToImageUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class QiandaodetailActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;
    private LinearLayout ll_left_back;
    private TextView tv_service_shifou_finish, tv_baifang_time, tv_company_name, tv_baifang_address, tv_service_renshu;
    private RecyclerView rv_image;
    //签到图片列表
    private List<String> detailImageList = new ArrayList<>();
    //签到图片适配器
    private VisitRecordDetailImageAdapter detailImageAdapter;
    private RecyclerView rv_service_name;
    //签到服务列表
    private List<VisitDetailBean.ServiceTypeName> detailServiceList = new ArrayList<>();
    //签到服务适配器
    private VisitRecordDetailServiceAdapter detailServiceAdapter;
    //老板确认图片
    ImageView iv_boss_queren_status;
    private ScrollView scrollView;
    private AbPullToRefreshView abPullToRefreshView;
    private CircleImageView iv_head;
    private TextView tv_wenzishengchengtouxiang, tv_name, tv_empno, tv_zhiwei;
    /**
     * Stays empty when the intent has no signid extra, and the request is still sent with that
     * empty value.
     */
    private String signid = "";

    @Override
    protected void initView() {

        if (getIntent().getStringExtra("signid") != null) {
            signid = getIntent().getStringExtra("signid");
        }

        ll_left_back = findViewById(R.id.ll_left_back);
        tv_service_shifou_finish = findViewById(R.id.tv_service_shifou_finish);
        tv_baifang_time = findViewById(R.id.tv_baifang_time);
        tv_company_name = findViewById(R.id.tv_company_name);
        // Fake bold thickens the drawn text through the Paint, so no bold typeface is needed.
        tv_company_name.getPaint().setFakeBoldText(true);
        tv_baifang_address = findViewById(R.id.tv_baifang_address);
        tv_service_renshu = findViewById(R.id.tv_service_renshu);
        rv_image = findViewById(R.id.rv_image);
        // Both lists sit inside the scroll view; with no focus and no nested scrolling, the outer
        // ScrollView does all the scrolling and a list does not pull focus to itself when filled.
        rv_image.setFocusable(false);
        rv_image.setFocusableInTouchMode(false);
        rv_image.clearFocus();
        rv_image.setNestedScrollingEnabled(false);
        // Three images per row, vertical; five image URLs fill two rows, three and then two.
        rv_image.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
        // setDetailData refills detailImageList, this same list, and then notifies the adapter.
        detailImageAdapter = new VisitRecordDetailImageAdapter(context, detailImageList);
        rv_image.setAdapter(detailImageAdapter);

        rv_service_name = findViewById(R.id.rv_service_name);
        rv_service_name.setFocusable(false);
        rv_service_name.setFocusableInTouchMode(false);
        rv_service_name.clearFocus();
        rv_service_name.setNestedScrollingEnabled(false);
        detailServiceAdapter = new VisitRecordDetailServiceAdapter(context, detailServiceList);
        rv_service_name.setAdapter(detailServiceAdapter);

        iv_boss_queren_status = findViewById(R.id.iv_boss_queren_status);
        scrollView = findViewById(R.id.scrollView);
        abPullToRefreshView = findViewById(R.id.abPullToRefreshView);
        // Only the pull-down header refresh is used; there is no paging for a single record.
        abPullToRefreshView.setLoadMoreEnable(false);
        iv_head = findViewById(R.id.iv_head);
        tv_wenzishengchengtouxiang = findViewById(R.id.tv_wenzishengchengtouxiang);
        tv_name = findViewById(R.id.tv_name);
        tv_empno = findViewById(R.id.tv_empo);
        tv_zhiwei = findViewById(R.id.tv_zhiwei);
    }

    @Override
    protected void setListener() {

        ll_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The header is marked finished as soon as initData returns; the progress bar that
        // initData shows is hidden separately in showData.
        abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                initData();
                view.onHeaderRefreshFinish();
            }
        });
    }

    @Override
    protected void initData() {
        // showData hides this bar before any check on the reply, so a null reply still clears it.
        showProgressBar();
        new OptData<VisitDetailBean>(this).readData(new QueryData<VisitDetailBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Map<String, Object> datas = new HashMap<>();
                datas.put("signid", signid);
                Log.i("签到管理详情", Urls.url_main + "/sign/querySignById" + Urls.setdatasForDebug(datas, QiandaodetailActivity.this));
                return httpNetRequest.connects(Urls.url_main + "/sign/querySignById", Urls.setdatas(datas, QiandaodetailActivity.this));
            }

            @Override
            public void showData(VisitDetailBean obj) {
                hideProgressBar();
                if (obj != null) {
                    if (obj.isok()) {
                        if (obj.data != null) {
                            setDetailData(obj.data);
                        }
                    } else {
                        ShowUtil.showToast(QiandaodetailActivity.this, obj.getMsg());
                    }
                }
            }
        }, VisitDetailBean.class);
    }

    /**
     * Writes one record into the views; the signer block and confirmation status change only when
     * isconfirm is present, while visit time, organisation, address, people count and the lists
     * are handled whether or not it is.
     */
    private void setDetailData(VisitDetailBean.DataBean data) {
        if (data.isconfirm != null) {
            tv_name.setText(StringUtils.checkString(data.username));
            tv_empno.setText(StringUtils.checkString(data.empNo));
            tv_zhiwei.setText(StringUtils.checkString(data.userrolename));
            // A non-empty avatar URL shows the round image loaded by Glide; otherwise the text
            // view stands in, and each visibility change is also passed to VdsAgent.
            if (!TextUtils.isEmpty(data.useravatar)) {
                iv_head.setVisibility(View.VISIBLE);
                tv_wenzishengchengtouxiang.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_wenzishengchengtouxiang, View.GONE);
                Glide.with(context).load(data.useravatar).into(iv_head);
            } else {
                iv_head.setVisibility(View.GONE);
                tv_wenzishengchengtouxiang.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_wenzishengchengtouxiang, View.VISIBLE);
                // With an empty username the text avatar stays visible and keeps whatever it
                // showed before.
                if (!TextUtils.isEmpty(data.username)) {
                    TextToImageUtils.textToImage(tv_wenzishengchengtouxiang, data.username);
                }
            }

            // "0" and "2" give the same unconfirmed label, orange colour and icon, and "1" and "3"
            // give the same completed set; any other value leaves the label and icon as they were.
            if (data.isconfirm.equals("0")) {
                tv_service_shifou_finish.setText("老板未确认");
                tv_service_shifou_finish.setTextColor(getResources().getColor(R.color.ff8000));
                iv_boss_queren_status.setImageResource(R.drawable.icon_qiandaoguanli_weiqueren);
            } else if (data.isconfirm.equals("1")) {
                tv_service_shifou_finish.setText("服务已完成");
                tv_service_shifou_finish.setTextColor(getResources().getColor(R.color.main_blue));
                iv_boss_queren_status.setImageResource(R.drawable.icon_qiandao_yiqueren);
            } else if (data.isconfirm.equals("2")) {
                tv_service_shifou_finish.setText("老板未确认");
                tv_service_shifou_finish.setTextColor(getResources().getColor(R.color.ff8000));
                iv_boss_queren_status.setImageResource(R.drawable.icon_qiandaoguanli_weiqueren);
            } else if (data.isconfirm.equals("3")) {
                tv_service_shifou_finish.setText("服务已完成");
                tv_service_shifou_finish.setTextColor(getResources().getColor(R.color.main_blue));
                iv_boss_queren_status.setImageResource(R.drawable.icon_qiandao_yiqueren);
            }
        }

        tv_baifang_time.setText(StringUtils.checkString(data.signdate) + "拜访了：");
        tv_company_name.setText(StringUtils.checkString(data.orgname));
        // The note is appended in brackets after the address, so address "A" with note "B" shows
        // as "A(备注：B)", and an empty note shows only "A".
        if (!TextUtils.isEmpty(data.addressnote)) {
            tv_baifang_address.setText(StringUtils.checkString(data.address) + "(备注：" + StringUtils.checkString(data.addressnote) + ")");
        } else {
            tv_baifang_address.setText(StringUtils.checkString(data.address));
        }
        tv_service_renshu.setText(StringUtils.checkString(data.peoplenum));

        // An empty imgurl leaves the list untouched, so a refresh that returns no images still
        // shows the earlier ones.
        if (!TextUtils.isEmpty(data.imgurl)) {
            detailImageList.clear();
            // String.split drops trailing empty strings, so "a.jpg,b.jpg," yields two entries,
            // while an empty piece between two commas is kept as an empty URL.
            String[] imgaes = data.imgurl.split(",");
            for (int i = 0; i < imgaes.length; i++) {
                detailImageList.add(imgaes[i]);
            }
            detailImageAdapter.notifyDataSetChanged();
        }

        // As with the images, a null or empty servicesNew keeps the previous services instead of
        // clearing them.
        if (data.servicesNew != null && !data.servicesNew.isEmpty()) {
            detailServiceList.clear();
            detailServiceList.addAll(data.servicesNew);
            detailServiceAdapter.notifyDataSetChanged();
        }


    }

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_activity_qiandaodetail;
    }

    /**
     * super.onCreate runs inside the NBS create trace so the base class setup is part of the
     * measured interval.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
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
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Only the stop is reported, before super, with no matching end call.
     */
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
