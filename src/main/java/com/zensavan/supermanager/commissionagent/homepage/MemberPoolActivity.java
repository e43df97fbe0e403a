/*
 * Shows a paged list of pool entries from the queryCustPoolList endpoint, with pull-to-refresh,
 * load-more, a search icon in the header and a tap-through to the detail screen for the tapped
 * entry's custCode. Refresh and load-more both change page and then call initData. initData
 * snapshots page as requestPage, and showData merges the response into the shared list, swaps in
 * the placeholder when the list is empty and decides whether load-more stays on.
 */
package com.zensavan.supermanager.commissionagent.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.HeaderLayout;
import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.OnItemClickListener;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.commissionagent.homepage.adapter.MemberPoolListAdapter;
import com.zensavan.supermanager.commissionagent.homepage.bean.MemberPoolListBean;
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
 * 我的会员池
 */
@NBSInstrumented
public class MemberPoolActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;

    private Header header;

    private SmartRefreshLayout refresh;//下啦刷新-上拉加载
    private LinearLayout ll_default;
    private RecyclerView rv_list;

    private MemberPoolListAdapter adapter;
    /**
     * Handed to the adapter in initView and afterwards only changed in place by showData, each
     * change followed by notifyDataSetChanged.
     */
    private List<MemberPoolListBean.MemberPoolList> list=new ArrayList<>();
    /**
     * Page last asked for, starting at 1: load-more raises it before the request, refresh sets it
     * back to 1, and a failed response lowers it again but never below 1.
     */
    private int page=1;
    /**
     * Page size sent with every request, also used by showData to judge whether another page may
     * exist.
     */
    private int rows=20;

    @Override
    protected void initView() {
        header=new Header(this,this);
        header.initNaviBarForRight("我的会员池", R.drawable.black_search, new HeaderLayout.onRightClickListener() {
            @Override
            public void onClick() {
                startActivity(new Intent(context,SearchMemberPoolActivity.class));
            }
        });

        refresh=(SmartRefreshLayout)findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(context));
        refresh.setRefreshFooter(new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Scale));
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadmore(true);
        ll_default=(LinearLayout)findViewById(R.id.ll_default);
        rv_list=(RecyclerView)findViewById(R.id.rv_list);

        // setListener uses both refresh and this adapter, so initView has to run before it or
        // those calls hit null fields.
        adapter=new MemberPoolListAdapter(context,list);
        rv_list.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Raised before initData so the request asks for the next page; initData copies
                // the value into requestPage at once.
                page++;
                initData();
                // The footer is closed on a fixed 1000 ms timer set here, not from showData.
                refresh.finishLoadmore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page=1;
                initData();
                refresh.finishRefresh(1000);
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener<MemberPoolListBean.MemberPoolList>() {
            @Override
            public void onClick(View view, int position, MemberPoolListBean.MemberPoolList data) {
                Intent intent=new Intent(context, MemberStoreLayInfoActivity.class);
                intent.putExtra("custCode",data.custCode);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // Snapshot of the page this request is for, because page can move before the response
        // arrives: with page 3 in flight a refresh sets page to 1, and the late response then
        // finds 3 > 1.
        final int requestPage=page;
        showProgressBar();
        OptData<MemberPoolListBean> optData=new OptData<MemberPoolListBean>(this);
        optData.readData(new QueryData<MemberPoolListBean>() {
            @Override
            public String callData() {
                HttpNetRequest request=new HttpNetRequest(context);
                Urls.Params params=new Urls.Params();
                params.add("page",requestPage);
                params.add("rows",rows);
                // Sends page and rows and returns the raw response; showData then receives it as
                // the MemberPoolListBean type passed to readData.
                return request.request(Urls.url_main+"/agentCustPool/queryCustPoolList",Urls.prepareParams(params,context));
            }

            @Override
            public void showData(MemberPoolListBean o) {
                // Hidden first, so the progress bar goes away on every path, including a dropped
                // or failed response.
                hideProgressBar();
                // A later page that arrives after a refresh is dropped.
                if (requestPage>page){
                    return;
                }
                if (o!=null){
                    if (o.isok()){
                        if (requestPage==1){
                            list.clear();
                            adapter.notifyDataSetChanged();
                        }
                        // With ok status but no data object, only the page-1 clear above happens;
                        // visibility and load-more stay as they were.
                        if (o.data!=null){
                            List<MemberPoolListBean.MemberPoolList> arr=o.data.rows;
                            if (arr!=null&&!arr.isEmpty()){
                                list.addAll(arr);
                            }
                            adapter.notifyDataSetChanged();

                            // An empty list hides the refresh layout and shows the ll_default
                            // placeholder instead, and the reverse when rows exist.
                            int refreshVisibility=list.isEmpty()?View.GONE:View.VISIBLE;
                            refresh.setVisibility(refreshVisibility);
                            VdsAgent.onSetViewVisibility(refresh,refreshVisibility);
                            int defaultVisibility=list.isEmpty()?View.VISIBLE:View.GONE;
                            ll_default.setVisibility(defaultVisibility);
                            VdsAgent.onSetViewVisibility(ll_default,defaultVisibility);

                            // Uses page, which the drop check leaves at or above requestPage. With
                            // rows 20 and page 2 the list needs 40: a second page of 20 keeps
                            // load-more on, one of 15 leaves 35 and turns it off.
                            if (list.size()>=(page*rows)){
                                refresh.setEnableLoadmore(true);
                            }else{
                                refresh.setEnableLoadmore(false);
                            }
                        }
                    }else{
                        // Steps page back so the next load-more asks for the same page again: a
                        // failed page 3 leaves page at 2.
                        if (page>1) page--;
                        ShowUtil.showToast(context,o.getMsg());
                    }
                }else{
                    // A null result is handled like a server error: the same page rollback, with a
                    // fixed message instead of the server's.
                    if (page>1) page--;
                    ShowUtil.showToast(context,"会员池请求失败");
                }
            }
        },MemberPoolListBean.class);
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain refresh, ll_default and rv_list, which initView looks up by id.
        return R.layout.activity_commission_agent_member_pool;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Each lifecycle override below wraps its super call in instrumentation calls; here
        // tracing starts before super.onCreate and the create mark follows it.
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
