/*
 * Shows the content-sharing types fetched from the server in a two-column grid, and opens the
 * product list for the type the user taps. initView builds the header, the grid and an adapter
 * around the shared list field. setListener attaches the tap handler to that adapter, so it needs
 * initView to have run first. initData requests the types, appends them to the same list and
 * refreshes the adapter. A tap passes the type's showTypeId and showTypeName as extras, which
 * ProductListActivity reads back under the same keys.
 */
package com.zensavan.supermanager.homepage.qrcodesharing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.QueryData;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.OnItemClickListener;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.qrcodesharing.adapter.ContentSharingAdapter;
import com.zensavan.supermanager.homepage.qrcodesharing.bean.SharingTypeListBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * @Package: com.zensavan.supermanager.homepage.qrcodesharing
 * @ClassName: ContentSharingActivity
 * @Description: 二维码分享 - 内容分享 - 内容分享类型列表页
 */
@NBSInstrumented
public class ContentSharingActivity extends BaseManagerActivity {

    /**
     * Declared for the NBS tracing library; nothing in this class reads or writes it.
     */
    public NBSTraceUnit _nbs_trace;

    private Header header;

    private RecyclerView rv_list;

    /**
     * The adapter holds this same list, so filling it and then calling notifyDataSetChanged is how
     * new rows reach the screen.
     */
    private List<SharingTypeListBean.ShowType> list = new ArrayList<>();
    private ContentSharingAdapter adapter;

    @Override
    protected void initView() {
        header = new Header(this,this);
        header.initNaviBar("内容分享");
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        // Two spans, scrolling vertically and not reversed, so types fill rows of two from left to
        // right; for example, five types give three rows, and the last row has one cell.
        GridLayoutManager layoutManager = new GridLayoutManager(context,2,GridLayoutManager.VERTICAL,false);
        rv_list.setLayoutManager(layoutManager);

        adapter = new ContentSharingAdapter(context,list);
        rv_list.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        // The adapter is created in initView, so this must run after it or the call fails with a
        // NullPointerException.
        adapter.setOnItemClickListener(new OnItemClickListener<SharingTypeListBean.ShowType>() {
            @Override
            public void onClick(View v, int position, final SharingTypeListBean.ShowType t) {
                // The keys "showTypeId" and "showTypeName" must match the getStringExtra keys in
                // ProductListActivity.initView.
                Intent intent = new Intent(context,ProductListActivity.class);
                intent.putExtra("showTypeId",t.showTypeId);
                intent.putExtra("showTypeName",t.showTypeName);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // The progress bar is hidden again only in showData, which does it first on every branch.
        showProgressBar();
        new OptData<SharingTypeListBean>(this).readData(new QueryData<SharingTypeListBean>() {
            @Override
            public String callData() {
                // Sends only the common parameters from Urls.prepareParams, with no filter of its
                // own, and returns the raw response text, which readData turns into a
                // SharingTypeListBean.
                return new HttpNetRequest(context).request(Urls.url_main+"/show/selectShowContentTypeList",
                        Urls.prepareParams(new Urls.Params(),context));
            }

            @Override
            public void showData(SharingTypeListBean result) {
                hideProgressBar();
                if(result != null){
                    // There are three outcomes. An ok result appends its rows, and a null or empty
                    // data list still refreshes without changing the grid. A result that is not ok
                    // toasts the server's message. A null result toasts a fixed failure text.
                    if(result.isok()){
                        if(result.data != null && !result.data.isEmpty()){
                            // Rows are appended to the list the adapter already holds, not swapped
                            // in.
                            list.addAll(result.data);
                        }
                        adapter.notifyDataSetChanged();
                    }else{
                        ShowUtil.showToast(context,result.getMsg());
                    }
                }else{
                    ShowUtil.showToast(context,"内容分享列表请求失败");
                }
            }
        },SharingTypeListBean.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_content_sharing;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The begin hook comes before super.onCreate and the end hook after it, so the traced span
        // covers the whole superclass creation.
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
        // onStart and onStop report the activity name to the NBS state monitor before calling the
        // superclass.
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
