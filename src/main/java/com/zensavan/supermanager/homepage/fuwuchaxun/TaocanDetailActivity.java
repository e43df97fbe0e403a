/*
 * Shows the detail screen for one package project and fills it in two stages. initView reads the
 * orgid, wl_code, dealsNo and projectType extras, binds every view and picks a header background.
 * setListener wires the back button and fills the header from the serialized detail extra, and
 * initData posts the four identifiers to the project-detail endpoint and passes the returned data
 * to setData, which fills the three balance sections, the growth figures and the two lists. The
 * view fields and identifiers are written in initView and read by every later method, so initView
 * must run before the others.
 */
package com.zensavan.supermanager.homepage.fuwuchaxun;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import com.zensavan.supermanager.homepage.fuwuchaxun.adapter.DetailActivityTrainAdapter;
import com.zensavan.supermanager.homepage.fuwuchaxun.bean.TaocanDetailBean;
import com.zensavan.supermanager.homepage.fuwuchaxun.bean.TaocanUseBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 描述：套餐详情Activity
 */
@NBSInstrumented
public class TaocanDetailActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;

    private LinearLayout ll_left_back; //返回键
    private TextView tv_title;
    private LinearLayout ll_taocan_detail_topbg;//背景色
    private TextView tv_project_name;//项目名
    private TextView tv_end_time;//到期时间
    private TextView tv_remainDays;//剩余天数
    private TextView tv_service_percent;//服务进度
    private TextView tv_shop_save;//已节省
    private TextView tv_shop_remain;//剩余
    private TextView tv_shop_total_amount_use_amout;//总额度已使用
    private TextView tv_golden_save;//已节省
    private TextView tv_golden_remain;//剩余
    private TextView tv_golden_total_amount_use_amount;//金融总额度已使用
    private TextView tv_sale_save;//已节省
    private TextView tv_sale_remain;//剩余
    private TextView tv_sale_total_amount_use_amount;//零售已使用
    private TextView tv_sale_amount;//增加销售额
    private TextView tv_fans;//增加粉丝
    private LinearLayout ll_activity;
    private ListView lv_activity;
    private LinearLayout ll_train;
    private ListView lv_train;

    /**
     * Set only in setListener from the serialized detail extra; stays null when that extra is
     * absent, and nothing else in this class reads it afterwards.
     */
    private TaocanUseBean.Project detail;

    /**
     * Request identifiers: each starts as an empty string and is replaced only by a non-null
     * intent extra, so a missing extra is sent as an empty value rather than null.
     */
    private String orgid = "";
    private String wl_code = "";
    private String dealsNo = "";
    private String projectType = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_taocan_detail;
    }

    @Override
    protected void initView() {

        if (getIntent().getStringExtra("orgid") != null) {
            orgid = getIntent().getStringExtra("orgid");
        }
        if (getIntent().getStringExtra("wl_code") != null) {
            wl_code = getIntent().getStringExtra("wl_code");
        }

        if (getIntent().getStringExtra("dealsNo") != null) {
            dealsNo = getIntent().getStringExtra("dealsNo");
        }

        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("套餐详情");

        ll_taocan_detail_topbg = (LinearLayout) findViewById(R.id.ll_taocan_detail_topbg);
        tv_project_name = (TextView) findViewById(R.id.tv_project_name);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_remainDays = (TextView) findViewById(R.id.tv_remainDays);
        tv_service_percent = (TextView) findViewById(R.id.tv_service_percent);

        tv_shop_save = (TextView) findViewById(R.id.tv_shop_save);
        tv_shop_remain = (TextView) findViewById(R.id.tv_shop_remain);
        tv_shop_total_amount_use_amout = (TextView) findViewById(R.id.tv_shop_total_amount_use_amout);
        tv_golden_save = (TextView) findViewById(R.id.tv_golden_save);
        tv_golden_remain = (TextView) findViewById(R.id.tv_golden_remain);
        tv_golden_total_amount_use_amount = (TextView) findViewById(R.id.tv_golden_total_amount_use_amount);
        tv_sale_save = (TextView) findViewById(R.id.tv_sale_save);
        tv_sale_remain = (TextView) findViewById(R.id.tv_sale_remain);
        tv_sale_total_amount_use_amount = (TextView) findViewById(R.id.tv_sale_total_amount_use_amount);

        tv_sale_amount = (TextView) findViewById(R.id.tv_sale_amount);
        tv_fans = (TextView) findViewById(R.id.tv_fans);
        ll_activity = (LinearLayout) findViewById(R.id.ll_activity);
        lv_activity = (ListView) findViewById(R.id.lv_activity);
        ll_train = (LinearLayout) findViewById(R.id.ll_train);
        lv_train = (ListView) findViewById(R.id.lv_train);

        // projectType is stored for any non-null value and is later sent with the request; "2" or
        // "4" selects the gradient background, "6" or "8" the purple one, and any other value or a
        // missing extra leaves the layout's own background.
        if (getIntent().getStringExtra("projectType") != null) {
            projectType = getIntent().getStringExtra("projectType");
            switch (projectType){
                case "2":
                case "4":
                    ll_taocan_detail_topbg.setBackgroundResource(R.drawable.bg_small_button_icon_yuanjiao_jianbianse_6dp);
                    break;
                case "6":
                case "8":
                    ll_taocan_detail_topbg.setBackgroundResource(R.drawable.bg_small_button_icon_yuanjiao_jianbianse_purple_6dp);
                    break;
            }
        }

    }

    @Override
    protected void setListener() {

        // The back button only finishes the activity; the two analytics hooks bracket the finish()
        // call.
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

        // The header comes from the caller's serialized project, not from the network response, so
        // it is filled before the request returns and keeps its layout text when the extra is
        // missing; the cast throws if the extra has another type.
        if (getIntent().getSerializableExtra("detail") != null) {
            detail = (TaocanUseBean.Project) getIntent().getSerializableExtra("detail");

            tv_project_name.setText(StringUtils.checkString(detail.projectName));
            tv_end_time.setText(StringUtils.checkString(detail.projectEndStr) + "到期");
            // For example, remainDays 30 yields "还有30天".
            tv_remainDays.setText(StringUtils.checkString("还有" + detail.remainDays + "天"));
            tv_service_percent.setText(StringUtils.checkString(detail.serviceProgress));
        }
    }

    @Override
    protected void initData() {
        // The progress bar is hidden only inside showData, so it stays visible until a result is
        // delivered there.
        showProgressBar();
        new OptData<TaocanDetailBean>(this).readData(
                new QueryData<TaocanDetailBean>() {
                    @Override
                    public String callData() {
                        // Builds the POST parameters from the four identifier fields plus whatever
                        // prepareParams adds with the context, and returns the response text for
                        // readData to turn into a TaocanDetailBean.
                        return new HttpNetRequest(TaocanDetailActivity.this.context).request(
                                Urls.url_main + "/serviceRecords/queryCustProjectDetail",
                                Urls.prepareParams(
                                        new Urls.Params().add("orgid", orgid)
                                                .add("wl_code", wl_code).add("dealsNo", dealsNo).add("projectType",projectType),TaocanDetailActivity.this.context));

                    }

                    @Override
                    public void showData(TaocanDetailBean m) {
                        // Hidden first so every outcome clears the spinner: a null bean does
                        // nothing more, a failed result shows the server message as a toast, and a
                        // successful result with null data leaves the screen unchanged.
                        hideProgressBar();
                        if (m != null) {
                            if (m.isok()) {
                                if (m.data!=null) {
                                    setData(m.data);
                                }
                            } else {
                                ShowUtil.showToast(TaocanDetailActivity.this.context,m.getMsg());
                            }

                        }
                    }
                }, TaocanDetailBean.class);
    }

    /**
     * Fills the body from one response item; it can run more than once, since every text is
     * overwritten and each list gets a fresh adapter or is hidden.
     */
    public void setData(TaocanDetailBean.TaocanDetailItem beanItem) {
        // With no BIServiceDto the three balance sections keep their current text, but the growth
        // figures and both lists below are still updated.
        if (beanItem.BIServiceDto != null) {
            tv_shop_save.setText("已节省" + StringUtils.checkString(beanItem.BIServiceDto.productSaving));
            // The balance is split so its last character is wrapped in a smaller, fixed-colour
            // font tag; for example "1200元" becomes "1200" followed by the tagged "元". A
            // one-character value leaves an empty prefix, and empty or null values skip the remain
            // text entirely.
            if (!TextUtils.isEmpty(beanItem.BIServiceDto.productBalance)) {
                String tempShopStr = beanItem.BIServiceDto.productBalance.substring(0, beanItem.BIServiceDto.productBalance.length() - 1) + "<font color='#222222'><small>" + beanItem.BIServiceDto.productBalance.substring(beanItem.BIServiceDto.productBalance.length() - 1) + "</font>";
                tv_shop_remain.setText(Html.fromHtml(tempShopStr));
            }

            // Combines total and used amounts into one line, e.g. amount 5000 and used 1200 give
            // "总额度5000/已使用1200".
            tv_shop_total_amount_use_amout.setText("总额度" + StringUtils.checkString(beanItem.BIServiceDto.productAmount) + "/" + "已使用" + StringUtils.checkString(beanItem.BIServiceDto.productUsed));

            tv_golden_save.setText("已节省" + StringUtils.checkString(beanItem.BIServiceDto.financeSaving));
            // Same last-character markup as the shop balance, applied to the finance balance.
            if (!TextUtils.isEmpty(beanItem.BIServiceDto.financeBalance)) {
                String tempFinancialStr = beanItem.BIServiceDto.financeBalance.substring(0, beanItem.BIServiceDto.financeBalance.length() - 1) + "<font color='#222222'><small>" + beanItem.BIServiceDto.financeBalance.substring(beanItem.BIServiceDto.financeBalance.length() - 1) + "</font>";
                tv_golden_remain.setText(Html.fromHtml(tempFinancialStr));
            }

            tv_golden_total_amount_use_amount.setText("总额度" + StringUtils.checkString(beanItem.BIServiceDto.financeAmount) + "/" + "已使用" + StringUtils.checkString(beanItem.BIServiceDto.financeUsed));

            tv_sale_save.setText("已节省" + StringUtils.checkString(beanItem.BIServiceDto.newRetailSaving));
            // Same last-character markup again, applied to the retail balance.
            if (!TextUtils.isEmpty(beanItem.BIServiceDto.newRetailBalance)) {
                String tempSaleStr = beanItem.BIServiceDto.newRetailBalance.substring(0, beanItem.BIServiceDto.newRetailBalance.length() - 1) + "<font color='#222222'><small>" + beanItem.BIServiceDto.newRetailBalance.substring(beanItem.BIServiceDto.newRetailBalance.length() - 1) + "</font>";
                tv_sale_remain.setText(Html.fromHtml(tempSaleStr));
            }

            tv_sale_total_amount_use_amount.setText("总额度" + StringUtils.checkString(beanItem.BIServiceDto.newRetailAmount) + "/" + "已使用" + StringUtils.checkString(beanItem.BIServiceDto.newRetailUsed));

        }

        tv_sale_amount.setText(StringUtils.checkString(beanItem.increaseAmount));
        tv_fans.setText(StringUtils.checkString(beanItem.increaseFans));

        // The activity section is shown only when the list has items; a null or empty list hides
        // it with GONE, so it takes no space, and the visibility change is also reported to the
        // analytics hook.
        if (beanItem.projectActivityList != null && !beanItem.projectActivityList.isEmpty()) {
            ll_activity.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_activity, View.VISIBLE);
            DetailActivityTrainAdapter activityadaoter = new DetailActivityTrainAdapter(this, beanItem.projectActivityList);
            lv_activity.setAdapter(activityadaoter);
        } else {
            ll_activity.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_activity, View.GONE);
        }

        // The training section follows the same rule and reuses the same adapter class with the
        // training list.
        if (beanItem.projectTrainList != null && !beanItem.projectTrainList.isEmpty()) {
            ll_train.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_train, View.VISIBLE);
            DetailActivityTrainAdapter activityadaoter = new DetailActivityTrainAdapter(this, beanItem.projectTrainList);
            lv_train.setAdapter(activityadaoter);
        } else {
            ll_train.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_train, View.GONE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the superclass's creation work falls inside the
        // trace, and the end hook runs after it returns.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for tracing, then leaves handling and the return value to the
        // superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * onRestart, onResume and onStart each place a begin hook before and an end hook after the
     * superclass call, so only the superclass work is timed.
     */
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

    @Override
    protected void onStop() {
        // Reports the stop before the superclass call; unlike the other lifecycle overrides there
        // is no matching end hook.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
