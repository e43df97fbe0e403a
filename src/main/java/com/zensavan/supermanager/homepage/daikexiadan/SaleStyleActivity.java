/*
 * Lets the user pick one sales type from a list fetched from the server, and hands the pick back
 * to the calling screen as the activity result. initData queries the sale-type endpoint with no
 * parameters. showData appends the returned SaleStyle items to saleStyleData and binds an adapter
 * over that same list, so the position of a tapped row indexes the item that is returned. An empty
 * or failed reply ends in a toast and leaves the list blank. The lifecycle overrides only wrap the
 * base calls in tracing hooks.
 */
package com.zensavan.supermanager.homepage.daikexiadan;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.zensavan.supermanager.homepage.daikexiadan.adapter.SaleStyleAdapter;
import com.zensavan.supermanager.homepage.daikexiadan.bean.SaleStyle;
import com.zensavan.supermanager.homepage.daikexiadan.bean.SaleStyleBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class SaleStyleActivity extends BaseManagerActivity implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;

    private LinearLayout ll_left_back;
    private TextView tv_title;
    private ListView lv_sales_style;

    /**
     * Backs both the adapter and the item click handler. Only showData fills it, and this class
     * never clears it.
     */
    private ArrayList<SaleStyle> saleStyleData = new ArrayList<>();
    private SaleStyleAdapter saleStyleAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sales_style;
    }

    @Override
    protected void initView() {
        // Binds the views that setListener then uses, so initView has to run before setListener or
        // ll_left_back is still null there.
        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("选择销售方式");
        lv_sales_style = (ListView) findViewById(R.id.lv_sales_style);
    }

    @Override
    protected void setListener() {
        ll_left_back.setOnClickListener(this);
        lv_sales_style.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // Returns the tapped SaleStyle under the "sale_style" key with RESULT_OK, then
                // closes. The cast means SaleStyle must be Serializable or this line throws
                // ClassCastException.
                Intent intent = new Intent();
                intent.putExtra("sale_style", (Serializable) saleStyleData.get((position)));
                setResult(RESULT_OK, intent);
                finish();
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    @Override
    protected void initData() {
        // The bar is hidden at the start of showData, for every reply, including a null one.
        showProgressBar();
        new OptData<SaleStyleBean>(this).readData(new QueryData<SaleStyleBean>() {

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(
                        context);
                // No parameters are added, so the request carries only what Urls.setdatas builds
                // from an empty map.
                Map<String, Object> datas = new HashMap<String, Object>();
                // Logs the same URL, with the parameters rendered by the debug formatter, before
                // the real call is made.
                Log.e("获取销售方式列表",Urls.url_main+"/trade/qrySaleType"+Urls.setdatasForDebug(datas,SaleStyleActivity.this));

                return httpNetRequest.connects(Urls.url_main+"/trade/qrySaleType"  , Urls.setdatas(
                        datas, SaleStyleActivity.this));
            }

            @Override
            public void showData(SaleStyleBean bean) {
                // A null bean only hides the progress bar: no toast and no list.
                hideProgressBar();
                if (bean != null) {
                    if (bean.isok()) {
                        // Example: an ok reply with three items shows three rows. An ok reply with
                        // null or zero items shows the no-data toast instead.
                        if (bean.getData()!=null&&bean.getData().size()>0){
                            saleStyleData.addAll(bean.getData());
                           // The adapter is built over saleStyleData itself, so row positions
                           // match the list indexes read in onItemClick.
                           saleStyleAdapter = new SaleStyleAdapter(SaleStyleActivity.this, saleStyleData);
                            lv_sales_style.setAdapter(saleStyleAdapter);
                        }else {
                            ShowUtil.showToast(SaleStyleActivity.this, "亲，暂无数据");
                        }
                    }else {
                        // A reply that is not ok shows the message it carries and leaves the list
                        // empty.
                        ShowUtil.showToast(SaleStyleActivity.this, bean.getMsg());
                    }
                }
            }

        }, SaleStyleBean.class);

    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Only the back area is routed here; any other id falls through with no effect.
        switch (view.getId()) {
            case R.id.ll_left_back:
                finish();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the base class setup falls inside the trace.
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
        // This and the other lifecycle overrides only bracket the base call with tracing hooks and
        // leave its behaviour unchanged.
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
