/*
 * Edits the five platform business indicators (Hxzb rows) in a ListView and returns them to the
 * caller. initView finds the views and reads optional "orgcode" and "orgname" extras. initData
 * takes the row list from "intentData" or builds it from the parallel default arrays, binds
 * AddHxzbAdapter, and after a delay scrolls to the row given by "position". onActivityResult
 * writes a chosen supervisor into one row, and the submit button returns the list as "hxzb" with
 * RESULT_OK.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.contacts.bean.Contact;
import com.zensavan.supermanager.homepage.huiyiqiandao.Bean.Hxzb;
import com.zensavan.supermanager.homepage.huiyiqiandao.adapter.AddHxzbAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;

@NBSInstrumented
public class PlatBusinessTargetActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;
    private ListView lv_hxzb;
    private TextView tv_title;
    private LinearLayout ll_submit_vip,ll_left_back;
    private AddHxzbAdapter adapter;
    /**
     * This list may be replaced in initData by the caller's list object. The adapter is created
     * after that, so both point at the same final list.
     */
    public ArrayList<Hxzb>list=new ArrayList<Hxzb>();
    //平台经营指标数据默认初始化参数
    private String[]plantype={"1","7","8","12","9"};
    private String[]amount={"-1","-1","0","-1","-1"};
    private String[]orgnum={"0","0","0","0","0"};
    private String[]proportion={"0","0","-1","-1","0"};
    private ScrollView scrollView;
    private int position;
    /**
     * Public fields that default to "" when the caller passes no org extras.
     */
    public String orgcode="";
    public String orgname="";
    @Override
    protected void initView() {
        lv_hxzb=(ListView)findViewById(R.id.lv_hxzb);
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_title.setText("平台经营指标");
        ll_submit_vip=(LinearLayout)findViewById(R.id.ll_submit_vip);
        ll_left_back=(LinearLayout)findViewById(R.id.ll_left_back);
        scrollView=(ScrollView)findViewById(R.id.scrollView);
        if(getIntent().getStringExtra("orgcode")!=null){
            orgcode=getIntent().getStringExtra("orgcode");
        }
        if(getIntent().getStringExtra("orgname")!=null){
            orgname=getIntent().getStringExtra("orgname");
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
                // Finishing without setResult leaves the caller with a cancelled result, so edits
                // made here are discarded.
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ll_submit_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent=new Intent();
                intent.putExtra("hxzb",list);
                setResult(RESULT_OK,intent);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent=getIntent();
        // The index of the row to scroll to; 0, the top, when absent.
        position=intent.getIntExtra("position",0);
        if(getIntent().getSerializableExtra("intentData")!=null){
            // The caller's list object is used directly rather than copied, unlike the default
            // path, which appends into the existing field.
            list=(ArrayList<Hxzb>) getIntent().getSerializableExtra("intentData");
        }else {
            for (int i = 0; i < 5; i++) {
                Hxzb hxzb=new Hxzb();
                hxzb.plantype=plantype[i];
                hxzb.amount=amount[i];
                hxzb.orgnum=orgnum[i];
                hxzb.proportion=proportion[i];
                hxzb.detail="";
                hxzb.finishday="";
                hxzb.supervisor="";
                hxzb.target="";
                list.add(hxzb);
            }
        }
            // The adapter is built after both branches, so whichever list was chosen is bound.
            // onActivityResult relies on it being set.
            adapter = new AddHxzbAdapter(this, list);
            lv_hxzb.setAdapter(adapter);
        // The 500 ms delay gives the ListView time to lay out inside the ScrollView before
        // scrolling. The offset assumes every row has the height of row 0, so with position 2,
        // 120px rows and a 1px divider, it scrolls to 2*120+2*1 = 242.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0,position*getItemHeight()+position*lv_hxzb.getDividerHeight());
            }
        },500);

    }
    /**
     * Inflates row 0 through the adapter and measures it with unspecified width and height
     * (measure(0,0)). This gives its natural height without needing it on screen, or 0 when no
     * adapter is set yet.
     */
    public int getItemHeight(){
        ListAdapter listAdapter=lv_hxzb.getAdapter();
        if(listAdapter==null){
            return 0;
        }
        View listItem=listAdapter.getView(0,null,lv_hxzb);
        listItem.measure(0,0);
        return listItem.getMeasuredHeight();
    }
    /**
     * Created along with the activity, so it posts to the main thread's looper, which the scroll
     * call in initData needs.
     */
    private Handler handler = new Handler();
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the rows unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 100) {
            if (data.getSerializableExtra("supervisor") != null) {
                Contact contact = (Contact) data.getSerializableExtra("supervisor");
                // The result carries its own row index, defaulting to 0, so it updates the row
                // that was picked rather than the scroll position field.
                int position = data.getIntExtra("position", 0);
                list.get(position).supervisor = contact.getName();   //督导
                list.get(position).supervisempno=contact.getEmpNo(); //督导编号
                // The name and employee number are written into the shared list, and
                // notifyDataSetChanged redraws the rows so the new supervisor appears.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hyqd_hxzb;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so that the base class's setup falls inside the
        // traced span.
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
