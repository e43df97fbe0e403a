/*
 * Shows a paged list of server messages for one category, with pull-to-refresh and load-more, and
 * opens a screen chosen by each tapped message's operation code. initView reads the category from
 * the launching intent and builds the adapter over the shared list, and setListener then wires
 * gestures that change page and call initData, so initView has to run first. initData snapshots
 * page, requests that page, and its showData callback merges the rows into list, updates the title
 * count and the empty view, and decides whether load-more stays on. The fields page and list are
 * shared state, read and written by both the gesture listeners and the response callback.
 */
package com.zensavan.supermanager.my.msgcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.OnItemClickListener;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.dispatch.CouponFollowupListActivity;
import com.zensavan.supermanager.dispatch.RecommendationWithGoodsTaskListActivity;
import com.zensavan.supermanager.homepage.memberdevelop.BasicDataActivity;
import com.zensavan.supermanager.homepage.memberstoreregister.MemberStoreAuditDetailActivity;
import com.zensavan.supermanager.homepage.memberstoreregister.MemberStoreRegisterDetailActivity;
import com.zensavan.supermanager.homepage.njssignup.NjsDeclareDetailActivity;
import com.zensavan.supermanager.my.msgcenter.adapter.MsgListAdapter;
import com.zensavan.supermanager.my.msgcenter.bean.MsgListBean;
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

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 消息列表界面
 */
@NBSInstrumented
public class MsgListActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;
    private LinearLayout ll_left_back;
    private TextView tv_title;
    /**
     * Rows build up here across pages; only a successful page-1 response clears it, and both the
     * empty-view check and the load-more decision read its total size.
     */
    private List<MsgListBean.MsgBean> list = new ArrayList<>();
    private RecyclerView rv_msg_list;
    private MsgListAdapter adapter;
    /**
     * Message category from the intent's "type" extra; it is sent as msgType, and the values "0"
     * to "3" pick the title and empty text. A missing extra leaves it null, which the
     * "0".equals(type) style checks tolerate.
     */
    private String type = "";
    /**
     * One-based page number: load-more raises it, refresh resets it to 1, and a failed later page
     * lowers it again.
     */
    private int page = 1;
    /**
     * Page size sent to the server; it is also the unit for the page * rows load-more threshold in
     * showData.
     */
    private int rows = 20;
    private SmartRefreshLayout refresh;
    private TextView tv_no_data;
    private LinearLayout ll_default;

    @Override
    protected void initView() {
        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // Category is read before the adapter is built because the adapter receives it.
        type = getIntent().getStringExtra("type");
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        // Load-more starts enabled; showData turns it off once a page comes back short.
        refresh.setEnableLoadmore(true);
        refresh.setEnableRefresh(true);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        rv_msg_list = (RecyclerView) findViewById(R.id.rv_msg_list);
        // setListener registers the item listener on this adapter, so it must exist before
        // setListener runs.
        adapter = new MsgListAdapter(context, list,type);
        rv_msg_list.setAdapter(adapter);
        ll_default = (LinearLayout) findViewById(R.id.ll_default);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
    }

    @Override
    protected void setListener() {
        // Each gesture starts a request through initData, and the indicator is closed after 1000
        // ms without waiting for the response.
        refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page is raised before initData because initData reads the field when it is
                // called.
                page++;
                initData();
                refresh.finishLoadmore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes the matching response clear the old rows before adding the
                // new ones.
                page = 1;
                initData();
                refresh.finishRefresh(1000);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener<MsgListBean.MsgBean>() {
            @Override
            public void onClick(View view, final int position, final MsgListBean.MsgBean item) {
                // A null or empty code ignores the tap, and a code with no case below also does
                // nothing.
                if (!TextUtils.isEmpty(item.optTypeCode)) {
                    switch (item.optTypeCode) {
                        // Codes 0002 and 0003 pass businessId as memberId, 0004 passes it as
                        // wl_code and 0303 as actionCompanyId.
                        case "0002":// 跳转会员店审核详情页
                            Intent intent = new Intent(context, MemberStoreAuditDetailActivity.class);
                            intent.putExtra("memberId",item.businessId);
                            context.startActivity(intent);
                            break;
                        case "0003":// 跳转会员店注册详情页
                            Intent intent1 = new Intent(context, MemberStoreRegisterDetailActivity.class);
                            intent1.putExtra("memberId",item.businessId);
                            context.startActivity(intent1);
                            break;
                        case "0004":// 基础数据消息
                            Intent intent2 = new Intent(context, BasicDataActivity.class);
                            intent2.putExtra("wl_code",item.businessId);
                            context.startActivity(intent2);
                            break;
                        //跳转带货推荐任务列表
                        case "0101":
                            Intent intent3 = new Intent(context, RecommendationWithGoodsTaskListActivity.class);
                            context.startActivity(intent3);
                            break;
                        //跳转优惠券跟进列表
                        case "0102":
                            Intent intent4 = new Intent(context, CouponFollowupListActivity.class);
                            context.startActivity(intent4);
                            break;
                        //跳转通用消息详情界面
                        case "0103":
                            // Codes 0103, 0201, 0301 and 0302 all open the same detail screen with
                            // the same four extras. The extra "type" carries this list's category,
                            // not anything from the item.
                            Intent intent5 = new Intent(context, GeneralMsgDetailActivity.class);
                            intent5.putExtra("content",item.content);
                            intent5.putExtra("title",item.name);
                            intent5.putExtra("type",type);
                            intent5.putExtra("jumpUrl",item.jumpUrl);
                            context.startActivity(intent5);
                            break;
                        //跳转通用消息详情界面
                        case "0201":
                            Intent intent6 = new Intent(context, GeneralMsgDetailActivity.class);
                            intent6.putExtra("content",item.content);
                            intent6.putExtra("title",item.name);
                            intent6.putExtra("type",type);
                            intent6.putExtra("jumpUrl",item.jumpUrl);
                            context.startActivity(intent6);
                            break;
                        //跳转通用消息详情界面
                        case "0301":
                        case "0302":
                            Intent intent7 = new Intent(context, GeneralMsgDetailActivity.class);
                            intent7.putExtra("content",item.content);
                            intent7.putExtra("title",item.name);
                            intent7.putExtra("type",type);
                            intent7.putExtra("jumpUrl",item.jumpUrl);
                            context.startActivity(intent7);
                            break;
                        //跳转申报详情界面
                        case "0303":
                            Intent intent8 = new Intent(context, NjsDeclareDetailActivity.class);
                            intent8.putExtra("actionCompanyId",item.businessId);
                            context.startActivity(intent8);
                            break;
                    }
                }
            }
        });
        ll_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // The tap is first reported to the two analytics agents and then handled exactly
                // like the hardware back key.
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Leaving always reports RESULT_OK to the caller, whether or not anything was opened.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void initData() {
        // The page at call time is captured so the callback knows which page it answers even if a
        // later gesture has changed the field.
        final int requestPage = page;
        showProgressBar();
        // callData builds the request and returns the response text, and showData receives the
        // parsed MsgListBean, which may be null.
        new OptData<MsgListBean>(MsgListActivity.this).readData(new QueryData<MsgListBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("msgType", type);
                params.add("page", requestPage);
                params.add("rows", rows);
                return request.request(Urls.url_main + "/msgCenter/msgList", Urls.prepareParams(params, MsgListActivity.this.context));
            }

            @Override
            public void showData(MsgListBean msgListBean) {
                hideProgressBar();
                // A later page that arrives after a refresh is dropped.
                if (requestPage > page) {
                    return;
                }
                // A failed response undoes the load-more increment so the next load-more asks for
                // the same page again. For example, page 2 fails, page goes back to 1, and the
                // next load-more requests 2 again. The page > 1 guard keeps page from falling
                // below 1.
                if ((msgListBean == null || !msgListBean.isok()) && page > 1) {
                    --page;
                }
                if (msgListBean != null) {
                    if (msgListBean.isok()) {
                        // Only a successful page-1 response clears the list, so a failed refresh
                        // leaves the old rows on screen.
                        if (requestPage == 1) {
                            list.clear();
                        }
                        if (msgListBean.data != null) {
                            // The title shows the server's total count, not the number of loaded
                            // rows. Any other type value leaves the title as it is.
                            if ("0".equals(type)) {
                                tv_title.setText("注册审核(" + msgListBean.data.total + ")");
                            } else if ("1".equals(type)) {
                                tv_title.setText("智能调度(" + msgListBean.data.total + ")");
                            } else if ("2".equals(type)) {
                                tv_title.setText("BCRM消息(" + msgListBean.data.total + ")");
                            }else if ("3".equals(type)) {
                                tv_title.setText("系统消息(" + msgListBean.data.total + ")");
                            }
                            // This local shadows the rows field, which is why the threshold below
                            // reads MsgListActivity.this.rows.
                            List<MsgListBean.MsgBean> rows = msgListBean.data.rows;
                            if (rows != null && !rows.isEmpty()) {
                                list.addAll(rows);
                                adapter.notifyDataSetChanged();
                            }
                            // The empty view depends on all accumulated rows, so an empty later
                            // page never hides rows that are already shown.
                            if (list.isEmpty()) {
                                refresh.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(refresh, View.GONE);
                                ll_default.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(ll_default, View.VISIBLE);
                                // 根据点击的类型，进行无状态下的提示语展示
                                if ("0".equals(type)) {
                                    tv_no_data.setText("暂无注册审核消息");
                                } else if ("1".equals(type)){
                                    tv_no_data.setText("暂无智能调度消息");
                                } else if ("2".equals(type)){
                                    tv_no_data.setText("暂无BCRM消息");
                                }else if ("3".equals(type)){
                                    tv_no_data.setText("暂无系统消息");
                                }
                            } else {
                                refresh.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(refresh, View.VISIBLE);
                                ll_default.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(ll_default, View.GONE);
                            }
                            // Load-more stays on only while every requested page came back full.
                            // For example, on page 2 with 40 rows, 40 >= 2 * 20 keeps it on, but
                            // with 35 rows it turns off. When data is null this step is skipped
                            // and the setting is left unchanged.
                            if (list.size() >= page * MsgListActivity.this.rows) {
                                refresh.setEnableLoadmore(true);
                            } else {
                                refresh.setEnableLoadmore(false);
                            }
                        }
                    } else {
                        // The server answered but reported failure: its own message is shown and
                        // the list is left untouched.
                        ShowUtil.showToast(context, msgListBean.getMsg());
                    }
                } else {
                    // No parsed response at all, so a generic failure toast is shown.
                    ShowUtil.showToast(context, "请求消息列表失败");
                }
            }
        }, MsgListBean.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_list;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, and the end mark comes after it, so the measured
        // span covers the base class's setup.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is recorded for monitoring and then passed on to default handling
        // unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Begin and end marks wrap the super call so the monitor measures only the framework's
        // restart work.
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
        // The application state monitor is told before the super call so it can tell when the app
        // moves between foreground and background.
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
