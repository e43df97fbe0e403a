/*
 * Shows the sign-in ranking and the signed and unsigned counts for the date range and org code
 * passed in the intent. initData sends the ranking request as soon as it runs, with no user
 * action. showData passes the response payload to a main-thread Handler as a Message, and the
 * Handler's handleMessage fills the two counters and either the ranking list or the no-record
 * panel. The back bar only finishes the activity, and the lifecycle overrides add NBS
 * instrumentation around the superclass calls.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.QiandaopaimingItem;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class SelectResultActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;
    private String orgcode="";
    private PaimingAdapter adapter;
    private TextView tv_shaixuandate;
    private TextView tv_shaixuanyiqiandao;
    private TextView tv_shaixuannoqiandao;
    private LinearLayout ll_norecord;
    private LinearLayout ll_left_back;
    private ListView lv_shaixuan;
    /**
     * Unlike orgcode, these have no default, so they stay null if the starttime or endtime extra
     * is missing.
     */
    private String starttime;
    private String endtime;
    @Override
    protected void initView() {
        tv_shaixuandate=(TextView)findViewById(R.id.tv_shaixuandate);
        tv_shaixuanyiqiandao=(TextView)findViewById(R.id.tv_shaixuanyiqiandao);
        tv_shaixuannoqiandao=(TextView)findViewById(R.id.tv_shaixuannoqiandao);
        ll_norecord=(LinearLayout)findViewById(R.id.ll_norecord);
        ll_left_back=(LinearLayout)findViewById(R.id.ll_left_back);
        if(getIntent().getStringExtra("starttime")!=null){
            starttime=getIntent().getStringExtra("starttime");
        }
        if(getIntent().getStringExtra("endtime")!=null){
            endtime=getIntent().getStringExtra("endtime");
        }
        if(getIntent().getStringExtra("orgcode")!=null){
            orgcode=getIntent().getStringExtra("orgcode");
        }
        lv_shaixuan=(ListView)findViewById(R.id.lv_shaixuan);
    }

    @Override
    protected void setListener() {
        // The header is built from the values initView read, so it relies on initView having run;
        // with starttime S and endtime E it reads "S~E签到数据".
        tv_shaixuandate.setText(starttime+"~"+endtime+"签到数据");
        ll_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Closing the activity returns the user to the screen that opened it.
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {
        // The request starts from initData, and hideProgressBar at the top of showData clears the
        // progress bar on every response path.
        showProgressBar();
        new OptData<QiandaopaimingBean>(this).readData(new QueryData<QiandaopaimingBean>() {

            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Map<String, Object> paramMap = new HashMap<String, Object>();
                paramMap.put("orgcode",orgcode);
                paramMap.put("startDay", starttime);
                paramMap.put("endDay", endtime);
                // The ranking type and employee name are sent empty, so the date range and org
                // code are the only filters on this request.
                paramMap.put("tankingType","");
                paramMap.put("empname","");
                System.out.println("筛选签到次数排名"+Urls.url_main + "/sign/querySignRecordRanking"+Urls.setdatasForDebug(paramMap, SelectResultActivity.this));
                return request.connects(Urls.url_main + "/sign/querySignRecordRanking", Urls.setdatas(paramMap, SelectResultActivity.this));

            }

            @Override
            public void showData(QiandaopaimingBean data) {
                hideProgressBar();
                if (data != null) {

                    if (data.isok()) {
                                // If the payload is null, nothing is posted to the handler and the
                                // counters and list keep their layout state.
                                if(data.getData()!=null){
                                    Message msg=new Message();
                                    // handleMessage casts obj to QiandaopaimingItem, so only that
                                    // payload type may be placed in the message.
                                    msg.obj=data.getData();
                                    handler.sendMessage(msg);
                                }



                    } else {
                        ShowUtil.showToast(
                                SelectResultActivity.this,
                                data.getMsg());
                    }
                }
            }
        }, QiandaopaimingBean.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shaixuanresult;
    }
    /**
     * Created during field initialisation without a Looper argument, so it binds to the thread
     * that builds the activity and handleMessage runs there to update the views.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
           QiandaopaimingItem qd= (QiandaopaimingItem) msg.obj;
            // A counter is overwritten only when its value is non-blank after trimming; a null or
            // blank value leaves the text the layout already shows.
            if(qd.getSignNumber()!=null&&!"".equals(qd.getSignNumber().trim())){
                tv_shaixuanyiqiandao.setText(qd.getSignNumber().trim());
            }
            if(qd.getNoSignNumber()!=null&&!"".equals(qd.getNoSignNumber().trim())){
                tv_shaixuannoqiandao.setText(qd.getNoSignNumber().trim());
            }
            // A null or empty sign list switches to the no-record panel; otherwise the list is
            // shown and a new adapter is set on it.
            if(qd.getSignList()!=null&&qd.getSignList().size()>0){
                lv_shaixuan.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(lv_shaixuan, View.VISIBLE);
                ll_norecord.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_norecord, View.GONE);
                // The adapter gets an empty ranking type here, matching the empty tankingType sent
                // in the request.
                adapter=new PaimingAdapter(SelectResultActivity.this,qd.getSignList(),"");
                lv_shaixuan.setAdapter(adapter);
            }else{
                lv_shaixuan.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(lv_shaixuan, View.GONE);
                ll_norecord.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_norecord, View.VISIBLE);
            }

        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing begins before super.onCreate, so the superclass's view setup and the initData
        // request both start inside the trace.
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

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
