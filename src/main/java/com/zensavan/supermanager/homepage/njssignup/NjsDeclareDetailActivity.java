/*
 * Shows the detail of one declaration, identified by the actionCompanyId extra from the launching
 * intent. initData starts two requests. One loads the progress nodes into a horizontal
 * RecyclerView and builds one ViewPager page for each node up to the current one. The other fills
 * the status text, the dates and the reapply button. The node strip and the pager stay in step
 * through the shared list and its isCheck flags: tapping a node moves the pager, and swiping the
 * pager marks and centers the matching node. A successful reapply reruns both loads, and the
 * lifecycle overrides wrap their base calls with monitoring-agent hooks.
 */
package com.zensavan.supermanager.homepage.njssignup;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.base.BaseBean;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.OnItemClickListener;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.njssignup.adapter.NjsNodeAdapter;
import com.zensavan.supermanager.homepage.njssignup.bean.NjsDeclareDetailBean;
import com.zensavan.supermanager.homepage.njssignup.bean.NjsNodeListBean;
import com.zensavan.supermanager.homepage.njssignup.fragment.DeclareDetailFragment;
import com.zensavan.supermanager.util.ToastUtil;
import com.zensavan.supermanager.util.viewpagescroll.ViewPageScrollAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 申报详情
 */
@NBSInstrumented
public class NjsDeclareDetailActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;

    private LinearLayout ll_left_back;//左上角 返回上一页
    private TextView tv_signup_status;//报名状态
    private TextView tv_declare_date;//申报时间
    private TextView tv_operate_activity_detail;//展开详情
    private ImageView iv_operate_activity_detail;//展开详情图片
    private LinearLayout ll_operate_activity_detail;//操作活动详情
    private LinearLayout ll_activity_detail;//活动详情

    private TextView tv_activity_name;//活动名称
    private TextView tv_company_name;//企业名称
    private TextView tv_actual_declare_date;//实际报名时间
    private RecyclerView rv_node_list;//节点列表
    private ViewPager viewPager;//ViewPager
    private LinearLayout ll_again_apply;//再次申请

    private NjsNodeAdapter adapter;//节点适配器
    /**
     * Shared by the adapter, the node click handler, the page listener and the node loader. The
     * code refills this same instance with clear and addAll and never reassigns it, because the
     * adapter was built with it and notifyDataSetChanged is expected to show the new contents.
     */
    private List<NjsNodeListBean.DataBean> list = new ArrayList<>();
    //RecyclerView 自动居中Manager
    private CenterLayoutManager centerLayoutManager;
    /**
     * Is null unless the latest load found a current node. It holds the nodes from the first one up
     * to and including the current node, so page index i is always node index i in list.
     */
    private List<NjsNodeListBean.DataBean> viewPagerList;

    /**
     * Kept in a field so each reload can remove the listener it added last time before adding a
     * new one; without that, a reload after reapplying would stack a second listener and every
     * page change would update the strip twice.
     */
    private MyOnPageChangeListener myOnPageChangeListener;

    /**
     * Replaced in initView by the intent extra, which may be null; the node and detail loads
     * return before sending anything when it is null or empty.
     */
    private String actionCompanyId = "";

    /**
     * Runs the delayed strip scroll after a node load; onDestroy clears its queue so a pending
     * scroll does not run on a destroyed screen.
     */
    private Handler handler = new Handler();

    @Override
    protected void initView() {
        actionCompanyId = getIntent().getStringExtra("actionCompanyId");

        ll_left_back = findViewById(R.id.ll_left_back);
        tv_signup_status = findViewById(R.id.tv_signup_status);
        tv_declare_date = findViewById(R.id.tv_declare_date);
        tv_operate_activity_detail = findViewById(R.id.tv_operate_activity_detail);
        iv_operate_activity_detail = findViewById(R.id.iv_operate_activity_detail);
        ll_operate_activity_detail = findViewById(R.id.ll_operate_activity_detail);
        // The tag records the panel state: true means collapsed, so the first tap takes the expand
        // branch of the click handler, and each tap flips it.
        ll_operate_activity_detail.setTag( true );
        tv_activity_name = findViewById(R.id.tv_activity_name);
        tv_company_name = findViewById(R.id.tv_company_name);
        tv_actual_declare_date = findViewById(R.id.tv_actual_declare_date);
        ll_activity_detail = findViewById(R.id.ll_activity_detail);
        rv_node_list = findViewById(R.id.rv_node_list);
        // The adapter gets the same list object that requestNodeInfo later fills in place.
        adapter = new NjsNodeAdapter(context , list);
        // Horizontal and not reversed; its smoothScrollToPosition is what centers a node in the
        // strip, both here and from the pager listener.
        centerLayoutManager = new CenterLayoutManager(this, CenterLayoutManager.HORIZONTAL, false);
        rv_node_list.setLayoutManager(centerLayoutManager);
        rv_node_list.setAdapter(adapter);

        viewPager = findViewById(R.id.viewPager);
        ll_again_apply = findViewById(R.id.ll_again_apply);



    }

    @Override
    protected void setListener() {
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

        //展开详情点击事件
        ll_operate_activity_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A true tag means expand: the label switches to the collapse text, the arrow
                // points up, the panel is shown and the tag becomes false; the else branch
                // reverses each step.
                if ( (boolean) ll_operate_activity_detail.getTag() ) {
                    tv_operate_activity_detail.setText("收起详情");
                    iv_operate_activity_detail.setImageResource(R.drawable.icon_njs_white_up);
                    ll_operate_activity_detail.setTag( false );
                    ll_activity_detail.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(ll_activity_detail, View.VISIBLE);
                } else {
                    tv_operate_activity_detail.setText("展开详情");
                    iv_operate_activity_detail.setImageResource(R.drawable.icon_njs_white_down);
                    ll_operate_activity_detail.setTag( true );
                    ll_activity_detail.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ll_activity_detail, View.GONE);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // A tap makes the tapped node the only checked one, centers it and opens the page at the
        // same index. The pager page and the node share an index because the pages were built from
        // the front of list.
        adapter.setOnItemClickListener(new OnItemClickListener<NjsNodeListBean.DataBean>() {
                                           // view 当前view   position 当前选中的什么位置   t 返回的具体实体类
                                           @Override
                                           public void onClick(View view, int position, NjsNodeListBean.DataBean t) {
                                               // Nodes with no status or status "0" cannot be
                                               // selected. For example, with statuses 3,1,0 a tap
                                               // on the third node returns here and nothing
                                               // changes.
                                               if ( TextUtils.isEmpty(t.nodeStatus) || "0".equals(t.nodeStatus) ) {
                                                   return;
                                               }
                                               // Clears every flag first so only one node is ever
                                               // shown as checked.
                                               for (int i = 0; i < list.size(); i++) {
                                                   list.get(i).isCheck = false;
                                               }
                                               t.isCheck = true;
                                               adapter.notifyDataSetChanged();
                                               centerLayoutManager.smoothScrollToPosition(rv_node_list, new RecyclerView.State(), position);
                                               // When this changes the page, ViewPager calls the
                                               // attached listener's onPageSelected, which repeats
                                               // the marking and centering for the same position.
                                               viewPager.setCurrentItem(position);
                                           }
                                       });


        ll_again_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                requestAgainApply();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    @Override
    protected void initData() {
        // Both loads start at once and finish in no fixed order; each one shows the progress bar
        // and hides it in its own callback.
        requestNodeInfo();
        requestDeclareDetail();
    }


    /**
     * Index of the current node from the latest node load, 0 when none matched. It is a field
     * rather than a local because the delayed Runnable reads it when it runs, after showData has
     * returned.
     */
    int finalI = 0;
    //获取节点信息
    private void requestNodeInfo() {
        if (TextUtils.isEmpty(actionCompanyId)) {
            return;
        }

        showProgressBar();
        // callData builds the form parameters and returns the raw response of the node-status
        // endpoint; showData then receives the result as a NjsNodeListBean, and a null bean is
        // handled as a failed request.
        new OptData<NjsNodeListBean>(this).readData(new QueryData<NjsNodeListBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNet = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("actionCompanyId", actionCompanyId);
                return httpNet.request(Urls.url_main + "/exchangeNode/selectNodeStatusList", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(NjsNodeListBean njsNodeListBean) {
                hideProgressBar();
                if (njsNodeListBean != null) {
                    if ( njsNodeListBean.isok() ) {
                        // Resets list, viewPagerList and finalI before refilling, so a reload,
                        // such as the one after a reapply, keeps no nodes, pages or index from the
                        // earlier load.
                        list.clear();
                        viewPagerList = null;
                        finalI = 0;
                        if ( njsNodeListBean.data != null && !njsNodeListBean.data.isEmpty()) {
                            list.addAll(njsNodeListBean.data);
                            for (int i = 0; i < list.size(); i++) {
                                // Picks the first node whose status is "1" or "2". If none has
                                // one, it falls back to the last node when that node is "3".
                                // Example: statuses 3,3,1,0 give i = 2, so the third node is
                                // checked and three pages are built. Statuses 3,3,3 give i = 2
                                // through the last-node rule. If nothing matches, finalI stays 0
                                // and viewPagerList stays null.
                                if ( "1".equals( list.get(i).nodeStatus  ) || "2".equals( list.get(i).nodeStatus  )
                                    || (i == list.size() - 1 && "3".equals(  list.get(i).nodeStatus   )) ) {
                                    list.get(i).isCheck = true;
                                    finalI = i;
                                    viewPagerList = new ArrayList<>();
                                    // Copying the subList into a new ArrayList keeps the pages'
                                    // source separate from list, which the next load clears.
                                    viewPagerList.addAll( list.subList(0, i+1) );
                                    break;
                                }
                            }
                        }
                        // Redraws the strip whether or not a current node was found, so an empty
                        // response also clears the old nodes.
                        adapter.notifyDataSetChanged();

                        // No pages are created when no current node was found, and the pager's
                        // previous adapter, if any, is removed.
                        if ( viewPagerList != null && !viewPagerList.isEmpty() ) {
                            ArrayList<Fragment> fragments = new ArrayList<>();
                            for (int i = 0; i < viewPagerList.size(); i++) {
                                // Each page gets the declaration id plus that node's id and name,
                                // in node order.
                                fragments.add(DeclareDetailFragment.newInstance(actionCompanyId, viewPagerList.get(i).nodeId, viewPagerList.get(i).nodeName));
                            }
                            ViewPageScrollAdapter pagerAdapter = new ViewPageScrollAdapter(getSupportFragmentManager(), fragments);
                            viewPager.setAdapter(pagerAdapter);
                            // Opens on the current node; with finalI = 2 the pager shows the third
                            // page.
                            viewPager.setCurrentItem(finalI);
                            // The new listener is attached after the setCurrentItem call above, so
                            // it is not called for that first jump; the loop already set isCheck
                            // on the current node.
                            viewPager.removeOnPageChangeListener(myOnPageChangeListener);
                            myOnPageChangeListener = new MyOnPageChangeListener();
                            viewPager.addOnPageChangeListener(myOnPageChangeListener);
                            // A limit of one less than the page count keeps every page alive; for
                            // 3 pages the limit is 2. With a single page the limit is 0, which
                            // ViewPager raises to its minimum of 1.
                            viewPager.setOffscreenPageLimit(viewPagerList.size() - 1);
                        } else {
                            viewPager.setAdapter(null);
                        }

                        if ( !list.isEmpty() ) {
                            // Centers the current node after 300 ms. finalI is read when the
                            // Runnable runs, so a reload that finishes first changes the target.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    centerLayoutManager.smoothScrollToPosition(rv_node_list, new RecyclerView.State(), finalI);
                                }
                            }, 300);
                        }

                    } else {
                        // The request reached the server but was rejected, so the server's own
                        // message is shown.
                        ShowUtil.showToast(context, njsNodeListBean.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "节点信息请求失败");
                }
            }
        }, NjsNodeListBean.class);
    }


    // 获取申报详情
    private void requestDeclareDetail() {
        if (TextUtils.isEmpty(actionCompanyId)) {
            return;
        }

        showProgressBar();
        // Same request pattern as the node load, against the declaration-entry endpoint; it fills
        // the header texts and decides whether reapplying is offered.
        new OptData<NjsDeclareDetailBean>(this).readData(new QueryData<NjsDeclareDetailBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNet = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("actionCompanyId", actionCompanyId);
                return httpNet.request(Urls.url_main + "/exchangeActionCompany/queryActionCompanyEntry", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(NjsDeclareDetailBean njsDeclareDetailBean) {
                hideProgressBar();
                if (njsDeclareDetailBean != null) {
                    if ( njsDeclareDetailBean.isok() ) {
                        if ( njsDeclareDetailBean.data != null ) {
                            // Status "1" means under review, "2" means rejected and "3" means
                            // accepted. An empty or unknown status leaves the status text
                            // unchanged and hides the reapply button.
                            if ( !TextUtils.isEmpty( njsDeclareDetailBean.data.declareStatus )) {
                                if ("1".equals( njsDeclareDetailBean.data.declareStatus  )) {
                                    tv_signup_status.setText("已报名，正在审核中");
                                    ll_again_apply.setVisibility(View.GONE);
                                    VdsAgent.onSetViewVisibility(ll_again_apply, View.GONE);
                                } else if ("2".equals( njsDeclareDetailBean.data.declareStatus  )) {
                                    tv_signup_status.setText("报名审核不通过");
                                        //是否申请再次申报 1：允许再次申报 0不允许再次申报
                                    if ( !TextUtils.isEmpty( njsDeclareDetailBean.data.isReApply ) ) {
                                        if ("0".equals( njsDeclareDetailBean.data.isReApply  )) {
                                            ll_again_apply.setVisibility(View.GONE);
                                            VdsAgent.onSetViewVisibility(ll_again_apply, View.GONE);
                                        } else if ("1".equals( njsDeclareDetailBean.data.isReApply  )) {
                                            ll_again_apply.setVisibility(View.VISIBLE);
                                            VdsAgent.onSetViewVisibility(ll_again_apply, View.VISIBLE);
                                        }
                                    } else {
                                        ll_again_apply.setVisibility(View.GONE);
                                        VdsAgent.onSetViewVisibility(ll_again_apply, View.GONE);
                                    }
                                } else if ("3".equals( njsDeclareDetailBean.data.declareStatus  )) {
                                    tv_signup_status.setText("报名成功");
                                    ll_again_apply.setVisibility(View.GONE);
                                    VdsAgent.onSetViewVisibility(ll_again_apply, View.GONE);
                                } else {
                                    ll_again_apply.setVisibility(View.GONE);
                                    VdsAgent.onSetViewVisibility(ll_again_apply, View.GONE);
                                }
                            } else {
                                ll_again_apply.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(ll_again_apply, View.GONE);
                            }
                            // The date lines are set whenever data is present, whatever the status
                            // branch above did.
                            tv_declare_date.setText("申报期限 " + StringUtils.checkString(njsDeclareDetailBean.data.startTime) + " 至 " + StringUtils.checkString(njsDeclareDetailBean.data.endTime) );
                            tv_activity_name.setText(StringUtils.checkString(njsDeclareDetailBean.data.actionName));
                            tv_company_name.setText(StringUtils.checkString(njsDeclareDetailBean.data.companyName));
                            tv_actual_declare_date.setText(StringUtils.checkString(njsDeclareDetailBean.data.applyTime));
                        }
                    } else {
                        ShowUtil.showToast(context, njsDeclareDetailBean.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "申报详情请求失败");
                }
            }
        }, NjsDeclareDetailBean.class);
    }


    //再次提交
    private void requestAgainApply() {
        // Sends the stored actionCompanyId without the empty check that the two loads make.
        showProgressBar();
        new OptData<BaseBean>(this).readData(new QueryData<BaseBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNet = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("actionCompanyId", actionCompanyId);
                return httpNet.request(Urls.url_main + "/exchangeActionCompany/updateActionCompanyReSign", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(BaseBean baseBean) {
                hideProgressBar();
                if (baseBean != null) {
                    if ( baseBean.isok() ) {
                        ToastUtil.showBig(context, "提交成功");
                        // After a successful reapply both loads run again, so the status text, the
                        // button and the pages show the new state of the declaration.
                        initData();
                    } else {
                        ShowUtil.showToast(context, baseBean.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "再次提交请求失败");
                }
            }
        }, BaseBean.class);
    }


    //ViewPager 切换监听
    @NBSInstrumented
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrollStateChanged(int state) {
            
        }

        @Override
        
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        
        public void onPageSelected(int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            // Uses position directly as an index into list. This holds because pages exist only
            // for the nodes from index 0 up to the current node, so every page position is a valid
            // node index.
            for (int i = 0; i < list.size(); i++) {
                list.get(i).isCheck = false;
            }
            list.get(position).isCheck = true;
            // Marks the page's node as the only checked one and centers it, the same steps as a
            // tap on the node.
            adapter.notifyDataSetChanged();
            centerLayoutManager.smoothScrollToPosition(rv_node_list, new RecyclerView.State(), position);
            NBSActionInstrumentation.onPageSelectedExit();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending delayed scroll, if any, once the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_declare_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the end marker follows it, so the base class's
        // creation work falls between the two hooks.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key code to the agent and then returns the base result unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Restart, resume and start each place agent hooks around the base call; stop only reports
        // before calling super.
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
        // The application-state monitor is told of the start before the base onStart runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Stop is reported to the monitor before the base onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
