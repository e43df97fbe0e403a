/*
 * Shows meeting-sign records in one of two layouts, picked in initView from the login detail:
 * branch and iron-army accounts get a two-tab ViewPager of fragments, and platform accounts get a
 * pull-to-refresh list filled by getHxqdData. getHxqdData posts page, rows and a fixed meetingtype
 * to the sign-list endpoint and merges the reply into list, which adapter renders. The footer,
 * header, resume and broadcast paths all change page before calling it. A Timer started in
 * initView advances HuiYiRecordAdapter.CURRENTTIMESTAMP once a second between server replies.
 * onDestroy cancels the timer and unregisters the receiver.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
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
import com.zensavan.supermanager.homepage.huiyiqiandao.Bean.HuiyqdList;
import com.zensavan.supermanager.homepage.huiyiqiandao.Bean.HuiyqdListBean;
import com.zensavan.supermanager.homepage.huiyiqiandao.adapter.HuiYiRecordAdapter;
import com.zensavan.supermanager.homepage.huiyiqiandao.fragment.HuixiaozuFragment;
import com.zensavan.supermanager.homepage.huiyiqiandao.fragment.HuizhibuFragment;
import com.zensavan.supermanager.util.viewpagescroll.ViewPageScrollAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/***
 * 会议记录
 */
@NBSInstrumented
public class HuiYiRecordActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;

    private LinearLayout ll_left_back;
    private TextView tv_title;
    private RelativeLayout relative_fenbu_huiyi;
    private RelativeLayout relative_plat_huiyi;
    /**
     * Sits inside relative_plat_huiyi, so it is visible only in the platform layout, and it opens
     * MeetingSignActivity directly.
     */
    private ImageView iv_plat_zhanghao_huiyi_qiandao;//新增按钮
    /**
     * Sits inside relative_fenbu_huiyi and opens the popup from showPlatFuCeng instead of going
     * straight to a sign screen.
     */
    private ImageView iv_fenbu_zhanghao_huiyi_qiandao;//新增按钮
    private LinearLayout ll_huiyi_record_search;//搜索框

    private ImageView iv_huixiaozu;//title栏下面横线
    private ImageView iv_huizhibu;//title栏下面横线

    private LinearLayout ll_huizhibu;
    private LinearLayout ll_huixiaozu;
    private TextView tv_huizhibu;
    private TextView tv_huixiaozu;

    /**
     * Reassigned on every initviewpage call, so it always points at the fragment of the latest
     * pager adapter.
     */
    public HuizhibuFragment huizhibuFragment;

    private ViewPager mViewPager;
    public HuixiaozuFragment huixiaozuFragment;

    private ListView lv_huiyiqiandao;
    private AbPullToRefreshView abPullToRefreshView;
    /**
     * The same instance is handed to adapter, so any change here shows after notifyDataSetChanged.
     * A page-1 reply clears it and later pages append to it.
     */
    private ArrayList<HuiyqdList> list = new ArrayList<HuiyqdList>();
    private HuiYiRecordAdapter adapter;

    /**
     * Page index of the platform list, starting at 1. A footer load raises it before the request,
     * showData lowers it again when a later page fails, and refreshes reset it to 1.
     */
    private int page = 1;
    /**
     * Page size sent to the server and used in the load-more test: with rows 20 and page 2,
     * load-more stays on only while list holds at least 40 rows.
     */
    private int rows = 20;

    private LinearLayout ll_default;//列表为空时显示的布局
    private BroadcastReceiver receiver;
    /**
     * End-of-data footer. It is non-null exactly while it is attached to lv_huiyiqiandao, so
     * showData adds it at most once and removes it only if present.
     */
    private View bottom;

    /**
     * "1" stands for pager item 0 and "2" for item 1, and the value is passed to the search
     * screen.
     */
    private String clickStatus = "2";//标志点击的直辖部还是会小组
    private String zhanghao = "plat_huixiaozu";//用来决定显示的标志

    /**
     * One Timer per activity instance. Its thread ticks the shared timestamp and is stopped in
     * onDestroy.
     */
    private Timer timer = new Timer();//时间


    @Override
    protected int getLayoutId() {
        return R.layout.activity_huiyijilu;
    }

    @Override
    protected void initView() {
        // All views are looked up first, because both layout branches below and setListener use
        // them.
        mViewPager = findViewById(R.id.vp_huiyijilu);
        ll_huizhibu = findViewById(R.id.ll_huizhibu);
        ll_huixiaozu = findViewById(R.id.ll_huixiaozu);
        tv_huizhibu = findViewById(R.id.tv_huizhibu);
        // The first tab starts styled as selected, which matches initviewpage(0) opening on item
        // 0.
        tv_huizhibu.getPaint().setFakeBoldText(true);
        tv_huixiaozu = findViewById(R.id.tv_huixiaozu);

        iv_huizhibu = findViewById(R.id.iv_huizhibu);
        iv_huixiaozu = findViewById(R.id.iv_huixiaozu);


        tv_title = findViewById(R.id.tv_title);
        relative_fenbu_huiyi = findViewById(R.id.relative_fenbu_huiyi);
        relative_plat_huiyi = findViewById(R.id.relative_plat_huiyi);
        ll_left_back = findViewById(R.id.ll_left_back);
        abPullToRefreshView = findViewById(R.id.abPullToRefreshView);
        lv_huiyiqiandao = findViewById(R.id.lv_huiyiqiandao);
        ll_default = findViewById(R.id.ll_default);

        iv_fenbu_zhanghao_huiyi_qiandao = findViewById(R.id.iv_fenbu_zhanghao_huiyi_qiandao);
        iv_plat_zhanghao_huiyi_qiandao = findViewById(R.id.iv_plat_zhanghao_huiyi_qiandao);
        ll_huiyi_record_search = findViewById(R.id.ll_huiyi_record_search);

        //铁军账号登录的情况
        if (ManagerApplication.getGeneralUserLoginDetail().isIronArmy) {
            relative_fenbu_huiyi.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(relative_fenbu_huiyi, View.VISIBLE);
            relative_plat_huiyi.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(relative_plat_huiyi, View.GONE);
            tv_title.setText("会议记录");
            // initviewpage selects item 0 before it attaches the page listener, so onPageSelected
            // never runs for the first page and clickStatus is set here by hand.
            clickStatus = "1";
            zhanghao = "fenbu_huiyi";
            initviewpage(0);
        } else {

            // isBranch and isPlatform are tested separately, not as else-if. An account reporting
            // both runs both blocks and ends with the platform layout visible, because the second
            // block hides relative_fenbu_huiyi again.
            if (ManagerApplication.getGeneralUserLoginDetail().isBranch()) {
                relative_fenbu_huiyi.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(relative_fenbu_huiyi, View.VISIBLE);
                relative_plat_huiyi.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(relative_plat_huiyi, View.GONE);
                tv_title.setText("会议记录");
                clickStatus = "1";
                zhanghao = "fenbu_huiyi";
                initviewpage(0);
            }

            //平台账号登录的情况
            if (ManagerApplication.getGeneralUserLoginDetail().isPlatform()) {
                // Created only for platform accounts. A "meeting_sign_expire_group" broadcast
                // reloads page 1 through reFreshList, and receiver stays null for the other
                // account types, which onDestroy checks.
                receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        VdsAgent.onBroadcastReceiver(this, context, intent);
                        reFreshList();
                    }
                };
                registerReceiver(receiver, new IntentFilter("meeting_sign_expire_group"));

                relative_fenbu_huiyi.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(relative_fenbu_huiyi, View.GONE);
                relative_plat_huiyi.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(relative_plat_huiyi, View.VISIBLE);
                tv_title.setText("汇小组会议记录");
                zhanghao = "plat_huixiaozu";

                // First load of the platform list, with page still at its starting value of 1.
                getHxqdData();
            }
        }
        // Built for every account type with fixed "2" and "plat_huixiaozu" arguments, and it
        // shares list with showData.
        adapter = new HuiYiRecordAdapter(this, list, "2", "plat_huixiaozu");
        lv_huiyiqiandao.setAdapter(adapter);

        /**
         * 使用Timer设置1秒一个数字自增自增变化，溢出为负数时归零
         */
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread, with no delay before the first run and then every 1000
                // ms. Example: a server value of 1000 reads 1005 five seconds later, until
                // showData stores a fresh value.
                HuiYiRecordAdapter.CURRENTTIMESTAMP = HuiYiRecordAdapter.CURRENTTIMESTAMP + 1;
                if (HuiYiRecordAdapter.CURRENTTIMESTAMP < 0) {
                    HuiYiRecordAdapter.CURRENTTIMESTAMP = 0;
                }
            }
        }, 0, 1000);
    }

    //初始化viewpage
    public void initviewpage(int position) {
        // Index 0 must be HuizhibuFragment and index 1 HuixiaozuFragment, because the tab clicks
        // and onPageSelected map those positions to the two headers.
        ArrayList<Fragment> list = new ArrayList<>();
        huizhibuFragment = new HuizhibuFragment();
        huixiaozuFragment = new HuixiaozuFragment();
        list.add(huizhibuFragment);
        list.add(huixiaozuFragment);
        ViewPageScrollAdapter viewPageScrollAdapter = new ViewPageScrollAdapter(getSupportFragmentManager(), list);
        mViewPager.setAdapter(viewPageScrollAdapter);
        // The item is set before the listener is attached, so this initial selection raises no
        // onPageSelected call.
        mViewPager.setCurrentItem(position);
        MyOnPageChangeListener listener = new MyOnPageChangeListener();
        mViewPager.setOnPageChangeListener(listener);
        mViewPager.setOffscreenPageLimit(1);//默认只缓存左右各一页

    }


    @Override
    protected void setListener() {
        // Each tab click styles both headers itself and then moves the pager. When the page really
        // changes, onPageSelected applies the same styling again and also updates clickStatus.
        ll_huizhibu.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                tv_huizhibu.setTextColor(ContextCompat.getColor(HuiYiRecordActivity.this, R.color.main_blue));
                tv_huizhibu.getPaint().setFakeBoldText(true);
                iv_huizhibu.setVisibility(View.VISIBLE);

                tv_huixiaozu.setTextColor(ContextCompat.getColor(HuiYiRecordActivity.this, R.color.seven0seven0seven0));
                tv_huixiaozu.getPaint().setFakeBoldText(false);
                iv_huixiaozu.setVisibility(View.GONE);

                mViewPager.setCurrentItem(0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ll_huixiaozu.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                tv_huixiaozu.setTextColor(ContextCompat.getColor(HuiYiRecordActivity.this, R.color.main_blue));
                tv_huixiaozu.getPaint().setFakeBoldText(true);
                iv_huixiaozu.setVisibility(View.VISIBLE);

                tv_huizhibu.setTextColor(ContextCompat.getColor(HuiYiRecordActivity.this, R.color.seven0seven0seven0));
                tv_huizhibu.getPaint().setFakeBoldText(false);
                iv_huizhibu.setVisibility(View.GONE);
                mViewPager.setCurrentItem(1);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ll_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Closes the screen. onDestroy then releases the receiver and the timer.
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        abPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView abPullToRefreshView) {
                // page is raised before the request starts, and getHxqdData reads it when it runs.
                // The footer spinner is closed right after the request is started, not when
                // showData arrives.
                page++;
                getHxqdData();
                abPullToRefreshView.onFooterLoadFinish();
            }
        });
        abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView abPullToRefreshView) {
                // Resetting to 1 makes the reply replace list instead of appending to it, and any
                // footer reply still in flight is ignored by showData.
                page = 1;
                getHxqdData();
                abPullToRefreshView.onHeaderRefreshFinish();
            }
        });
        iv_plat_zhanghao_huiyi_qiandao.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //平台账号新增签到 跳转到签到界面
                Intent intent = new Intent(HuiYiRecordActivity.this, MeetingSignActivity.class);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        iv_fenbu_zhanghao_huiyi_qiandao.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Opens a bottom popup where the user picks which of two sign screens to open.
                showPlatFuCeng();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        ll_huiyi_record_search.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //搜索框界面的跳转
                Intent intent = new Intent(HuiYiRecordActivity.this, SearchHuiYiRecordActivity.class);
                // Carries the tab that is current now, "1" or "2", to the search screen.
                intent.putExtra("clickStatus", clickStatus);
                intent.putExtra("zhanghao", "zhanghao");
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }


    public void showPlatFuCeng() {
        // The content root's first child is the anchor. With BOTTOM gravity and zero offsets, the
        // popup's place depends on the window and not on this view's bounds.
        ViewGroup root = findViewById(android.R.id.content);
        View view = root.getChildAt(0);
        View popView = View.inflate(this, R.layout.huiyi_qiandao_plat_tanchuang, null);
        final LinearLayout ll_huizhibuhuiyi, ll_huixiaozuhuiyi;
        ImageView iv_close;
        ll_huizhibuhuiyi = popView.findViewById(R.id.ll_huizhibuhuiyi);
        ll_huixiaozuhuiyi = popView.findViewById(R.id.ll_huixiaozuhuiyi);
        iv_close = popView.findViewById(R.id.iv_close);
        // Full width and only as tall as its layout, so it appears as a sheet along the bottom
        // edge.
        final PopupWindow popWindow = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        //窗口消失时的监听
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Runs on every dismissal, including the three buttons below, and undoes the dimming
            // applied before showAtLocation.
            @Override
            public void onDismiss() {
                //窗口消失，屏幕背景变亮
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });

        ll_huizhibuhuiyi.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Dismissed before the new screen starts, so the window alpha is already back to
                // 1.0 when the user returns.
                popWindow.dismiss();
                Intent intent = new Intent(HuiYiRecordActivity.this, HuiZhiBuHuiYiQIanDaoActivity.class);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        ll_huixiaozuhuiyi.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                popWindow.dismiss();
                Intent intent = new Intent(HuiYiRecordActivity.this, MeetingSignActivity.class);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //关闭当前的pop
                popWindow.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //设置动画
        popWindow.setAnimationStyle(R.style.AnimBottom);

        // Focusable lets the popup take key input, and outside touches are not dispatched to it.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        //背景设为全透明
        popWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //设置背景层透明度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the whole activity window to 40% while the popup is up, and onDismiss sets it back
        // to 1.0.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);

        popWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        VdsAgent.showAtLocation(popWindow, view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * 获取会议列表
     */
    public void getHxqdData() {
        // The page this request is for is captured here, so showData can compare it with page as
        // it stands when the reply arrives.
        final int requestPage = page;
        // Every reply path hides this again as the first step of showData, including replies that
        // are then ignored.
        showProgressBar();
        OptData<HuiyqdListBean> data = new OptData<>(this);
        data.readData(new QueryData<HuiyqdListBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                // page is the value getHxqdData was called with; rows is read when the request is
                // built.
                params.add("page", requestPage);
                params.add("rows", rows);
                // The same meetingtype "2" is sent whichever account type or tab is showing.
                params.add("meetingtype", "2");
                // The returned string reaches showData as a HuiyqdListBean, the type readData
                // receives as its last argument.
                return httpNetRequest.request(Urls.url_main + "/meetingSign/qryMeetingSignList", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(HuiyqdListBean huiyqdListBean) {
                hideProgressBar();
                // A later page that arrives after a refresh is dropped.
                if (requestPage > page) {
                    return;
                }
                // A null result only hides the progress bar and rolls back the page. There is no
                // toast, and the list and the empty-state visibility stay as they were.
                if ((huiyqdListBean == null || !huiyqdListBean.isok() || huiyqdListBean.getData() == null) && page > 1) {
                    page--;
                }
                if (huiyqdListBean != null) {
                    if (huiyqdListBean.isok()) {
                        if (huiyqdListBean.getData() != null) {
                            // The list is cleared only once a good page-1 reply is in hand, so a
                            // failed refresh keeps the old rows on screen.
                            if (requestPage == 1) {
                                list.clear();
                            }
                            ArrayList<HuiyqdList> list1 = huiyqdListBean.getData();
                            // An empty page adds nothing but still reaches the visibility and
                            // load-more steps below, which is how an exhausted list turns
                            // load-more off.
                            if (list1 != null && !list1.isEmpty()) {
                                list.addAll(list1);

                                //取本次数据中最后一个有效的时间戳作为 CURRENTTIMESTAMP
                                for (int i = (list1.size() - 1); i >= 0; i--) {
                                    if (list1.get(i).currenttimestamp > 0) {
                                        HuiYiRecordAdapter.CURRENTTIMESTAMP = list1.get(i).currenttimestamp;
                                        break;
                                    }
                                }

                            }
                            // The empty state depends on the whole accumulated list, not on this
                            // page alone, so an empty page 3 still shows the rows from pages 1 and
                            // 2.
                            int defaultVisibility = list.isEmpty() ? View.VISIBLE : View.GONE;
                            ll_default.setVisibility(defaultVisibility);
                            VdsAgent.onSetViewVisibility(ll_default, defaultVisibility);
                            int listVisibility = list.isEmpty() ? View.GONE : View.VISIBLE;
                            abPullToRefreshView.setVisibility(listVisibility);
                            VdsAgent.onSetViewVisibility(abPullToRefreshView, listVisibility);

                            // Example with rows 20: on page 1, 20 rows keeps load-more on and 13
                            // rows turns it off and adds the footer. A last page that is exactly
                            // full leads to one more request, which returns empty and turns
                            // load-more off.
                            if (list.size() >= page * rows) {
                                abPullToRefreshView.setLoadMoreEnable(true);
                                if (bottom != null) {
                                    lv_huiyiqiandao.removeFooterView(bottom);
                                    bottom = null;
                                }
                            } else {
                                //数据加载完毕
                                abPullToRefreshView.setLoadMoreEnable(false);
                                if (bottom == null) {
                                    bottom = View.inflate(context, R.layout.data_daodi, null);
                                    // Passed with isSelectable false, so tapping the footer does
                                    // not act as a list item click.
                                    lv_huiyiqiandao.addFooterView(bottom, null, false);
                                }
                            }
                            // The adapter renders the same list object, so this one call shows the
                            // cleared and appended rows together.
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A reply the server marks as failed shows its message. Any page rollback
                        // above has already happened.
                        ShowUtil.showToast(HuiYiRecordActivity.this, huiyqdListBean.getMsg());
                    }
                }
            }
        }, HuiyqdListBean.class);
    }

    /**
     * Nothing is loaded here, because initView already starts the first request.
     */
    @Override
    protected void initData() {

    }

    //---viewpage界面左右切换的监听---刷新属性---
    @NBSInstrumented
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Fires on a swipe and when a tab click changes the page. ViewPager does not fire it again
         * when setCurrentItem gets the index already shown, so the calls inside do not loop.
         */
        @Override//选中的页面
        public void onPageSelected(int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            if (position == 0) {
                // Keeps clickStatus in step with the pager, so the search screen gets the tab that
                // is actually visible.
                clickStatus = "1";
                tv_huizhibu.setTextColor(ContextCompat.getColor(HuiYiRecordActivity.this, R.color.main_blue));
                tv_huizhibu.getPaint().setFakeBoldText(true);
                iv_huizhibu.setVisibility(View.VISIBLE);

                tv_huixiaozu.setTextColor(ContextCompat.getColor(HuiYiRecordActivity.this, R.color.seven0seven0seven0));
                tv_huixiaozu.getPaint().setFakeBoldText(false);
                iv_huixiaozu.setVisibility(View.GONE);

                mViewPager.setCurrentItem(0);

            } else {
                clickStatus = "2";
                tv_huixiaozu.setTextColor(ContextCompat.getColor(HuiYiRecordActivity.this, R.color.main_blue));
                tv_huixiaozu.getPaint().setFakeBoldText(true);
                iv_huixiaozu.setVisibility(View.VISIBLE);

                tv_huizhibu.setTextColor(ContextCompat.getColor(HuiYiRecordActivity.this, R.color.seven0seven0seven0));
                tv_huizhibu.getPaint().setFakeBoldText(false);
                iv_huizhibu.setVisibility(View.GONE);

                mViewPager.setCurrentItem(1);
            }
            NBSActionInstrumentation.onPageSelectedExit();
        }

        @Override//页面滚动中
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override//页面滑动状态变化
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * The application-wide flags are checked in order, and only the first one equal to "1" is
     * acted on.
     */
    @Override//再次加载的时候调用
    protected void onResume() { //一般在界面可见的时候调用
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();

        //回到该页面时，刷新当前列表
        if (ManagerApplication.HUIXIAOZU_DETAIL_BACK1.equals("1")) {
            page = 1;
            getHxqdData();
            ManagerApplication.HUIXIAOZU_DETAIL_BACK1 = "0";
        } else if (ManagerApplication.HUIXIAOZU_DETAIL_BACK2.equals("1")) {
            // Shows item 1 and leaves HUIXIAOZU_DETAIL_BACK2 as it is, so it applies again on
            // later resumes while it stays "1".
            mViewPager.setCurrentItem(1);
        } else if (ManagerApplication.HUIZHIBU_DETAIL_BACK.equals("1")) {
            mViewPager.setCurrentItem(0);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Called by the broadcast receiver. It resets to page 1 so the reply replaces the list.
     */
    public void reFreshList() {
        page = 1;
        getHxqdData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //取消监听，不再接收通知
        if (receiver != null) {
            // receiver is set only for platform accounts, so the null check skips unregistering
            // for the other layouts.
            unregisterReceiver(receiver);
        }
        // Stops the one-second ticks. A cancelled Timer cannot be scheduled again, which is fine
        // because each activity instance owns its own timer.
        timer.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after it, so all the work done during
        // creation falls inside the trace.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override//按下键盘上返回按钮
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press and then leaves all handling, including back, to the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override//再次启动Activity
    protected void onRestart() {
        // Start and end marks wrap super.onRestart so the restart time is measured.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        // Reports the start to the state monitor before the superclass runs, and the end mark
        // after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override//Activity被转入后台、或者另一个处于活动状态的Activity盖过了原Activity
    protected void onStop() {
        // The stop is reported before super.onStop, and no end mark follows.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
