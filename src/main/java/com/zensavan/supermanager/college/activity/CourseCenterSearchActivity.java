/*
 * Course search screen that shows past search terms as tappable tags, runs a keyword search
 * against the course list endpoint, and shows either the matching courses or an empty-state panel.
 * Search history is one comma-joined string stored under "search" in the "hisstoryrecord"
 * preferences. initView loads it into strings and the tag adapter; the tag click and keyboard
 * search handlers rewrite it; the clear-record dialog wipes it. Each search clears lists before
 * getSearchData appends the new rows, and the item click reads lists by position. setListener uses
 * views found in initView, so initView must run first.
 */
package com.zensavan.supermanager.college.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.zensavan.supermanager.college.adapter.CoursesCenterAdapter;
import com.zensavan.supermanager.college.bean.CourseClassifyBean;
import com.zensavan.supermanager.college.bean.CourseClassifyRows;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程搜索
 */
@NBSInstrumented
public class CourseCenterSearchActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;
    private ImageView iv_clear_search;
    private TextView tv_cancle;
    private LayoutInflater mInflater;
    private TagFlowLayout mFlowLayout;
    private TextView tv;
    private TagAdapter tagAdapter;
    private EditText editText;
    private LinearLayout ll_clear_record;
    private ListView lv_course_center_search;
    private LinearLayout ll_default,ll_search_total_buju;
    /**
     * History terms in stored order; they back the tag adapter, so a tag's position indexes
     * straight into this list.
     */
    private List<String> strings = new ArrayList<String>();
    /**
     * Rows of the latest search result; the same list instance is handed to each new
     * CoursesCenterAdapter, so clicked positions map onto it.
     */
    private List<CourseClassifyRows> lists = new ArrayList<>();
    private CoursesCenterAdapter adapter;
    private boolean flag = false;
    /**
     * Sent as "searchArmy" with every search; stays "" unless the launching intent supplies a
     * "courseType" extra.
     */
    private String courseType = "";

    @Override
    protected void onCreate(Bundle paramBundle) {
        // Tracing starts before super.onCreate and the end marker follows it, so the base class's
        // creation work falls inside the traced span.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(paramBundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flowlayout;
    }

    @Override
    protected void initView() {
        // Assigning only when the extra exists keeps courseType at "" rather than null, so the
        // search parameter always has a value.
        if (getIntent().getStringExtra("courseType") != null){
            courseType = getIntent().getStringExtra("courseType");
        }
        iv_clear_search = (ImageView) findViewById(R.id.iv_clear_search);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        mInflater = LayoutInflater.from(this);
        mFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        editText = (EditText) findViewById(R.id.edittext_search);
        ll_clear_record = (LinearLayout) findViewById(R.id.ll_clear_record);
        lv_course_center_search = (ListView) findViewById(R.id.lv_course_center_search);
        ll_default = (LinearLayout) findViewById(R.id.ll_default);
        ll_search_total_buju  = (LinearLayout) findViewById(R.id.ll_search_total_buju);
        // The tag adapter built below wraps this list instance, and later handlers clear and
        // refill the same list.
        strings = new ArrayList<String>();
        SharedPreferences history = getSharedPreferences("hisstoryrecord", Context.MODE_PRIVATE);
        if (history.getString("search", "") != null && !history.getString("search", "").equals("")) {
            // split drops trailing empty strings, so "ui,java," yields ["ui","java"]; this matters
            // because the tag-click path stores terms with a trailing comma.
            String[] str1 = history.getString("search", "").split(",");
            for (int i = 0; i < str1.length; i++) {
                strings.add(str1[i]);
            }
            // getView inflates one item_flowlayout TextView per term, passing false so the flow
            // layout attaches it itself; tv only ever holds the most recently inflated tag.
            tagAdapter = new TagAdapter<String>(strings) {
                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    tv = (TextView) mInflater.inflate(R.layout.item_flowlayout, mFlowLayout, false);
                    tv.setText(o);
                    return tv;
                }
            };
            mFlowLayout.setAdapter(tagAdapter);

        }else{
            // With no stored history, the whole history block is hidden.
            ll_search_total_buju.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_search_total_buju, View.GONE);
        }
    }

    @Override
    protected void setListener() {
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Guards against taps after the clear-record dialog has emptied strings.
                if (strings.size() > 0) {
                    // Putting the term in the box also triggers afterTextChanged, which shows the
                    // clear icon.
                    editText.setText(strings.get(position));
                    SharedPreferences history = getSharedPreferences("hisstoryrecord", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = history.edit();
                    // Moves the tapped term to the front of the stored history; nothing is
                    // rewritten when history is empty.
                    if (history.getString("search", "") != null && !history.getString("search", "").equals("")) {
                        List<String> mList = new ArrayList<String>();
                        String[] str = history.getString("search", "").split(",");
                        for (int i = 0; i < str.length; i++) {
                            // Each kept piece carries its own trailing comma, so joining them
                            // rebuilds a comma list without a separator step.
                            mList.add(str[i] + ",");
                        }
                        // Walking backwards lets remove(i) drop every copy of the term without
                        // shifting entries not yet visited; mList index i matches str index i
                        // because both hold one entry per term.
                        for (int i = str.length - 1; i >= 0; i--) {
                            if (str[i].equals(editText.getText().toString().trim())) {
                                mList.remove(i);
                            }
                        }
                        StringBuffer s = new StringBuffer();
                        for (int i = 0; i < mList.size(); i++) {
                            s.append(mList.get(i));
                        }
                        // Example: stored "java,ui" and the tag "ui" is tapped. mList becomes
                        // ["java,"], so "ui,java," is written, which later reads back as
                        // ["ui","java"].
                        editor.putString("search", editText.getText().toString().trim() + "," + s.toString());
                        editor.commit();
                    }
                    // Cleared first because showData appends onto lists instead of replacing it.
                    lists.clear();
                    // The query uses the tag's own text, while the history above stores the
                    // trimmed box text.
                    getSearchData(strings.get(position));
                }
                // Returning true marks the tag click as handled.
                return true;
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                CourseCenterSearchActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        ll_clear_record.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The dialog only asks for confirmation; the history is wiped in the action passed
                // last to actions.
                PlainAlertDialog dialog = new PlainAlertDialog(CourseCenterSearchActivity.this)
                        .title("确定清空历史搜索?")
                        .actions(null, null, null, new PlainAlertDialog.Action() {
                            @Override
                            public boolean onClick(View v) {
                                // editor.clear removes every key in the "hisstoryrecord" file, not
                                // only "search"; strings is emptied so the tag-click guard sees no
                                // terms.
                                ll_search_total_buju.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(ll_search_total_buju, View.GONE);
                                SharedPreferences history = getSharedPreferences("hisstoryrecord", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = history.edit();   //获取编辑器
                                editor.clear();
                                editor.commit();
                                strings.clear();
                                return true;
                            }
                        });
                dialog.show();
                VdsAgent.showDialog(dialog);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false below leaves the
                // event to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SharedPreferences history = getSharedPreferences("hisstoryrecord", Context.MODE_PRIVATE);
                    // Blank or whitespace-only input is neither stored nor searched.
                    if (!editText.getText().toString().trim().equals("")) {
                        SharedPreferences.Editor editor = history.edit();
                        if (history.getString("search", "") != null && !history.getString("search", "").equals("")) {
                            String[] str = history.getString("search", "").split(",");
                            // flag is a field, so it is set afresh before every scan of the
                            // stored terms, from the whole history so a term with a comma matches.
                            flag = ("," + history.getString("search", "") + ",").contains("," + editText.getText().toString().trim() + ",");
                            for (int j = 0; j < str.length; j++) {
                                if (str[j].equals(editText.getText().toString().trim())) {
                                    flag = true;
                                }
                            }
                            // A term already in history is written back unchanged and keeps its
                            // position, unlike the tag click, which moves it to the front.
                            if (flag) {
                                editor.putString("search", history.getString("search", ""));
                                editor.commit();
                            } else {
                                // A new term is prepended: stored "java" plus typed "ui" becomes
                                // "ui,java".
                                editor.putString("search", editText.getText().toString().trim() + "," + history.getString("search", ""));
                                editor.commit();
                            }
                        } else {
                            // The first term ever is stored alone, with no comma.
                            editor.putString("search", editText.getText().toString().trim());
                            editor.commit();
                        }
                        // Results from an earlier search are dropped before the new request
                        // appends its rows.
                        lists.clear();
                        getSearchData(editText.getText().toString().trim());
                    }
                }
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
                // The clear icon follows the trimmed text, so whitespace-only input keeps it
                // hidden.
                if (s.toString().trim().length() > 0) {
                    iv_clear_search.setVisibility(View.VISIBLE);
                } else {
                    iv_clear_search.setVisibility(View.GONE);
                }
            }
        });

        lv_course_center_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                VdsAgent.onItemClick(this, adapterView, view, i, l);
                NBSActionInstrumentation.onItemClickEnter(view, i, this);
                // Position i maps directly into lists because the adapter wraps that same list.
                CourseClassifyRows rows = lists.get(i);
                // Audio and video courses open CourseMediaDetailActivity and all other play types
                // open CoursesDetailsActivity; both receive the course id and collegeType "1".
                if (CourseClassifyRows.isVideoOrAudio(rows.getPlaytype())){//音频视频
                    // 跳转到音视频详情页面
                    Intent intent = new Intent(context, CourseMediaDetailActivity.class);
                    intent.putExtra("courseID",rows.getId());
                    intent.putExtra("collegeType","1");
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(CourseCenterSearchActivity.this, CoursesDetailsActivity.class);
                    intent.putExtra("courseID",rows.getId());
                    intent.putExtra("collegeType","1");
                    startActivity(intent);
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });

        iv_clear_search.setOnClickListener(new View.OnClickListener() {  //X 图标
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Clearing the box returns the screen to history mode: results and the empty panel
                // are hidden and the history block is shown again.
                editText.setText("");
                // strings is refilled from preferences and a new adapter is set, so the tags
                // include terms saved by searches since initView ran.
                strings.clear();
                iv_clear_search.setVisibility(View.GONE);
                ll_search_total_buju.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_search_total_buju, View.VISIBLE);
                lv_course_center_search.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(lv_course_center_search, View.GONE);
                ll_default.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_default, View.GONE);
                SharedPreferences history = getSharedPreferences("hisstoryrecord", Context.MODE_PRIVATE);
                if (history.getString("search", "") != null && !history.getString("search", "").equals("")) {
                    String[] str1 = history.getString("search", "").split(",");
                    for (int i = 0; i < str1.length; i++) {
                        strings.add(str1[i]);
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
                }else{
                    // If history is empty by now, the block shown above is hidden again.
                    ll_search_total_buju.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ll_search_total_buju, View.GONE);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    // 获取搜索的数据
    public void getSearchData(final String  searchContent) {
        // The progress bar is hidden at the start of showData, whatever response arrives.
        showProgressBar();
        OptData<CourseClassifyBean> mOptData = new OptData<CourseClassifyBean>(this);
        mOptData.readData(new QueryData<CourseClassifyBean>() {
            @Override
            public String callData() {
                // callData sends the search term as "title" and courseType as "searchArmy" to
                // /course/queryCourseList, and returns the response string for OptData to handle.
                HttpNetRequest mNetRequest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("title", searchContent);
                params.add("searchArmy", courseType);
                return mNetRequest.request(Urls.url_main + "/course/queryCourseList", Urls.prepareParams(params, context));
            }
            @Override
            public void showData(CourseClassifyBean mdata) {
                hideProgressBar();
                // A null bean only hides the progress bar and leaves every panel as it was.
                if (mdata != null) {
                    if (mdata.isok()) {
                        // Rows present: the result list is shown and the history and empty panels
                        // are hidden. No rows: the empty panel is shown instead.
                        if (mdata.getData() != null && mdata.getData().getRows().size() > 0) {
                            ll_search_total_buju.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(ll_search_total_buju, View.GONE);
                            lv_course_center_search.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(lv_course_center_search, View.VISIBLE);
                            ll_default.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(ll_default, View.GONE);
                            // Rows are appended to lists, which callers cleared first; a new
                            // adapter is built over the list each time.
                            lists.addAll(mdata.getData().getRows());
                            adapter = new CoursesCenterAdapter(CourseCenterSearchActivity.this, lists);
                            lv_course_center_search.setAdapter(adapter);
                        } else {
                            ll_search_total_buju.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(ll_search_total_buju, View.GONE);
                            lv_course_center_search.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(lv_course_center_search, View.GONE);
                            ll_default.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(ll_default, View.VISIBLE);
                        }
                    } else {
                        // A response that is not ok shows the server's message as a toast and
                        // leaves the panels unchanged.
                        ShowUtil.showToast(CourseCenterSearchActivity.this, mdata.getMsg());
                    }
                }
            }
        }, CourseClassifyBean.class);
    }

    /**
     * This and the lifecycle overrides below only add monitoring calls around the superclass
     * behaviour.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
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
        // Start and stop are reported to the state monitor before the superclass runs.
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
