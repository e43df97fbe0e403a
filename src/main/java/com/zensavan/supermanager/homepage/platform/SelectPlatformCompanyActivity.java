/*
 * Shows a searchable list of platform companies and opens a Weex detail page for the one tapped.
 * The value of orgcode decides which endpoint fills the list. When the launching Intent carries a
 * non-empty "orgcode" extra, queryPlatCompanyList asks the headquarters endpoint, sending that
 * value as xzCode; otherwise queryBranchOrPlatform asks the brand-department endpoint. Both
 * queries run once from initData and again each time the keyboard's search action fires, and both
 * send the trimmed search text as tabkey. A result replaces the contents of ptgsList, the list the
 * adapter was built over, so notifyDataSetChanged is enough to redraw it; an empty result swaps
 * the list for the empty-state text instead.
 */
package com.zensavan.supermanager.homepage.platform;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.zensavan.common.utils.SoftKeyboardUtils;
import com.zensavan.common.weex.WeexHelp;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.platform.adapter.PlatformCompanyListAdapter;
import com.zensavan.supermanager.homepage.platform.bean.PlatformListBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择平台公司界面
 */
@NBSInstrumented
public class SelectPlatformCompanyActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;
    private LinearLayout ll_left_back;
    private TextView tv_title;
    private ListView lv_ptgs;
    private TextView tv_ptgs_empty;
    private EditText et_search;
    private PlatformCompanyListAdapter adapter;
    /**
     * Shared with the adapter by reference. The queries clear and refill this list in place rather
     * than replacing it, so the adapter always sees the current rows.
     */
    private List<PlatformListBean.DataBean> ptgsList = new ArrayList<>();
    /**
     * An empty value means brand-department mode; any other value selects the headquarters query,
     * both at start-up and on each search.
     */
    private String orgcode = "";//总部code

    @Override
    protected void initView() {
        ll_left_back = findViewById(R.id.ll_left_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("选择平台公司");
        lv_ptgs = findViewById(R.id.lv_ptgs);
        tv_ptgs_empty = findViewById(R.id.tv_ptgs_empty);
        et_search = findViewById(R.id.et_search);
        // The adapter is built over ptgsList while it is still empty, so rows appear only after a
        // query fills that list.
        adapter = new PlatformCompanyListAdapter(this,ptgsList);
        lv_ptgs.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        // These listeners use the views assigned in initView, so initView must have run first.
        lv_ptgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The analytics and tracing calls bracket the handler: Enter comes first and the
                // matching Exit must remain its last step.
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // position indexes ptgsList directly because the adapter is built on that same
                // list. A row with an empty orgCode does nothing; otherwise its code is passed as
                // "orgcode" to the Weex detail page.
                if (!TextUtils.isEmpty(ptgsList.get(position).getOrgCode())) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("orgcode", ptgsList.get(position).getOrgCode());
                    WeexHelp.startWeex(com.zensavan.supermanager.homepage.platform.SelectPlatformCompanyActivity.this, "/dist/pages/Home/platformManage/platformCompanyDetail/entry.js", map);
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        ll_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Closes this screen without setting any result for the caller.
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed, by returning true; other actions return
                // false so the default handling still applies. The same orgcode test as in
                // initData picks the endpoint, so a search stays in the mode the screen opened in.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if(!"".equals(orgcode)) {
                        queryPlatCompanyList();
                    }else{
                        queryBranchOrPlatform();
                    }
                    // Hides the keyboard after the query has been started.
                    SoftKeyboardUtils.closeInoutDecorView(act);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Without the extra, orgcode keeps its initial empty string and the brand-department query
        // is used.
        if(intent != null && intent.hasExtra("orgcode")){
            orgcode = intent.getStringExtra("orgcode");
        }
        if(!"".equals(orgcode)){//总部
            queryPlatCompanyList();
        }else{//品牌部门
            queryBranchOrPlatform();
        }

    }

    /**
     * 品牌部门查询平台接口
     */
    private void queryBranchOrPlatform() {
        // The progress bar stays visible until showData hides it. callData returns the response
        // text, and readData, given PlatformListBean.class, turns that text into the bean handed
        // to showData.
        showProgressBar();
        new OptData<PlatformListBean>(this).readData(new QueryData<PlatformListBean>() {

            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                // The only parameter is tabkey, the trimmed search text; an empty field sends an
                // empty tabkey.
                return request.request(Urls.url_main+"/platformCompanyOperation/platformListForFB", Urls.prepareParams(new Urls.Params().add("tabkey",et_search.getText().toString().trim()), context));
            }

            @Override
            public void showData(PlatformListBean baseEntity) {
                hideProgressBar();
                // A null bean only hides the progress bar and leaves the list as it was; a bean
                // that is not ok shows its message as a toast.
                if(baseEntity != null) {
                    if (baseEntity.isok()) {
                        // On a null or empty result the old rows stay in ptgsList, but the
                        // ListView is hidden behind the empty text, so they cannot be tapped until
                        // a non-empty result arrives.
                        if (baseEntity.getData() == null || baseEntity.getData().isEmpty()) {
                            tv_ptgs_empty.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(tv_ptgs_empty, View.VISIBLE);
                            lv_ptgs.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(lv_ptgs, View.GONE);
                        } else {
                            // The list is cleared and refilled in place, then the adapter is
                            // notified, so the adapter's shared list and the ListView stay in
                            // step. Both views are toggled back because an earlier empty result
                            // may have hidden the list.
                            ptgsList.clear();
                            ptgsList.addAll(baseEntity.getData());
                            adapter.notifyDataSetChanged();
                            tv_ptgs_empty.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(tv_ptgs_empty, View.GONE);
                            lv_ptgs.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(lv_ptgs, View.VISIBLE);
                        }
                    } else {
                        ShowUtil.showToast(com.zensavan.supermanager.homepage.platform.SelectPlatformCompanyActivity.this, baseEntity.getMsg());
                    }
                }
            }
        }, PlatformListBean.class);
    }

    /**
     * 总部查询平台公司接口
     */
    private void queryPlatCompanyList() {
        // Same flow as queryBranchOrPlatform, but against the headquarters endpoint and scoped by
        // orgcode.
        showProgressBar();
        new OptData<PlatformListBean>(this).readData(new QueryData<PlatformListBean>() {

            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                // Sends orgcode as xzCode together with the trimmed search text as tabkey; for
                // example, orgcode "A1" and search " abc " give xzCode=A1 and tabkey=abc.
                return request.request(Urls.url_main+"/platformCompanyOperation/platformListForZB", Urls.prepareParams(new Urls.Params().add("xzCode",orgcode).add("tabkey",et_search.getText().toString().trim()), context));
            }

            @Override
            public void showData(PlatformListBean baseEntity) {
                hideProgressBar();
                if(baseEntity != null) {
                    if (baseEntity.isok()) {
                        // Same empty, success and error handling as the brand-department query.
                        if (baseEntity.getData() == null || baseEntity.getData().isEmpty()) {
                            tv_ptgs_empty.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(tv_ptgs_empty, View.VISIBLE);
                            lv_ptgs.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(lv_ptgs, View.GONE);
                        } else {
                            ptgsList.clear();
                            ptgsList.addAll(baseEntity.getData());
                            adapter.notifyDataSetChanged();
                            tv_ptgs_empty.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(tv_ptgs_empty, View.GONE);
                            lv_ptgs.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(lv_ptgs, View.VISIBLE);
                        }
                    } else {
                        ShowUtil.showToast(com.zensavan.supermanager.homepage.platform.SelectPlatformCompanyActivity.this, baseEntity.getMsg());
                    }
                }

            }
        }, PlatformListBean.class);
    }

    @Override
    protected int getLayoutId() {
        // The layout for this screen must contain ll_left_back, tv_title, lv_ptgs, tv_ptgs_empty
        // and et_search, which initView looks up by id.
        return R.layout.activity_select_company;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the end mark follows it, so the base class's
        // setup falls inside the traced span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the tracing agent, then defers to the normal key handling and
        // keeps its return value.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Each lifecycle override wraps its super call with the tracing agent's begin and end
        // marks.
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
        // Reports the start to the state monitor before super.onStart; onStop below reports the
        // stop in the same way.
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
