/*
 * Shows the staff sign-in ranking for one organization over a period selected by datetype, reading
 * orgcode, datetype and orgname from intent extras. initView stores the extras, and a missing one
 * stays an empty string. setListener labels the period and wires back and search, and initData
 * fetches the ranking and shows it or a no-records placeholder. The search button forwards the
 * same three values to SearchyuangongqiandaoActivity, so that screen works on the same
 * organization and period.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.wholesigninmanage.adapter.PaimingAdapter;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.QiandaopaimingBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;
import java.util.Map;

//员工签到汇总
@NBSInstrumented
public class YuangongqiandaoActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;
    private LinearLayout ll_left_back,ll_search,ll_noqiandaokjilu;
    private ListView lv_yuangongqiandao;
    private TextView tv_company_name,tv_qiandaoqingkuang;
    private PaimingAdapter adapter;
    /**
     * Default to empty strings so the equals checks and request parameters never see null when an
     * extra is absent.
     */
    private String orgcode="",datetype="",orgname="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yuangongqiandao;
    }

    @Override
    protected void initView() {
        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        tv_company_name = (TextView) findViewById(R.id.tv_company_name);
        lv_yuangongqiandao = (ListView) findViewById(R.id.lv_yuangongqiandao);
        ll_noqiandaokjilu = (LinearLayout) findViewById(R.id.ll_noqiandaojilu);
        tv_qiandaoqingkuang = (TextView) findViewById(R.id.tv_qiandaoqingkuang);
        if(getIntent().getStringExtra("orgcode")!=null){
            orgcode = getIntent().getStringExtra("orgcode");
        }
        if(getIntent().getStringExtra("datetype")!=null){
            datetype = getIntent().getStringExtra("datetype");
        }
        if(getIntent().getStringExtra("orgname")!=null){
            orgname = getIntent().getStringExtra("orgname");
            tv_company_name.setText(orgname);
        }

    }

    @Override
    protected void setListener() {
        ll_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Back simply closes this screen.
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Relies on datetype from initView: 1 labels the section as today, 2 as this week and 3 as
        // this month; any other value leaves the layout's text.
        if(datetype.equals("1")){
            tv_qiandaoqingkuang.setText("今日签到情况");
        }else if(datetype.equals("2")){
            tv_qiandaoqingkuang.setText("本周签到情况");
        }else if(datetype.equals("3")){
            tv_qiandaoqingkuang.setText("本月签到情况");
        }

        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(YuangongqiandaoActivity.this,SearchyuangongqiandaoActivity.class);
                intent.putExtra("orgcode",orgcode);
                intent.putExtra("datetype",datetype);
                intent.putExtra("orgname",orgname);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {
        showProgressBar();

        new OptData<QiandaopaimingBean>(this).readData(new QueryData<QiandaopaimingBean>() {
            @Override
            public void showData(QiandaopaimingBean bean) {
                hideProgressBar();
                // A null bean only hides the progress bar; a failed one shows its message and
                // leaves the list as it was.
                if (bean != null) {
                    if (bean.isok()) {
                        // A non-empty sign list gets a fresh PaimingAdapter on each load, which is
                        // also given datetype; an empty one hides the list and shows
                        // ll_noqiandaojilu instead.
                        if(bean.getData().getSignList()!=null && bean.getData().getSignList().size()>0){
                            adapter = new PaimingAdapter(YuangongqiandaoActivity.this,bean.getData().getSignList(),datetype);
                            lv_yuangongqiandao.setAdapter(adapter);
                        }else{
                            lv_yuangongqiandao.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(lv_yuangongqiandao, View.GONE);
                            ll_noqiandaokjilu.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(ll_noqiandaokjilu, View.VISIBLE);
                        }
                    } else {
                        ShowUtil.showToast(YuangongqiandaoActivity.this, bean.getMsg());
                    }
                }
            }

            @Override
            public String callData() {
                HttpNetRequest httpRequest = new HttpNetRequest(YuangongqiandaoActivity.this.context);
                Map<String, Object> data = new HashMap<>();

                // startDay, endDay and empname are always sent empty; the period is passed only as
                // tankingType, set from datetype.
                data.put("orgcode",orgcode);
                data.put("startDay", "");
                data.put("endDay","");
                data.put("tankingType",datetype);
                data.put("empname","");
                // Prints the full request built by setdatasForDebug to standard output before the
                // real call, which uses setdatas on the same map.
                System.out.println("员工签到排名"+Urls.url_main + "/sign/querySignRecordRanking"+Urls.setdatasForDebug(data, YuangongqiandaoActivity.this));
                return httpRequest.connects(Urls.url_main + "/sign/querySignRecordRanking", Urls.setdatas(data, YuangongqiandaoActivity.this));
            }
        }, QiandaopaimingBean.class);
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only reports the key to the performance agent; every key, back included, then goes to
        // the default handling.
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

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
