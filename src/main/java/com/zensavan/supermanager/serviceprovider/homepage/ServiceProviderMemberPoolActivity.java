/*
 * Shows a service provider's member pool as a paged, pull-to-refresh list, filtered by an optional
 * trade date range. initView binds the views and hands the shared list to the adapter. setListener
 * depends on those views and wires the refresh layout, the row buttons, and a date popup that
 * slides down with a scrim behind it. The two pickers only fill the popup's text views; startDate
 * and endDate change only on confirm or reset, and those committed values feed the query, the
 * search page and the order page. initData requests one page using a snapshot of page and merges
 * the reply into list, clearing it first for page 1.
 */
package com.zensavan.supermanager.serviceprovider.homepage;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.HeaderLayout;
import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.CaledarUtils;
import com.zensavan.common.utils.OnItemClickListener;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberdevelop.MemberStoreDetailActivity;
import com.zensavan.supermanager.serviceprovider.homepage.adapter.ServiceProviderMemberPoolListAdapter;
import com.zensavan.supermanager.serviceprovider.homepage.bean.ServiceProviderMemberPoolListBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Description:服务商会员池页面
 */
@NBSInstrumented
public class ServiceProviderMemberPoolActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;
    private Header header;
    private LinearLayout ll_choose_trade_time;
    private TextView tv_trade_time;
    private ImageView iv_trade_time;
    /**
     * Scrim view that is visible only while the date popup is open; a tap on it closes the popup.
     */
    private View alphaView;
    private LinearLayout ll_popup_choose_data;
    private RelativeLayout rl_start_time, rl_end_time;
    private TextView tv_start_time, tv_end_time, tv_reset, tv_confirm;
    /**
     * Holds the set for the latest show or hide slide of the date popup; each slide makes a new one.
     */
    private AnimatorSet set = new AnimatorSet();
    /**
     * True while the popup is slid into view. The trade-time header toggles on it, and every hide
     * path sets it back to false.
     */
    private boolean isShowAlpha = false;
    /**
     * Used only to parse the two picker texts in the confirm handler. The pickers write text in
     * the same yyyy-MM-dd pattern, so parsing normally succeeds.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Committed filter. Only confirm sets it and reset clears it; it is empty when no range is
     * chosen and is sent unchanged as the order start and end times.
     */
    private String startDate = "", endDate = "";//开始时间，结束时间
    private RecyclerView rv_list;//list
    private ServiceProviderMemberPoolListAdapter adapter;//adapter
    private SmartRefreshLayout refresh;//分页刷新
    /**
     * One-based page sent to the server. Load-more increments it; refresh, confirm and reset set
     * it back to 1; a failed reply steps it back down, but never below 1.
     */
    private int page = 1;//页码
    /**
     * Page size, also used to decide whether another page may exist.
     */
    private int rows = 20;//每页数量
    /**
     * Handed to the adapter in initView and only changed in place by clear and addAll, never
     * reassigned, so notifyDataSetChanged is enough after each reply.
     */
    private List<ServiceProviderMemberPoolListBean.ServiceProviderMemberPoolList> list = new ArrayList<>();//list集合
    private LinearLayout ll_default;//缺省页

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_provider_member_pool;
    }

    @Override
    protected void initView() {
        // The right-hand search button reads the committed startDate and endDate at click time,
        // not the uncommitted picker texts.
        header = new Header(this, this);
        //标题和右侧搜索按钮
        header.initNaviBarForRight("我的会员池", R.drawable.black_search, new HeaderLayout.onRightClickListener() {
            @Override
            public void onClick() {
                //跳转会员池搜索页面
                Intent intent = new Intent(context, ServiceProviderMemberPoolSearchActivity.class);
                intent.putExtra("startDate", startDate);//开始时间
                intent.putExtra("endDate", endDate);//结束时间
                startActivity(intent);
            }
        });
        tv_trade_time = findViewById(R.id.tv_trade_time);
        iv_trade_time = findViewById(R.id.iv_trade_time);
        ll_choose_trade_time = findViewById(R.id.ll_choose_trade_time);
        alphaView = findViewById(R.id.alpha);
        ll_popup_choose_data = findViewById(R.id.ll_popup_choose_data);
        rl_start_time = findViewById(R.id.rl_start_time);
        rl_end_time = findViewById(R.id.rl_end_time);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        tv_reset = findViewById(R.id.tv_reset);
        tv_confirm = findViewById(R.id.tv_confirm);
        rv_list = findViewById(R.id.rv_list);
        //取消recyclerView焦点并关闭嵌套滑动
        rv_list.setFocusable(false);
        rv_list.setFocusableInTouchMode(false);
        rv_list.clearFocus();
        rv_list.setNestedScrollingEnabled(false);
        adapter = new ServiceProviderMemberPoolListAdapter(context, list);
        rv_list.setAdapter(adapter);
        ll_default = findViewById(R.id.ll_default);
        //分页刷新
        refresh = findViewById(R.id.refresh);
        // Load-more starts enabled; initData turns it off once a reply leaves fewer than page *
        // rows items.
        refresh.setEnableLoadmore(true);
        refresh.setEnableRefresh(true);
        refresh.setRefreshHeader(new ClassicsHeader(context));
        refresh.setRefreshFooter(new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Scale));
    }

    @Override
    protected void setListener() {
        //默认弹框不展示
        set.play(ObjectAnimator.ofFloat(ll_popup_choose_data, "translationY", 0, -1000));
        // A zero-duration slide parks the popup 1000 pixels above its place before it is made
        // visible, so it does not show in place first. A fixed offset is used because getHeight()
        // can still be 0 before the first layout pass; later slides use the measured height.
        set.setDuration(0).start();
        ll_popup_choose_data.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(ll_popup_choose_data, View.VISIBLE);
        //分页加载
        refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Stepped before initData so the request snapshot picks up the next page; if the
                // reply fails, initData steps it back.
                page++;
                //重新请求会员池列表数据
                initData();
                // Ends the footer animation after a fixed 1000 ms delay, independent of when the
                // reply arrives.
                refresh.finishLoadmore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes the reply clear the list. It also makes an in-flight later
                // page be dropped, since that request's snapshot is then greater than page.
                page = 1;
                //重新请求会员池列表数据
                initData();
                refresh.finishRefresh(1000);
            }
        });
        //会员客户列表adapter中会员门店按钮
        adapter.setMemberStoreDetailOnItemClickListener(new OnItemClickListener<ServiceProviderMemberPoolListBean.ServiceProviderMemberPoolList>() {
            @Override
            public void onClick(View v, int position, ServiceProviderMemberPoolListBean.ServiceProviderMemberPoolList entity) {
                //跳转会员门店详情
                Intent in = new Intent(context, MemberStoreDetailActivity.class);
                // The row's custCode goes to the store detail page under the key wl_code.
                in.putExtra("wl_code", entity.custCode);
                startActivity(in);
            }
        });
        //会员客户列表adapter中订单详情按钮
        adapter.setMemberOrderDetailOnItemClickListener(new OnItemClickListener<ServiceProviderMemberPoolListBean.ServiceProviderMemberPoolList>() {
            @Override
            public void onClick(View v, int position, ServiceProviderMemberPoolListBean.ServiceProviderMemberPoolList entity) {
                //跳转订单列表页面
                Intent intent = new Intent(context, ServiceProviderOrderActivity.class);
                // The order page gets the committed date range plus this row's custCode.
                intent.putExtra("startDate", startDate);//开始时间
                intent.putExtra("endDate", endDate);//结束时间
                intent.putExtra("custCode", entity.custCode);
                startActivity(intent);
            }
        });
        //下拉弹出选择交易时间布局
        ll_choose_trade_time.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                //判断是否展示弹框
                if (isShowAlpha) {
                    //隐藏弹框
                    set.cancel();
                    // The running slide is cancelled first so two animators never drive
                    // translationY at once. A new AnimatorSet is built because play() would add to
                    // the old set's animations.
                    set = new AnimatorSet();
                    // Slides from 0 up to minus the measured height, which hides the popup fully
                    // above its place.
                    set.play(ObjectAnimator.ofFloat(ll_popup_choose_data, "translationY", 0, -ll_popup_choose_data.getHeight()));
                    set.setDuration(500).start();
                    isShowAlpha = false;
                    alphaView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(alphaView, View.GONE);
                    //判断时间是否已选择并做相应操作
                    if (!TextUtils.isEmpty(startDate)) {
                        // After hiding, the header stays blue with a down arrow while a range is
                        // committed and turns gray when none is.
                        tv_trade_time.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
                        iv_trade_time.setImageResource(R.drawable.icon_daohang_down_blue);
                    } else {
                        tv_trade_time.setTextColor(ContextCompat.getColor(context, R.color.seven0seven0seven0));
                        iv_trade_time.setImageResource(R.drawable.icon_daohang_down_gray);
                    }
                } else {
                    //展示弹框
                    alphaView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(alphaView, View.VISIBLE);
                    set.cancel();
                    set = new AnimatorSet();
                    // Opening slides from minus the height back to 0, and the header goes blue
                    // with an up arrow whether or not a range is committed.
                    set.play(ObjectAnimator.ofFloat(ll_popup_choose_data, "translationY", -ll_popup_choose_data.getHeight(), 0));
                    set.setDuration(500).start();
                    isShowAlpha = true;
                    tv_trade_time.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
                    iv_trade_time.setImageResource(R.drawable.icon_daohang_up_blue);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //点击空白处弹框关闭
        alphaView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                //隐藏弹框
                set.cancel();
                set = new AnimatorSet();
                // Same hide sequence as the header toggle. The picker texts are kept, so a range
                // picked but not confirmed stays in the popup without being applied.
                set.play(ObjectAnimator.ofFloat(ll_popup_choose_data, "translationY", 0, -ll_popup_choose_data.getHeight()));
                set.setDuration(500).start();
                isShowAlpha = false;
                alphaView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(alphaView, View.GONE);
                //判断时间是否已选择并做相应操作
                if (!TextUtils.isEmpty(startDate)) {
                    tv_trade_time.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
                    iv_trade_time.setImageResource(R.drawable.icon_daohang_down_blue);
                } else {
                    tv_trade_time.setTextColor(ContextCompat.getColor(context, R.color.seven0seven0seven0));
                    iv_trade_time.setImageResource(R.drawable.icon_daohang_down_gray);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //选择开始时间
        rl_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The date-only picker just writes the chosen day into tv_start_time; startDate
                // changes only on confirm.
                TimePickerBuilder pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tv_start_time.setText(CaledarUtils.getStringByFormat(date, "yyyy-MM-dd"));
                    }
                });
                //年月日
                pvTime.setType(new boolean[]{true, true, true, false, false, false})
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确认按钮文字
                        .setSubmitColor(context.getResources().getColor(R.color.main_blue))//确定按钮文字颜色
                        .setCancelColor(context.getResources().getColor(R.color.six2))//取消按钮文字颜色
                        .isCenterLabel(false)
                        .build().show();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //选择结束时间
        rl_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Same date-only picker as the start time, writing into tv_end_time.
                TimePickerBuilder pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tv_end_time.setText(CaledarUtils.getStringByFormat(date, "yyyy-MM-dd"));
                    }
                });
                //年月日
                pvTime.setType(new boolean[]{true, true, true, false, false, false})
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确认按钮文字
                        .setSubmitColor(context.getResources().getColor(R.color.main_blue))//确定按钮文字颜色
                        .setCancelColor(context.getResources().getColor(R.color.six2))//取消按钮文字颜色
                        .isCenterLabel(false)
                        .build().show();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //重置
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Reset clears both the popup texts and the committed range, so the next query
                // sends empty start and end times.
                tv_start_time.setText("");
                tv_end_time.setText("");
                //将开始日期结束日期置空
                startDate = "";
                endDate = "";
                //设置交易时间
                tv_trade_time.setText("交易时间");
                //隐藏弹框
                set.cancel();
                set = new AnimatorSet();
                set.play(ObjectAnimator.ofFloat(ll_popup_choose_data, "translationY", 0, -ll_popup_choose_data.getHeight()));
                set.setDuration(500).start();
                isShowAlpha = false;
                alphaView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(alphaView, View.GONE);
                //判断时间是否已选择并做相应操作
                if (!TextUtils.isEmpty(startDate)) {
                    // startDate was just cleared, so the gray branch is the one taken here.
                    tv_trade_time.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
                    iv_trade_time.setImageResource(R.drawable.icon_daohang_down_blue);
                } else {
                    tv_trade_time.setTextColor(ContextCompat.getColor(context, R.color.seven0seven0seven0));
                    iv_trade_time.setImageResource(R.drawable.icon_daohang_down_gray);
                }
                //重新请求会员池列表数据
                page = 1;
                // page is set to 1 first so the reply replaces the list instead of appending to
                // it.
                initData();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //确定
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Both picker texts must be non-empty; otherwise a toast asks for the times and
                // nothing is committed or requested.
                if (!TextUtils.isEmpty(tv_start_time.getText().toString()) && !TextUtils.isEmpty(tv_end_time.getText().toString())) {
                    //判断结束日期是否小于开始日期，日期解析失败时按正常流程继续
                    try {
                        // Both texts are parsed to milliseconds. The same day for start and end
                        // passes, while an end one day before the start stops here.
                        if (format.parse(tv_end_time.getText().toString()).getTime() < format.parse(tv_start_time.getText().toString()).getTime()) {
                            ShowUtil.showToast(context, "结束时间不能早于开始时间");
                            // The click-exit hook is called before the early return so the enter
                            // and exit calls stay paired.
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                    } catch (ParseException e) {
                        // A parse failure skips the order check and still commits both texts.
                        e.printStackTrace();
                    }
                    //将开始日期结束日期传递到交易时间选择框中
                    startDate = tv_start_time.getText().toString();
                    // The range is committed only after validation, and the header label then
                    // shows start and end joined by 至.
                    endDate = tv_end_time.getText().toString();
                    tv_trade_time.setText(tv_start_time.getText().toString() + "至" + tv_end_time.getText().toString());
                    //隐藏弹框
                    set.cancel();
                    set = new AnimatorSet();
                    set.play(ObjectAnimator.ofFloat(ll_popup_choose_data, "translationY", 0, -ll_popup_choose_data.getHeight()));
                    set.setDuration(500).start();
                    isShowAlpha = false;
                    alphaView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(alphaView, View.GONE);
                    //判断时间是否已选择并做相应操作
                    if (!TextUtils.isEmpty(startDate)) {
                        tv_trade_time.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
                        iv_trade_time.setImageResource(R.drawable.icon_daohang_down_blue);
                    } else {
                        tv_trade_time.setTextColor(ContextCompat.getColor(context, R.color.seven0seven0seven0));
                        iv_trade_time.setImageResource(R.drawable.icon_daohang_down_gray);
                    }
                    //重新请求会员池列表数据
                    page = 1;
                    // With page reset to 1, the reply replaces the list with the first filtered
                    // page.
                    initData();
                } else {
                    ShowUtil.showToast(context, "请选择开始时间或者结束时间");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {
        // Snapshot of page for this request. The query and the reply check use it, while the page
        // field may change before the reply arrives.
        final int requestPage = page;
        showProgressBar();
        // readData is given both callbacks and the bean class. callData returns the raw response,
        // and showData receives a ServiceProviderMemberPoolListBean or null.
        new OptData<ServiceProviderMemberPoolListBean>(this).readData(new QueryData<ServiceProviderMemberPoolListBean>() {
            @Override
            public String callData() {
                HttpNetRequest requestNet = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                // startDate and endDate are read when callData runs, so the request carries the
                // range committed at that moment.
                params.add("orderStartTime", startDate); //订单开始时间
                params.add("orderEndTime", endDate); //订单结束时间
                params.add("page", requestPage); //页码
                params.add("rows", rows); //条数
                String url = Urls.url_main + "/spCustPool/queryCustPoolList";
                return requestNet.request(url, Urls.prepareParams(params, ServiceProviderMemberPoolActivity.this.context));
            }

            @Override
            public void showData(ServiceProviderMemberPoolListBean bean) {
                // The progress bar is hidden before any check, so dropped and failed replies still
                // clear it.
                hideProgressBar();
                // A later page that arrives after a refresh is dropped.
                if (requestPage > page) {
                    // Example: page 3 is in flight when a pull-to-refresh sets page to 1. When
                    // page 3 replies, 3 > 1, so the reply is discarded and the fresh first page is
                    // kept.
                    return;
                }
                // A null bean shows a toast and steps a load-more page back; the list and footer
                // state stay unchanged.
                if (bean != null) {
                    if (bean.isok()) {
                        // A successful bean with null data changes nothing: the list, the footer
                        // state and page all stay as they were.
                        if (bean.data != null) {
                            // Only page 1 replaces the list. Later pages append, so an empty later
                            // page leaves the list unchanged.
                            if (requestPage == 1) {
                                list.clear();
                            }
                            // This local shadows the rows field, which is why the page-size check
                            // below names the field through the outer class.
                            List<ServiceProviderMemberPoolListBean.ServiceProviderMemberPoolList> rows = bean.data.rows;
                            if (rows != null && !rows.isEmpty()) {
                                list.addAll(rows);
                            }
                            // After any reply with data, exactly one of the list and the empty
                            // view is visible, depending on whether list is empty.
                            adapter.notifyDataSetChanged();
                            //设置recyclerView显示
                            rv_list.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                            VdsAgent.onSetViewVisibility(rv_list, list.isEmpty() ? View.GONE : View.VISIBLE);
                            //设置默认页显示
                            ll_default.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                            VdsAgent.onSetViewVisibility(ll_default, list.isEmpty() ? View.VISIBLE : View.GONE);
                            //数据大于等于page*rows则可上拉加载，否则不可加载
                            if (list.size() >= (page * ServiceProviderMemberPoolActivity.this.rows)) {
                                refresh.setEnableLoadmore(true);
                            } else {
                                refresh.setEnableLoadmore(false);
                            }
                        }
                    } else {
                        // An unsuccessful bean shows the server's message and undoes a load-more
                        // increment; page 1 is never decremented.
                        ShowUtil.showToast(context, bean.getMsg());
                        if (page > 1) {
                            page--;
                        }
                    }
                } else {
                    ShowUtil.showToast(context, "会员池列表请求失败");
                    if (page > 1) {
                        page--;
                    }
                }
            }
        }, ServiceProviderMemberPoolListBean.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base activity's creation work runs inside
        // the trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Each lifecycle override from here on surrounds the superclass call with instrumentation
        // calls and adds no other behaviour.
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
