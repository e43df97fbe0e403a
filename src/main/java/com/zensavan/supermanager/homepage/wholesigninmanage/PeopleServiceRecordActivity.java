/*
 * Shows one person's service records for a chosen month. The caller passes a display label
 * ("tv_date"), a month parameter in yyyyMM form ("date_parms") and the person ("peopleitem").
 * initView fills the header from these, and initData posts the person's empNo and month to
 * queryUserSignList, then refills the list the adapter is bound to. An inline date bar and a
 * floating copy share one picker flow and stay in sync, with the scroll listener choosing when the
 * floating copy shows. Both the back button and the back key reopen SearchDetailActivity with
 * CLEAR_TOP.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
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
import com.zensavan.supermanager.homepage.wholesigninmanage.adapter.PeopleServiceRecordAdapter;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.PeopleServiceRecord;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.PeopleServiceRecordBean;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.SearchServicePeople;
import com.zensavan.supermanager.util.GlideCircleTransform;
import com.zensavan.supermanager.util.MyScrollView;
import com.zensavan.supermanager.util.TextToImageUtils;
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
 * Every lifecycle override below only wraps the super call in tracing hooks, so screen behaviour
 * lives in initView, setListener and initData.
 */
@NBSInstrumented
public class PeopleServiceRecordActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;
    private LinearLayout ll_left_back;
    private TextView tv_title;
    private ImageView iv_head;
    private TextView tv_texttoimage_head;
    private TextView tv_name;
    private TextView tv_empno_position_belong;
    private LinearLayout ll_date_layout;
    private LinearLayout ll_choose_date;
    private TextView tv_date;
    private LinearLayout ll_date_xuanfu_layout;
    private LinearLayout ll_xuanfu_choose_date;
    private TextView tv_xuanfu_date;
    private ListView lv_service_record;
    private LinearLayout ll_default;
    private MyScrollView scrollView;
    /**
     * The person whose records are shown, set only from the "peopleitem" extra; initData reads
     * item.empNo, so it relies on this field having been filled before any request is made.
     */
    private SearchServicePeople item;
    /**
     * The month sent to the server, in the sdf_params format; it stays empty unless the
     * "date_parms" extra or a picker selection sets it.
     */
    private String date_parms = "";
    /**
     * Display format for the date labels; both formats are applied to the same picked Date, so the
     * label and the request parameter always name the same month.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
    private SimpleDateFormat sdf_params = new SimpleDateFormat("yyyyMM");
    private PeopleServiceRecordAdapter adapter;
    /**
     * Backing list shared with the adapter; initData clears and refills this same instance, and
     * assigning a new list here would leave the adapter showing the old one.
     */
    private ArrayList<PeopleServiceRecord> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_people_service_record;
    }

    @Override
    protected void initView() {
        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("服务记录");
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_texttoimage_head = (TextView) findViewById(R.id.tv_texttoimage_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_empno_position_belong = (TextView) findViewById(R.id.tv_empno_position_belong);
        ll_date_layout = (LinearLayout) findViewById(R.id.ll_date_layout);
        ll_choose_date = (LinearLayout) findViewById(R.id.ll_choose_date);
        tv_date = (TextView) findViewById(R.id.tv_date);
        ll_date_xuanfu_layout = (LinearLayout) findViewById(R.id.ll_date_xuanfu_layout);
        ll_xuanfu_choose_date = (LinearLayout) findViewById(R.id.ll_xuanfu_choose_date);
        tv_xuanfu_date = (TextView) findViewById(R.id.tv_xuanfu_date);
        lv_service_record = (ListView) findViewById(R.id.lv_service_record);
        ll_default = (LinearLayout) findViewById(R.id.ll_default);
        scrollView = (MyScrollView) findViewById(R.id.scrollView);
        // The adapter starts on the empty list; rows appear only after initData's response is
        // added and notifyDataSetChanged runs.
        adapter = new PeopleServiceRecordAdapter(this,list);
        lv_service_record.setAdapter(adapter);
        //第一次初始化时间
        if(getIntent().getStringExtra("tv_date")!=null){
            // The same label goes to both bars, so the floating bar matches the inline one before
            // the first scroll.
            tv_date.setText(getIntent().getStringExtra("tv_date"));
            tv_xuanfu_date.setText(getIntent().getStringExtra("tv_date"));
        }
        if(getIntent().getStringExtra("date_parms")!=null){
            // The caller is expected to send a month here that matches the "tv_date" label, since
            // the label is shown as given and this value is what gets queried.
            date_parms = getIntent().getStringExtra("date_parms");
        }
        if(getIntent().getSerializableExtra("peopleitem")!=null){
            item = (SearchServicePeople) getIntent().getSerializableExtra("peopleitem");
            // With an avatar URL, the image view is shown and Glide loads it with a circular
            // transform, falling back to no_pic2 on error; without one, a text-based head is shown
            // instead.
            if(!TextUtils.isEmpty(item.avatar)){
                iv_head.setVisibility(View.VISIBLE);
                tv_texttoimage_head.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_texttoimage_head, View.GONE);
                Glide.with(this).load(item.avatar).error(R.drawable.no_pic2).transform(new GlideCircleTransform(this)).into(iv_head);
            }else{
                iv_head.setVisibility(View.GONE);
                tv_texttoimage_head.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_texttoimage_head, View.VISIBLE);
                // If uname is also empty, the text head stays visible but nothing is drawn into
                // it.
                if(!TextUtils.isEmpty(item.uname)){
                    TextToImageUtils.textToImage(tv_texttoimage_head,item.uname);
                }
            }
            tv_name.setText(StringUtils.checkString(item.uname));
            // empCompanyType picks the last part of the line: "0" gives a fixed head-office name,
            // "1" the branch name, and "2" branch and company joined by "-", e.g. empNo ▪ gw ▪
            // branch-company; any other value or an empty one leaves the view unchanged.
            if(!TextUtils.isEmpty(item.empCompanyType)){
                if(item.empCompanyType.equals("0")){
                    tv_empno_position_belong.setText(StringUtils.checkString(item.empNo)+" ▪ "+ StringUtils.checkString(item.gw)+ " ▪ 示例公司本部");
                }else if(item.empCompanyType.equals("1")){
                    tv_empno_position_belong.setText(StringUtils.checkString(item.empNo)+" ▪ "+ StringUtils.checkString(item.gw)+ " ▪ "+StringUtils.checkString(item.biBranchName));
                }else  if(item.empCompanyType.equals("2")){
                    tv_empno_position_belong.setText(StringUtils.checkString(item.empNo)+" ▪ "+ StringUtils.checkString(item.gw)+ " ▪ "+StringUtils.checkString(item.biBranchName)+"-"+StringUtils.checkString(item.empCompanyName));
                }
            }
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
                // This does not call finish(); CLEAR_TOP removes this screen only when
                // SearchDetailActivity is already lower in the task, otherwise a new instance is
                // placed on top.
                Intent intent = new Intent(PeopleServiceRecordActivity.this, SearchDetailActivity.class);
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
                // The picker shows only year and month (the first two setType flags), opens at
                // CaledarUtils.endDate() and is limited to the start/end range; a selection
                // updates both labels and date_parms, then reloads through initData.
                TimePickerView pvTime = new TimePickerBuilder(PeopleServiceRecordActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tv_date.setText(sdf.format(date));
                        tv_xuanfu_date.setText(sdf.format(date));
                        date_parms = sdf_params.format(date);
                        initData();
                    }
                }).setType(new boolean[]{true,true,false,false,false,false})
                        .setCancelText("选择日期") //取消按钮文字
                        .setCancelColor(getResources().getColor(R.color.six2)) //取消按钮文字颜色
                        .setSubmitText("确定") //确定按钮文字
                        .setSubmitColor(getResources().getColor(R.color.main_blue)) //确定按钮文字颜色
                        .setDate(CaledarUtils.endDate())
                        .setRangDate(CaledarUtils.startDate(),CaledarUtils.endDate()) //指定选择的日期范围
                        .isCenterLabel(false) //Label 是否只显示中间选中项的
                        .build();
                pvTime.show();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Same picker as the inline bar, so the two bars behave identically; a change to one
        // picker's setup or callback must be copied to the other.
        ll_xuanfu_choose_date.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TimePickerView pvTime = new TimePickerBuilder(PeopleServiceRecordActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tv_xuanfu_date.setText(sdf.format(date));
                        tv_date.setText(sdf.format(date));
                        date_parms = sdf_params.format(date);
                        initData();
                    }
                }).setType(new boolean[]{true,true,false,false,false,false})
                        .setCancelText("选择日期") //取消按钮文字
                        .setCancelColor(getResources().getColor(R.color.six2)) //取消按钮文字颜色
                        .setSubmitText("确定") //确定按钮文字
                        .setSubmitColor(getResources().getColor(R.color.main_blue)) //确定按钮文字颜色
                        .setDate(CaledarUtils.endDate())
                        .setRangDate(CaledarUtils.startDate(),CaledarUtils.endDate()) //指定选择的日期范围
                        .isCenterLabel(false) //Label 是否只显示中间选中项的
                        .build();
                pvTime.show();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        scrollView.setOnScrollChanged(new MyScrollView.OnScrollChanged() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                // 日期栏滚出顶部后显示悬浮日期栏
                if(t >= ll_date_layout.getTop()){
                    ll_date_xuanfu_layout.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(ll_date_xuanfu_layout, View.VISIBLE);
                }else{
                    ll_date_xuanfu_layout.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ll_date_xuanfu_layout, View.GONE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The progress bar is hidden at the start of showData, before any null check, so it
        // disappears even when no bean comes back.
        showProgressBar();
        // callData performs the request and returns the raw response, which OptData turns into a
        // PeopleServiceRecordBean using the class passed last and hands to showData.
        new OptData<PeopleServiceRecordBean>(this).readData(new QueryData<PeopleServiceRecordBean>() {
            @Override
            public String callData() {
                // The request carries only empNo and month; Urls.prepareParams receives the
                // activity together with them.
                return new HttpNetRequest(context).request(Urls.url_main+"/signManager/queryUserSignList", Urls.prepareParams(new Urls.Params().add("empNo", item.empNo).add("month",date_parms),PeopleServiceRecordActivity.this));
            }

            @Override
            public void showData(PeopleServiceRecordBean bean) {
                hideProgressBar();
                // A null bean changes nothing else, so the previous records and visibility stay on
                // screen.
                if(bean!=null){
                    if(bean.isok()){
                        // The list is cleared only on an ok response; when the response is not ok,
                        // the old rows remain and the server message is shown as a toast.
                        list.clear();
                        if(bean.data!=null){
                            // An ok response with data shows the list and hides the placeholder; a
                            // null or empty data set does the reverse.
                            if(bean.data.size()>0){
                                lv_service_record.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(lv_service_record, View.VISIBLE);
                                ll_default.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(ll_default, View.GONE);
                                // Rows are appended to the shared list and the adapter is
                                // notified, which redraws the ListView from this list.
                                list.addAll(bean.data);
                                adapter.notifyDataSetChanged();
                            }else{
                                lv_service_record.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(lv_service_record, View.GONE);
                                ll_default.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(ll_default, View.VISIBLE);
                            }
                        }else{
                            lv_service_record.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(lv_service_record, View.GONE);
                            ll_default.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(ll_default, View.VISIBLE);
                        }
                    }else{
                        ShowUtil.showToast(PeopleServiceRecordActivity.this, bean.getMsg());
                    }
                }
            }
        },PeopleServiceRecordBean.class);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The tracking hook runs before the key is handled, for every key code.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // The back key reopens SearchDetailActivity the same way as the header's back button, and
        // the event still goes on to super, so the default back handling also runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, SearchDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so the work done inside it falls within the trace
        // for this class.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onRestart() {
        // Restart, resume and start wrap their super calls in begin and end hooks tagged with the
        // class name.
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
        // Only the stop is reported here, before super.onStop, with no end hook afterwards.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
