/*
 * Lists products the agent can share and opens a share card for the one tapped. initView sets the
 * title bar and attaches an adapter built over list. initData then requests the product list and,
 * on success, appends the returned items to list and tells the adapter to redraw. A tap on an item
 * sends that item to ShareProductImageActivity under the "share_product" key, and
 * productShareDialog offers a dialog form of the same share layout, sized from the screen.
 */
package com.zensavan.supermanager.commissionagent.homepage;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.homepage.memberdevelop.view.SetDialog;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.commissionagent.homepage.adapter.StartMakeMoneyListAdapter;
import com.zensavan.supermanager.commissionagent.homepage.bean.StartMakeMoneyBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class StartMakeMoneyActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;
    private RecyclerView rv_list;
    private Header header;
    /**
     * Filled only by showData, which appends; nothing here clears it, so each successful response
     * adds its items after any already present.
     */
    private List<StartMakeMoneyBean.DataBean> list = new ArrayList<>();
    private StartMakeMoneyListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_makemoney;
    }

    @Override
    protected void initView() {
        header = new Header(this, this);
        header.initNaviBar("开始赚钱");
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        // setListener uses adapter, so it depends on initView having created it first.
        adapter = new StartMakeMoneyListAdapter(context, list);
        rv_list.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener(new OnItemClickListener<StartMakeMoneyBean.DataBean>() {
            @Override
            public void onClick(View v, int position, StartMakeMoneyBean.DataBean startMakeMoneyBean) {
                Intent intent=new Intent(context, ShareProductImageActivity.class);
                // The key must match the one ShareProductImageActivity reads with
                // getSerializableExtra, or that screen gets null and shows no product details.
                intent.putExtra("share_product",startMakeMoneyBean);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // hideProgressBar is the first step of showData, so the bar is hidden on success, on a
        // server error and on a null result alike.
        showProgressBar();
        new OptData<StartMakeMoneyBean>(this).readData(new QueryData<StartMakeMoneyBean>() {
            @Override
            public String callData() {
                // Posts the common parameters from Urls.prepareParams to the share product list
                // endpoint under Urls.url_main; the returned string is what readData works from.
                return new HttpNetRequest(context).request(Urls.url_main + "/expansionOrder/qryShareProductList", Urls.prepareParams(new Urls.Params(),context));
            }

            @Override
            public void showData(StartMakeMoneyBean startMakeMoneyBean) {
                hideProgressBar();
                // A null bean is reported as a failed product list request, while a bean that is
                // not ok shows the server's own message instead.
                if (null != startMakeMoneyBean) {
                    if (startMakeMoneyBean.isok()) {
                        if (null != startMakeMoneyBean.data && !startMakeMoneyBean.data.isEmpty()) {
                            list.addAll(startMakeMoneyBean.data);
                        }
                        // Runs on success even when data is null or empty, in which case the list
                        // is unchanged and the redraw shows the same items.
                        adapter.notifyDataSetChanged();
                    } else {
                        ShowUtil.showToast(context, startMakeMoneyBean.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "商品列表请求失败");
                }
            }
        }, StartMakeMoneyBean.class);
    }

    public void productShareDialog() {
        // Inflates the same layout ShareProductImageActivity uses, but as a detached view with no
        // listeners or data bound here.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_share_product, null);
        final SetDialog dialog = new SetDialog(this, view, R.style.dialog);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Sizes the dialog to 80% of screen width and 90% of height, truncated to whole pixels: a
        // 1080 by 1920 screen gives 864 by 1728.
        params.width = (int) (metrics.widthPixels * 0.8);
        params.height = (int) (metrics.heightPixels * 0.9);
        dialog.getWindow().setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);//点击外部不关闭
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Same tracing wrap as the other lifecycle overrides: the trace starts before
        // super.onCreate and the end marker follows it.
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
