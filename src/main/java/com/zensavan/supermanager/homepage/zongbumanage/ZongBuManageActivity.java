/*
 * Loads a list of menu entries from the server, shows them in a grid, and opens a web view for a
 * tapped entry that carries a link. initData shows a progress bar and hands OptData a query:
 * callData performs the HTTP request, and showData receives the result as a ZongBuManageBean,
 * stores its list and binds it through an adapter. The list field is shared by showData and the
 * click listener, so taps before data arrives do nothing. initView must have run before
 * setListener or showData, since both use the grid it looks up. The lifecycle overrides wrap each
 * super call with tracing hooks.
 */
package com.zensavan.supermanager.homepage.zongbumanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.publicwebview.PublicWebviewActivity;
import com.zensavan.supermanager.homepage.zongbumanage.adapter.ZongBuManageAdapter;
import com.zensavan.supermanager.homepage.zongbumanage.bean.ZongBuManageBean;
import com.zensavan.supermanager.homepage.zongbumanage.bean.ZongBuManageItem;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 总部管理
 */
@NBSInstrumented
public class ZongBuManageActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;
    /*title*/
    private Header header;
    /*内容*/
    private GridView gridView_zongBuManage;
    private TextView tv_noData;
    /*数据*/
    private ArrayList<ZongBuManageItem> list;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zongbumanage;
    }

    @Override
    protected void initView() {
        header = new Header(this, this);
        header.initNaviBar("总部管理");
        gridView_zongBuManage = (GridView) findViewById(R.id.gridview_zongbumanage);
        tv_noData = (TextView) findViewById(R.id.tv_nozongbumanage);
    }

    @Override
    protected void setListener() {
        gridView_zongBuManage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                VdsAgent.onItemClick(this, adapterView, view, i, l);
                NBSActionInstrumentation.onItemClickEnter(view, i, this);
                if (list != null && list.size() > 0) {
                    // Entries whose linked URL is null or only whitespace are ignored. Otherwise
                    // the relative path is joined to the H5 base with a slash, so a linkedurl of
                    // "a/b" becomes base + "/a/b".
                    if (list.get(i).getLinkedurl() != null && !"".equals(list.get(i).getLinkedurl().trim())) {
                        String weburl = Urls.h5_url_main + "/" +list.get(i).getLinkedurl();
                        Intent intent = new Intent(ZongBuManageActivity.this, PublicWebviewActivity.class);
                        // Only entries whose name contains this text get the extra "type" of "2";
                        // every other entry carries just "url".
                        if (list.get(i).getName().contains("风控预警")){
                            intent.putExtra("type","2");
                        }
                        intent.putExtra("url", weburl);
                        startActivity(intent);
                    }
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    @Override
    protected void initData() {
        // showData hides the bar as its first step, so the bar is dismissed on every outcome: null
        // data, an error response or a list.
        showProgressBar();
        OptData<ZongBuManageBean> optData = new OptData<ZongBuManageBean>(this);
        optData.readData(new QueryData<ZongBuManageBean>() {
            @Override
            public void showData(ZongBuManageBean data) {
                hideProgressBar();
                // A null result stops here without a message, and the grid keeps whatever adapter
                // it already had.
                if (data == null) {
                    return;
                }
                // On a failed response the server's message is toasted, and the list and grid stay
                // as they were.
                if (!data.isok()) {
                    ShowUtil.showToast(ZongBuManageActivity.this, data.getMsg());
                    return;
                }
                // A null or empty list leaves both the field and the grid unchanged, so an earlier
                // list and adapter stay in place.
                if (data.getData() != null && data.getData().size() > 0) {
                    list = data.getData();
                    ZongBuManageAdapter adapter = new ZongBuManageAdapter(data.getData(), ZongBuManageActivity.this);
                    gridView_zongBuManage.setAdapter(adapter);
                }
            }

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                // The request adds no parameters of its own: the map goes empty into
                // Urls.setdatas, and the println logs the endpoint with the debug form of the same
                // map.
                HashMap<String, Object> mingxi = new HashMap<>();
                System.out.println("分部经营状况菜单权限" + Urls.url_main + "/login/getHeadquartersOprFunctionList" + Urls.setdatasForDebug(mingxi, ZongBuManageActivity.this));
                return httpNetRequest.connects(Urls.url_main + "/login/getHeadquartersOprFunctionList", Urls.setdatas(mingxi, ZongBuManageActivity.this));
            }
        }, ZongBuManageBean.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and its end is marked after it returns, so the base
        // class setup falls between the two marks.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is only recorded; the result is whatever the base class returns.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Each lifecycle override brackets its super call with begin and end hooks in the same
        // way, so the time spent in the super call falls between them.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
