/*
 * Shows the layout entries for one member code handed over by the previous screen, fetched from
 * the qryCustLayProductList endpoint with custCode as the only parameter. initView reads the code
 * and builds the views, setListener wires pull-to-refresh and load-more, and both gestures call
 * initData, which fetches the same full list each time.
 */
package com.zensavan.supermanager.commissionagent.homepage;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;

import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.QueryData;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.commissionagent.homepage.adapter.MemberStoreLayInfoAdapter;
import com.zensavan.supermanager.commissionagent.homepage.bean.MemberStoreLayInfoBean;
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
 * 会员店铺设信息
 */
@NBSInstrumented
public class MemberStoreLayInfoActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;

    private Header header;
    private SmartRefreshLayout refresh;//下啦刷新-上拉加载
    private RecyclerView rv_list;

    private MemberStoreLayInfoAdapter adapter;
    /**
     * Handed to the adapter in initView; showData refills it in place and then notifies the
     * adapter.
     */
    private List<MemberStoreLayInfoBean.MemberStoreLayInfo> list=new ArrayList<>();

    /**
     * Replaced in initView by the custCode extra; if the extra is absent getStringExtra returns
     * null and that null is what the request sends.
     */
    private String custCode="";
    /**
     * page decides only whether load-more stays enabled.
     */
    private int page=1;
    /**
     * Never sent to the server; read only in the load-more check.
     */
    private int rows=20;

    @Override
    protected void initView() {
        custCode=getIntent().getStringExtra("custCode");
        header=new Header(this,this);
        header.initNaviBar("会员店铺设信息");

        refresh=(SmartRefreshLayout)findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(context));
        refresh.setRefreshFooter(new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Scale));
        refresh.setEnableRefresh(true);
        // Both gestures are on at start; showData switches load-more off once the list is shorter
        // than page times rows.
        refresh.setEnableLoadmore(true);
        rv_list=(RecyclerView)findViewById(R.id.rv_list);

        // setListener needs refresh to exist, so initView must run before it.
        adapter=new MemberStoreLayInfoAdapter(context,list);
        rv_list.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The request carries no page, so load-more fetches the same full list again;
                // raising page only makes the load-more check stricter.
                page++;
                initData();
                // Footer and header are closed on a fixed 1000 ms timer, not from showData.
                refresh.finishLoadmore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets page so the load-more check is measured against a single page of rows
                // again.
                page=1;
                initData();
                refresh.finishRefresh(1000);
            }
        });
    }

    @Override
    protected void initData() {
        showProgressBar();
        OptData<MemberStoreLayInfoBean> optData=new OptData<MemberStoreLayInfoBean>(this);
        optData.readData(new QueryData<MemberStoreLayInfoBean>() {
            @Override
            public String callData() {
                HttpNetRequest request=new HttpNetRequest(context);
                Urls.Params params=new Urls.Params();
                params.add("custCode",custCode);
                return request.request(Urls.url_main+"/agentCustPool/qryCustLayProductList",Urls.prepareParams(params,context));
            }

            @Override
            public void showData(MemberStoreLayInfoBean o) {
                // Hidden first so the progress bar goes away on every path.
                hideProgressBar();
                if (o!=null){
                    if (o.isok()){
                        if (o.data!=null) {
                            // The request sends no page, so each response with data is the whole
                            // list and replaces the rows; a failed one keeps the old rows.
                            list.clear();
                            List<MemberStoreLayInfoBean.MemberStoreLayInfo> arr=o.data.rows;
                            if (arr!=null&&!arr.isEmpty()){
                                list.addAll(arr);
                            }
                            // Notify even when no rows arrived, so the cleared list shows as
                            // empty. This screen has no placeholder view.
                            adapter.notifyDataSetChanged();

                            // With rows 20: a first load of 25 rows gives 25 >= 20 and keeps
                            // load-more on; one load-more makes page 2, and the same 25 rows fail
                            // 25 >= 40, so it turns off. Fewer than 20 rows turns it off at once.
                            if (list.size()>=(page*rows)){
                                refresh.setEnableLoadmore(true);
                            }else{
                                refresh.setEnableLoadmore(false);
                            }
                        }
                    }else{
                        // Unlike the member pool screen, page is not stepped back after a failure;
                        // only a toast with the server message appears.
                        ShowUtil.showToast(context,o.getMsg());
                    }
                }else{
                    ShowUtil.showToast(context,"铺设信息请求失败");
                }
            }
        },MemberStoreLayInfoBean.class);
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain refresh and rv_list, which initView looks up by id.
        return R.layout.activity_member_store_lay_info;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Same instrumentation wrapping around each lifecycle super call as the member pool
        // screen.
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
