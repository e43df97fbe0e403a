/*
 * Shows the courses of one study-map stage: the map id, stage id and two header texts come from
 * Intent extras, and the course list is fetched from the collegeMap stage-course endpoint and
 * shown through StudyMapGuanKaDetailAdapter. The field list is the single store shared by the
 * adapter, the fetch callback and the item click handler, so a row position is an index into it.
 * setListener reads the extras and wires the clicks, initData runs the request, and onResume
 * reruns it only when the application-wide COLLEGE_DETAIL flag is "1". The other lifecycle
 * overrides wrap their super calls with NBS instrumentation hooks.
 */
package com.zensavan.supermanager.college.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.adapter.StudyMapGuanKaDetailAdapter;
import com.zensavan.supermanager.college.bean.CourseClassifyRows;
import com.zensavan.supermanager.college.bean.StudyMapGuanKaDetail;
import com.zensavan.supermanager.college.bean.StudyMapGuanKaDetailBean;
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

/**
 * 学习地图关卡课程列表界面
 *
 */
@NBSInstrumented
public class StudyMapListActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;

    private LinearLayout ll_back;
    private TextView tv_mapstage;
    private TextView tv_stagetitle;
    private TextView tv_study_map_list_guanka_yixue;
    private ListView lv_study_map_list;
    private LinearLayout ll_study_map_explain;

    private StudyMapGuanKaDetailAdapter adapter;
    private String mapId = "";//由Intent传入
    private String  stageid = "";//由Intent传入
    private String  mapstage = "";//由Intent传入
    private String  stagetitle = "";
    /**
     * Handed to the adapter in initView, so showData clears and refills this same instance in
     * place instead of assigning a new list, and follows each change with notifyDataSetChanged.
     */
    private ArrayList<StudyMapGuanKaDetail> list = new ArrayList<StudyMapGuanKaDetail>();


    @Override
    protected void initView() {
        tv_stagetitle = (TextView) findViewById(R.id.tv_stagetitle);
        tv_mapstage = (TextView) findViewById(R.id.tv_mapstage);
        tv_study_map_list_guanka_yixue = (TextView) findViewById(R.id.tv_study_map_list_guanka_yixue);
        lv_study_map_list = (ListView) findViewById(R.id.lv_study_map_list);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_study_map_explain = (LinearLayout) findViewById(R.id.ll_study_map_explain);

        adapter = new StudyMapGuanKaDetailAdapter(StudyMapListActivity.this, list);
        lv_study_map_list.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        // Each extra is copied only when present, so a missing one leaves the field at its
        // empty-string default, and for mapId and stageid that empty string is what the request
        // sends; the two TextViews set here must already have been assigned by initView.
        if( getIntent().getStringExtra("mapId")!=null){
            mapId = getIntent().getStringExtra("mapId");
        }
        if( getIntent().getStringExtra("stageid")!=null){
            stageid = getIntent().getStringExtra("stageid");
        }
        if( getIntent().getStringExtra("mapstage")!=null){
            mapstage = getIntent().getStringExtra("mapstage");
            tv_mapstage.setText(mapstage);
        }
        if( getIntent().getStringExtra("stagetitle")!=null){
            stagetitle = getIntent().getStringExtra("stagetitle");
            tv_stagetitle.setText(stagetitle);
        }
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ll_study_map_explain.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Opens the stage explanation page in KaoShiActivity, passing h5_url_main +
                // "/project/study-map.html" as the "url" extra.
                Intent intent = new Intent(StudyMapListActivity.this, KaoShiActivity.class);
                intent.putExtra("url", Urls.h5_url_main+"/project/study-map.html");
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        lv_study_map_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                VdsAgent.onItemClick(this, adapterView, view, i, l);
                NBSActionInstrumentation.onItemClickEnter(view, i, this);
                StudyMapGuanKaDetail studyMapGuanKaDetail = list.get(i);
                // Both branches send the same extras (courseID, collegeType "1" and map_detail_url
                // "1") and differ only in the target: CourseMediaDetailActivity when
                // isVideoOrAudio accepts the playtype, CoursesDetailsActivity otherwise.
                if (CourseClassifyRows.isVideoOrAudio(studyMapGuanKaDetail.getPlaytype())){//视频音频
                    Intent intent = new Intent(context, CourseMediaDetailActivity.class);
                    intent.putExtra("courseID",studyMapGuanKaDetail.getId());
                    intent.putExtra("collegeType","1");
                    intent.putExtra("map_detail_url","1");
                    startActivity(intent);
                }else {//文本
                    Intent intent=new Intent(StudyMapListActivity.this, CoursesDetailsActivity.class);
                    intent.putExtra("courseID",studyMapGuanKaDetail.getId());
                    intent.putExtra("collegeType","1");
                    intent.putExtra("map_detail_url","1");
                    startActivity(intent);
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    @Override
    protected void initData() {
        showProgressBar();
        OptData<StudyMapGuanKaDetailBean> optData=new OptData(this);
        // readData is given callData, which performs the request and returns its response string,
        // together with the bean class; showData then receives a StudyMapGuanKaDetailBean, which
        // may be null.
        optData.readData(new QueryData<StudyMapGuanKaDetailBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(StudyMapListActivity.this.context);
                Map<String, Object> map = new HashMap<String, Object>();
                // The request carries the logged-in user's empNo plus mapId and stageid, and Log.d
                // prints the debug form of the same URL and parameters before the real call.
                map.put("empno",ManagerApplication.getGeneralUserLoginDetail().empNo);
                map.put("mapid",mapId);
                map.put("stageid",stageid);
                Log.d("学习地图关卡详情列表", Urls.url_main + "/collegeMap/queryStageCourseDetial" + Urls.setdatasForDebug(map,StudyMapListActivity.this));
                return httpNetRequest.connects(Urls.url_main + "/collegeMap/queryStageCourseDetial", Urls.setdatas(map,StudyMapListActivity.this));
            }

            @Override
            public void showData(StudyMapGuanKaDetailBean data) {
                // Hidden first, so the progress bar goes away for null, failed and successful
                // responses alike.
                hideProgressBar();
                if (data != null) {
                    if (data.isok()) {
                        // Cleared and notified before the new rows are checked, so a success with
                        // no data or an empty lst leaves an empty list rather than the previous
                        // rows.
                        list.clear();
                        adapter.notifyDataSetChanged();
                        if (data.getData()!=null){
                            // Updated only when both counts are present; finishCount 3 and
                            // sumCount 8 give "已学 3/8". Otherwise the previous text stays.
                            if (data.getData().getFinishCount()!=null && data.getData().getSumCount()!=null){
                                tv_study_map_list_guanka_yixue.setText("已学 "+data.getData().getFinishCount()+"/"+data.getData().getSumCount());
                            }
                            List<StudyMapGuanKaDetail> lst = data.getData().getLst();
                            if (lst!=null&&!lst.isEmpty()){
                                list.addAll(lst);
                                adapter.notifyDataSetChanged();
                            }
                        }

                    } else {
                        // A not-ok response only toasts the server message and keeps the current
                        // rows; a null response does nothing beyond hiding the progress bar.
                        ShowUtil.showToast(StudyMapListActivity.this, data.getMsg());
                    }
                }
            }
        }, StudyMapGuanKaDetailBean.class);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(StudyMapListActivity.this.getClass().getName());
        super.onResume();
        // COLLEGE_DETAIL is a static flag on ManagerApplication: "1" makes this screen reload on
        // resume, and resetting it to "0" right after limits that to one reload per setting.
        // equals is called on the flag, so it must be non-null here.
        if (ManagerApplication.COLLEGE_DETAIL.equals("1")){
            initData();
            ManagerApplication.COLLEGE_DETAIL="0";
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_studymap_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the create-end hook runs after it, so the
        // traced span covers the base class's setup.
        NBSTraceEngine.startTracing(StudyMapListActivity.this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,StudyMapListActivity.this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(StudyMapListActivity.this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(StudyMapListActivity.this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(StudyMapListActivity.this.getClass().getName());
        super.onStop();
    }
}
