/*
 * Shows a searchable, unpaged list of recommenders loaded in one request and returns the tapped
 * entry as the "result" extra with RESULT_OK. initView builds the list view and an adapter over
 * the shared list. setListener wires back, keyboard, search and item taps, and every search or
 * cancel calls initData. initData sends only the search box text as recommendName. On success,
 * showData clears and refills the whole list and then toggles between the list and the empty view.
 * Failures show a toast and leave the current list in place.
 */
package com.zensavan.supermanager.homepage.financecredit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.SoftKeyBoardListener;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.OnItemClickListener;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.common.utils.SoftKeyboardUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.financecredit.adapter.ChooseRecommenderAdapter;
import com.zensavan.supermanager.homepage.financecredit.bean.ChooseRecommenderBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择推荐商
 */
@NBSInstrumented
public class ChooseRecommenderActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;

    private EditText edittext_search;
    private TextView tv_cancle;
    /**
     * Overlay shown only while the soft keyboard is up; tapping it just closes the keyboard.
     */
    private View alpha;
    private RecyclerView rv_list; // 推荐商列表
    private ChooseRecommenderAdapter adapter;

    /**
     * Passed to the adapter in initView; showData clears and refills this same instance before
     * calling notifyDataSetChanged.
     */
    private List<ChooseRecommenderBean.DataBean> list = new ArrayList<>();

    private LinearLayout ll_default;

    /**
     * Optional "content" extra, empty when absent, handed to the adapter as is.
     */
    private String content = "";

    @Override
    protected void initView() {
        if (getIntent().getStringExtra("content") != null){
            content = getIntent().getStringExtra("content");
        }
        ((TextView)findViewById(R.id.tv_title)).setText("选择推荐商");
        edittext_search = (EditText) findViewById(R.id.edittext_search);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        alpha = findViewById(R.id.alpha);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        // The adapter has to exist before setListener, which attaches the item click listener to
        // it.
        adapter = new ChooseRecommenderAdapter(context,list,content);
        rv_list.setAdapter(adapter);

        ll_default = (LinearLayout) findViewById(R.id.ll_default);
    }

    @Override
    protected void setListener() {
        // 返回
        findViewById(R.id.ll_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //监听软键盘弹出收起
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                //软键盘弹出
                tv_cancle.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_cancle, View.VISIBLE);
                alpha.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(alpha, View.VISIBLE);
            }
            @Override
            public void keyBoardHide(int height) {
                //软键盘收起
                tv_cancle.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_cancle, View.GONE);
                alpha.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(alpha, View.GONE);
            }
        });
        alpha.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                SoftKeyboardUtils.closeInoutDecorView(act);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //取消焦点
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                SoftKeyboardUtils.closeInoutDecorView(act);
                // Clearing the text first makes initData send an empty recommendName, which
                // reloads the unfiltered list.
                edittext_search.setText("");
                initData();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // 搜索
        edittext_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action starts a query; returning false leaves the
                // default handling of the action in place.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    SoftKeyboardUtils.closeInoutDecorView(act);
                    initData();
                }
                return false;
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener<ChooseRecommenderBean.DataBean>() {
            @Override
            public void onClick(View view, int position, ChooseRecommenderBean.DataBean data) {
                // The chosen recommender goes back as the "result" extra; this putExtra overload
                // needs the bean to be Serializable or Parcelable.
                Intent intent  = new Intent();
                intent.putExtra("result",data);
                setResult(RESULT_OK,intent);
                finish();
            }
        });

    }

    @Override
    protected void initData() {
        // No page or rows are sent, so each call reloads the whole result set for the current
        // search text.
        showProgressBar();
        new OptData<ChooseRecommenderBean>(this).readData(new QueryData<ChooseRecommenderBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                // The name filter comes straight from the search box, so an empty box sends an
                // empty string.
                params.add("recommendName",edittext_search.getText().toString());
                return request.request(Urls.url_main + "/creditAgric/queryRecommenderList", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(ChooseRecommenderBean data) {
                hideProgressBar();
                if (data != null){
                    if (data.isok()){
                        // The list is cleared on every successful reply, even an empty one. A
                        // search with no matches therefore empties the list rather than keeping
                        // the old results.
                        list.clear();
                        if (data.data != null && ! data.data.isEmpty()){
                            list.addAll(data.data);
                        }
                        // With no items the RecyclerView is hidden and the default page shown; one
                        // or more items reverses this.
                        int listVisibility = list.isEmpty() ? View.GONE : View.VISIBLE;
                        rv_list.setVisibility(listVisibility);
                        VdsAgent.onSetViewVisibility(rv_list, listVisibility);
                        int defaultVisibility = list.isEmpty() ? View.VISIBLE : View.GONE;
                        ll_default.setVisibility(defaultVisibility);
                        VdsAgent.onSetViewVisibility(ll_default, defaultVisibility);
                        adapter.notifyDataSetChanged();
                    } else {
                        // A reply the server marks as not ok shows its message and keeps the
                        // previous list on screen.
                        ShowUtil.showToast(context,data.getMsg());
                    }
                } else {
                    // A null reply gets a generic failure toast; the list and the visibility of
                    // both views are left unchanged.
                    ShowUtil.showToast(context,"请求失败");
                }
            }
        }, ChooseRecommenderBean.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_recommender;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The tracing hooks bracket the super call, so super.onCreate must stay between the start
        // and end calls.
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
