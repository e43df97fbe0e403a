/*
 * Lets the user pick a platform (organization) from a server-searched list and hands the chosen
 * one's code and name back to the calling activity as a RESULT_OK result. initView reads an
 * optional "newPlatCode" extra and builds the adapter with it and the shared list. initData posts
 * the trimmed search box text to "/queryOrgList" and refills that same list in place, switching
 * between the list and an empty-state layout. A query runs from initData itself, from the keyboard
 * search action, and from the cancel button, which first clears the text. Showing or hiding the
 * soft keyboard toggles a cancel button and a tap-to-dismiss overlay.
 */
package com.zensavan.supermanager.homepage.fuwuweihu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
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
import com.zensavan.common.SoftKeyBoardListener;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.fuwuchaxun.bean.PlatListBean;
import com.zensavan.supermanager.homepage.fuwuweihu.adapter.ChooseNewPlatAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;

/**选择新平台
 *
 */
@NBSInstrumented
public class ChooseNewPlatActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;
    private LinearLayout ll_left_back;
    private TextView tv_title;
    private EditText edittext_search;
    private ListView listview_choose_newplat;
    /**
     * Rows for the list view. initData clears and refills this object rather than assigning a new
     * one, and the item click handler reads the tapped row from it by position.
     */
    private ArrayList<PlatListBean.PlatList> list = new ArrayList<>();
    private ChooseNewPlatAdapter adapter;
    private TextView tv_cancle;
    private View alpha;
    private InputMethodManager manager;

    private LinearLayout ll_default;//默认显示

    /**
     * Starts as "" so the adapter is never handed null when the caller sends no "newPlatCode"
     * extra.
     */
    private String newPlatCode="";
    private LinearLayout ll_search;

    @Override
    protected void initView() {

        // getStringExtra returns null for a missing extra, and in that case the "" default is
        // kept.
        if (getIntent().getStringExtra("newPlatCode")!=null){
            newPlatCode=getIntent().getStringExtra("newPlatCode");
        }

        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("选择新平台");
        edittext_search = (EditText) findViewById(R.id.edittext_search);
        listview_choose_newplat = (ListView)findViewById(R.id.listview_choose_newplat);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        alpha = findViewById(R.id.alpha);
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        ll_default = (LinearLayout) findViewById(R.id.ll_default);
        ll_search= (LinearLayout) findViewById(R.id.ll_search);

        // The adapter is created once, with the list object and the code known at this point;
        // later searches only change the list contents and notify it.
        adapter=new ChooseNewPlatAdapter(this,list,newPlatCode);
        listview_choose_newplat.setAdapter(adapter);
    }

    //setListener方法写在网络请求前面
    @Override
    protected void setListener() {

        ll_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The keyboard listener drives the search UI: the cancel button and the overlay are shown
        // only while the keyboard is up.
        SoftKeyBoardListener.setListener(ChooseNewPlatActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                tv_cancle.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_cancle, View.VISIBLE);
                alpha.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(alpha, View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                tv_cancle.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_cancle, View.GONE);
                alpha.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(alpha, View.GONE);
            }
        });

        // Tapping the overlay hides the keyboard without searching, which lets keyBoardHide above
        // hide the overlay and cancel button again.
        alpha.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        edittext_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action triggers a query; returning false leaves the event
                // unconsumed for any default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    initData();
                }
                return false;
            }
        });

        //点击取消按钮
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //隐藏键盘,显示全部菜单
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // The text is cleared before initData, so the reload sends an empty orgName.
                edittext_search.setText("");
                initData();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        listview_choose_newplat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                Intent intent=new Intent();
                // position indexes straight into list, so it assumes the adapter's rows follow the
                // same order as this list.
                intent.putExtra("newPlatCode",list.get(position).orgCode);
                intent.putExtra("newPlatName",list.get(position).orgName);
                ChooseNewPlatActivity.this.setResult(Activity.RESULT_OK,intent);
                finish();
                NBSActionInstrumentation.onItemClickExit();
            }
        });

    }

    @Override
    protected void initData() {
        showProgressBar();
        // callData builds the request and returns the response text, and showData receives it as a
        // PlatListBean (the class passed last).
        new OptData<PlatListBean>(this).readData(new QueryData<PlatListBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                // searchFlag and isNewOrg are fixed at "1" for every query; only orgName changes,
                // taken from the search box with spaces trimmed.
                params.add("searchFlag","1");
                params.add("orgName",edittext_search.getText().toString().trim());
                params.add("isNewOrg","1");
                return request.request(Urls.url_main + "/queryOrgList", Urls.prepareParams(params,context));
            }

            @Override
            public void showData(PlatListBean platListBean) {
                // The progress bar is hidden first, so it also goes away on a null result or an
                // error message.
                hideProgressBar();
                if (platListBean != null) {
                    if (platListBean.isok()) {
                        // A null or empty data set hides the list and shows ll_default, but the
                        // previous rows stay in list while hidden; a later non-empty result
                        // replaces them.
                        if (platListBean.data!=null&&!platListBean.data.isEmpty()){
                            listview_choose_newplat.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(listview_choose_newplat, View.VISIBLE);
                            ll_default.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(ll_default, View.GONE);

                            // Clearing before addAll keeps old results from piling up, and
                            // notifyDataSetChanged is what makes the view redraw from the refilled
                            // list.
                            list.clear();
                            list.addAll(platListBean.data);
                            adapter.notifyDataSetChanged();
                        }else {
                            listview_choose_newplat.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(listview_choose_newplat, View.GONE);
                            ll_default.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(ll_default, View.VISIBLE);
                        }

                    } else {
                        // On a failed response only the server message is shown; the list and
                        // empty view stay as they were.
                        ShowUtil.showToast(ChooseNewPlatActivity.this, platListBean.getMsg());
                    }
                }
            }
        }, PlatListBean.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_activity_choose_newplat;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the end marker follows it, so the base class's
        // creation work (including the setup it performs) falls inside the measured span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is reported and then passed on unchanged, so back-key behaviour stays that of
        // the base class.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Begin and end markers bracket super.onRestart, the same pattern used for onResume below.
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
        // The state monitor is told about start and stop before the base class runs.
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
