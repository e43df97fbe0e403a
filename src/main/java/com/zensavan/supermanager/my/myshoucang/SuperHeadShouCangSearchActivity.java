/*
 * Searches the user's saved entries of collection type "3" by title and keeps a search history.
 * The history lives in the private preferences file "shoucang_chaojitoutiao" under the key
 * "search", as one comma-joined string with the newest term first, and is shown as tags in a
 * TagFlowLayout. Tapping a tag or pressing the keyboard's search key updates that string and calls
 * getSearchData. getSearchData posts the term to the collection query endpoint and switches
 * between three panels: the history block, the result list and the empty-result view. Tapping a
 * result opens CoursesDetailsActivity for that row.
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
import com.zensavan.supermanager.my.myshoucang.adapter.ShouCangSuperHeadAdapter;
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
 * Each lifecycle override at the bottom wraps its super call in NBS tracing calls. The click
 * handlers report to VdsAgent and NBSActionInstrumentation before and after their own work.
 */
@NBSInstrumented
public class SuperHeadShouCangSearchActivity extends BaseManagerActivity {
    /**
     * Public trace handle kept for the NBS instrumentation; nothing in this class reads it.
     */
    public NBSTraceUnit _nbs_trace;
    private ImageView iv_clear_search;                                        // 清除文本框按钮
    private TextView tv_cancle;                                               // 取消
    /**
     * Inflates one TextView per history tag; it is set in initView before any tag is drawn.
     */
    private LayoutInflater mInflater;
    private TagFlowLayout mFlowLayout;
    /**
     * Rebuilt over a new strings list whenever the history is reloaded, in initView and in the
     * clear-text handler.
     */
    private TagAdapter tagAdapter;
    private TextView tv;                                                        // flowly布局中的标签
    private EditText editText;                                                   // 编辑框
    private LinearLayout ll_clear_record;                                       // 清除历史记录
    /**
     * In-memory copy of the split history string, in stored order. The tag adapters read it, and
     * tag clicks look up the tapped term by position in it.
     */
    private List<String> strings = new ArrayList<String>();
    /**
     * Set during each keyboard search to tell whether the typed term is already in the stored
     * history; it is reassigned before it is read.
     */
    private boolean flag = false;
    private ListView lv_super_head_shoucang_search;                             // 搜索listView
    private ShouCangSuperHeadAdapter adapter;                              // 搜索适配器
    /**
     * Holds the rows of the current search. The result adapter is built over this same list, so
     * item clicks can index it by position.
     */
    private ArrayList<ShouCang> lists = new ArrayList<>();                 // 搜索返回的结果
    private LinearLayout ll_default;                                            // 默认状态

    /**
     * Layout for this screen, used by BaseManagerActivity.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_super_head_shoucang_search;
    }

    @Override
    protected void initView() {
        iv_clear_search = (ImageView) findViewById(R.id.iv_clear_search);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        mInflater = LayoutInflater.from(this);
        mFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        editText = (EditText) findViewById(R.id.edittext_search);
        ll_clear_record = (LinearLayout) findViewById(R.id.ll_clear_record);
        lv_super_head_shoucang_search = (ListView) findViewById(R.id.lv_super_head_shoucang_search);
        ll_default = (LinearLayout) findViewById(R.id.ll_default);
        ll_search_total_buju = (LinearLayout) findViewById(R.id.ll_search_total_buju);

        // Replaces the field's initial list, so the tag adapter below is built over this instance.
        strings = new ArrayList<String>();

        // 在文本框中初始化历史搜索记录
        final SharedPreferences sp = getSharedPreferences("shoucang_chaojitoutiao", Context.MODE_PRIVATE);

        // A missing key returns the "" default, so this branch runs only when at least one term
        // has been saved.
        if (sp.getString("search", "") != null && !sp.getString("search", "").equals("")) {
            // Splitting "b,a,c" gives [b, a, c]. Trailing empty pieces from a stored trailing
            // comma are dropped by String.split, so they never become tags.
            String[] history = sp.getString("search", "").split(",");
            for (int i = 0; i < history.length; i++) {
                strings.add(history[i]);
            }

            // Each tag view is inflated without attaching it, so the flow layout can place it
            // itself.
            tagAdapter = new TagAdapter<String>(strings) {

                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    tv = (TextView) mInflater.inflate(R.layout.item_flowlayout, mFlowLayout, false);
                    tv.setText(s);
                    return tv;
                }
            };
            mFlowLayout.setAdapter(tagAdapter);
        } else {
            // With no history there is nothing to show, so the whole history block, clear button
            // included, is hidden.
            ll_search_total_buju.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_search_total_buju, View.GONE);
        }

    }

    /**
     * Left empty; all setup happens in initView and setListener.
     */
    @Override
    protected void initData() {

    }

    /**
     * Wraps the history title, the clear-history row and the tag layout, so hiding it hides all
     * three.
     */
    private LinearLayout ll_search_total_buju;                              // 历史搜索记录总的布局

    /**
     * Wires tag clicks, cancel, clear-history, the keyboard search action, the clear-text button
     * and result clicks. Every search path clears lists before calling getSearchData.
     */
    @Override
    protected void setListener() {

        // 标签点击搜索
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Guards against a tag click after strings has been emptied, for example by the
                // clear-history dialog, which leaves the old tags on screen.
                if (strings.size() > 0) {
                    // Copies the tapped term into the box, so the code below reads it back as the
                    // term to move to the front.
                    editText.setText(strings.get(position));
                    // 改变标签顺序
                    final SharedPreferences sp1 = getSharedPreferences("shoucang_chaojitoutiao", Context.MODE_PRIVATE);
                    final SharedPreferences.Editor editor1 = sp1.edit();

                    // Moves the tapped term to the front of the stored string. For stored "b,a,c"
                    // and a tap on "a", re_queue is [b,, a,, c,]. Index 1 is removed, leaving
                    // "b,c,", and "a,b,c," is written. The trailing comma disappears on the next
                    // split.
                    if (sp1.getString("search", "") != null && !sp1.getString("search", "").equals("")) {
                        List<String> re_queue = new ArrayList<>();
                        String[] history = sp1.getString("search", "").split(",");
                        for (int j = 0; j < history.length; j++) {
                            re_queue.add(history[j] + ",");
                        }
                        for (int k = 0; k < history.length; k++) { // 更新搜索记录
                            if (history[k].equals(editText.getText().toString().trim())) {
                                // Removes by index k of history. This lines up with re_queue
                                // because both lists start with the same length and order.
                                re_queue.remove(k);          //删除原list中未更新前存在的新元素
                            }
                        }
                        StringBuffer sb = new StringBuffer();
                        for (int p = 0; p < re_queue.size(); p++) {
                            sb.append(re_queue.get(p));
                        }

                        // The reordered string is written back, but the tags on screen keep their
                        // old order until the history is reloaded.
                        editor1.putString("search", editText.getText().toString().trim() + "," + sb.toString());
                        editor1.commit();
                    }

                    // Empties the previous results and detaches the list adapter before the new
                    // query, so showData adds only the new rows.
                    lists.clear();
                    lv_super_head_shoucang_search.setAdapter(null);
                    getSearchData(strings.get(position));
                }
                // Returning true marks the tag click as handled.
                return true;
            }
        });


        // 取消
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Closes the search screen without touching the stored history.
                SuperHeadShouCangSearchActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 清除历史记录
        ll_clear_record.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The confirm action is passed as the fourth argument to actions; the three null
                // arguments leave the other slots unset.
                PlainAlertDialog dialog = new PlainAlertDialog(SuperHeadShouCangSearchActivity.this).title("确定清空历史搜索?")
                        .actions(null, null, null, new PlainAlertDialog.Action() {
                            @Override
                            public boolean onClick(View plainAlertDialog) {
                                // 清除搜索的历史记录
                                ll_search_total_buju.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(ll_search_total_buju, View.GONE);
                                // Hides the history block and then wipes the preferences file.
                                final SharedPreferences sp3 = getSharedPreferences("shoucang_chaojitoutiao", Context.MODE_PRIVATE);
                                final SharedPreferences.Editor editor3 = sp3.edit();
                                // clear() removes every key in "shoucang_chaojitoutiao", not only
                                // "search".
                                editor3.clear();
                                editor3.commit();
                                // Empties the in-memory terms; the tag adapter still points at
                                // this list.
                                strings.clear();
                                return true;
                            }
                        });
                dialog.show();
                VdsAgent.showDialog((Dialog) dialog);
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        // 侦听键盘的搜索键
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts only to the IME search action. An empty or blank entry is neither stored
                // nor searched.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 将历史搜索内容添加到Preference中
                    final SharedPreferences sp1 = getSharedPreferences("shoucang_chaojitoutiao", Context.MODE_PRIVATE);

                    // 内容不为空  添加到preference
                    if (!editText.getText().toString().trim().equals("")) {
                        // A first search with no history stores the bare term, such as "c". Later
                        // new terms are prepended, so "c" then "a" gives "a,c".
                        final SharedPreferences.Editor editor = sp1.edit();

                        if (sp1.getString("search", "") != null && !sp1.getString("search", "").equals("")) {
                            String[] history = sp1.getString("search", "").split(",");
                            // Wrapping both the stored string and the term in commas makes this a
                            // whole-token match. With stored "ab,c", the term "a" is not found,
                            // but "ab" is.
                            flag = ("," + sp1.getString("search", "") + ",").contains("," + editText.getText().toString().trim() + ",");
                            // A second check by exact token; it can only set flag to true, never
                            // clear it.
                            for (int j = 0; j < history.length; j++) {
                                if (history[j].equals(editText.getText().toString().trim())) {
                                    flag = true;
                                }
                            }
                            // An existing term leaves the stored string, and so the order,
                            // unchanged. For stored "a,c", searching "c" writes "a,c" again.
                            if (flag) {   //说明历史记录中已经有了
                                editor.putString("search", sp1.getString("search", ""));
                                editor.commit();
                            } else {
                                editor.putString("search", editText.getText().toString().trim() + "," + sp1.getString("search", ""));
                                editor.commit();
                            }
                        } else {
                            editor.putString("search", editText.getText().toString().trim());
                            editor.commit();
                        }

                        lists.clear();
                        lv_super_head_shoucang_search.setAdapter(null);
                        getSearchData(editText.getText().toString().trim());
                    }

                }
                // Returning false lets the editor also run its default handling of the action.
                return false;
            }
        });


        // 监听文本框中的文字
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 显示清除文本框的X号
                if (s.toString().trim().length() > 0) {      // 显示X号
                    // The clear button is shown only while the box holds non-blank text;
                    // whitespace alone hides it.
                    iv_clear_search.setVisibility(View.VISIBLE);
                } else {
                    iv_clear_search.setVisibility(View.GONE);
                }
            }
        });


        // 清除文本框中的文字
        iv_clear_search.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Clearing the text also triggers afterTextChanged, which hides the X again.
                editText.setText("");
                // Empties the list and reloads it from storage below, so the tags reflect any
                // reordering saved by earlier tag clicks.
                strings.clear();
                iv_clear_search.setVisibility(View.GONE);

                // Returns to the history view by hiding both the result list and the empty-result
                // panel.
                ll_search_total_buju.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_search_total_buju, View.VISIBLE);
                lv_super_head_shoucang_search.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(lv_super_head_shoucang_search, View.GONE);
                ll_default.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_default, View.GONE);

                // 在文本框中初始化历史搜索记录
                final SharedPreferences sp = getSharedPreferences("shoucang_chaojitoutiao", Context.MODE_PRIVATE);

                if (sp.getString("search", "") != null && !sp.getString("search", "").equals("")) {
                    String[] history = sp.getString("search", "").split(",");
                    for (int i = 0; i < history.length; i++) {
                        strings.add(history[i]);
                    }

                    // A new adapter is created over the refilled list and set on the flow layout,
                    // which redraws the tags.
                    tagAdapter = new TagAdapter<String>(strings) {

                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            tv = (TextView) mInflater.inflate(R.layout.item_flowlayout, mFlowLayout, false);
                            tv.setText(s);
                            return tv;
                        }
                    };
                    mFlowLayout.setAdapter(tagAdapter);
                } else {
                    ll_search_total_buju.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ll_search_total_buju, View.GONE);
                }

                NBSActionInstrumentation.onClickEventExit();
            }
        });

        lv_super_head_shoucang_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                Intent intent = new Intent(SuperHeadShouCangSearchActivity.this, CoursesDetailsActivity.class);
                intent.putExtra("collegeType", "3");
                // Looks up the row in lists by the clicked position, which works because the
                // adapter shows the same list. The row's business id is passed as the course id,
                // with collegeType "3".
                intent.putExtra("courseID", lists.get(position).getBusinessid());
                startActivity(intent);
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    /**
     * 搜索
     *
     * @param searchContent
     */
    public void getSearchData(final String searchContent) {
        // The progress bar is hidden again only in showData, at the start of the result callback.
        showProgressBar();
        new OptData<ShouCangBean>(this)
                .readData(new QueryData<ShouCangBean>() {
                    @Override
                    public String callData() {

                        // 调用接口
                        HttpNetRequest request = new HttpNetRequest(context);
                        // Request parameters: the search term as "title" and the fixed collection
                        // type "3". These match the collegeType passed when a result is opened.
                        Map<String, Object> datas = new HashMap<String, Object>();
                        datas.put("title", searchContent);
                        datas.put("collectiontype", "3");
                        // The log line is built with setdatasForDebug; the real request body below
                        // comes from setdatas.
                        Log.i("超级头条收藏搜索的数据", Urls.url_main + "/collection/queryCollectionList"
                                + Urls.setdatasForDebug(datas, SuperHeadShouCangSearchActivity.this));
                        // Returns the raw response string, which OptData turns into a ShouCangBean
                        // for showData.
                        return request.connects(Urls.url_main + "/collection/queryCollectionList",
                                Urls.setdatas(datas, SuperHeadShouCangSearchActivity.this));
                    }

                    @Override
                    public void showData(ShouCangBean ShouCangBean) {
                        // Hidden before any checks, so it also clears when the response is null or
                        // fails.
                        hideProgressBar();
                        // A null bean leaves the screen as it was, with no message.
                        if (ShouCangBean != null) {
                            if (ShouCangBean.isok()) {
                                // A non-empty result shows only the list. Null data or zero rows
                                // falls to the else branch, which shows the empty-result panel.
                                if (ShouCangBean.getData() != null && ShouCangBean.getData().getRows().size() > 0) {

                                    // 显示搜索列表    隐藏其他界面元素
                                    ll_search_total_buju.setVisibility(View.GONE);
                                    VdsAgent.onSetViewVisibility(ll_search_total_buju, View.GONE);
                                    lv_super_head_shoucang_search.setVisibility(View.VISIBLE);
                                    VdsAgent.onSetViewVisibility(lv_super_head_shoucang_search, View.VISIBLE);
                                    ll_default.setVisibility(View.GONE);
                                    VdsAgent.onSetViewVisibility(ll_default, View.GONE);

                                    // 显示搜索结果
                                    lists.addAll(ShouCangBean.getData().getRows());
                                    // Rows are appended to lists, which the caller has just
                                    // emptied. A new adapter is then built over that list.
                                    adapter = new ShouCangSuperHeadAdapter(SuperHeadShouCangSearchActivity.this, lists);
                                    lv_super_head_shoucang_search.setAdapter(adapter);
                                } else {

                                    // 没有数据，显示默认界面
                                    ll_search_total_buju.setVisibility(View.GONE);
                                    VdsAgent.onSetViewVisibility(ll_search_total_buju, View.GONE);
                                    lv_super_head_shoucang_search.setVisibility(View.GONE);
                                    VdsAgent.onSetViewVisibility(lv_super_head_shoucang_search, View.GONE);
                                    ll_default.setVisibility(View.VISIBLE);
                                    VdsAgent.onSetViewVisibility(ll_default, View.VISIBLE);
                                }
                            } else {
                                // A response that is not ok shows the server's message as a toast
                                // and leaves the panels unchanged.
                                ShowUtil.showToast(SuperHeadShouCangSearchActivity.this, ShouCangBean.getMsg());
                            }
                        }
                    }
                }, ShouCangBean.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so base-class setup falls inside the traced span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press and then defers to the default handling, so Back still closes the
        // screen.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Marks the start and end of the restart around the super call.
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
        // Reports the start to the NBS state monitor before super.onStart, and the end after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Reports the stop to the same monitor; onStop has no end marker.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
