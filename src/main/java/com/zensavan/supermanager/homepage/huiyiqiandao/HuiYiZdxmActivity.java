/*
 * Lets the user fill in a list of Hxzb rows shown through AddZdxmAdapter and returns that list to
 * the caller under the extra "zdxm". initData seeds the shared static list either from the
 * "intentData" extra or with two blank rows, and the adapter is given those same row objects. A
 * supervisor picked in another screen comes back through onActivityResult, which writes the
 * contact into the row at the returned position. The confirm button runs dataIfEmpty first and
 * returns the list only when no row has some, but not all, of its four checked fields filled.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.MyListView;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.contacts.bean.Contact;
import com.zensavan.supermanager.homepage.huiyiqiandao.Bean.Hxzb;
import com.zensavan.supermanager.homepage.huiyiqiandao.adapter.AddZdxmAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;

@NBSInstrumented
public class HuiYiZdxmActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;
    private LinearLayout ll_left_back;
    private MyListView  lv_zdxm ;
    private TextView   tv_title ;
    private TextView   tv_confirm ;
    private AddZdxmAdapter adapter ;
    /**
     * Static, so the rows are shared by every instance of this screen and outlive it after it
     * finishes; initData clears or replaces it on each start.
     */
    public  static ArrayList<Hxzb> list = new ArrayList<>();

    /**
     * Both default to empty strings; initView overwrites them only when the launching intent
     * carries the matching extra.
     */
    public String orgcode="";
    public String orgname="";
    /**
     * Set by dataIfEmpty: "1" for a filled row, "2" for a blank row, "3" for a partly filled row.
     * It starts empty, so confirm is refused until dataIfEmpty stores an accepted code.
     */
    private String info="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhongdianxiangmu;
    }


    @Override
    protected void initView() {
        lv_zdxm = (MyListView) findViewById(R.id.lv_zdxm);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("重点项目");
        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        if(getIntent().getStringExtra("orgcode")!=null){
            orgcode = getIntent().getStringExtra("orgcode");
        }
        if(getIntent().getStringExtra("orgname")!=null){
            orgname = getIntent().getStringExtra("orgname");
        }
    }


    @Override
    protected void setListener() {
        ll_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        
        tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                //返回数据
                    dataIfEmpty();
                // A list of only blank rows still passes, because "2" is accepted as well as "1".
                if(info.equals("1") || info.equals("2")){
                    Intent intent = new Intent();
                    intent.putExtra("zdxm",list);
                    setResult(RESULT_OK,intent);
                    finish();
                 }else {
                    ShowUtil.showToast(HuiYiZdxmActivity.this,"请把信息填写完整");
                }
                    NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Classifies rows by finishday, detail, supervisor and target. A row with all four empty sets
     * "2", a row with all four filled sets "1", and a row with some but not all empty sets "3" and
     * stops the loop. Without a partial row, the last row decides: [filled, blank] ends as "2",
     * [blank, filled] ends as "1", and [partial, filled] stays "3". An empty list leaves info as
     * it was.
     */
    public void dataIfEmpty(){
        for(int i=0; i<list.size();i++){
            if(list.get(i).finishday.equals("") && list.get(i).detail.equals("") && list.get(i).supervisor.equals("") && list.get(i).target.equals("")){
                info = "2";
            }else if(list.get(i).finishday.equals("") || list.get(i).detail.equals("") || list.get(i).supervisor.equals("") || list.get(i).target.equals("")){
                info = "3";
                break;
            }else {
                info = "1";
            }
        }
    }

    @Override

    protected void initData() {
        // Clears rows left by an earlier instance; when "intentData" is present, the field is then
        // pointed at that deserialized list instead.
        list.clear();
        if(getIntent().getSerializableExtra("intentData")!=null){
            list = (ArrayList<Hxzb>) getIntent().getSerializableExtra("intentData");
            adapter = new AddZdxmAdapter(this,list);
            lv_zdxm.setAdapter(adapter);
        }else {
            // With no incoming data, two blank rows are made with plantype "5" and "6". Every
            // other field is an empty string, so the equals calls in dataIfEmpty have non-null
            // values to compare.
            for (int i=5; i<7; i++){
                Hxzb zb = new Hxzb();
                zb.plantype = i+"";
                zb.amount   = "";
                zb.detail   = "";
                zb.finishday = "";
                zb.orgnum = "";
                zb.supervisor = "";
                zb.supervisempno = "";
                zb.target = "";
                zb.proportion = "";
                list.add(zb);
            }

            adapter = new AddZdxmAdapter(this,list);
            lv_zdxm.setAdapter(adapter);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen leaves the rows untouched.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            // 选择负责人
            case 100:

                if (data.getSerializableExtra("supervisor") != null) {
                    Contact contact = (Contact) data.getSerializableExtra("supervisor");
                    // Defaults to 0 when the extra is missing; it indexes list, so it must be
                    // below the current row count.
                    int position = data.getIntExtra("position", 0);
                    list.get(position).supervisor = contact.getName();
                    list.get(position).supervisempno = contact.getEmpNo();
                    // Redraws the list so the new supervisor name shows in its row.
                    adapter.notifyDataSetChanged();
                }

                break;

        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The lifecycle overrides from here on wrap the superclass call with the tracing agent's
        // begin and end hooks and add no behaviour of their own.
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
