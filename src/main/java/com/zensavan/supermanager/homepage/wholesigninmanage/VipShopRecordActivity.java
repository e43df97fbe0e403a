/*
 * Shows one merchant's service records for a chosen month, opened with the merchant, a month label
 * and a month parameter passed as intent extras. initView copies those extras into the header
 * views, date_parms and item. setListener wires the back button, two month pickers and a scroll
 * listener, and initData queries the server for that merchant and month. Both pickers write the
 * same month into both date labels and date_parms, then call initData again, so the inline and
 * floating bars show the same month. Results go into list, which the adapter shares, and an empty
 * result swaps the list for a placeholder.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.CaledarUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.wholesigninmanage.adapter.VipShopRecordAdapter;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.SearchVipShop;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.VipShopServiceRecord;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.VipShopServiceRecordBean;
import com.zensavan.supermanager.util.MyScrollView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 商家-服务记录
 */
@NBSInstrumented
public class VipShopRecordActivity extends BaseManagerActivity {
    /**
     * Holder for the tracing agent; nothing in this class reads it.
     */
    public NBSTraceUnit _nbs_trace;
    /**
     * ll_date_layout is the inline month bar inside the scroll view and ll_date_xuanfu_layout is
     * the floating copy that onScroll toggles; ll_default is the placeholder shown when a month
     * has no records.
     */
    private LinearLayout ll_left_back, ll_date_layout, ll_choose_date, ll_date_xuanfu_layout, ll_xuanfu_choose_date, ll_default;
    private TextView tv_vipshop_name, tv_belong, tv_date, tv_xuanfu_date, tv_title;
    private ListView lv_vipshop_record;
    private MyScrollView scrollView;
    /**
     * Month sent as the month request parameter in yyyyMM form; it stays empty unless the intent
     * supplies date_parms or a month is picked.
     */
    private String date_parms = "";
    /**
     * Display format for both date labels: picking June of year Y shows Y年06月, while sdf_params
     * gives Y06 for date_parms.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
    private SimpleDateFormat sdf_params = new SimpleDateFormat("yyyyMM");
    /**
     * Merchant passed as the vipshopitem extra; initData reads item.orgCode, so a request needs
     * this to have been set in initView.
     */
    private SearchVipShop item;
    private VipShopRecordAdapter adapter;
    /**
     * Backing list handed to the adapter in initView; showData refills it in place and calls
     * notifyDataSetChanged instead of creating a new adapter.
     */
    private ArrayList<VipShopServiceRecord> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vipshop_record;
    }

    @Override
    protected void initView() {
        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("服务记录");
        tv_vipshop_name = (TextView) findViewById(R.id.tv_vipshop_name);
        tv_belong = (TextView) findViewById(R.id.tv_belong);
        ll_date_layout = (LinearLayout) findViewById(R.id.ll_date_layout);
        ll_choose_date = (LinearLayout) findViewById(R.id.ll_choose_date);
        tv_date = (TextView) findViewById(R.id.tv_date);
        ll_date_xuanfu_layout = (LinearLayout) findViewById(R.id.ll_date_xuanfu_layout);
        ll_xuanfu_choose_date = (LinearLayout) findViewById(R.id.ll_xuanfu_choose_date);
        tv_xuanfu_date = (TextView) findViewById(R.id.tv_xuanfu_date);
        lv_vipshop_record = (ListView) findViewById(R.id.lv_vipshop_record);
        lv_vipshop_record.setFocusable(false);
        lv_vipshop_record.setFocusableInTouchMode(false);
        lv_vipshop_record.clearFocus();
        ll_default = (LinearLayout) findViewById(R.id.ll_default);
        scrollView = (MyScrollView) findViewById(R.id.scrollView);
        adapter = new VipShopRecordAdapter(this, list);
        lv_vipshop_record.setAdapter(adapter);

        // The month label is optional; without it both labels keep whatever text the layout gives
        // them.
        if (getIntent().getStringExtra("tv_date") != null) {
            tv_date.setText(getIntent().getStringExtra("tv_date"));
            tv_xuanfu_date.setText(getIntent().getStringExtra("tv_date"));
        }
        if (getIntent().getStringExtra("date_parms") != null) {
            date_parms = getIntent().getStringExtra("date_parms");
        }
        if (getIntent().getSerializableExtra("vipshopitem") != null) {
            item = (SearchVipShop) getIntent().getSerializableExtra("vipshopitem");
            tv_vipshop_name.setText(StringUtils.checkString(item.orgName));
            // orgType 1 shows the branch and ptName joined by a dash, and 2 shows the branch only;
            // an empty or any other value leaves tv_belong as laid out.
            if (!TextUtils.isEmpty(item.orgType)) {
                if (item.orgType.equals("1")) {
                    tv_belong.setText("归属:" + StringUtils.checkString(item.biBranchName) + "-" + StringUtils.checkString(item.ptName));
                } else if (item.orgType.equals("2")) {
                    tv_belong.setText("归属:" + StringUtils.checkString(item.biBranchName));
                }
            }
        }
    }

    @Override
    protected void setListener() {
        // setListener uses the views found in initView, so initView must have run first.
        ll_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Returns to SearchDetailActivity with FLAG_ACTIVITY_CLEAR_TOP, so if that
                // activity is already in the task, the ones above it, this one included, are
                // finished rather than stacking a new copy.
                Intent intent = new Intent(VipShopRecordActivity.this, SearchDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ll_choose_date.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TimePickerBuilder timePickerBuilder = new TimePickerBuilder(VipShopRecordActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // On confirm, the picked month updates both labels and date_parms before
                        // initData runs, because the request reads date_parms when it is built.
                        tv_date.setText(sdf.format(date));
                        tv_xuanfu_date.setText(sdf.format(date));
                        date_parms = sdf_params.format(date);
                        initData();
                    }
                });
                // Only the year and month columns are shown, matching the monthly query.
                timePickerBuilder.setType(new boolean[]{true, true, false, false, false, false});
                timePickerBuilder.setCancelText("选择日期");
                timePickerBuilder.setCancelColor(getResources().getColor(R.color.six2));
                timePickerBuilder.setSubmitText("确定");
                timePickerBuilder.setSubmitColor(getResources().getColor(R.color.main_blue));
                timePickerBuilder.setDate(CaledarUtils.endDate());//设置  默认选中的时间
                timePickerBuilder.setRangDate(CaledarUtils.startDate(), CaledarUtils.endDate());//设置可以选择的时间范围
                timePickerBuilder.isCenterLabel(false);
                timePickerBuilder.build().show();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Floating-bar copy of the picker above; it writes the same two labels and date_parms, so
        // either bar can change the month.
        ll_xuanfu_choose_date.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TimePickerBuilder timePickerBuilder = new TimePickerBuilder(VipShopRecordActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tv_xuanfu_date.setText(sdf.format(date));
                        tv_date.setText(sdf.format(date));
                        date_parms = sdf_params.format(date);
                        initData();
                    }
                });
                timePickerBuilder.setType(new boolean[]{true, true, false, false, false, false});
                timePickerBuilder.setCancelText("选择日期");
                timePickerBuilder.setCancelColor(getResources().getColor(R.color.six2));
                timePickerBuilder.setSubmitText("确定");
                timePickerBuilder.setSubmitColor(getResources().getColor(R.color.main_blue));
                timePickerBuilder.setDate(CaledarUtils.endDate());//设置  默认选中的时间
                timePickerBuilder.setRangDate(CaledarUtils.startDate(), CaledarUtils.endDate());//设置可以选择的时间范围
                timePickerBuilder.isCenterLabel(false);
                timePickerBuilder.build().show();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        scrollView.setOnScrollChanged(new MyScrollView.OnScrollChanged() {
            // t is the new vertical scroll offset: with the inline bar's top at 300 px, an offset
            // of 300 shows the floating bar and 299 hides it again, so it flips exactly at that
            // edge.
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                // Show the floating date bar once the inline one scrolls out of view
                if (t >= ll_date_layout.getTop()) {
                    ll_date_xuanfu_layout.setVisibility(View.VISIBLE);
                    // Each visibility change is also reported to the analytics agent right after
                    // it is made.
                    VdsAgent.onSetViewVisibility(ll_date_xuanfu_layout, View.VISIBLE);
                } else {
                    ll_date_xuanfu_layout.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ll_date_xuanfu_layout, View.GONE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // showData hides the progress bar first on every outcome, including a null bean.
        showProgressBar();
        new OptData<VipShopServiceRecordBean>(this).readData(new QueryData<VipShopServiceRecordBean>() {
            @Override
            public String callData() {
                // Builds the query from item.orgCode and date_parms and returns the response text;
                // armyFlag is always sent as 0, and month is sent even when date_parms is still
                // empty.
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("orgCode", item.orgCode);
                params.add("month", date_parms);
                params.add("armyFlag", "0");
                return httpNetRequest.request(Urls.url_main + "/signManager/queryOrgSignList", Urls.prepareParams(params, VipShopRecordActivity.this));
            }

            @Override
            public void showData(VipShopServiceRecordBean bean) {
                hideProgressBar();
                if (bean != null) {
                    if (bean.isok()) {
                        // Cleared before the size check, so an empty month never leaves the
                        // previous month's rows in list.
                        list.clear();
                        if (bean.data != null && bean.data.size() > 0) {
                            lv_vipshop_record.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(lv_vipshop_record, View.VISIBLE);
                            ll_default.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(ll_default, View.GONE);
                            list.addAll(bean.data);
                            adapter.notifyDataSetChanged();
                        } else {
                            lv_vipshop_record.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(lv_vipshop_record, View.GONE);
                            ll_default.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(ll_default, View.VISIBLE);
                        }
                    } else {
                        // A failed result only shows its message; list and the visible views keep
                        // whatever the last successful load left.
                        ShowUtil.showToast(VipShopRecordActivity.this, bean.getMsg());
                    }
                }
            }
        }, VipShopServiceRecordBean.class);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // The back key goes to SearchDetailActivity the same way as the back button, and the key
        // still reaches the default handling through super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(VipShopRecordActivity.this, SearchDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The lifecycle overrides only wrap the base call, with a performance-agent hook before
        // super and its matching end hook after it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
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

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
