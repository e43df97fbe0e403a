/*
 * Search screen for training news: it shows past keywords as tappable tags, runs a title search on
 * the server and lists the matching rows. Keyword history is one comma-separated string in shared
 * preferences. It is read in initView and again whenever the clear icon is tapped, and it is
 * rewritten by tag taps, keyboard searches and the clear-history dialog. Both a tag tap and a
 * keyboard search empty lists and call getSearchData, whose showData callback fills lists and
 * picks which of the history block, result list and empty-state layout is visible. Tapping a
 * result opens a detail screen chosen by its play type.
 */
package com.zensavan.supermanager.college.activity;

import android.app.Dialog;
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
import com.zensavan.supermanager.college.adapter.TrainInfoAdapter;
import com.zensavan.supermanager.college.bean.CourseClassifyRows;
import com.zensavan.supermanager.college.bean.TrainBean;
import com.zensavan.supermanager.college.bean.TrainRows;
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

@NBSInstrumented
public class TrainInfoSearchActivity extends BaseManagerActivity {
    /**
     * Shown only while the search box holds non-whitespace text; tapping it resets the screen to
     * the history view.
     */
    private ImageView iv_clear_search;
    private TextView tv_cancle;
    private TagFlowLayout mFlowLayout;
    private TagAdapter tagAdapter;
    /**
     * Keywords currently backing the tag adapter, in the order they were read from the stored
     * history; tag positions index into this list.
     */
    private List<String> strings = new ArrayList<>();
    private LayoutInflater mInflater;
    private EditText editText;
    /**
     * Holds whichever tag view was inflated last; each tag gets its own freshly inflated view.
     */
    private TextView tv;
    private LinearLayout ll_clear_record;
    private ListView lv_train_info_search;
    /**
     * Rows of the latest search, shared by the result adapter and the item click handler, so list
     * positions map straight to entries here.
     */
    private List<TrainRows> lists = new ArrayList<>();
    private LinearLayout ll_default;
    private TrainInfoAdapter adapter;
    /**
     * Set only by the keyboard search handler to record whether the typed keyword is already
     * stored; it is recomputed on every search.
     */
    private boolean flag = false;
    /**
     * Container for the history tags and the clear-history row; hidden while no history is stored
     * or results are shown.
     */
    private LinearLayout ll_search_total_buju;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_info_search;
    }

    /**
     * Nothing to load before the views exist; all data comes from preferences in initView and from
     * searches.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        iv_clear_search = (ImageView) findViewById(R.id.iv_clear_search);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        mInflater = LayoutInflater.from(this);
        mFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        editText = (EditText) findViewById(R.id.edittext_search);
        ll_clear_record = (LinearLayout) findViewById(R.id.ll_clear_record);
        lv_train_info_search = (ListView) findViewById(R.id.lv_train_info_search);
        ll_default = (LinearLayout) findViewById(R.id.ll_default);
        ll_search_total_buju = (LinearLayout) findViewById(R.id.ll_search_total_buju);
        strings = new ArrayList<>();
        // History lives under the "search" key as one comma-separated string, newest first, in the
        // same private file the listeners read and write. A keyword containing a comma comes back
        // as several tags.
        SharedPreferences sp = getSharedPreferences("chaojitoutiao", MODE_PRIVATE);
        // An empty or missing history hides the whole history block and leaves the flow layout
        // without an adapter.
        if (sp.getString("search", "") == null || sp.getString("search", "").equals("")) {
            ll_search_total_buju.setVisibility(View.GONE);
            // Each setVisibility call is paired with a GrowingIO notification carrying the same
            // view and state.
            VdsAgent.onSetViewVisibility(ll_search_total_buju, View.GONE);
        } else {
            String[] split = sp.getString("search", "").split(",");
            for (int i = 0; i < split.length; i++) {
                strings.add(split[i]);
            }
            tagAdapter = new TagAdapter<String>(strings) {
                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    // attachToRoot is false, so the view takes the flow layout's layout params but
                    // is returned unattached for TagFlowLayout to add itself.
                    tv = (TextView) mInflater.inflate(R.layout.item_flowlayout, mFlowLayout, false);
                    tv.setText(o);
                    return tv;
                }
            };
            mFlowLayout.setAdapter(tagAdapter);
        }
    }

    @Override
    protected void setListener() {
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Guards the strings.get(position) calls below, since strings is emptied when
                // history is cleared.
                if (strings.size() > 0) {
                    SharedPreferences myPreferences
                            = getSharedPreferences("chaojitoutiao", MODE_PRIVATE);
                    SharedPreferences.Editor editor = myPreferences.edit();
                    // With no stored history there is nothing to reorder, but the search below
                    // still runs.
                    if (myPreferences.getString("search", "") == null || myPreferences.getString("search", "").equals("")) {

                    } else {
                        // Moves the tapped tag to the front of the stored history. The search
                        // itself then uses the tapped tag.
                        List<String> list = new ArrayList<>();
                        String[] f = myPreferences.getString("search", "").split(",");
                        for (int i = 0; i < f.length; i++) {
                            // Each entry keeps a trailing comma so joining the list rebuilds the
                            // comma-separated form. For example, history "a,b,c" with "b"
                            // tapped becomes "b,a,c,". String.split drops trailing empty
                            // strings, so that reads back as the three tags b, a, c.
                            list.add(f[i] + ",");
                        }
                        // Walks backwards so that removing by index does not shift the entries
                        // still to be checked. Because list was built in the same order as f,
                        // index i in both refers to the same keyword, and every copy of the tapped
                        // keyword is dropped.
                        for (int i = f.length - 1; i >= 0; i--) {
                            if (f[i].equals(strings.get(position))) {
                                list.remove(i);
                            }
                        }
                        StringBuffer sb = new StringBuffer();
                        for (int j = 0; j < list.size(); j++) {
                            sb.append(list.get(j));
                        }
                        // Only the stored string changes; the tags on screen keep their old order
                        // until the history is read again.
                        editor.putString("search", strings.get(position) + "," + sb.toString());
                        editor.commit();
                    }

                    // showData appends with addAll, so old rows must be dropped first or the new
                    // results would follow the previous ones.
                    lists.clear();
                    getSearchData(strings.get(position));
                }
                // Returning true marks the tap as handled by this listener.
                return true;
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Cancel just closes the screen; history has already been saved at search time.
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ll_clear_record.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The confirmation dialog's only action clears the history; dismissing the dialog
                // keeps it.
                final PlainAlertDialog dialog = new PlainAlertDialog(TrainInfoSearchActivity.this)
                        .title("确定清空历史搜索?").actions(null, null, null, new PlainAlertDialog.Action() {
                    @Override
                    public boolean onClick(View v) {
                        ll_search_total_buju.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(ll_search_total_buju, View.GONE);
                        SharedPreferences myPreferences
                                = getSharedPreferences("chaojitoutiao", MODE_PRIVATE);
                        SharedPreferences.Editor editor = myPreferences.edit();
                        // clear() removes every key in the "chaojitoutiao" preferences file, not
                        // only "search", and commit writes that synchronously.
                        editor.clear();
                        editor.commit();
                        // Emptying strings makes the tag click guard ignore taps on any tags still
                        // attached to the hidden layout.
                        strings.clear();
                        return true;
                    }
                });
                dialog.show();
                VdsAgent.showDialog((Dialog) dialog);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a search; other editor actions fall
                // through to return false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SharedPreferences myPreferences
                            = getSharedPreferences("chaojitoutiao", MODE_PRIVATE);
                    // A blank or whitespace-only keyword is ignored: nothing is stored and no
                    // request is sent.
                    if (editText.getText().toString().trim().equals("")) {
                    } else {
                        SharedPreferences.Editor editor = myPreferences.edit();
                        if (myPreferences.getString("search", "") == null || myPreferences.getString("search", "").equals("")) {
                            // First keyword ever: stored on its own with no comma, which splits
                            // back into a single tag.
                            editor.putString("search", editText.getText().toString().trim());
                            editor.commit();
                        } else {
                            String[] f = myPreferences.getString("search", "").split(",");
                            // Whether the keyword is already in the history
                            flag = ("," + myPreferences.getString("search", "") + ",").contains("," + editText.getText().toString().trim() + ",");
                            // Same whole-entry test done per element; it can only confirm a match
                            // already found above, never clear one.
                            for (int i = 0; i < f.length; i++) {
                                if (f[i].equals(editText.getText().toString().trim())) {
                                    flag = true;
                                }
                            }
                            if (flag) {
                                // A keyword already in history is written back unchanged, so
                                // unlike a tag tap it is not moved to the front.
                                editor.putString("search", myPreferences.getString("search", ""));
                                editor.commit();
                            } else {
                                // A new keyword is prepended, keeping the newest-first order; for
                                // example "x" with history "a,b" becomes "x,a,b".
                                editor.putString("search", editText.getText().toString().trim() + "," + myPreferences.getString("search", ""));
                                editor.commit();
                            }
                        }
                        lists.clear();
                        getSearchData(editText.getText().toString().trim());
                    }
                }
                // Returning false leaves the event unconsumed, so the default editor action
                // handling still runs after the search starts.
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
                // Trimmed length is used, so spaces alone do not show the clear icon.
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
                // setText("") also fires afterTextChanged, which hides the clear icon as well; the
                // explicit hide below repeats that.
                editText.setText("");
                // Emptied before the history is re-read so the tags are rebuilt from storage
                // rather than appended to the old ones.
                strings.clear();
                iv_clear_search.setVisibility(View.GONE);
                // The history block is shown first and then hidden again below if storage turns
                // out to be empty, so an empty history ends with all three areas hidden.
                ll_search_total_buju.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_search_total_buju, View.VISIBLE);
                lv_train_info_search.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(lv_train_info_search, View.GONE);
                ll_default.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_default, View.GONE);
                SharedPreferences myPreferences
                        = getSharedPreferences("chaojitoutiao", MODE_PRIVATE);
                if (myPreferences.getString("search", "") == null || myPreferences.getString("search", "").equals("")) {
                    ll_search_total_buju.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ll_search_total_buju, View.GONE);
                } else {
                    String[] split4 = myPreferences.getString("search", "").split(",");
                    for (int i = 0; i < split4.length; i++) {
                        strings.add(split4[i]);
                    }
                    // A new adapter is built on each reset so the flow layout reflects the current
                    // stored order, including any reordering done by tag taps.
                    tagAdapter = new TagAdapter<String>(strings) {
                        @Override
                        public View getView(FlowLayout parent, int position, String o) {
                            tv = (TextView) mInflater.inflate(R.layout.item_flowlayout, mFlowLayout, false);
                            tv.setText(o);
                            return tv;
                        }
                    };
                    mFlowLayout.setAdapter(tagAdapter);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        lv_train_info_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // position indexes lists directly because the adapter was built from lists.
                TrainRows trainRows = lists.get(position);
                // Audio and video rows open the media detail screen; all other play types open the
                // general course detail screen. Both get collegeType "3" and the row id as
                // courseID.
                if (CourseClassifyRows.isVideoOrAudio(trainRows.playtype)) {
                    Intent int_media_detail = new Intent(context, CourseMediaDetailActivity.class);
                    int_media_detail.putExtra("collegeType", "3");
                    int_media_detail.putExtra("courseID", trainRows.getId());
                    startActivity(int_media_detail);
                } else {
                    Intent intent = new Intent(TrainInfoSearchActivity.this, CoursesDetailsActivity.class);
                    intent.putExtra("collegeType", "3");
                    intent.putExtra("courseID", trainRows.getId());
                    startActivity(intent);
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    //超级头条搜索
    public void getSearchData(final String searchContent) {
        // Paired with hideProgressBar at the start of showData, which runs for every result
        // including null and failure.
        showProgressBar();//显示加载进度条
        // callData sends the keyword as the "title" parameter and returns the raw response text.
        // readData is given TrainBean.class and hands the resulting TrainBean to showData.
        new OptData<TrainBean>(this).readData(new QueryData<TrainBean>() {
            @Override
            public String callData() {
                HttpNetRequest netRequest = new HttpNetRequest(context);
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("title", searchContent);
                // The logged URL is built with setdatasForDebug, while the request itself uses
                // setdatas, so the log line may not match the sent parameters exactly.
                Log.d("超级头条搜索的数据", Urls.url_main + "/trainnews/queryTrainnewsList" + Urls.setdatasForDebug(map, TrainInfoSearchActivity.this));
                return netRequest.connects(Urls.url_main + "/trainnews/queryTrainnewsList", Urls.setdatas(map, TrainInfoSearchActivity.this));
            }

            @Override
            public void showData(TrainBean trainBean) {
                hideProgressBar();//隐藏加载进度条
                // A null result only hides the progress bar, leaving lists empty and the previous
                // view visibility as it was.
                if (null != trainBean) {
                    if (trainBean.isok()) {
                        // Non-empty rows show the result list; missing data or zero rows show the
                        // ll_default empty-state layout instead. Either way the history block is
                        // hidden.
                        if (null != trainBean.getData() && trainBean.getData().getRows().size() > 0) {
                            ll_search_total_buju.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(ll_search_total_buju, View.GONE);
                            lv_train_info_search.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(lv_train_info_search, View.VISIBLE);
                            ll_default.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(ll_default, View.GONE);
                            lists.addAll(trainBean.getData().getRows());
                            // A new adapter is created for every search instead of notifying the
                            // old one; lists was cleared before the call, so it holds only this
                            // search's rows.
                            adapter = new TrainInfoAdapter(TrainInfoSearchActivity.this, lists);
                            lv_train_info_search.setAdapter(adapter);
                        } else {
                            ll_search_total_buju.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(ll_search_total_buju, View.GONE);
                            lv_train_info_search.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(lv_train_info_search, View.GONE);
                            ll_default.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(ll_default, View.VISIBLE);
                        }
                    } else {
                        // A response that is not ok shows the server message as a toast and
                        // changes no views.
                        ShowUtil.showToast(TrainInfoSearchActivity.this, trainBean.getMsg());
                    }
                }
            }
        }, TrainBean.class);
    }
    /**
     * Trace handle field used by the NetworkBench agent.
     */
    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base activity's setup is timed inside the
        // trace.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }
    /** Instrumentation code */
    public boolean onKeyDown(int keycode,KeyEvent event){
        // The event is passed through unchanged; the agent only records the key code with the
        // class name.
        android.view.KeyEvent actualEvent = event;
        NBSActionInstrumentation.onKeyDownAction(keycode, this.getClass()
                .getName());
        return super.onKeyDown(keycode,actualEvent);
    }
    /**
     * The lifecycle overrides from here down only bracket the superclass call with NetworkBench
     * begin and end hooks, and add no screen behaviour.
     */
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
    /**
     * Stop reports the activity to the agent's state monitor before calling super, with no end
     * hook afterwards.
     */
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
