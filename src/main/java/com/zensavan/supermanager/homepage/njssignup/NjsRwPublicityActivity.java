/*
 * Shows the companies shortlisted for one exchange action, identified by the actionId extra
 * carried by the intent that opens it. initView reads actionId and gives the adapter the list.
 * initData posts actionId to the finished-company endpoint, and its showData fills a count header
 * and appends the returned companies. There is no paging or refresh, and setListener registers
 * nothing. The lifecycle overrides wrap each super call with NBS instrumentation hooks.
 */
package com.zensavan.supermanager.homepage.njssignup;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.QueryData;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.njssignup.adapter.NjsRwPublicityAdapter;
import com.zensavan.supermanager.homepage.njssignup.bean.NjsRwPublicityListBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 入围公司公示界面
 */
@NBSInstrumented
public class NjsRwPublicityActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;
    private Header header;
    private TextView tv_rw_num;
    private RecyclerView rv_list;
    private NjsRwPublicityAdapter adapter;
    /**
     * Handed to the adapter in initView and only appended to in showData, never cleared, so each
     * successful response adds to what is already shown.
     */
    private List<NjsRwPublicityListBean.CompanyList> list = new ArrayList<>();

    /**
     * The empty default is replaced in initView by the intent extra, which getStringExtra returns
     * as null when the extra is absent; the value is sent unchanged as the actionId parameter.
     */
    private String actionId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rw_publicity;
    }

    @Override
    protected void initView() {
        header = new Header(this,this);
        header.initNaviBar("入围公示");
        actionId = getIntent().getStringExtra("actionId");
        tv_rw_num = (TextView)findViewById(R.id.tv_rw_num);
        rv_list = (RecyclerView)findViewById(R.id.rv_list);
        adapter = new NjsRwPublicityAdapter(context, list);
        rv_list.setAdapter(adapter);
    }

    /**
     * Registers no listeners, so the screen has no refresh or item-click handling.
     */
    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        showProgressBar();
        new OptData<NjsRwPublicityListBean>(this).readData(new QueryData<NjsRwPublicityListBean>(){

            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("actionId",actionId);
                // Sends only actionId, with no page or rows parameters, so the whole list comes
                // from one response.
                String url = Urls.url_main + "/exchangeActionCompany/selectFinishedCompanyList";
                return request.request(url, Urls.prepareParams(params,context));
            }
            @Override
            public void showData(NjsRwPublicityListBean data) {
                hideProgressBar();
                if (data != null) {
                    if (data.isok()) {
                        //入围公示列表数据
                        if(data.data != null){
                            // isFinished selects the header text: "0" shows only the shortlisted
                            // count, and "1" adds that the user has been shortlisted. An empty or
                            // other value, or a null data object, leaves tv_rw_num unchanged.
                            if(TextUtils.isEmpty(data.data.isFinished) == false ){
                                if("0".equals(data.data.isFinished)){
                                    tv_rw_num.setText("— 当前已有" + StringUtils.checkString(data.data.finishNum,"0") + "家公司成功入围 —");
                                }else if("1".equals(data.data.isFinished)){
                                    tv_rw_num.setText("— 当前已有" + StringUtils.checkString(data.data.finishNum,"0") + "家公司成功入围，您已成功入围 —");
                                }
                            }


                            // A missing or empty companyList adds nothing, but
                            // notifyDataSetChanged still runs.
                            if(data.data.companyList != null && data.data.companyList.isEmpty() == false){
                                list.addAll(data.data.companyList);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A non-ok response shows the server's message, and a null response gets a
                        // fixed failure toast; neither path touches the list or the header.
                        ShowUtil.showToast(context,data.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context,"入围公示请求失败");
                }
            }
        },NjsRwPublicityListBean.class);
    }

    //性能监控埋点
    @Override
    protected void onCreate(Bundle bundle) {
        // The begin hook runs before super and the end hook after it, so the traced span covers
        // the superclass onCreate; the other overrides follow the same order.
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
        // Only the stop is reported, before super; no end hook follows.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
