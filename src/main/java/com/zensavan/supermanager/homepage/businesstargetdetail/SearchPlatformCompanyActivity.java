/*
 * Android screen for searching platform companies by name, with a search history kept in
 * SharedPreferences as one comma-joined string. initView loads that history into a tag flow layout
 * and reads the businessType and branchCode intent extras. Submitting from the keyboard or tapping
 * a history tag stores the term and calls getSearchData. getSearchData posts the term with both
 * extras and switches between three views: the history section, the result list and an
 * empty-result view. Tapping a result opens a web page chosen by businessType, and the lifecycle
 * overrides wrap each base call with NetworkBench tracing.
 */
package com.zensavan.supermanager.homepage.businesstargetdetail;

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
import com.zensavan.common.base.BaseActivity;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.common.utils.PlainAlertDialog;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.businesstargetdetail.adapter.BelongPlatformAdapter;
import com.zensavan.supermanager.homepage.businesstargetdetail.bean.BranchPlatformRankListBean;
import com.zensavan.supermanager.homepage.publicwebview.PublicWebviewActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SearchPlatformCompanyActivity extends BaseManagerActivity implements BaseActivity.SoftInputModeIgnore {
    public NBSTraceUnit _nbs_trace;


    /**
     * Preferences file and key that hold the history as terms joined by commas, for example
     * "c,a,b"; the key is the only one this class writes.
     */
    private static final String SPNAME = "search_platform_company";
    private static final String SPFIELD = "search";
    private EditText edittext_search;
    private ImageView iv_clear_search;
    private LinearLayout ll_clear_record;
    private TextView tv_cancle;
    private LinearLayout ll_search_default;
    private RecyclerView rv_search;
    private LinearLayout ll_search_total_layout;
    /**
     * Both default to "" and stay so when the extra is absent, so later equals calls and request
     * params never see null.
     */
    private String businessType = "";
    private String branchCode = "";
    private TagFlowLayout mFlowLayout;
    private LayoutInflater mInflater;
    /**
     * Backing list for the tag adapter; tag positions index into it, so it must hold the same
     * terms in the same order as the tags shown.
     */
    private List<String> strings = new ArrayList<>();
    private TextView tv;

    private SharedPreferences sp;
    /**
     * Only read in the keyboard-search branch where history is non-empty, and reassigned there
     * before each use.
     */
    private boolean flag = false;
    private TagAdapter tagAdapter;
    private BelongPlatformAdapter adapter;

    /**
     * The same instance is given to BelongPlatformAdapter, so results must be changed in place
     * with clear/addAll, never by reassigning the field.
     */
    private List<BranchPlatformRankListBean.DataBean> list = new ArrayList<>();

    /**
     * 初始化view
     */
    @Override
    protected void initView() {
        iv_clear_search = (ImageView) findViewById(R.id.iv_clear_search);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        mInflater = LayoutInflater.from(this);
        mFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        edittext_search = (EditText) findViewById(R.id.edittext_search);
        ll_clear_record = (LinearLayout) findViewById(R.id.ll_clear_record);
        rv_search = (RecyclerView) findViewById(R.id.rv_search);
        adapter = new BelongPlatformAdapter(context, list);
        rv_search.setAdapter(adapter);
        ll_search_default = (LinearLayout) findViewById(R.id.ll_search_default);
        ll_search_total_layout = (LinearLayout) findViewById(R.id.ll_search_total_layout);

        // Splitting drops trailing empty pieces, so a stored "a,b," yields the tags a and b.
        sp = getSharedPreferences(SPNAME, MODE_PRIVATE);
        strings = new ArrayList<>();
        if (!TextUtils.isEmpty(sp.getString(SPFIELD, ""))) {
            String[] s = sp.getString(SPFIELD, "").split(",");
            for (int i = 0; i < s.length; i++) {
                strings.add(s[i]);
            }
            // Each tag is a fresh item_flowlayout TextView showing one term; tv only keeps the
            // last one inflated.
            tagAdapter = new TagAdapter<String>(strings) {
                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    tv = (TextView) mInflater.inflate(R.layout.item_flowlayout, mFlowLayout, false);
                    tv.setText(o);
                    return tv;
                }
            };
            mFlowLayout.setAdapter(tagAdapter);
        } else {
            // With no history the whole history section is hidden and tagAdapter stays null.
            ll_search_total_layout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_search_total_layout, View.GONE);
        }
        // Each extra is read twice, once to check for null and once to assign it.
        if (getIntent().getStringExtra("businessType") != null) {
            businessType = getIntent().getStringExtra("businessType");
        }
        if (getIntent().getStringExtra("branchCode") != null) {
            branchCode = getIntent().getStringExtra("branchCode");
        }
    }

    /**
     * 给View控件添加事件监听器
     */
    @Override
    protected void setListener() {
        // Tapping a tag fills the box, moves that term to the front of the stored history and runs
        // the search. The tags already on screen are not rebuilt here, so the new order shows only
        // when the history is next reloaded.
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (strings.size() > 0) {
                    // setText also fires afterTextChanged, which shows the clear icon.
                    edittext_search.setText(strings.get(position) + "");
                    SharedPreferences.Editor editor = sp.edit();

                    if (!TextUtils.isEmpty(sp.getString(SPFIELD, ""))) {
                        // Each piece keeps its comma so the pieces can be joined back unchanged.
                        // Example: stored "b,a,c" and tapped "a" gives ["b,","a,","c,"]; index 1
                        // is removed, "b,c," is joined, and "a,b,c," is stored. The trailing comma
                        // is harmless because split drops it.
                        List<String> list = new ArrayList<>();
                        String[] arr = sp.getString(SPFIELD, "").split(",");
                        for (int j = 0; j < arr.length; j++) {
                            list.add(arr[j] + ",");
                        }
                        // Removal uses the position in arr, which matches the list only while no
                        // earlier element has been removed.
                        for (int i = 0; i < arr.length; i++) {
                            if (arr[i].equals(edittext_search.getText().toString().trim())) {
                                list.remove(i);
                            }
                        }
                        StringBuffer stringBuffer = new StringBuffer();
                        for (int i = 0; i < list.size(); i++) {
                            stringBuffer.append(list.get(i));
                        }
                        editor.putString(SPFIELD, edittext_search.getText().toString().trim() + "," + stringBuffer.toString());
                        editor.commit();
                    }
                    // Searches the tag's text taken from strings, not the trimmed box text used
                    // for storage.
                    getSearchData(strings.get(position));
                }
                return true;
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Clearing asks for confirmation first; only the supplied action wipes storage and empties
        // the in-memory list.
        ll_clear_record.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                PlainAlertDialog dialog = new PlainAlertDialog(SearchPlatformCompanyActivity.this);
                dialog.title("确定清空历史搜索?").actions(null, null, null,
                        new PlainAlertDialog.Action() {
                            @Override
                            public boolean onClick(View v) {
                                ll_search_total_layout.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(ll_search_total_layout, View.GONE);
                                SharedPreferences.Editor editor = sp.edit();
                                // editor.clear removes every key in this preferences file, not
                                // just SPFIELD.
                                editor.clear();
                                editor.commit();
                                strings.clear();
                                return true;
                            }

                        });
                dialog.show();
                VdsAgent.showDialog((Dialog) dialog);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        edittext_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                /*判断是否是“搜索”*/
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A blank or all-space query is ignored: nothing is stored and no request is
                    // made.
                    if (!edittext_search.getText().toString().trim().equals("")) {
                        SharedPreferences.Editor editor = sp.edit();
                        if (!TextUtils.isEmpty(sp.getString(SPFIELD, ""))) {
                            String[] arr = sp.getString(SPFIELD, "").split(",");
                            // Wrapping both sides in commas makes this a whole-term match.
                            // Example: stored "ab,c" does not match "b", because ",ab,c," has no
                            // ",b,". The loop below repeats the same exact-match test.
                            flag = ("," + sp.getString(SPFIELD, "") + ",").contains("," + edittext_search.getText().toString().trim() + ",");
                            for (int j = 0; j < arr.length; j++) {
                                if (arr[j].equals(edittext_search.getText().toString().trim())) {
                                    flag = true;
                                }
                            }

                            // A term already in history is written back unchanged, so it keeps its
                            // position and is not moved to the front.
                            if (flag) {
                                editor.putString(SPFIELD, sp.getString(SPFIELD, "") + "");
                                editor.commit();
                            } else {
                                // A new term is put in front. Example: stored "a,b" and query "c"
                                // gives "c,a,b".
                                editor.putString(SPFIELD, edittext_search.getText().toString().trim() + "," + sp.getString(SPFIELD, "") + "");
                                editor.commit();
                            }

                        } else {
                            // First entry: the term is stored alone, with no comma.
                            editor.putString(SPFIELD, edittext_search.getText().toString().trim() + "");
                            editor.commit();
                        }

                        // The tag layout is not refreshed after this store; only initView and the
                        // clear icon rebuild it from storage.
                        getSearchData(edittext_search.getText().toString().trim());
                    }
                }
                // Returning false leaves the keyboard's default handling of the action in place.
                return false;
            }
        });


        edittext_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the trimmed text is non-empty.
                if (s.toString().trim().length() > 0) {
                    iv_clear_search.setVisibility(View.VISIBLE);
                } else {
                    iv_clear_search.setVisibility(View.GONE);
                }

            }
        });


        iv_clear_search.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Resets the screen to the history view: the text is emptied and the results and
                // empty view are hidden. Then the tags are rebuilt from storage into the same
                // strings list, with a new adapter.
                edittext_search.setText("");
                strings.clear();
                iv_clear_search.setVisibility(View.GONE);
                ll_search_total_layout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_search_total_layout, View.VISIBLE);
                rv_search.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rv_search, View.GONE);
                ll_search_default.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_search_default, View.GONE);
                // If storage is empty, the section shown just above is hidden again.
                if (!TextUtils.isEmpty(sp.getString(SPFIELD, ""))) {
                    String[] arr = sp.getString(SPFIELD, "").split(",");
                    for (int i = 0; i < arr.length; i++) {
                        strings.add(arr[i]);
                    }
                    tagAdapter = new TagAdapter<String>(strings) {
                        @Override
                        public View getView(FlowLayout parent, int position, String o) {
                            tv = (TextView) mInflater.inflate(R.layout.item_flowlayout, mFlowLayout, false);
                            tv.setText(o);
                            return tv;
                        }
                    };
                    mFlowLayout.setAdapter(tagAdapter);
                } else {
                    ll_search_total_layout.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ll_search_total_layout, View.GONE);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // A result with an empty code does nothing. Otherwise businessType "1" opens the sale page
        // and "2" opens the profit page, each with orgcode set to the code. Any other type starts
        // the web view with no url extra.
        adapter.setOnItemClickListener(new OnItemClickListener<BranchPlatformRankListBean.DataBean>() {
            @Override
            public void onClick(View view, int position, BranchPlatformRankListBean.DataBean o) {
                Intent intent = new Intent(context, PublicWebviewActivity.class);
                if (!TextUtils.isEmpty(o.code)) {
                    if (businessType.equals("1")) {
                        intent.putExtra("url", Urls.h5_url_main + "/company/sale.html?" + "orgcode=" + o.code);
                    } else if (businessType.equals("2")) {
                        intent.putExtra("url", Urls.h5_url_main + "/company/profit.html?" + "orgcode=" + o.code);
                    }
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Shows the progress bar and hands OptData two steps: callData builds the request and returns
     * the raw response, and showData gets the BranchPlatformRankListBean result, which may be
     * null. The class is passed last so OptData knows the result type.
     */
    public void getSearchData(final String searchContent) {
        showProgressBar();
        new OptData<BranchPlatformRankListBean>(this).readData(new QueryData<BranchPlatformRankListBean>() {

            @Override
            public String callData() {
                // Params sent: dataType is businessType, branchCode, and name is the search term.
                // Urls.prepareParams finishes them with the context before the request to
                // /kpiplatform/searchPlatform.
                HttpNetRequest http = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("dataType", businessType);
                params.add("branchCode", branchCode);
                params.add("name", searchContent);
                return http.request(Urls.url_main + "/kpiplatform/searchPlatform", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(BranchPlatformRankListBean branchPlatformRankListBean) {
                // Hidden first, so the spinner goes away on every outcome below, including
                // failure.
                hideProgressBar();
                if (branchPlatformRankListBean != null) {
                    if (branchPlatformRankListBean.isok()) {
                        // Only a non-null, non-empty data list counts as a hit. An empty or
                        // missing list shows the empty-result view instead.
                        if (branchPlatformRankListBean.data != null && !branchPlatformRankListBean.data.isEmpty()) {
                            // Old results are dropped and the new ones copied into the shared
                            // list, and notifyDataSetChanged then redraws the RecyclerView.
                            list.clear();
                            ll_search_total_layout.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(ll_search_total_layout, View.GONE);
                            rv_search.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(rv_search, View.VISIBLE);
                            ll_search_default.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(ll_search_default, View.GONE);
                            list.addAll(branchPlatformRankListBean.data);
                            adapter.notifyDataSetChanged();

                        } else {
                            // The previous results stay in list but are hidden along with the
                            // RecyclerView.
                            ll_search_total_layout.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(ll_search_total_layout, View.GONE);
                            rv_search.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(rv_search, View.GONE);
                            ll_search_default.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(ll_search_default, View.VISIBLE);
                        }
                    } else {
                        // When the server says not ok, its message is toasted and the visible
                        // views are left unchanged.
                        ShowUtil.showToast(context, branchPlatformRankListBean.getMsg());
                    }
                } else {
                    // A null bean is treated as a failed request and shows a fixed toast.
                    ShowUtil.showToast(context, "请求失败");
                }
            }
        }, BranchPlatformRankListBean.class);
    }

    /**
     * 初始化bundle数据
     */
    @Override
    protected void initData() {

    }

    /**
     * 返回页面布局 id
     */
    @Override
    protected int getLayoutId() {
        // Supplies the layout holding every view id that initView looks up.
        return R.layout.activity_common_search;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the base class setup falls inside the trace;
        // activityCreateEndIns marks the end of creation.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press, then leaves handling to the base class.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Each lifecycle override brackets the base call with begin and end markers, except
        // onStop, which only reports the stop before super.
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
        // The application state monitor is told the activity started before the base onStart runs;
        // activityStartEndIns follows it.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Reports the stop to the monitor before the base onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
