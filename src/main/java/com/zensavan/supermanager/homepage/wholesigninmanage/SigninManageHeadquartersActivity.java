/*
 * Shows one month's visit and sign-in statistics for headquarters: summary figures, service-rank
 * tags and a ranked list of branches, plus a three-step guide on first entry. Two requests share
 * the yyyyMM month in date_parms: one fills the summary and the tags through setData, the other
 * refills list, which backs the branch ListView, ordered by sort. Picking a month or pulling to
 * refresh reloads both, while the two sort headers reload only the branch list. The guide chains
 * three popup windows from onWindowFocusChanged, blocks touches and the back key while any of them
 * shows, and ends by saving a flag so it is not shown again.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.estewardslib.util.PixelUtils;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.flowlayout.FlowLayout;
import com.flowlayout.TagAdapter;
import com.flowlayout.TagFlowLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.CaledarUtils;
import com.zensavan.common.utils.SPUtils;
import com.zensavan.supermanager.homepage.memberdevelop.view.SetDialog;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.wholesigninmanage.adapter.ZongBuQdManageAdapter;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.FenBuQdTongJi;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.FenBuQdTongJiListBean;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.HeadquartersSigninCountBean;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.HeadquartersSigninCountItem;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.ServiceScore;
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
 * 总部签到管理
 */
@NBSInstrumented
public class SigninManageHeadquartersActivity extends BaseManagerActivity {

    /**
     * Public trace field used by the tracing library the lifecycle overrides call into; nothing in
     * this class reads it.
     */
    public NBSTraceUnit _nbs_trace;
    private LinearLayout ll_left_back, ll_jiansuomingxi,ll_qushushuoming, ll_choosedate, ll_no_visit,ll_baifang_people,ll_baifang_vipshop,ll_branch_meeting;
    private AbPullToRefreshView abPullToRefreshView;
    private TextView tv_jiansuomingxi,tv_date,tv_baifang_people_jiangxu,tv_baifang_vipshop_jiangxu,tv_baifangvipshop_num,tv_baifangrenshu_num,tv_mbds,tv_fuwu_score,tv_huizhibuhuiyi_num,tv_huizhibu_score;
    private ImageView iv_baifang_people_jiangxu,iv_baifang_vipshop_jiangxu;
    /**
     * Reassigned for every tag that getView inflates, so it only ever holds the most recently
     * built tag view.
     */
    private TextView item_tv_fuwu; // 服务排名标签
    private TagFlowLayout mFlowLayout; // 服务排名展示的流式布局
    private TagAdapter tagAdapter; // 流式布局的适配器
    /**
     * Renders list; it shares that list object, so the request code changes list in place and then
     * notifies the adapter instead of replacing it.
     */
    private ZongBuQdManageAdapter adapter;
    private ListView lv_fenbu;
    private ScrollView	scrollView;
    /**
     * Block holding the service ranking; the second guide step scrolls to its top before the third
     * step is placed.
     */
    private RelativeLayout relative_topfive; //排名view

    /**
     * The three guide popups stay null until their show method runs, which is why every isShowing
     * check first tests for null.
     */
    private PopupWindow firstPopWindow;
    private PopupWindow secondPopWindow;
    private PopupWindow thirdPopWindow;

    /**
     * Display format for the month label: four-digit year, two-digit month and the Chinese year
     * and month characters; only year and month are kept.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月"); // 日期格式
    /**
     * Request format for the same month, year then month with no separator, so the label and
     * date_parms always come from the same Date.
     */
    private SimpleDateFormat sdf_params = new SimpleDateFormat("yyyyMM"); // 日期传入参数格式

    /**
     * Branch rows for the adapter; it is only cleared and refilled after a successful branch
     * request, so a failed request leaves the previous rows showing.
     */
    private ArrayList<FenBuQdTongJi> list=new ArrayList<>(); // 分部签到统计的数据
    /**
     * Tag texts shown by tagAdapter; setData rebuilds it as the service name, a space, the
     * organisation count and the character 家, so a name A with 12 gives "A 12家".
     */
    private ArrayList<String> visit_list = new ArrayList<>(); // 服务排名标签数据列表
    /**
     * Starts empty and is set to the current month in initView; both requests and both child
     * screens receive this value.
     */
    private String date_parms = ""; // 筛选的时间参数

    /**
     * Default 1 matches the initially highlighted organisation-count header; the two header clicks
     * switch it between "1" and "2".
     */
    private String sort="1";  // 排序类型 1：拜访机构数 2：拜访人数
    /**
     * Used only to delay the third guide step; onDestroy clears its queue.
     */
    private Handler handler=new Handler();
    /**
     * Ensures the guide starts at most once per activity instance, because the window focus
     * callback runs again whenever focus returns.
     */
    private boolean isFirst = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signinmanage_zongbu;
    }

    @Override
    protected void initView() {
        ll_left_back =  findViewById(R.id.ll_left_back);
        ll_jiansuomingxi = findViewById(R.id.ll_jiansuomingxi);
        tv_jiansuomingxi = findViewById(R.id.tv_jiansuomingxi);
        ll_qushushuoming = findViewById(R.id.ll_qushushuoming);
        ll_choosedate = findViewById(R.id.ll_choosedate);
        tv_date = findViewById(R.id.tv_date);
        // Label and parameter both start at the current month before any data is requested.
        tv_date.setText(sdf.format(new Date()));
        date_parms = sdf_params.format(new Date());
        mFlowLayout = findViewById(R.id.id_flowlayout);
        ll_no_visit = findViewById(R.id.ll_no_visit);
        abPullToRefreshView = findViewById(R.id.abPullToRefreshView);
        // Only the pull-down header is used; the branch list is fetched whole, so there is no
        // load-more.
        abPullToRefreshView.setLoadMoreEnable(false);
        lv_fenbu = findViewById(R.id.lv_fenbu);
        // Keeps the list from taking focus, so the surrounding ScrollView is not pulled to the
        // list when its rows change.
        lv_fenbu.setFocusable(false);
        lv_fenbu.setFocusableInTouchMode(false);
        lv_fenbu.clearFocus();
        ll_baifang_people = findViewById(R.id.ll_baifang_people);
        ll_baifang_vipshop = findViewById(R.id.ll_baifang_vipshop);
        tv_baifang_people_jiangxu = findViewById(R.id.tv_baifang_people_jiangxu);
        tv_baifang_vipshop_jiangxu = findViewById(R.id.tv_baifang_vipshop_jiangxu);
        iv_baifang_people_jiangxu = findViewById(R.id.iv_baifang_people_jiangxu);
        iv_baifang_vipshop_jiangxu = findViewById(R.id.iv_baifang_vipshop_jiangxu);
        tv_baifangvipshop_num = findViewById(R.id.tv_baifangvipshop_num);
        tv_mbds = findViewById(R.id.tv_mbds);
        tv_baifangrenshu_num = findViewById(R.id.tv_baifangrenshu_num);
        tv_fuwu_score = findViewById(R.id.tv_fuwu_score);
        tv_huizhibuhuiyi_num = findViewById(R.id.tv_huizhibuhuiyi_num);
        tv_huizhibu_score = findViewById(R.id.tv_huizhibu_score);
        scrollView = findViewById(R.id.scrollView);
        relative_topfive = findViewById(R.id.relative_topfive);
        ll_branch_meeting = findViewById(R.id.ll_branch_meeting);

        adapter = new ZongBuQdManageAdapter(SigninManageHeadquartersActivity.this,list);
        lv_fenbu.setAdapter(adapter);
        // 设置服务排名的流式标签数据
        tagAdapter = new TagAdapter<String>(visit_list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // The tag is inflated with the flow layout as parent but not attached, so the
                // layout's params apply while the flow layout does its own adding.
                item_tv_fuwu = (TextView) LayoutInflater.from(context).inflate(R.layout.item_flowlayout_signin, mFlowLayout, false);
                // 第一个
                if (position == 0) {
                    item_tv_fuwu.setTextColor(ContextCompat.getColor(context, R.color.ff8000));
                    item_tv_fuwu.setBackgroundResource(R.drawable.bg_ff8000_yuanjian_15dp);
                } else if (position == 1) { // 第二个
                    item_tv_fuwu.setTextColor(ContextCompat.getColor(context, R.color.ffb43b));
                    item_tv_fuwu.setBackgroundResource(R.drawable.bg_ffb43b_yuanjian_15dp);
                } else { // 其余
                    item_tv_fuwu.setTextColor(ContextCompat.getColor(context, R.color.seconddc47b));
                    item_tv_fuwu.setBackgroundResource(R.drawable.bg_2dc47b_yuanjian_15dp);
                }
                item_tv_fuwu.setText(s);
                return item_tv_fuwu;
            }
        };
        mFlowLayout.setAdapter(tagAdapter);
    }

    @Override
    protected void setListener() {
        // 关闭点击事件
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
        // 拜访机构统计的拜访名细点击事件
        ll_jiansuomingxi.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                Intent intent=new Intent(context,SearchDetailActivity.class);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // 选择时间的点击事件
        ll_choosedate.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Builds a new year-and-month picker on every click, starting at
                // CaledarUtils.endDate() and limited to the startDate to endDate range.
                TimePickerView pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) { /*选中事件回调*/
                        // 设置显示时间
                        tv_date.setText(sdf.format(date));
                        // 设置显示时间对应的参数
                        date_parms = sdf_params.format(date);
                        // The current sort is kept, so a month change does not reset the chosen
                        // ordering.
                        getFenBuTongJi(sort);
                        getHeadquartersSigninCount();
                    }
                }).setType(new boolean[]{true, true, false, false, false, false}) // 只显示年月
                        .setSubmitText("确定")//确定按钮文字
                        .setSubmitColor(context.getResources().getColor(R.color.main_blue))//确定按钮文字颜色
                        .setDate(CaledarUtils.endDate())
                        .setRangDate(CaledarUtils.startDate(), CaledarUtils.endDate()) // 设置最大时间范围
                        .isCenterLabel(false)
                        .build();
                pvTime.show();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // 取数说明的点击事件
        ll_qushushuoming.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                explainDialog(); // 取数说明dialog
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // 刷新监听
        abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // Reloads with the current month and sort; onHeaderRefreshFinish is called right
                // after the requests are issued, not when their results arrive.
                getFenBuTongJi(sort);
                getHeadquartersSigninCount();
                view.onHeaderRefreshFinish();
            }
        });
        // 拜访机构数的降序点击事件
        ll_baifang_vipshop.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Highlights the organisation-count header and dims the people-count header so the
                // UI shows which ordering is active.
                tv_baifang_vipshop_jiangxu.setTextColor(ContextCompat.getColor(context,R.color.main_blue));
                iv_baifang_vipshop_jiangxu.setImageResource(R.drawable.icon_jiangxu_jihuo);
                tv_baifang_people_jiangxu.setTextColor(ContextCompat.getColor(context,R.color.a0a0a0));
                iv_baifang_people_jiangxu.setImageResource(R.drawable.icon_jiangxu_weijihuo);
                // The field is set first so later month changes and refreshes reuse this ordering;
                // only the branch list is reloaded because the summary request does not take sort.
                sort="1"; // 其中  1：拜访机构数 2：拜访人数
                getFenBuTongJi(sort);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // 拜访人数的降序点击事件
        ll_baifang_people.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Mirror of the organisation-count click: highlight swaps to the people-count
                // header and sort becomes "2".
                tv_baifang_people_jiangxu.setTextColor(ContextCompat.getColor(context,R.color.main_blue));
                iv_baifang_people_jiangxu.setImageResource(R.drawable.icon_jiangxu_jihuo);
                tv_baifang_vipshop_jiangxu.setTextColor(ContextCompat.getColor(context,R.color.a0a0a0));
                iv_baifang_vipshop_jiangxu.setImageResource(R.drawable.icon_jiangxu_weijihuo);
                sort="2"; // 其中  1：拜访机构数 2：拜访人数
                getFenBuTongJi(sort);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // 分部列表的点击事件
        lv_fenbu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                VdsAgent.onItemClick(this, adapterView, view, position, l);
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // The size check avoids reading list while it is empty; position is used directly
                // as the index into list.
                if (list.size()>0){
                    Intent intent = new Intent(context,SigninManageBranchActivity.class);
                    // Passes the visible month label and its yyyyMM parameter together with the
                    // clicked branch's code and name, so the branch screen opens on the same
                    // month.
                    intent.putExtra("status",true);
                    intent.putExtra("date_text",tv_date.getText().toString());
                    intent.putExtra("date_params",date_parms);
                    intent.putExtra("fbcode",list.get(position).code);
                    intent.putExtra("fbname",list.get(position).name);
                    startActivity(intent);
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        // 会指部会议的点击事件
        ll_branch_meeting.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                Intent intent=new Intent(context,BranchListActivity.class);
                // Only the month parameter is passed; the branch meeting screen gets no branch
                // code from here.
                intent.putExtra("date_params",date_parms);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {
        // The summary is requested before the branch list, and each request shows the progress bar
        // on its own.
        getHeadquartersSigninCount(); // 获取总部签到统计数据
        getFenBuTongJi(sort); // 获取分部列表
    }

    /**
     * 取数说明的dialog
     */
    public void explainDialog() {
        // Inflated without a parent and later installed by setContentView with explicit layout
        // params.
        View popupView = LayoutInflater.from(context).inflate(R.layout.dialog_qushushuoming, null);
        final SetDialog backDialog = new SetDialog(this, R.style.dialog);
        // Touches outside do not close the dialog, so iv_close is the close path set up here.
        backDialog.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
        backDialog.show();
        VdsAgent.showDialog((Dialog) backDialog);
        // Screen width in pixels, used to make the content span the full width of the display.
        int width = getWindowManager().getDefaultDisplay().getWidth();//宽度

        // setContentView runs after show(), with width set to the screen width and height to
        // MATCH_PARENT.
        backDialog.setContentView(popupView, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView iv_close =  popupView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                backDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 获取总部签到统计数据
     */
    public void getHeadquartersSigninCount() {
        // The progress bar is hidden in showData whether or not the result is usable.
        showProgressBar();
        new OptData<HeadquartersSigninCountBean>(act).readData(new QueryData<HeadquartersSigninCountBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                // Sends only dateKey, taken from date_parms at the moment the request is built.
                return httpNetRequest.request(Urls.url_main + "/signManager/queryStatisticsVisitSign", Urls.prepareParams(new Urls.Params()
                                .add("dateKey", date_parms)
                        , context)
                );
            }

            @Override
            public void showData(HeadquartersSigninCountBean results) {
                hideProgressBar();
                // A null result does nothing beyond hiding the progress bar; a non-ok result shows
                // its message as a toast; an ok result with null data changes nothing.
                if (results != null) {
                    if (results.isok()) { // 成功
                        if (results.data != null) {
                            setData(results.data);
                        }
                    } else {
                        ShowUtil.showToast(context, results.getMsg());
                    }
                }
            }
        },HeadquartersSigninCountBean.class);
    }

    /**
     * 给数据赋值
     * @param data
     */
    private void setData(HeadquartersSigninCountItem data){
        // Each figure passes through StringUtils.checkString before display, so the raw field
        // values never go to setText directly.
        tv_baifangvipshop_num.setText(StringUtils.checkString(data.visitOrgNum));
        tv_mbds.setText(StringUtils.checkString(data.visitNewPlatformNum));
        tv_baifangrenshu_num.setText(StringUtils.checkString(data.visitPeopleNum));
        tv_fuwu_score.setText(StringUtils.checkString(data.serviceAverageSroce));
        tv_huizhibuhuiyi_num.setText(StringUtils.checkString(data.huiBranchSignSite));
        tv_huizhibu_score.setText(StringUtils.checkString(data.huiBranchAvgScore));
        // 设置服务排名的流式标签数据
        visit_list.clear();
        ArrayList<ServiceScore> serviceRankList = data.serviceRankList;
        // A null or empty ranking swaps the tag layout for the ll_no_visit placeholder; any entry
        // swaps them back.
        if (serviceRankList!=null&&serviceRankList.size()>0){
            mFlowLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mFlowLayout, View.VISIBLE);
            ll_no_visit.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_no_visit, View.GONE);
            // 当前页面的数据更新
            for(int i=0;i<serviceRankList.size();i++){
                visit_list.add(serviceRankList.get(i).seriveName+" "+serviceRankList.get(i).serviceOrgNum+"家");
            }

            // Tells the flow layout to rebuild its tags from the refilled visit_list, which
            // rereads each position's colour in getView.
            tagAdapter.notifyDataChanged();
        }else{
            mFlowLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mFlowLayout, View.GONE);
            ll_no_visit.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_no_visit, View.VISIBLE);
        }
    }

    /**
     * 分部签到统计数据列表
     * @param sort 其中  1：拜访机构数 2：拜访人数
     */
    public void getFenBuTongJi(String sort) {
        showProgressBar();
        new OptData<FenBuQdTongJiListBean>(SigninManageHeadquartersActivity.this).readData(new QueryData<FenBuQdTongJiListBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                return httpNetRequest.request(Urls.url_main + "/signManager/queryFbStatisticsVisitSign", Urls.prepareParams(new Urls.Params()
                                .add("dateKey", date_parms)
                                .add("sort", sort)
                        , context)
                );
            }

            @Override
            public void showData(FenBuQdTongJiListBean results) {
                hideProgressBar();
                if (results != null) {
                    if (results.isok()) { // 成功
                        // On success the list is cleared even when data is null or empty, so an
                        // empty month shows an empty branch list instead of the previous month's
                        // rows.
                        list.clear();
                        if (results.data != null && results.data.size() > 0) {
                            // 当前页面的数据更新
                            list.addAll(results.data);
                        }
                        // Called in both cases so the ListView redraws after clearing as well as
                        // after filling.
                        adapter.notifyDataSetChanged();
                    } else {
                        ShowUtil.showToast(context, results.getMsg());
                    }
                }
            }
        }, FenBuQdTongJiListBean.class);
    }

    /**
     * 引导弹框显示时拦截触摸事件
     * @param ev
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While any guide popup shows, touches are not passed to the activity's views; the popups
        // are separate windows, so their own image clicks still work.
        if (firstPopWindow!=null&&firstPopWindow.isShowing()){
            return false;
        }
        if (secondPopWindow!=null&&secondPopWindow.isShowing()){
            return false;
        }
        if (thirdPopWindow!=null&&thirdPopWindow.isShowing()){
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 显示第一个popupwindow
     */
    public void showFirstPopwindow(){
        // 功能引导布局
        final View popView = View.inflate(this, R.layout.signin_yindao_first, null);
        // Full width and wrapped height, shown below the date chooser.
        firstPopWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 存放图片的控件
        ImageView imageView=popView.findViewById(R.id.iv_image);
        // 点击屏幕，popupwindow不消失
        firstPopWindow.setFocusable(false);
        firstPopWindow.setOutsideTouchable(false);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Each step dismisses itself before opening the next, so at most one guide popup
                // shows at a time.
                firstPopWindow.dismiss();//第一步消失
                showSecondPopwindow();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //在控件下方显示
        int yOffset = -PixelUtils.dp2px(15,context);
        // Anchored to the date chooser so the first step points at month selection.
        firstPopWindow.showAsDropDown(ll_choosedate,0,yOffset);
        VdsAgent.showAsDropDown(firstPopWindow, ll_choosedate, 0, yOffset);
    }

    /**
     * 显示第二个popupwindow
     */
    public void showSecondPopwindow(){
        // 功能引导布局
        final View popView = View.inflate(this, R.layout.signin_yindao_second, null);
        secondPopWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 存放图片的控件
        ImageView imageView=popView.findViewById(R.id.iv_image);
        // 点击屏幕，popupwindow不消失
        secondPopWindow.setFocusable(false);
        secondPopWindow.setOutsideTouchable(false);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                secondPopWindow.dismiss();//第二步消失
                // 滚动到排名view后再显示第三步
                scrollView.smoothScrollTo(0,relative_topfive.getTop());
                // The 500 ms delay lets the smooth scroll finish, because showThirdPopwindow reads
                // the header's on-screen position once, at the moment it runs.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showThirdPopwindow();
                    }
                },500);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //在控件下方显示
        int yOffset = -PixelUtils.dp2px(15,context);
        // Anchored below the detail-search label, 15dp upward as in the first step.
        secondPopWindow.showAsDropDown(tv_jiansuomingxi,0,yOffset);
        VdsAgent.showAsDropDown(secondPopWindow, tv_jiansuomingxi, 0, yOffset);
    }

    /**
     * 显示第三个popupwindow
     */
    public void showThirdPopwindow(){
        // 功能引导布局
        final View popView = View.inflate(this, R.layout.signin_yindao_third, null);
        // Wrapped in both directions because it is placed at an absolute screen point instead of
        // dropped below an anchor.
        thirdPopWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 存放图片的控件
        ImageView imageView=popView.findViewById(R.id.iv_image);
        // 点击屏幕，popupwindow不消失
        thirdPopWindow.setFocusable(false);
        thirdPopWindow.setOutsideTouchable(false);
        // 获得控件的坐标
        int[] locationPic = new int[2];
        // Reads the organisation-count header's screen coordinates after the scroll, so the popup
        // follows where the header now is.
        ll_baifang_vipshop.getLocationOnScreen(locationPic);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                thirdPopWindow.dismiss();//第三步消失
                // 引导结束，不再显示
                SPUtils.putBoolean(context, "guide_flag", false,"headquarters_signin_manage");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //在控件上方显示
        int x = locationPic[0];
        // Places the popup 155dp above the header's top edge, so with a header at y pixels the
        // popup's top is at y minus that converted amount.
        int y = locationPic[1]-PixelUtils.dp2px(155,context);
        // NO_GRAVITY makes x and y absolute window coordinates, matching the screen coordinates
        // read above.
        thirdPopWindow.showAtLocation(ll_baifang_vipshop, Gravity.NO_GRAVITY, x, y);
        VdsAgent.showAtLocation(thirdPopWindow, ll_baifang_vipshop, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * 窗口获取焦点时打开功能引导弹框
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // 如果功能引导状态为true
        if (SPUtils.getBoolean(context, "guide_flag", true,"headquarters_signin_manage")&&isFirst) {
            isFirst=false;
            // Runs on a focus change, when the window and views are already laid out, so the
            // anchors and offsets used by the popups have real positions.
            showFirstPopwindow();
        }
    }

    /**
     * 引导弹框显示时屏蔽返回键
     * @param keyCode
     * @param event
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // The back key is consumed while any guide step shows, so the guide cannot be dismissed by
        // leaving the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (firstPopWindow!=null&&firstPopWindow.isShowing()){
                return true;
            }
            if (secondPopWindow!=null&&secondPopWindow.isShowing()){
                return true;
            }
            if (thirdPopWindow!=null&&thirdPopWindow.isShowing()){
                return true;
            }
        }
        // Other keys, and back when no guide popup shows, get the normal handling, which lets back
        // close the activity.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the base activity's setup falls inside the
        // traced span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onRestart() {
        // Each lifecycle override wraps the framework call in begin and end tracing hooks and
        // changes no behaviour of its own.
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

    @Override
    protected void onDestroy() {
        // Removes the delayed third guide step if the activity is destroyed during the 500 ms
        // wait, so no popup is shown on a dead window.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
