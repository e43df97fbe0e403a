/*
 * Searches companies or regions by name and keeps a search history of past queries. initView reads
 * the "type" and "branchCode" extras, binds the result adapter and loads the history from
 * SharedPreferences, where it is stored as one comma-separated string with the newest entry first.
 * It then shows that history as tags. setListener relies on the views, sp and adapter that
 * initView assigns, so it has to run after it. A tag tap and the keyboard search action both
 * update the history and then call getSearchData, which requests one of six endpoints chosen by
 * type and switches between the result list and the empty view.
 */
package com.zensavan.supermanager.homepage.platform;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.QueryData;
import com.flowlayout.FlowLayout;
import com.flowlayout.TagAdapter;
import com.flowlayout.TagFlowLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.common.utils.PlainAlertDialog;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.platform.adapter.SearchBusinessDataPlatformCompanyAdapter;
import com.zensavan.supermanager.homepage.platform.bean.BelongPlatformCompanyListBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen behind the company/region name search; the lifecycle overrides at the end only wrap the
 * superclass calls with tracing hooks.
 */
@NBSInstrumented
public class SearchBusinessDataPlatformCompanyActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;
    /**
     * Bound to the list field below, so results must be changed inside that list rather than by
     * assigning a new one.
     */
    private SearchBusinessDataPlatformCompanyAdapter adapter;
    /**
     * Both default to "" so the equals checks in getSearchData work when an extra is absent; type
     * picks the endpoint ("1" to "6") and is also passed to the adapter.
     */
    private String type = "",branchCode = "";
    private LayoutInflater mInflater;
    private TagFlowLayout mFlowLayout;
    private TagAdapter tagAdapter;
    /**
     * Holds whichever tag view was inflated last; each tag's text is set before it is returned, so
     * sharing the field does not mix labels.
     */
    private TextView tv;
    //存储搜索的地区  防止重复添加
    private List<String> strings = new ArrayList<>();
    //存储SP存储  找到放搜索历史到list
    private static final String SPNAME = "search_business_data_platform_company";
    //使用getSharedPreferences关键字存储
    private static final String SPFIELD = "search";
    private LinearLayout ll_clear_record;
    //搜索历史模块
    private LinearLayout ll_search_default, ll_search_total_layout;
    private RecyclerView rv_search;
    private EditText edittext_search;
    /**
     * Result rows shown by rv_search, cleared and refilled in place by showData.
     */
    private List<BelongPlatformCompanyListBean.DataBean> list = new ArrayList<>();
    private android.content.SharedPreferences sp;//存储搜索历史
    /**
     * Set by the keyboard search handler to mark that the typed query is already in the history.
     */
    private boolean flag = false;
    private ImageView iv_clear_search;
    private TextView tv_cancle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_search;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // Extras are read only when non-null so the "" defaults stay in place otherwise.
        if(getIntent().getStringExtra("type") != null){
            type = getIntent().getStringExtra("type");
        }
        if(getIntent().getStringExtra("branchCode") != null){
            branchCode  = getIntent().getStringExtra("branchCode");
        }
        iv_clear_search = findViewById(R.id.iv_clear_search);
        tv_cancle = findViewById(R.id.tv_cancle);
        mInflater = LayoutInflater.from(this);
        mFlowLayout =  findViewById(R.id.id_flowlayout);
        edittext_search =  findViewById(R.id.edittext_search);
        ll_clear_record =  findViewById(R.id.ll_clear_record);
        rv_search =  findViewById(R.id.rv_search);
        // The adapter keeps a reference to list, which is why showData refills list and calls
        // notifyDataSetChanged instead of passing new data.
        adapter = new SearchBusinessDataPlatformCompanyAdapter(context, list,type);
        rv_search.setAdapter(adapter);
        //搜索历史
        ll_search_default =  findViewById(R.id.ll_search_default);
        ll_search_total_layout = findViewById(R.id.ll_search_total_layout);
        sp = getSharedPreferences(SPNAME,MODE_PRIVATE);
        // Rebuilt from the stored string, e.g. "c,a,b" splits into tags c, a, b in that order.
        strings = new ArrayList<>();
        if(!TextUtils.isEmpty(sp.getString(SPFIELD,""))){
            // String.split drops trailing empty strings, so a stored value ending in a comma such
            // as "a,b," still yields just [a, b].
            String[] arr = sp.getString(SPFIELD,"").split(",");
            for (int i = 0;i<arr.length;i++){
                strings.add(arr[i]);
            }
            //默认显示内容
            tagAdapter = new TagAdapter<String>(strings)
            {

                @Override
                public View getView(FlowLayout parent, int position, String s)
                {
                    tv = (TextView) mInflater.inflate(R.layout.item_flowlayout,
                            mFlowLayout, false);
                    tv.setText(s);
                    return tv;
                }
            };
            mFlowLayout.setAdapter(tagAdapter);
        }else {
            // With no saved history the whole history block is hidden.
            ll_search_total_layout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_search_total_layout, View.GONE);
        }
    }

    @Override
    protected void setListener() {
        //点击搜索默认搜索
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener()
        {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent)
            {
                // Guard for when strings has been emptied, e.g. after the history is cleared while
                // the old tags are still on screen.
                if( strings.size() > 0){
                    edittext_search.setText(strings.get(position));
                    SharedPreferences.Editor edit = sp.edit();
                    // Moves the tapped entry to the front. For a stored "b,a" and tapped "a",
                    // strings1 starts as ["b,", "a,"], index 1 is removed because arr[1] matches,
                    // and "a," + "b," is written as "a,b,".
                    if(!TextUtils.isEmpty(sp.getString(SPFIELD,""))){
                        //新建集合存储旧元素 去掉当前值后把它插到第一位
                        List<String> strings1 = new ArrayList<>();
                        String[] arr = sp.getString(SPFIELD, "").split(",");
                        for (int i = 0; i < arr.length; i++) {
                            strings1.add(arr[i] + ",");
                        }
                        //判断数组中元素
                        for (int i = 0; i < arr.length; i++) {
                            if (arr[i].equals(edittext_search.getText().toString().trim())) {
                                // Removal uses the index from arr, which lines up with strings1
                                // while strings1 is still the same length.
                                strings1.remove(i);
                            }
                        }
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < strings1.size(); i++) {
                            sb.append(strings1.get(i));
                        }
                        // The tapped text is taken back from the edit box after setText, so the
                        // trimmed value is what gets stored at the front.
                        edit.putString(SPFIELD, edittext_search.getText().toString().trim() + "," + sb.toString());
                        edit.commit();
                    }
                    // Searches with the tag value itself, not the trimmed box text.
                    getSearchData(strings.get(position));
                }
                return true;
            }
        });
        //点击取消
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Cancel just closes the screen.
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //清空搜索历史
        ll_clear_record.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The history is only wiped once the dialog action is confirmed.
                PlainAlertDialog alertDialog = new PlainAlertDialog(SearchBusinessDataPlatformCompanyActivity.this)
                        .title("确定清空历史搜索?")
                        .actions(null,null, null, new PlainAlertDialog.Action() {
                            @Override
                            public boolean onClick(View dialog) {
                                // Hides the tag block at once, since the stored history is about
                                // to be removed.
                                ll_search_total_layout.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(ll_search_total_layout, View.GONE);
                                SharedPreferences.Editor sEditor = sp.edit();
                                // clear() removes every key in this preferences file; SPFIELD is
                                // the only key this class writes.
                                sEditor.clear();
                                sEditor.commit();
                                // Empties the tag data as well, so the tag-click handler does
                                // nothing until the history is reloaded.
                                strings.clear();
                                return true;
                            }
                        });
                alertDialog.show();
                VdsAgent.showDialog((Dialog) alertDialog);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //软件盘监听
        edittext_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled; other actions fall through to return
                // false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //数据为空不搜索...
                    if (!edittext_search.getText().toString().trim().equals("")) {
                        SharedPreferences.Editor edit = sp.edit();
                        if (!TextUtils.isEmpty(sp.getString(SPFIELD, ""))) {
                            String[] arr = sp.getString(SPFIELD, "").split(",");
                            // Wrapping both sides in commas matches whole entries only: for
                            // history "ab,c" the query "b" tests ",ab,c," for ",b," and is not
                            // found. The loop below checks the same whole-entry equality.
                            flag = ("," + sp.getString(SPFIELD, "") + ",").contains("," + edittext_search.getText().toString().trim() + ",");
                            for (int i = 0; i < arr.length; i++) {
                                if (arr[i].equals(edittext_search.getText().toString().trim())) {
                                    flag = true;
                                }
                            }
                            if (flag) {
                                // An existing entry is written back unchanged, so a repeat search
                                // does not reorder the history.
                                edit.putString(SPFIELD, sp.getString(SPFIELD, ""));
                                edit.commit();
                            } else {
                                // A new query is prepended, e.g. history "a,b" and query "c"
                                // become "c,a,b".
                                edit.putString(SPFIELD, edittext_search.getText().toString().trim() + "," + sp.getString(SPFIELD, ""));
                                edit.commit();
                            }
                        } else {
                            // First entry ever: stored alone, with no separator.
                            edit.putString(SPFIELD, edittext_search.getText().toString().trim());
                            edit.commit();
                        }
                        getSearchData(edittext_search.getText().toString().trim());
                    }
                    // Returning false leaves the default handling of the action in place.
                    return false;
                }
                return false;
            }
        });
        //编辑框内容监听
        edittext_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the trimmed text is non-empty, so typed
                // spaces alone keep it hidden.
                int len = s.toString().trim().length();
                if (len > 0) {
                    iv_clear_search.setVisibility(View.VISIBLE);
                }else {
                    iv_clear_search.setVisibility(View.GONE);
                }
            }
        });
        //点击清空搜索
        iv_clear_search.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                edittext_search.setText("");
                // strings is emptied before the history is read again, so the tags are not added a
                // second time on top of the old list.
                strings.clear();//每次清空数据后需要在里边赋值 否则点击搜索历史重复添加
                iv_clear_search.setVisibility(View.GONE);
                // Switches back from the result or empty view to the history view.
                ll_search_total_layout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_search_total_layout, View.VISIBLE);
                rv_search.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rv_search, View.GONE);
                ll_search_default.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_search_default, View.GONE);
                // Same reload as in initView, so tags saved by searches since the screen opened
                // now appear.
                if(!TextUtils.isEmpty(sp.getString(SPFIELD,""))){
                    String[] arr = sp.getString(SPFIELD,"").split(",");
                    for (int i = 0;i<arr.length;i++){
                        strings.add(arr[i]);
                    }
                    //默认显示内容
                    tagAdapter = new TagAdapter<String>(strings)
                    {

                        @Override
                        public View getView(FlowLayout parent, int position, String s)
                        {
                            tv = (TextView) mInflater.inflate(R.layout.item_flowlayout,
                                    mFlowLayout, false);
                            tv.setText(s);
                            return tv;
                        }
                    };
                    mFlowLayout.setAdapter(tagAdapter);
                }else {
                    // If the history has been cleared meanwhile, the block stays hidden even
                    // though it was just made visible.
                    ll_search_total_layout.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ll_search_total_layout, View.GONE);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener<BelongPlatformCompanyListBean.DataBean>() {
            @Override
            public void onClick(View view, int postion, BelongPlatformCompanyListBean.DataBean dataBean) {
                // Opens the detail screen for the tapped row, keyed by its orgCode.
                Intent intent = new Intent(context,PlatformCompanyDetailActivity.class);//分公司详情
                intent.putExtra("orgcode",dataBean.orgCode);
                context.startActivity(intent);
            }
        });
    }
    /**
     *搜索地区
     * */
    public void getSearchData(final String content){
        showProgressBar();
        new OptData<BelongPlatformCompanyListBean>(this).readData(new QueryData<BelongPlatformCompanyListBean>()
        {
            @Override
            public String callData()
            {
                // callData builds and sends the request; the returned string is handed to OptData
                // together with BelongPlatformCompanyListBean.class, and the parsed bean then
                // reaches showData.
                HttpNetRequest request = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("orgCode", branchCode);
                params.add("orgName", content);
                // type selects the endpoint: "1" and "2" query gross-profit and cash-flow
                // platforms, "3" and "4" zero-sales and advance-charge regions, "5" overtime
                // inventory and "6" online trading rate company lists.
                if(type.equals("1")){
                    return request.request(Urls.url_main + "/platformManagement/queryGrossProfitPlatformByName",
                            Urls.prepareParams(params,context));
                }else if(type.equals("2")){
                    return request.request(Urls.url_main + "/platformManagement/queryCashFlowPlatformByName",
                            Urls.prepareParams(params,context));
                }else if(type.equals("3")){
                    return request.request(Urls.url_main + "/platformManagement/queryZeroSalesRegionByName",
                            Urls.prepareParams(params,context));
                }else if(type.equals("4")){
                    return request.request(Urls.url_main + "/platformManagement/queryAdvanceChargeRegionByName",
                            Urls.prepareParams(params,context));
                }else if(type.equals("5")){
                    return request.request(Urls.url_main + "/overtimeInventory/managerCompanyListByName",
                            Urls.prepareParams(params,context));
                }else if(type.equals("6")){
                    return request.request(Urls.url_main + "/tradingOnlineRate/managerCompanyListByName",
                            Urls.prepareParams(params,context));
                }
                // Any type outside "1" to "6" sends no request and returns null.
                return null;
            }
            @Override
            public void showData(BelongPlatformCompanyListBean result)
            {
                // The progress bar is hidden first, so it goes away on every outcome below.
                hideProgressBar();
                // A null result shows a generic "request failed" toast; a result that is not ok
                // shows the server's message instead.
                if (result != null)
                {
                    if (result.isok())
                    {
                        // Non-empty data replaces the rows and shows only the result list.
                        if(result.data != null && !result.data.isEmpty()){
                            list.clear();
                            ll_search_total_layout.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(ll_search_total_layout, View.GONE);
                            rv_search.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(rv_search, View.VISIBLE);
                            ll_search_default.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(ll_search_default, View.GONE);
                            list.addAll(result.data);
                            adapter.notifyDataSetChanged();
                        }else{
                            ll_search_total_layout.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(ll_search_total_layout, View.GONE);
                            rv_search.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(rv_search, View.GONE);
                            ll_search_default.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(ll_search_default, View.VISIBLE);
                        }
                    }
                    else
                    {
                        ShowUtil.showToast(context, result.getMsg());
                    }
                }
                else
                {
                    ShowUtil.showToast(context, "请求失败");
                }
            }
        },BelongPlatformCompanyListBean.class);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the whole creation is inside the trace.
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
        // The state monitor is told about the start before super.onStart runs, and about the stop
        // in onStop likewise before the superclass call.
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
