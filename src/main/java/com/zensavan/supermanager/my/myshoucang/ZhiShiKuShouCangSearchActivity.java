/*
 * Searches the user's knowledge-base favourites by title and keeps a search history as one
 * comma-separated string under key "search" in the private preferences file "zhishiku". initView
 * reads that history into clickable tags. setListener wires the tag clicks, the keyboard search
 * action, the clear-history and clear-text buttons and the result list; several of them rewrite
 * the stored history before calling getSearchData. getSearchData's callback switches the screen
 * between three panels: the history panel, the result list and the empty-result view. The
 * lifecycle overrides wrap the base calls with tracing and analytics hooks.
 */
package com.zensavan.supermanager.my.myshoucang;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.flowlayout.FlowLayout;
import com.flowlayout.TagAdapter;
import com.flowlayout.TagFlowLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.PlainAlertDialog;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.activity.CoursesDetailsActivity;
import com.zensavan.supermanager.my.myshoucang.adapter.ShouCangZhiShiKuListAdapter;
import com.zensavan.supermanager.my.myshoucang.bean.ShouCang;
import com.zensavan.supermanager.my.myshoucang.bean.ShouCangBean;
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
 * 知识库收藏搜索界面
 */
@NBSInstrumented
public class ZhiShiKuShouCangSearchActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;
    /**
     * Reassigned for every tag view that is inflated, so it only ever refers to the most recently
     * built tag.
     */
    private TextView tv;
    private TagFlowLayout mFlowLayout;
    private ImageView iv_clear_search;
    private TextView tv_cancle;
    private LinearLayout ll_clear_record;
    private EditText editText;
    private LayoutInflater mInflater;
    /**
     * History entries shown as tags, in stored order, so a tag's position is its index here;
     * initView, the tag click and both clear actions all read or reset this list.
     */
    private List<String> strings = new ArrayList<>();
    private TagAdapter tagAdapter;
    private LinearLayout ll_default;
    /**
     * Rows of the latest search; the list view's item positions index into it, so callers clear it
     * before each new search.
     */
    private ArrayList<ShouCang> lists = new ArrayList<>();
    private ListView lv_zhishiku_shoucang_search;
    private ShouCangZhiShiKuListAdapter adapter;
    /**
     * Set on each keyboard search to whether the typed term is already a whole entry in the stored
     * history.
     */
    private boolean flag=false;
    private LinearLayout  ll_search_total_buju;

    /**
     * Looks up the views, then turns the stored history into tags. Example: stored "a,b,c" gives
     * strings [a, b, c] and three tags; with nothing stored, no adapter is set and the history
     * panel is hidden.
     */
    @Override
    protected void initView() {
        iv_clear_search = (ImageView) findViewById(R.id.iv_clear_search);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        mInflater = LayoutInflater.from(this);
        mFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        editText = (EditText) findViewById(R.id.edittext_search);
        ll_clear_record = (LinearLayout) findViewById(R.id.ll_clear_record);
        lv_zhishiku_shoucang_search = (ListView) findViewById(R.id.lv_zhishiku_shoucang_search);
        ll_default = (LinearLayout) findViewById(R.id.ll_default);
        ll_search_total_buju= (LinearLayout)findViewById(R.id.ll_search_total_buju);

        // Starts from a fresh list so the tags match only what is stored now.
        strings = new ArrayList<>();
        SharedPreferences search = getSharedPreferences("zhishiku", Context.MODE_PRIVATE);
        // The default "" means a missing key reads as empty, and an empty value is treated the
        // same as no history.
        if (search.getString("search", "") != null && !search.getString("search", "").equals("")) {
            // split(",") drops trailing empty pieces, so a value ending in a comma, as the tag
            // click writes it, e.g. "b,a,c,", still yields [b, a, c].
            String[] strings1 = search.getString("search", "").split(",");
            for (int i = 0; i < strings1.length; i++) {
                strings.add(strings1[i]);
            }
            // Each tag inflates item_flowlayout without attaching it (false), leaving the flow
            // layout to add the returned view itself.
            tagAdapter = new TagAdapter<String>(strings) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    tv = (TextView) mInflater.inflate(R.layout.item_flowlayout,
                            mFlowLayout, false);
                    tv.setText(s);
                    return tv;
                }
            };
            mFlowLayout.setAdapter(tagAdapter);
        } else {
            ll_search_total_buju.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_search_total_buju, View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhishiku_shoucang_search;
    }

    /**
     * Nothing is loaded up front; results appear only after a search.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        // A tag click fills the search box with that entry, moves it to the front of the stored
        // history and searches for it.
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Guards the get below, since both clear actions can empty strings while the old
                // tags are still shown.
                if (strings.size() > 0) {
                    editText.setText(strings.get(position));

                    // 将点击的历史记录移到最前面
                    SharedPreferences search = getSharedPreferences("zhishiku", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = search.edit();
                    if (search.getString("search", "") != null && !search.getString("search", "").equals("")) {
                        // Each piece gets its comma back so joining the list recreates the stored
                        // format without splitting again.
                        List<String> searches = new ArrayList<String>();
                        String[] strings = search.getString("search", "").split(",");
                        for (int i = 0; i < strings.length; i++) {
                            searches.add(strings[i]+",");
                        }
                        // Drops the entry equal to the clicked text. Example: stored "a,b,c" and
                        // tag b clicked gives pieces "a," and "c,", so the value written below is
                        // "b,a,c,".
                        for (int i = 0; i < strings.length; i++) {
                            if (strings[i].equals(editText.getText().toString().trim())) {
                                searches.remove(i);
                            }
                        }
                        StringBuffer buffer = new StringBuffer();
                        for (int j = 0; j < searches.size(); j++) {
                            buffer.append(searches.get(j));
                        }
                        // The value written here ends with a comma; every reader splits it, which
                        // discards that trailing empty piece.
                        edit.putString("search", editText.getText().toString().trim() + "," + buffer.toString());
                        edit.commit();
                    }
                    // Old rows and adapter are removed first, because the result callback appends
                    // to lists rather than replacing it.
                    lists.clear();
                    lv_zhishiku_shoucang_search.setAdapter(null);
                    // Searches with the in-memory entry; the tags on screen keep their old order
                    // until they are rebuilt by the clear-text button or a new screen.
                    getSearchData(strings.get(position));
                }
                // Returning true consumes the tag click.
                return true;
            }
        });
        // Cancel simply closes this screen.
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

        // Clearing history first asks for confirmation through a dialog; nothing is removed until
        // its action runs.
        ll_clear_record.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                PlainAlertDialog dialog = new PlainAlertDialog(ZhiShiKuShouCangSearchActivity.this)
                        .title("\u786e\u5b9a\u6e05\u7a7a\u5386\u53f2\u641c\u7d22?")
                        .actions(null, null, null, new PlainAlertDialog.Action() {
                            // The action hides the history panel, empties the preferences file and
                            // the in-memory tag list.
                            @Override
                            public boolean onClick(View which) {
                                ll_search_total_buju.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(ll_search_total_buju, View.GONE);
                                SharedPreferences search = getSharedPreferences("zhishiku", Context.MODE_PRIVATE);
                                SharedPreferences.Editor edit = search.edit();
                                // clear() removes every key in the "zhishiku" file, not only
                                // "search".
                                edit.clear();
                                edit.commit();
                                strings.clear();
                                return true;
                            }
                        });
                dialog.show();
                VdsAgent.showDialog((Dialog) dialog);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Only the keyboard's search action triggers a search, and only when the trimmed text is
        // not empty.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SharedPreferences search = getSharedPreferences("zhishiku", Context.MODE_PRIVATE);
                    if (!editText.getText().toString().trim().equals("")) {
                        SharedPreferences.Editor edit = search.edit();
                        if (search.getString("search", "") != null && !search.getString("search", "").equals("")) {
                            String[] strings = search.getString("search", "").split(",");
                            // Wrapping both the history and the term in commas matches whole
                            // entries only. Example: history "apple,pear" and term "pea" gives
                            // ",apple,pear," which lacks ",pea,", so flag is false; term "pear"
                            // gives true.
                            flag=("," + search.getString("search", "") + ",").contains("," + editText.getText().toString().trim() + ",");
                            for (int i = 0; i < strings.length; i++) {
                                if (strings[i].equals(editText.getText().toString().trim())) {
                                    flag=true;
                                }
                            }
                            // A term already in the history is written back unchanged, keeping its
                            // position; a new term is put in front, e.g. "x" with history "a,b"
                            // becomes "x,a,b".
                            if(flag==true){
                                edit.putString("search", search.getString("search", ""));
                                edit.commit();
                            }else{
                                edit.putString("search", editText.getText().toString().trim() + "," + search.getString("search", ""));
                                edit.commit();
                            }
                        } else {
                            // The first entry is stored alone, with no comma.
                            edit.putString("search", editText.getText().toString().trim());
                            edit.commit();
                        }
                        // Same reset as the tag click, so the callback's appended rows hold only
                        // this search's results.
                        lists.clear();
                        lv_zhishiku_shoucang_search.setAdapter(null);
                        getSearchData(editText.getText().toString().trim());
                    }
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the trimmed text is non-empty; whitespace
                // alone hides it.
                if (s.toString().trim().length() > 0) {
                    iv_clear_search.setVisibility(View.VISIBLE);
                } else {
                    iv_clear_search.setVisibility(View.GONE);
                }
            }
        });

        // Clearing the text returns to the history view: the result list and empty-result view are
        // hidden and the tags are rebuilt from storage, so they now show any order changed by
        // earlier searches.
        iv_clear_search.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                editText.setText("");
                // Emptied before re-reading storage so the rebuilt tags do not repeat entries.
                strings.clear();
                iv_clear_search.setVisibility(View.GONE);
                ll_search_total_buju.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_search_total_buju, View.VISIBLE);
                lv_zhishiku_shoucang_search.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(lv_zhishiku_shoucang_search, View.GONE);
                ll_default.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_default, View.GONE);
                SharedPreferences search = getSharedPreferences("zhishiku", Context.MODE_PRIVATE);
                if (search.getString("search", "") != null && !search.getString("search", "").equals("")) {
                    String[] strings1 = search.getString("search", "").split(",");
                    for (int i = 0; i < strings1.length; i++) {
                        strings.add(strings1[i]);
                    }
                    tagAdapter = new TagAdapter<String>(strings) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            tv = (TextView) mInflater.inflate(R.layout.item_flowlayout,
                                    mFlowLayout, false);
                            tv.setText(s);
                            return tv;
                        }
                    };
                    mFlowLayout.setAdapter(tagAdapter);
                } else {
                    // With nothing stored, the history panel just made visible above is hidden
                    // again.
                    ll_search_total_buju.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ll_search_total_buju, View.GONE);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Opens the course details for the tapped row, passing collegeType "4" and the row's
        // business id; position indexes lists, which holds only the latest search's rows.
        lv_zhishiku_shoucang_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                Intent intent = new Intent(ZhiShiKuShouCangSearchActivity.this,
                        CoursesDetailsActivity.class);
                intent.putExtra("collegeType", "4");
                intent.putExtra("courseID",lists.get(position).getBusinessid());
                startActivity(intent);
                NBSActionInstrumentation.onItemClickExit();
            }
        });

    }

    /**
     * Shows the progress bar, then hands two callbacks to OptData: callData builds the request and
     * returns the server's response, and showData receives it as a ShouCangBean, the class passed
     * as the last argument.
     */
    public void getSearchData(final String searchContent) {
        showProgressBar();
        new OptData<ShouCangBean>(ZhiShiKuShouCangSearchActivity.this).readData(new QueryData<ShouCangBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Map<String, Object> maps = new HashMap<String, Object>();
                // The search term is sent as the title, with collection type fixed at "4".
                maps.put("title", searchContent);
                maps.put("collectiontype", "4");
                // Logs the full request URL built by the debug variant of the parameter encoder;
                // the real call below uses setdatas.
                Log.i("知识库收藏搜索的数据", Urls.url_main + "/collection/queryCollectionList" + Urls.setdatasForDebug(maps, ZhiShiKuShouCangSearchActivity.this));
                return request.connects(Urls.url_main + "/collection/queryCollectionList", Urls.setdatas(maps, ZhiShiKuShouCangSearchActivity.this));
            }
            @Override
            public void showData(ShouCangBean bean) {
                // Progress is hidden on every callback, before the null check, so a null bean
                // leaves the panels as they were.
                hideProgressBar();
                if (bean != null) {
                    if (bean.isok()) {
                        // Rows present: show only the list. No data or zero rows: show only the
                        // empty-result view. Either way the history panel is hidden.
                        if (bean.getData()!=null&&bean.getData().getRows().size()>0) {
                            ll_search_total_buju.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(ll_search_total_buju, View.GONE);
                            lv_zhishiku_shoucang_search.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(lv_zhishiku_shoucang_search, View.VISIBLE);
                            ll_default.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(ll_default, View.GONE);
                            // lists was cleared by the caller, so after addAll it holds exactly
                            // this response's rows; a new adapter is built around it each time.
                            lists.addAll(bean.getData().getRows());
                            adapter = new ShouCangZhiShiKuListAdapter(ZhiShiKuShouCangSearchActivity.this,lists);
                            lv_zhishiku_shoucang_search.setAdapter(adapter);
                        }else{
                            ll_search_total_buju.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(ll_search_total_buju, View.GONE);
                            lv_zhishiku_shoucang_search.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(lv_zhishiku_shoucang_search, View.GONE);
                            ll_default.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(ll_default, View.VISIBLE);
                        }
                    } else {
                        // A response that is not ok shows the server's message as a toast and
                        // leaves the panels unchanged.
                        ShowUtil.showToast(ZhiShiKuShouCangSearchActivity.this, bean.getMsg());
                    }
                }
            }
        }, ShouCangBean.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the work done inside it falls within the trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is recorded before the base class decides whether to handle it.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The restart is timed by hooks placed around the base call.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // The resume is timed by hooks placed around the base call.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The application state monitor is told the screen started before the base call, then the
        // start is marked as ended.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The monitor is told the screen stopped before the base onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
