/*
 * Shows one month's visit and sign-in statistics for a branch: six summary figures, a tag cloud of
 * service ranks, and a list of areas that each open an area screen. The boolean extra "status"
 * (held in fenbu) picks the mode. When true, the title row slides down a grid of branches fetched
 * from the server and the month comes from the caller; otherwise the user picks a year and month
 * and can open a search page. The fields date_parms and fbcode are shared by getBranchSigninCount
 * and getAreaTongJi, which are re-issued together after a month pick, a branch pick or a
 * pull-to-refresh. A one-time guide popup, shown on first window focus, blocks touches and the
 * back key until its image is tapped, and that choice is saved in preferences.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.estewardslib.util.MyListView;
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
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.CaledarUtils;
import com.zensavan.common.utils.SPUtils;
import com.zensavan.supermanager.homepage.memberdevelop.view.SetDialog;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.wholesigninmanage.adapter.FenBuQdManageAdapter;
import com.zensavan.supermanager.homepage.wholesigninmanage.adapter.HeadFuCengBranchAdapter;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.AreaQdTongji;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.AreaQdTongjiListBean;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.HeadquartersSigninCountBean;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.HeadquartersSigninCountItem;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.QdFenBuList;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.QdFenBuListBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 分部签到管理
 */
@NBSInstrumented
public class SigninManageBranchActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;
    private LinearLayout ll_left_back, ll_jiansuomingxi, ll_qushushuoming, ll_no_visit, ll_fenbu, ll_fenbu_date, ll_branch_meeting;
    private MyListView lv_fenbu;
    /**
     * Shared by every slide of the branch panel; each toggle cancels the running set and replaces
     * it, so a new slide never runs alongside an unfinished one.
     */
    private AnimatorSet set = new AnimatorSet();
    private ImageView iv_daohang;
    private View alphaView;
    private ScrollView scrollView;
    private GridView gridview;
    private TextView tv_fenbu_date, tv_chuandi_date, tv_baifangvipshop_num, tv_mbds, tv_baifangrenshu_num, tv_fuwu_score, tv_huizhibuhuiyi_num,
            tv_huizhibu_score, tv_title;
    private TagFlowLayout mFlowLayout;
    /**
     * True while the branch grid is slid down and the dimming overlay is shown; the ll_fenbu click
     * reads it to choose the slide direction.
     */
    private boolean isShowAlpha = false;
    /**
     * fbcode is sent as "fbcode" with both statistics requests and passed on to the area and
     * meeting screens. It stays empty unless the intent supplies it or a grid item is picked.
     */
    private String fbname = "", fbcode = "";
    /**
     * Display format for the chosen month, e.g. a March date becomes the year followed by 年03月.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
    /**
     * Six-digit year-month key sent to the server as "dateKey", e.g. a March date ends in 03.
     */
    private SimpleDateFormat sdf_params = new SimpleDateFormat("yyyyMM");
    private boolean fenbu;
    /**
     * Null until getFenBuList first succeeds; the grid click indexes into it by position, so it
     * must match the data bound to the grid.
     */
    private ArrayList<QdFenBuList> fenbuList;
    /**
     * Backing list of the area adapter; it is refilled in place so the adapter sees each update
     * without being rebuilt.
     */
    private ArrayList<AreaQdTongji> list = new ArrayList<AreaQdTongji>();
    /**
     * Backing list of tagAdapter, rebuilt from serviceRankList on every setData call.
     */
    private ArrayList<String> visit_list = new ArrayList<String>();
    private FenBuQdManageAdapter adapter;
    private TagAdapter tagAdapter;
    /**
     * Overwritten on every tag getView call, so it only ever holds the most recently inflated tag.
     */
    private TextView item_tv_fuwu;
    private AbPullToRefreshView abPullToRefreshView;

    /**
     * Starts as the current month's key, may be replaced by the caller's "date_params" extra, and
     * later by the picker.
     */
    private String date_parms = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_signinmanage_fenbu;
    }

    /**
     * Binds the views, applies the mode chosen by the "status" extra, and seeds the title, fbcode
     * and date_parms that the statistics requests read.
     */
    @Override
    protected void initView() {
        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        ll_jiansuomingxi = (LinearLayout) findViewById(R.id.ll_jiansuomingxi);
        ll_qushushuoming = (LinearLayout) findViewById(R.id.ll_qushushuoming);
        mFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        ll_no_visit = (LinearLayout) findViewById(R.id.ll_no_visit);
        abPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.abPullToRefreshView);
        // Only pull-down refresh is used; there is no paging.
        abPullToRefreshView.setLoadMoreEnable(false);
        lv_fenbu = (MyListView) findViewById(R.id.lv_fenbu);
        // Stops the list inside the page from taking focus, so it does not claim focus when its
        // rows are laid out.
        lv_fenbu.setFocusable(false);
        lv_fenbu.setFocusableInTouchMode(false);
        lv_fenbu.clearFocus();

        alphaView = findViewById(R.id.alpha);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        gridview = (GridView) findViewById(R.id.gridview);
        ll_fenbu = (LinearLayout) findViewById(R.id.ll_fenbu);
        iv_daohang = (ImageView) findViewById(R.id.iv_daohang);
        ll_fenbu_date = (LinearLayout) findViewById(R.id.ll_fenbu_date);
        tv_fenbu_date = (TextView) findViewById(R.id.tv_fenbu_date);
        tv_chuandi_date = (TextView) findViewById(R.id.tv_chuandi_date);
        ll_branch_meeting = (LinearLayout) findViewById(R.id.ll_branch_meeting);
        tv_baifangvipshop_num = (TextView) findViewById(R.id.tv_baifangvipshop_num);
        tv_mbds = (TextView) findViewById(R.id.tv_mbds);
        tv_baifangrenshu_num = (TextView) findViewById(R.id.tv_baifangrenshu_num);
        tv_fuwu_score = (TextView) findViewById(R.id.tv_fuwu_score);
        tv_huizhibuhuiyi_num = (TextView) findViewById(R.id.tv_huizhibuhuiyi_num);
        tv_huizhibu_score = (TextView) findViewById(R.id.tv_huizhibu_score);

        //是否是从分部跳转过来的
        fenbu = getIntent().getBooleanExtra("status", false);
        // Each visibility change is paired with a VdsAgent call reporting the same value to the
        // analytics agent. In fenbu mode the search link and month-picker row are hidden, while
        // the dropdown arrow and the caller's date text are shown.
        ll_jiansuomingxi.setVisibility(fenbu ? View.INVISIBLE : View.VISIBLE);
        VdsAgent.onSetViewVisibility(ll_jiansuomingxi, fenbu ? View.INVISIBLE : View.VISIBLE);
        iv_daohang.setVisibility(fenbu ? View.VISIBLE : View.GONE);
        ll_fenbu_date.setVisibility(fenbu?View.GONE:View.VISIBLE);
        VdsAgent.onSetViewVisibility(ll_fenbu_date, fenbu ? View.GONE : View.VISIBLE);
        tv_chuandi_date.setVisibility(fenbu?View.VISIBLE:View.GONE);
        VdsAgent.onSetViewVisibility(tv_chuandi_date, fenbu ? View.VISIBLE : View.GONE);
        // Shows the caller's month text as-is; without the extra the label is empty.
        tv_chuandi_date.setText(getIntent().getStringExtra("date_text"));
        //用户默认点击显示的日期为当前日期
        tv_fenbu_date.setText(sdf.format(new Date()));
        date_parms = sdf_params.format(new Date());
        tv_title = (TextView) findViewById(R.id.tv_title);
        // The title falls back to the logged-in user's branch name when no "fbname" is passed;
        // fbcode then stays empty.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("fbname"))) {
            fbname = getIntent().getStringExtra("fbname");
            tv_title.setText(getIntent().getStringExtra("fbname"));
        } else {
            tv_title.setText(ManagerApplication.getGeneralUserLoginDetail().biBranchName);
        }
        if (getIntent().getStringExtra("fbcode") != null) {
            fbcode = getIntent().getStringExtra("fbcode");
        }
        if (getIntent().getStringExtra("date_params") != null) {
            date_parms = getIntent().getStringExtra("date_params");
        }
        adapter = new FenBuQdManageAdapter(SigninManageBranchActivity.this, list);
        lv_fenbu.setAdapter(adapter);

        // The first tag is drawn in ff8000 and the second in ffb43b, with the rest in 2dc47b, so
        // the top two service ranks stand out.
        tagAdapter = new TagAdapter<String>(visit_list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                item_tv_fuwu = (TextView) LayoutInflater.from(SigninManageBranchActivity.this).inflate(R.layout.item_flowlayout_signin,
                        mFlowLayout, false);
                if (position == 0) {
                    item_tv_fuwu.setTextColor(ContextCompat.getColor(SigninManageBranchActivity.this, R.color.ff8000));
                    item_tv_fuwu.setBackgroundResource(R.drawable.bg_ff8000_yuanjian_15dp);
                } else if (position == 1) {
                    item_tv_fuwu.setTextColor(ContextCompat.getColor(SigninManageBranchActivity.this, R.color.ffb43b));
                    item_tv_fuwu.setBackgroundResource(R.drawable.bg_ffb43b_yuanjian_15dp);
                } else {
                    item_tv_fuwu.setTextColor(ContextCompat.getColor(SigninManageBranchActivity.this, R.color.seconddc47b));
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
        // Every click handler is wrapped in VdsAgent and NBSActionInstrumentation enter and exit
        // calls for the analytics agents; the real work sits between them.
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
        //点击进入搜索明细页面
        ll_jiansuomingxi.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(SigninManageBranchActivity.this, SearchDetailActivity.class);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //点击弹出说明
        ll_qushushuoming.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                explainDialog();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Pull-down reloads both panels for the current fbcode and date_parms.
        abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                getAreaTongJi();
                getBranchSigninCount();
                //刷新完成后，隐藏刷新进度条
                view.onHeaderRefreshFinish();
            }
        });

        //弹出分部列表
        ll_fenbu.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Outside fenbu mode the branch row ignores taps apart from the instrumentation
                // calls.
                if (fenbu) {
                    if (isShowAlpha) {
                        set.cancel();
                        set = new AnimatorSet();
                        // Animating translationY from 0 to minus the panel's height moves it fully
                        // above its own position, hiding it.
                        set.play(ObjectAnimator.ofFloat(scrollView, "translationY", 0, -scrollView.getHeight()));
                        set.setDuration(500).start();
                        isShowAlpha = false;
                        iv_daohang.setImageResource(R.drawable.icon_daohang_down_black);
                        alphaView.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(alphaView, View.GONE);
                    } else {
                        // The branch list is fetched again on every open, and the grid is rebuilt
                        // when the response arrives.
                        getFenBuList();
                        alphaView.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(alphaView, View.VISIBLE);
                        set.cancel();
                        set = new AnimatorSet();
                        // Slides the panel from one height above back to its laid-out position,
                        // revealing the grid.
                        set.play(ObjectAnimator.ofFloat(scrollView, "translationY", -scrollView.getHeight(), 0));
                        set.setDuration(500).start();
                        iv_daohang.setImageResource(R.drawable.icon_daohang_up_black);
                        isShowAlpha = true;
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        ll_fenbu_date.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //弹出时间选择器，根据选择的时间返回数据
                TimePickerView pvTime = new TimePickerBuilder(SigninManageBranchActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        tv_fenbu_date.setText(sdf.format(date));
                        date_parms = sdf_params.format(date);
                        getAreaTongJi();
                        getBranchSigninCount();
                    }
                }).setType(new boolean[]{true, true, false, false, false, false})// 只显示年月
                        .setSubmitText("确定")//完成按钮文字
                        .setSubmitColor(getResources().getColor(R.color.main_blue))//确定按钮文字颜色
                        .setDate(CaledarUtils.endDate())//默认选中时间
                        .setRangDate(CaledarUtils.startDate(),CaledarUtils.endDate())//可选时间范围
                        .isCenterLabel(false)
                        .build();

                pvTime.show();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //点击屏幕收回
        alphaView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                set.cancel();
                set = new AnimatorSet();
                set.play(ObjectAnimator.ofFloat(scrollView, "translationY", 0, -scrollView.getHeight()));
                set.setDuration(800).start();
                isShowAlpha = false;
                alphaView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(alphaView, View.GONE);
                SigninManageBranchActivity.this.iv_daohang.setImageResource(R.drawable.icon_daohang_down_black);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //点击分部列表，加载中间的数据
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // The grid's adapter is built from the same data stored in fenbuList, so the
                // position maps to that list. The title shows the picked name and fbcode switches
                // to its code before both panels reload.
                if (fenbuList != null) {
                    tv_title.setText(fenbuList.get(position).name);
                    fbcode = fenbuList.get(position).code;
                }
                set.cancel();
                set = new AnimatorSet();
                set.play(ObjectAnimator.ofFloat(scrollView, "translationY", 0, -scrollView.getHeight()));
                set.setDuration(500).start();
                isShowAlpha = false;
                alphaView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(alphaView, View.GONE);
                iv_daohang.setImageResource(R.drawable.icon_daohang_down_black);
                getAreaTongJi();
                getBranchSigninCount();
                NBSActionInstrumentation.onItemClickExit();
            }
        });

        // Opens the area screen with the branch code, the month key, and the month text from
        // whichever label the current mode shows. Area code and name are added only when the list
        // has rows.
        lv_fenbu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                Intent intent = new Intent(SigninManageBranchActivity.this, SigninManageAreaActivity.class);
                intent.putExtra("fbcode", fbcode);
                if (list.size() > 0) {
                    intent.putExtra("areacode", list.get(position).code);
                    intent.putExtra("areaname", list.get(position).name);
                }
                if (fenbu) {
                    intent.putExtra("date_text", tv_chuandi_date.getText().toString());
                } else {
                    intent.putExtra("date_text", tv_fenbu_date.getText().toString());
                }
                intent.putExtra("date_params", date_parms);
                startActivity(intent);
                NBSActionInstrumentation.onItemClickExit();
            }
        });

        //查看分部例会
        ll_branch_meeting.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(SigninManageBranchActivity.this, BranchMeetingActivity.class);
                intent.putExtra("date_params", date_parms);
                intent.putExtra("branch_code", fbcode);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * In fenbu mode the panel is first moved 2000 px up with zero duration, so it starts out of
     * sight before being made visible. Later slides use its measured height instead. Both panels
     * are then loaded for the starting fbcode and month.
     */
    @Override
    protected void initData() {
        if (fenbu) {
            set.play(ObjectAnimator.ofFloat(scrollView, "translationY", 0, -2000));
            set.setDuration(0).start();
            scrollView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(scrollView, View.VISIBLE);
        }
        getBranchSigninCount();
        getAreaTongJi();
    }

    //弹出说明 dialog
    public void explainDialog() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_qushushuoming, null);
        final SetDialog backDialog = new SetDialog(this,
                R.style.dialog);
        backDialog.setCanceledOnTouchOutside(false);
        backDialog.show();
        VdsAgent.showDialog(backDialog);
        int width = getWindowManager().getDefaultDisplay().getWidth();
        backDialog.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                backDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /*
   *获取分部签到统计
   */
    public void getBranchSigninCount() {
        showProgressBar();
        new OptData<HeadquartersSigninCountBean>(this).readData(new QueryData<HeadquartersSigninCountBean>() {

            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                String url = Urls.url_main + "/signManager/queryStatisticsVisitSign";
                Urls.Params params = new Urls.Params();
                params.add("dateKey", date_parms);
                params.add("fbcode", fbcode);
                return request.request(url, Urls.prepareParams(params, SigninManageBranchActivity.this));
            }

            @Override
            public void showData(HeadquartersSigninCountBean results) {
                hideProgressBar();
                if (results != null) {
                    if (results.isok()) {
                        if (results.data != null) {
                            setData(results.data);
                        }
                    } else {
                        ShowUtil.showToast(SigninManageBranchActivity.this, results.getMsg());
                    }
                }
            }
        }, HeadquartersSigninCountBean.class);
    }

    /**
     * Each figure goes through StringUtils.checkString before display. Each rank entry becomes
     * "name count家", e.g. a service named X with 3 orgs gives "X 3家". A null or empty rank list
     * hides the flow layout and shows the ll_no_visit placeholder; in that case the adapter is not
     * notified, but its layout is hidden.
     */
    private void setData(HeadquartersSigninCountItem bean) {
        tv_baifangvipshop_num.setText(StringUtils.checkString(bean.visitOrgNum));
        tv_mbds.setText(StringUtils.checkString(bean.visitNewPlatformNum));
        tv_baifangrenshu_num.setText(StringUtils.checkString(bean.visitPeopleNum));
        tv_fuwu_score.setText(StringUtils.checkString(bean.serviceAverageSroce));
        tv_huizhibuhuiyi_num.setText(StringUtils.checkString(bean.huiBranchSignSite));
        tv_huizhibu_score.setText(StringUtils.checkString(bean.huiBranchAvgScore));
        visit_list.clear();
        if (bean.serviceRankList != null && bean.serviceRankList.size() > 0) {
            mFlowLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mFlowLayout, View.VISIBLE);
            ll_no_visit.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_no_visit, View.GONE);
            for (int i = 0; i < bean.serviceRankList.size(); i++) {
                visit_list.add(bean.serviceRankList.get(i).seriveName + " " + bean.serviceRankList.get(i).serviceOrgNum + "家");
            }
            tagAdapter.notifyDataChanged();
        } else {
            mFlowLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mFlowLayout, View.GONE);
            ll_no_visit.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_no_visit, View.VISIBLE);
        }
    }


    /**
     * 获取分部列表
     **/
    private void getFenBuList() {
        new OptData<QdFenBuListBean>(SigninManageBranchActivity.this).readData(new QueryData<QdFenBuListBean>() {

            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("dateKey",date_parms);
                return request.connects(Urls.url_main + "/signManager/queryAllBranch", Urls.setdatas(map,
                        SigninManageBranchActivity.this));
            }

            @Override
            public void showData(QdFenBuListBean arg0) {
                if (arg0 != null) {
                    if (arg0.isok()) {
                        if (arg0.data != null && arg0.data.size() > 0) {
                            fenbuList = arg0.data;
                            HeadFuCengBranchAdapter adapter = new HeadFuCengBranchAdapter(
                                    SigninManageBranchActivity.this, arg0.data, tv_title.getText().toString());
                            gridview.setAdapter(adapter);
                        }
                    } else {
                        ShowUtil.showToast(SigninManageBranchActivity.this, arg0.getMsg());
                    }
                }
            }
        }, QdFenBuListBean.class);
    }

    /**
     * 获取大区统计
     **/
    public void getAreaTongJi() {
        showProgressBar();
        new OptData<AreaQdTongjiListBean>(SigninManageBranchActivity.this).readData(new QueryData<AreaQdTongjiListBean>() {

            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                String url = Urls.url_main + "/signManager/queryAreaStatisticsVisitSign";
                Urls.Params params = new Urls.Params();
                params.add("dateKey", date_parms);
                params.add("fbcode", fbcode);
                return request.request(url, Urls.prepareParams(params, SigninManageBranchActivity.this));
            }

            @Override
            public void showData(AreaQdTongjiListBean list_arg0) {
                hideProgressBar();
                if (list_arg0 != null) {
                    if (list_arg0.isok()) {
                        list.clear();
                        if (list_arg0.data != null && list_arg0.data.size() > 0) {
                            list.addAll(list_arg0.data);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        ShowUtil.showToast(SigninManageBranchActivity.this, list_arg0.getMsg());
                    }
                }
            }
        }, AreaQdTongjiListBean.class);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        boolean flag = SPUtils.getBoolean(context, "guide_flag", true, "branch_signin_manage");
        if (flag && isFirst) {
            isFirst = false;
            showBranchPopwindow();
        }
    }

    /**
     * Cleared on the first focus change that shows the guide, so later focus changes skip it.
     */
    private boolean isFirst = true;

    //处理触摸事件,拦截了事件之后显示在当前当前界面的事件全部无效
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //给当前的弹出框设置点击事件，如果当前的弹出框存在的话
        if (branchPopWindow != null) {//如果当前的popWindow不是空的存着的话
            if (branchPopWindow.isShowing()) {//如果当前的popWindow正在显示着的话，那么久拦截了所有的点击事件
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Null until the guide is first shown; the touch and back-key checks test it before use.
     */
    private PopupWindow branchPopWindow;

    /**
     * Builds the guide as a non-focusable popup that is not touchable outside, so neither outside
     * taps nor back dismiss it. Tapping its image is the only way to close it, and that also saves
     * guide_flag as false so the guide is not shown again.
     */
    private void showBranchPopwindow() {
        View contentview = View.inflate(SigninManageBranchActivity.this, R.layout.signin_change_branch, null);

        branchPopWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView ivImage = (ImageView) contentview.findViewById(R.id.iv_image);
        branchPopWindow.setFocusable(false);
        branchPopWindow.setOutsideTouchable(false);
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //点击消失
                branchPopWindow.dismiss();
                SPUtils.putBoolean(context, "guide_flag", false, "branch_signin_manage");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Shifts the popup up by 15dp converted to pixels so it overlaps ll_fenbu's bottom edge;
        // if dp2px maps 15dp to 45px, offsetY is -45.
        int offsetY = -PixelUtils.dp2px(15, context);
        branchPopWindow.showAsDropDown(ll_fenbu, 0, offsetY);
        VdsAgent.showAsDropDown(branchPopWindow, ll_fenbu, 0, offsetY);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // Back is consumed while the guide shows, so it neither dismisses the popup nor finishes
        // the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//如果是返回键
            if (branchPopWindow != null) {//如果pop存在，并且正在显示着的话
                //则不再执行退出
                if (branchPopWindow.isShowing()) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * These lifecycle overrides only wrap the superclass calls with the monitoring agent's begin
     * and end hooks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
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
