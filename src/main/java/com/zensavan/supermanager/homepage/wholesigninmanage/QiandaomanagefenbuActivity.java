/*
 * Shows sign-in figures for one organisation as two parts: a swipeable row of date pages, each
 * with counts and an arc progress bar, and a list that can be switched between three periods.
 * getDatedata asks /sign/querySignRecordCount and hands the returned list to handler, which
 * inflates one page per entry and sets up the pager's arrows. getpaimingData asks
 * /sign/querySignRecordRanking for the current datetype and fills lv_paiming or an empty-state
 * panel. orgcode is read once from the launching intent, sent with both requests and passed on to
 * the activities opened from here. datetype is the shared period selector: onClick changes it
 * before each new request, and showData checks it to drop replies to earlier choices.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.zensavan.supermanager.homepage.memberdevelop.view.ColorArcProgressBar;
import com.zensavan.supermanager.homepage.wholesigninmanage.adapter.DatePagerAdapter;
import com.zensavan.supermanager.homepage.wholesigninmanage.adapter.PaimingAdapter;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.DateBean;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.Datenum;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.Qiandaopaiming;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.QiandaopaimingBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 签到管理   分部
 *
 */
@NBSInstrumented
public class QiandaomanagefenbuActivity extends BaseManagerActivity implements View.OnClickListener {


    /**
     * Binds the views, reads the intent extras and creates layout_list, date_list and inflater,
     * which handler later fills and uses, so this must have run before any reply reaches handler.
     * With an orgname extra of "X" the title becomes "X签到"; without one a fixed title is used.
     */
    @Override
    protected void initView() {
        ll_xiashucompany = (LinearLayout) findViewById(R.id.ll_xiashucompany);
        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_shaixuan = (LinearLayout) findViewById(R.id.ll_shaixuan);
        // When the extra is absent orgcode stays "", and that empty value is still sent as the
        // orgcode parameter of both requests.
        if (getIntent().getStringExtra("orgcode")!=null){
            orgcode = getIntent().getStringExtra("orgcode");
        }
        if (getIntent().getStringExtra("orgname")!=null){
            tv_title.setText(getIntent().getStringExtra("orgname")+"签到");
        }else {
            tv_title.setText("签到管理");
        }

        ll_todaypaiming = (LinearLayout) findViewById(R.id.ll_todaypaiming);
        ll_zhoudupaiming = (LinearLayout) findViewById(R.id.ll_zhoudupaiming);
        ll_yuedupaiming = (LinearLayout) findViewById(R.id.ll_yuedupaiming);
        tv_todaypaiming = (TextView) findViewById(R.id.tv_todaypaiming);
        tv_zhoudupaiming = (TextView) findViewById(R.id.tv_zhoudupaiming);
        tv_yuedupaiming = (TextView) findViewById(R.id.tv_yuedupaiming);
        iv_todaypaiming = (ImageView) findViewById(R.id.iv_todaypaiming);
        iv_zhoudupaiming = (ImageView) findViewById(R.id.iv_zhoudupaiming);
        iv_yuedupaiming = (ImageView) findViewById(R.id.iv_yuedupaiming);
        ll_leftblue = (LinearLayout) findViewById(R.id.ll_leftblue);
        ll_rightblue = (LinearLayout) findViewById(R.id.ll_rightblue);
        tv_nobaifangtext = (TextView) findViewById(R.id.tv_nobaifangtext);
        ll_nobaifang = (LinearLayout) findViewById(R.id.ll_nobaifang);
        lv_paiming = (ListView) findViewById(R.id.lv_paiming);
        viewpager_date = (ViewPager)findViewById(R.id.viewpager_date);
        ps = (PagerTabStrip)findViewById(R.id.pagertab);
        layout_list = new ArrayList<View>();
        date_list = new ArrayList<String>();
        inflater = getLayoutInflater();
        // Styles the pager's title strip: white indicator, titles of non-selected pages drawn at
        // 30% alpha, 14sp text and no full-width underline.
        ps.setTabIndicatorColor(this.getResources().getColor(R.color.white));
        ps.setNonPrimaryAlpha(0.3f);
        ps.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f);
        ps.setDrawFullUnderline(false);
    }

    @Override
    protected void setListener() {
        ll_xiashucompany.setOnClickListener(this);
        ll_todaypaiming.setOnClickListener(this);
        ll_zhoudupaiming.setOnClickListener(this);
        ll_yuedupaiming.setOnClickListener(this);
        ll_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The VdsAgent and NBS enter/exit calls wrap the real action in every click
                // handler here; the exit call still runs because finish() only asks for the
                // activity to close and then returns.
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ll_shaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Unlike the ll_xiashucompany case in onClick, orgcode is passed here even when it
                // is empty.
                Intent intent = new Intent(QiandaomanagefenbuActivity.this, HistorydataActivity.class);
                intent.putExtra("orgcode",orgcode);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {
        getDatedata();
        getpaimingData();
    }

    public NBSTraceUnit _nbs_trace;
    private LinearLayout ll_xiashucompany,ll_leftblue,ll_rightblue,ll_nobaifang,ll_shaixuan;
    private LinearLayout ll_todaypaiming,ll_zhoudupaiming,ll_yuedupaiming,ll_left_back;
    private ImageView iv_todaypaiming,iv_zhoudupaiming,iv_yuedupaiming;
    private TextView tv_todaypaiming,tv_zhoudupaiming,tv_yuedupaiming,tv_nobaifangtext;
    private TextView tv_title;
    private ListView lv_paiming;
    private PagerTabStrip ps;
    private ViewPager viewpager_date;
    private ArrayList<View> layout_list;
    private LayoutInflater inflater;
    private PaimingAdapter adapter;
    private DatePagerAdapter mAdapter;
    private ArrayList<String> date_list;
    /**
     * Empty until initView copies the intent's orgcode extra; onClick tests it against "" before
     * forwarding it.
     */
    private String orgcode = "";
    /**
     * Holds "1", "2" or "3", set by the three period tabs; it starts at "1", the same value the
     * ll_todaypaiming tab sets.
     */
    private String datetype = "1";
    /**
     * The same list object is reused by every reply: it is cleared and refilled, never replaced.
     */
    private ArrayList<Qiandaopaiming> paiminlist = new ArrayList<>();
    /**
     * Parallel to date_list: index i in both, and in layout_list, comes from the same Datenum
     * entry.
     */
    private ArrayList<String> date = new ArrayList<String>();

    // 获取签到数据，交给handler生成日期页
    public void getDatedata(){
        // callData builds and sends the request; showData receives the parsed DateBean.
        OptData<DateBean> data = new OptData<DateBean>(this);
        data.readData(new QueryData<DateBean>() {

            @Override
            public String callData(){
                HttpNetRequest request = new HttpNetRequest(context);
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("orgcode", orgcode);
                System.out.println("分部签到数"+Urls.url_main+"/sign/querySignRecordCount" + Urls.setdatasForDebug(map, QiandaomanagefenbuActivity.this));
                return request.connects(Urls.url_main+"/sign/querySignRecordCount",Urls.setdatas(map, QiandaomanagefenbuActivity.this));
            }

            @Override
            public void showData(DateBean bean) {
                // A null bean is ignored, a failed one shows its msg, and an ok bean with an empty
                // or null list sends nothing, so the pager then keeps no adapter and the arrows
                // keep their layout state.
                if (bean != null) {
                    if (bean.isok()) {
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            // The message's what field is left at 0; handler does not check it and
                            // takes any obj as the list of pages.
                            Message message = new Message();
                            message.obj = bean.getData();
                            handler.sendMessage(message);
                        }
                    } else {
                        ShowUtil.showToast(QiandaomanagefenbuActivity.this, bean.getMsg());
                    }
                }
            }
        }, DateBean.class);
    }
    /**
     * Created with the no-argument constructor while the activity is built, so it is bound to that
     * thread's Looper and builds the pages there.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // The cast needs obj to be an ArrayList of Datenum, which is what showData sends.
            final ArrayList<Datenum> data = (ArrayList<Datenum>) msg.obj;
            if (data!=null&&data.size()>0) {
                for (int i = 0; i < data.size(); i++) {
                    // One page view per entry, inflated without a parent; ViewPager attaches it
                    // later through the adapter.
                    View view = inflater.inflate(R.layout.layout_fenbudate, null);
                    TextView tv_qiandaonum = (TextView) view.findViewById(R.id.tv_qiandaonum);
                    TextView tv_noqiandao = (TextView) view.findViewById(R.id.tv_noqiandao);
                    ColorArcProgressBar cpb_current = (ColorArcProgressBar) view.findViewById(R.id.cpb_current);
                    TextView tv_leijibaifangkehu = (TextView) view.findViewById(R.id.tv_leijibaifangkehu);
                    RelativeLayout relative_date = (RelativeLayout) view.findViewById(R.id.relative_date);
                    tv_qiandaonum.setText(data.get(i).getSignnumber());
                    tv_noqiandao.setText(data.get(i).getNosignnumber() + "人未签到");
                    tv_leijibaifangkehu.setText(data.get(i).getClientnumber());
                    // The arc's maximum comes from empnumber and its value from signnumber after
                    // trimming; for example " 20 " and "15" give 20.0 and 15.0. A string that is
                    // not a number makes Float.parseFloat throw NumberFormatException.
                    cpb_current.setMaxValues(Float.parseFloat(data.get(i).getEmpnumber().trim()), 60);
                    cpb_current.setCurrentValues(Float.parseFloat(data.get(i).getSignnumber().trim()));
                    cpb_current.setProgressColor("#3b72ff", "#DDDDDD");
                    // Appending to date_list and date in the same iteration keeps their indexes
                    // aligned with layout_list and data, which the page click relies on.
                    date_list.add(data.get(i).getDateKey());
                    date.add(data.get(i).getDateKeyStr());
                    // The anonymous listener can only capture a final copy of i; tapping page 2,
                    // for example, sends date.get(2), date_list.get(2) and the orgcode of
                    // data.get(2), the entry's own code rather than the activity's.
                    final int num = i;
                    relative_date.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            Intent intent = new Intent(QiandaomanagefenbuActivity.this, DateqiandaorecordActivity.class);
                            intent.putExtra("date", date.get(num));
                            intent.putExtra("regulardate", date_list.get(num));
                            intent.putExtra("orgcode",data.get(num).getOrgcode());
                            startActivity(intent);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });

                    layout_list.add(view);
                }
                // The adapter receives the page views, date_list for their titles, and the pager
                // itself.
                mAdapter = new DatePagerAdapter(layout_list, date_list,viewpager_date);
                viewpager_date.setAdapter(mAdapter);
                // The pager opens on the last page, so the arrows start in the last-page state:
                // right hidden, left shown when there is an earlier page.
                viewpager_date.setCurrentItem(layout_list.size() - 1);
                // Keeps up to two pages on each side of the current one alive instead of
                // rebuilding them on every swipe.
                viewpager_date.setOffscreenPageLimit(2);
                ll_rightblue.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility((View) ll_rightblue, View.INVISIBLE);
                // With one page both arrows end up hidden; with three, the left arrow is shown and
                // the right hidden.
                int leftState = layout_list.size() > 1 ? View.VISIBLE : View.INVISIBLE;
                ll_leftblue.setVisibility(leftState);
                VdsAgent.onSetViewVisibility((View) ll_leftblue, leftState);
            }
            // The listener reads layout_list.size() each time a page is selected rather than using
            // a stored count.
            viewpager_date.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(int arg0) {
                    NBSActionInstrumentation.onPageSelectedEnter(arg0, this);
                    // Page 0 is the first page and the last index of layout_list is the last.
                    // Every other index shows both arrows.
                    if(arg0==0){
                        ll_rightblue.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility((View) ll_rightblue, View.VISIBLE);
                        ll_leftblue.setVisibility(View.INVISIBLE);
                        VdsAgent.onSetViewVisibility((View) ll_leftblue, View.INVISIBLE);
                    }else if(arg0==layout_list.size()-1) {
                        ll_rightblue.setVisibility(View.INVISIBLE);
                        VdsAgent.onSetViewVisibility((View) ll_rightblue, View.INVISIBLE);
                        ll_leftblue.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility((View) ll_leftblue, View.VISIBLE);
                    }else {
                        ll_rightblue.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility((View) ll_rightblue, View.VISIBLE);
                        ll_leftblue.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility((View) ll_leftblue, View.VISIBLE);
                    }
                    NBSActionInstrumentation.onPageSelectedExit();
                }
            });

        }
    };

    /**
     * Resets all three period tabs to the seven0seven0seven0 colour and hides their markers; each
     * caller then highlights the one tab it selected.
     */
    public void changeTextColor(){
        tv_todaypaiming.setTextColor(getResources().getColor(R.color.seven0seven0seven0));
        tv_yuedupaiming.setTextColor(getResources().getColor(R.color.seven0seven0seven0));
        tv_zhoudupaiming.setTextColor(getResources().getColor(R.color.seven0seven0seven0));
        iv_todaypaiming.setVisibility(View.GONE);
        iv_zhoudupaiming.setVisibility(View.GONE);
        iv_yuedupaiming.setVisibility(View.GONE);
    }
    /**
     * Shows the progress bar, then sends the request with a snapshot of datetype; showData applies
     * the reply only if the selection has not changed since.
     */
    public void getpaimingData(){
        showProgressBar();
        // Taken before the request, so a reply can be compared with the current choice: tap the
        // week tab ("2") and then the month tab ("3") quickly, and the week reply arrives with
        // requestType "2", which differs from datetype "3", so it is dropped.
        final String requestType = datetype;
        OptData<QiandaopaimingBean> data = new OptData<QiandaopaimingBean>(this);
        data.readData(new QueryData<QiandaopaimingBean>() {

            @Override
            public void showData(QiandaopaimingBean bean) {
                // Runs before the staleness check, so any reply, current or stale, hides the bar.
                hideProgressBar();
                if (!requestType.equals(datetype)) {
                    return;
                }
                if (bean != null) {
                    if (bean.isok()) {
                        // A non-empty list shows lv_paiming; an empty or null list hides it and
                        // shows ll_nobaifang with a message chosen by datetype, while any other
                        // datetype value keeps the previous text.
                        if (bean.getData().getSignList() != null && bean.getData().getSignList().size() > 0) {
                            lv_paiming.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility((View) lv_paiming, View.VISIBLE);
                            ll_nobaifang.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility((View) ll_nobaifang, View.GONE);
                            // The list is refilled in place before being handed to a new adapter.
                            paiminlist.clear();
                            paiminlist.addAll(bean.getData().getSignList());
                            // Past the check above, datetype equals requestType, so the adapter
                            // gets the period this data was requested for.
                            adapter = new PaimingAdapter(QiandaomanagefenbuActivity.this, paiminlist, datetype);
                            lv_paiming.setAdapter(adapter);
                        } else {
                            lv_paiming.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility((View) lv_paiming, View.GONE);
                            ll_nobaifang.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility((View) ll_nobaifang, View.VISIBLE);
                            if (datetype.equals("1")) {
                                tv_nobaifangtext.setText("今日无拜访记录");
                            }else if (datetype.equals("2")){
                                tv_nobaifangtext.setText("本周无拜访记录");
                            }else if (datetype.equals("3")){
                                tv_nobaifangtext.setText("本月无拜访记录");
                            }
                        }
                    } else {
                        // A failed reply only shows its msg; the list and empty-state views keep
                        // whatever they showed before.
                        ShowUtil.showToast(QiandaomanagefenbuActivity.this, bean.getMsg());
                    }
                }
            }

            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("orgcode",orgcode);
                // startDay, endDay and empname are always sent empty; tankingType carries the
                // snapshot, so a later change of datetype does not change a request that is
                // already being built.
                map.put("startDay","");
                map.put("endDay","");
                map.put("tankingType",requestType);
                map.put("empname","");
                System.out.println("分部签到次数排名"+Urls.url_main+"/sign/querySignRecordRanking" + Urls.setdatasForDebug(map, QiandaomanagefenbuActivity.this));
                return request.connects(Urls.url_main+"/sign/querySignRecordRanking",Urls.setdatas(map, QiandaomanagefenbuActivity.this));
            }
        }, QiandaopaimingBean.class);
    }
    @Override
    protected int getLayoutId() {
        // The layout that initView's findViewById calls look up.
        return R.layout.homepage_activity_qiandaomanage_fenbu;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Each period case follows the same order: set datetype, reset all tabs, highlight its own
        // tab, clear paiminlist, request new data, then refresh the old adapter if one exists.
        switch (v.getId()) {
            case R.id.ll_xiashucompany:
                Intent intent = new Intent(QiandaomanagefenbuActivity.this, PlatcompanypaimingActivity.class);
                // An empty orgcode is left out, so the next activity gets no orgcode extra at all
                // rather than an empty one.
                if (!"".equals(orgcode)){
                    intent.putExtra("orgcode",orgcode);
                }
                startActivity(intent);
                break;
            case R.id.ll_todaypaiming:
                datetype = "1";
                changeTextColor();
                tv_todaypaiming.setTextColor(getResources().getColor(R.color.main_blue));
                iv_todaypaiming.setVisibility(View.VISIBLE);
                // Clearing the shared list before notifying the existing adapter empties the rows
                // that belonged to the previous period.
                paiminlist.clear();
                getpaimingData();
                if (adapter!=null){
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.ll_zhoudupaiming:
                datetype = "2";
                changeTextColor();
                tv_zhoudupaiming.setTextColor(getResources().getColor(R.color.main_blue));
                iv_zhoudupaiming.setVisibility(View.VISIBLE);
                paiminlist.clear();
                getpaimingData();
                if (adapter!=null){
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.ll_yuedupaiming:
                datetype = "3";
                changeTextColor();
                tv_yuedupaiming.setTextColor(getResources().getColor(R.color.main_blue));
                iv_yuedupaiming.setVisibility(View.VISIBLE);
                paiminlist.clear();
                getpaimingData();
                if (adapter!=null){
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the base class's setup falls inside the trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This and the lifecycle overrides below only report to the monitoring library around the
        // super call; they add no behaviour of their own.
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
        // The start is reported before super.onStart, and the stop in onStop likewise before
        // super.onStop.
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
