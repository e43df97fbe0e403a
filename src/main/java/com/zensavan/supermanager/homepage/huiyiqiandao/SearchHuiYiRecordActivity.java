/*
 * Searches meeting sign-in records by organization name and keeps a comma-separated search history
 * in SharedPreferences, shown as clickable tags. initView loads the history into strings and a tag
 * adapter, builds the result adapter from the intent's clickStatus and zhanghao, and starts a
 * one-second timer that advances HuiYiRecordAdapter.CURRENTTIMESTAMP. The IME search action and
 * tag clicks both save the term and then call getSearchData, which records keyCache, fills the
 * shared lists and seeds that clock from the response. Expiry broadcasts repeat the last search,
 * and onDestroy unregisters the receiver and cancels the timer that initView set up.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.zensavan.supermanager.homepage.huiyiqiandao.Bean.HuiyqdList;
import com.zensavan.supermanager.homepage.huiyiqiandao.Bean.HuiyqdListBean;
import com.zensavan.supermanager.homepage.huiyiqiandao.adapter.HuiYiRecordAdapter;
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
import java.util.Timer;
import java.util.TimerTask;

//搜索记录
@NBSInstrumented
public class SearchHuiYiRecordActivity extends BaseManagerActivity{
    public NBSTraceUnit _nbs_trace;
    /**
     * ll_clear_record opens the clear-history dialog, ll_default is the empty-result view, and
     * ll_search_total_buju is the history tag panel, hidden whenever history is empty or results
     * are shown.
     */
    private LinearLayout ll_clear_record,ll_default,ll_search_total_buju;
    private TextView tv;
    private HuiYiRecordAdapter adapter;
    private EditText editText;
    private ListView lv_baifang_record_search;
    private ImageView iv_clear_search;
    private TextView tv_cancle;
    /**
     * Set on each IME search to whether the typed term is already stored in history; it decides
     * between leaving history as is and prepending the term.
     */
    private boolean flag = false;
    /**
     * History terms in stored order, newest first; this list backs the tag adapter, so the tag a
     * user clicks indexes into it.
     */
    private List<String> strings = new ArrayList<>();
    private TagFlowLayout mFlowLayout;
    private LayoutInflater mInflater;
    private TagAdapter tagAdapter;
    /**
     * Shared with HuiYiRecordAdapter; getSearchData only appends, so every caller clears it first
     * to avoid mixing old and new results.
     */
    private ArrayList<HuiyqdList> lists = new ArrayList<>();
    /**
     * Meeting level from the intent, "1" or "2"; sent as meetingtype with each search and handed
     * to the adapter.
     */
    private String clickStatus="";
    private String zhanghao="";
    /**
     * Meeting-expiry broadcasts re-run the most recent search term so the list reflects expired
     * sign-ins. Before any search there is nothing to re-run.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            if (keyCache != null) {
                lists.clear();
                getSearchData(keyCache);
            }
        }
    };
    /**
     * Last term passed to getSearchData; it stays null until the first search, which is what the
     * receiver checks.
     */
    private String keyCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_baifang_record;
    }

    @Override
    protected void initData() {

    }

    /**
     * Created with the activity, started in initView and cancelled in onDestroy.
     */
    private Timer timer=new Timer();
    @Override
    protected void initView() {
        //注册广播 - 会议过期失效
        IntentFilter filter = new IntentFilter();
        filter.addAction("meeting_sign_expire_group");
        filter.addAction("meeting_sign_expire_branch");
        registerReceiver(receiver, filter);
        this.iv_clear_search = (ImageView) findViewById(R.id.iv_clear_search);
        this.tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        mInflater = LayoutInflater.from(this);
        mFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        this.editText = (EditText) findViewById(R.id.edittext_search);
        this.ll_clear_record = (LinearLayout) findViewById(R.id.ll_clear_record);
        this.lv_baifang_record_search = (ListView) findViewById(R.id.lv_baifang_record_search);
        this.ll_default = (LinearLayout) findViewById(R.id.ll_default);
        ll_search_total_buju=(LinearLayout) findViewById(R.id.ll_search_total_buju);
        strings = new ArrayList<>();
        // History lives as a single string under key "search", newest term first, e.g. "c,b,a".
        SharedPreferences sharedPreferences = getSharedPreferences("search_huiyigrecord",Context.MODE_PRIVATE);
        if (sharedPreferences.getString("search", "")==null || "".equals(sharedPreferences.getString("search", ""))){
            ll_search_total_buju.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_search_total_buju, View.GONE);
        }else {
            String string = sharedPreferences.getString("search", "");
            // "c,b,a" splits into ["c","b","a"], giving the tag order on screen.
            String[] split1 = string.split(",");
            for (int j =0;j<split1.length;j++){
                strings.add(split1[j]);
            }

            // The adapter is only built when history exists; with empty history the panel is
            // hidden and the layout gets no adapter here.
            tagAdapter=new TagAdapter<String>(strings){

                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    tv = (TextView) mInflater.inflate(R.layout.item_flowlayout,
                            mFlowLayout, false);//第三个参数一定要设置为false 否则可能出现item无法换行的情况
                    tv.setText(s);
                    return tv;
                }
            };
            mFlowLayout.setAdapter(tagAdapter);
        }

        // "1" sets the branch-meeting hint and "2" the group-meeting hint; any other value keeps
        // the layout's hint but is still sent as meetingtype.
        if (getIntent().getStringExtra("clickStatus")!=null){
            clickStatus=getIntent().getStringExtra("clickStatus");
            if (clickStatus.equals("1")){
                editText.setHint("搜索汇支部会议");
            }else if (clickStatus.equals("2")){
                editText.setHint("搜索汇小组会议");
            }
        }
        if (getIntent().getStringExtra("zhanghao")!=null){
            zhanghao=getIntent().getStringExtra("zhanghao");
        }
        // Built only after clickStatus and zhanghao are read, so the adapter receives the intent
        // values; it shares lists, so clear, addAll and notifyDataSetChanged keep it current.
        adapter=new HuiYiRecordAdapter(this,lists,clickStatus,zhanghao);
        lv_baifang_record_search.setAdapter(adapter);
        // Starting at once and then every 1000 ms, adds one to the shared clock, so a value seeded
        // by getSearchData keeps counting forward; a negative value is reset to 0. java.util.Timer
        // runs this on its own thread, not the UI thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                HuiYiRecordAdapter.CURRENTTIMESTAMP=HuiYiRecordAdapter.CURRENTTIMESTAMP+1;
                if(HuiYiRecordAdapter.CURRENTTIMESTAMP<0){
                    HuiYiRecordAdapter.CURRENTTIMESTAMP=0;
                }
            }
        },0,1000);
    }

    @Override
    protected void setListener() {
        // Fills the box with the tapped term, moves it to the front of the stored history and
        // searches. Example: stored "c,b,a", tap "b" gives pieces "c,","b,","a,", removing "b,"
        // leaves "c,a,", and "b,c,a," is saved; split drops the trailing empty piece, so the next
        // read gives b, c, a.
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The clear-history action empties strings while tags may still be on screen, so a
                // tap then does nothing.
                if (strings.size()>0){
                    editText.setText(strings.get(position));
                    SharedPreferences sharedPreferences = getSharedPreferences("search_huiyigrecord", Context.MODE_PRIVATE);
                    //存入数据
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    if (!(sharedPreferences.getString("search", "")==null || "".equals(sharedPreferences.getString("search", "")))){
                        // This local list shadows the field only inside this block; the search
                        // below reads the tapped term from the field.
                        ArrayList<String> strings=new ArrayList<>();
                        String string = sharedPreferences.getString("search", "");
                        String[] split = string.split(",");
                        for (int i =0;i<split.length;i++){
                            strings.add(split[i]+",");
                        }
                        for (int i =0;i<split.length;i++){
                            if (split[i].equals(editText.getText().toString().trim())){
                                strings.remove(i);
                            }
                        }
                        StringBuffer sb=new StringBuffer();
                        for (int j =0;j<strings.size();j++){
                            sb.append(strings.get(j));
                        }
                        // The tapped term goes in front of the remaining pieces, each of which
                        // already ends with a comma.
                        editor.putString("search",editText.getText().toString().trim()+","+sb.toString());
                        editor.commit();
                    }
                    // Cleared before searching because getSearchData appends to lists.
                    lists.clear();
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
        ll_clear_record.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Only the confirm action changes anything: it hides the panel, clears the whole
                // "search_huiyigrecord" preference file (every key, not just "search") and empties
                // strings.
                PlainAlertDialog dialog = new PlainAlertDialog(SearchHuiYiRecordActivity.this).title("确定清空历史搜索?").actions(null, null, null, new PlainAlertDialog.Action() {
                    @Override
                    public boolean onClick(View v) {
                        ll_search_total_buju.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(ll_search_total_buju, View.GONE);
                        // 清空搜索记录
                        SharedPreferences sharedPreferences = getSharedPreferences("search_huiyigrecord",Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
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
        //为搜索编辑框设置回车键监听
        this.editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action saves and searches; returning false leaves the
                // event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 保存搜索记录
                    SharedPreferences sharedPreferences = getSharedPreferences("search_huiyigrecord", Context.MODE_PRIVATE);
                    // Blank or whitespace-only input is neither saved nor searched.
                    if (!editText.getText().toString().trim().equals("")){
                        //存入数据
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        if (sharedPreferences.getString("search", "") == null || "".equals(sharedPreferences.getString("search", ""))) {
                            editor.putString("search", editText.getText().toString().trim());
                            editor.commit();
                        } else {
                            String string = sharedPreferences.getString("search", "");
                            String[] split = string.split(",");
                            // Padding both sides with commas matches whole terms only: history
                            // "b,a" and term "a" test ",b,a," for ",a,", which is true, while term
                            // "b,a" would be true too; the loop below also marks exact matches of
                            // single pieces.
                            flag = ("," + string + ",").contains("," + editText.getText().toString().trim() + ",");
                            for (int i = 0; i < split.length; i++) {
                                if (split[i].equals(editText.getText().toString().trim())) {
                                    flag = true;
                                }
                            }
                            // A known term leaves history as it was, without moving it forward; a
                            // new term is prepended, so "b,a" plus "c" becomes "c,b,a".
                            if (flag) {
                                editor.putString("search", sharedPreferences.getString("search", ""));
                                editor.commit();
                            } else {
                                editor.putString("search", editText.getText().toString().trim() + "," + sharedPreferences.getString("search", ""));
                                editor.commit();
                            }
                        }
                        // 执行搜索前清空原有数据
                        lists.clear();
                        getSearchData(editText.getText().toString().trim());
                    }
                }
                return false;
            }
        });
        //为搜索编辑框设置文本改变事件监听
        this.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the trimmed text is non-empty.
                if (s.toString().trim().length() > 0)
                    iv_clear_search.setVisibility(View.VISIBLE);
                else
                    iv_clear_search.setVisibility(View.GONE);
            }
        });
        this.iv_clear_search.setOnClickListener(new View.OnClickListener() {//清空搜索编辑框的数据
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Returns to the history view: hides the result list and empty view, then rebuilds
                // strings and a new tag adapter from preferences, so terms saved by earlier
                // searches show up as tags only after this reset or a new launch.
                editText.setText("");
                strings.clear();
                iv_clear_search.setVisibility(View.GONE);
                ll_search_total_buju.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_search_total_buju, View.VISIBLE);
                lv_baifang_record_search.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(lv_baifang_record_search, View.GONE);
                ll_default.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_default, View.GONE);
                SharedPreferences sharedPreferences = getSharedPreferences("search_huiyigrecord",Context.MODE_PRIVATE);
                // With nothing stored, the panel shown just above is hidden again.
                if (sharedPreferences.getString("search", "")==null || "".equals(sharedPreferences.getString("search", ""))){
                    ll_search_total_buju.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ll_search_total_buju, View.GONE);
                }else {
                    String string = sharedPreferences.getString("search", "");
                    String[] split1 = string.split(",");
                    for (int j =0;j<split1.length;j++){
                        strings.add(split1[j]);
                    }

                    tagAdapter=new TagAdapter<String>(strings){

                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            tv = (TextView) mInflater.inflate(R.layout.item_flowlayout,
                                    mFlowLayout, false);//第三个参数一定要设置为false 否则可能出现item无法换行的情况
                            tv.setText(s);
                            return tv;
                        }
                    };
                    mFlowLayout.setAdapter(tagAdapter);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Item clicks only report to the analytics hooks; nothing else happens here.
        lv_baifang_record_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }
    /**
     * Stores the term in keyCache before the request so the expiry receiver can repeat it, shows
     * the progress bar, and relies on the caller having cleared lists because results are
     * appended.
     */
    public void getSearchData(final String searchContent){
        showProgressBar();
        keyCache=searchContent;
        // OptData runs callData to get the raw response and passes the parsed HuiyqdListBean to
        // showData.
        new OptData<HuiyqdListBean>(this).readData(new QueryData<HuiyqdListBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(SearchHuiYiRecordActivity.this.context);
                // Requests page 1 with 1000 rows, filtered by meetingtype (clickStatus) and
                // orgname (the search term); later pages are never asked for.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("meetingtype",clickStatus);//会议级别
                int page=1;//	分页：页码
                int rows=1000;//分页：每页条数
                map.put("page", page);//page
                map.put("rows", rows);//rows
                map.put("orgname",searchContent);//名称
                // Prints the full request URL with its parameters to standard output before
                // sending the same request.
                System.out.println("搜索会议记录"+Urls.url_main+"/meetingSign/qryMeetingSignList" + Urls.setdatas(map, SearchHuiYiRecordActivity.this));
                return httpNetRequest.connects(Urls.url_main+"/meetingSign/qryMeetingSignList",Urls.setdatas(map, SearchHuiYiRecordActivity.this));
            }

            @Override
            public void showData(HuiyqdListBean queryData) {
                hideProgressBar();
                // A null result only hides the progress bar; the views keep their previous state.
                if (queryData != null) {
                    // Both a failed response and a successful one with null data fall to the toast
                    // of the server message below.
                    if (queryData.isok() && queryData.getData()!=null) {
                        // Non-empty results hide the history panel and empty view, show the list
                        // and append the rows.
                        if (queryData.getData()!=null && queryData.getData().size()>0){
                            ll_search_total_buju.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(ll_search_total_buju, View.GONE);
                            lv_baifang_record_search.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(lv_baifang_record_search, View.VISIBLE);
                            ll_default.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(ll_default, View.GONE);
                            ArrayList<HuiyqdList> beanList = queryData.getData();
                            if (beanList != null && !beanList.isEmpty()) {
                                lists.addAll(beanList);
                                // Scans from the last row backward and takes the first positive
                                // currenttimestamp as the shared clock, which the timer then
                                // advances each second. Example: rows with 500, 0 seed 500 from
                                // the first row, since the last row's 0 is skipped.
                                for (int i=beanList.size()-1;i>=0;i--){
                                    if (beanList.get(i).currenttimestamp>0){
                                        HuiYiRecordAdapter.CURRENTTIMESTAMP=beanList.get(i).currenttimestamp;
                                        break;
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }else {
                            ll_search_total_buju.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(ll_search_total_buju, View.GONE);
                            lv_baifang_record_search.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(lv_baifang_record_search, View.GONE);
                            ll_default.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(ll_default, View.VISIBLE);
                        }
                    } else
                        ShowUtil.showToast(SearchHuiYiRecordActivity.this, queryData.getMsg());
                }
            }
        }, HuiyqdListBean.class);
    }
    /**
     * Undoes what initView set up; without cancel the timer thread would keep changing the shared
     * clock after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        timer.cancel();
    }

    /**
     * Wraps the base onCreate with the NetworkBench trace start and end calls; the base class then
     * drives getLayoutId, initView and setListener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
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

    /**
     * These lifecycle overrides only bracket the super calls with NetworkBench start, stop, resume
     * and restart reports.
     */
    @Override
    protected void onStart() {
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
