/*
 * Lists the shareable items of one content type and opens the share-image screen for the item the
 * user taps. It reads the type id and name that ContentSharingActivity put into the launching
 * intent. The name becomes the header title, and the id is sent as the showTypeId parameter when
 * the items are requested. Fetched items are appended to a list shared with the adapter, which is
 * then refreshed. A tap forwards the item's id under the key "id" to
 * QRCodeShareProductImageActivity. The lifecycle overrides add NBS tracing hooks around the
 * superclass calls.
 */
package com.zensavan.supermanager.homepage.qrcodesharing;

import android.content.Intent;
import android.os.Bundle;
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
import com.zensavan.supermanager.homepage.qrcodesharing.adapter.ProductListAdapter;
import com.zensavan.supermanager.homepage.qrcodesharing.bean.ContentSharingListBean;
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
 * @ClassName: ProductListActivity
 * @Description: 产品列表
 */
@NBSInstrumented
public class ProductListActivity extends BaseManagerActivity {

    /**
     * Declared for the NBS tracing library; nothing in this class reads or writes it.
     */
    public NBSTraceUnit _nbs_trace;

    private Header header;

    private RecyclerView rv_list;

    private List<ContentSharingListBean.DataBean> list = new ArrayList<>();
    private ProductListAdapter adapter;
    /**
     * These empty defaults last only until initView. getStringExtra returns null when the extra is
     * absent, so in that case these fields end up null, not "".
     */
    private String showTypeId = "";
    private String showTypeName = "";

    @Override
    protected void initView() {
        // callData sends whatever showTypeId holds when it runs, so this assignment has to happen
        // before initData's request.
        showTypeId = getIntent().getStringExtra("showTypeId");
        showTypeName = getIntent().getStringExtra("showTypeName");
        header = new Header(this,this);
        header.initNaviBar(showTypeName);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);

        // The adapter wraps the same list object that initData later fills.
        adapter = new ProductListAdapter(context,list);
        rv_list.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        // The adapter exists only after initView, so initView must come before this call.
        adapter.setOnItemClickListener(new OnItemClickListener<ContentSharingListBean.DataBean>() {
            @Override
            public void onClick(View v, int position, ContentSharingListBean.DataBean t) {
                // The key "id" must match the getStringExtra key in
                // QRCodeShareProductImageActivity.initView, which sends the value on as contentId.
                Intent intent = new Intent(context,QRCodeShareProductImageActivity.class);
                intent.putExtra("id",t.id);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // Hidden again only in showData, which does it first on every branch.
        showProgressBar();
        new OptData<ContentSharingListBean>(this).readData(new QueryData<ContentSharingListBean>() {
            @Override
            public String callData() {
                Urls.Params params = new Urls.Params();
                // This parameter limits the request to the chosen type; the common parameters are
                // added by Urls.prepareParams. For example, tapping a type with id "3" sends
                // showTypeId=3.
                params.add("showTypeId",showTypeId);
                return new HttpNetRequest(context).request(Urls.url_main+"/show/selectShowContentPage",
                        Urls.prepareParams(params,context));
            }

            @Override
            public void showData(ContentSharingListBean result) {
                hideProgressBar();
                if(result != null){
                    // An ok result appends rows and refreshes even when data is empty. A result
                    // that is not ok toasts the server's message, and a null result toasts a fixed
                    // failure text.
                    if(result.isok()){
                        if(result.data != null && !result.data.isEmpty()){
                            list.addAll(result.data);
                        }
                        adapter.notifyDataSetChanged();
                    }else{
                        ShowUtil.showToast(context,result.getMsg());
                    }
                }else{
                    ShowUtil.showToast(context,"分享内容列表请求失败");
                }
            }
        },ContentSharingListBean.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The NBS begin and end hooks surround super.onCreate, so the span covers superclass
        // creation.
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
