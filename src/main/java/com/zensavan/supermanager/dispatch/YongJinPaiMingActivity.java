/*
 * Shows the commission ranking. A single request in initData fetches the current user's own
 * ranking entry and the ranked rows; its callback fills the "my ranking" panel and installs a new
 * adapter for the list. The panel is hidden when the user's brokerage is exactly the string "0".
 * The avatar is either loaded from a URL with Glide or drawn as text from the user's name. The
 * back link finishes the screen and the search bar opens a separate search activity.
 */
package com.zensavan.supermanager.dispatch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.dispatch.adapter.YongJinPaiMingAdapter;
import com.zensavan.supermanager.dispatch.bean.TaskPaiMingBean;
import com.zensavan.supermanager.util.TextToImageUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class YongJinPaiMingActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;

    private LinearLayout ll_left_back;
    private ListView lv_yongjin_paiming;
    private YongJinPaiMingAdapter adapter;

    private LinearLayout ll_default;
    //搜索框
    private LinearLayout ll_yongjin_paiming_search;
    //文字生成的头像
    private TextView tv_yongjin_wenzishengcheng_head;


    //昵称名次佣金
    private TextView tv_yongjin_paiming_name;
    private TextView tv_yongjin_paiming_mingci;
    private TextView tv_yongjin_paiming_price;

    private ImageView iv_yongjin_paiming_head;

    //我的排名信息
    private LinearLayout ll_my_own_paiming;


    @Override
    protected void initView() {
        ll_left_back = findViewById(R.id.ll_left_back);
        lv_yongjin_paiming = findViewById(R.id.lv_yongjin_paiming);
        ll_default = findViewById(R.id.ll_default);
        ll_yongjin_paiming_search = findViewById(R.id.ll_yongjin_paiming_search);
        tv_yongjin_wenzishengcheng_head = findViewById(R.id.tv_yongjin_wenzishengcheng_head);

        tv_yongjin_paiming_name = findViewById(R.id.tv_yongjin_paiming_name);
        tv_yongjin_paiming_mingci = findViewById(R.id.tv_yongjin_paiming_mingci);
        tv_yongjin_paiming_price = findViewById(R.id.tv_yongjin_paiming_price);

        iv_yongjin_paiming_head = findViewById(R.id.iv_yongjin_paiming_head);
        ll_my_own_paiming = findViewById(R.id.ll_my_own_paiming);

        //添加底部布局
        View inflate = View.inflate(this, R.layout.yongjin_paiming_bottom, null);
        // Passing false for isSelectable keeps the footer from acting as a clickable list item.
        // The footer belongs to the ListView, so it stays when the callback later installs a new
        // adapter.
        lv_yongjin_paiming.addFooterView(inflate,null,false);

    }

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

        ll_yongjin_paiming_search.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(YongJinPaiMingActivity.this, YongJinPaiMingSearchActivity.class);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {
        // The progress bar is shown before the request. hideProgressBar runs first in showData,
        // whatever the response is, including null.
        showProgressBar();

        new OptData<TaskPaiMingBean>(this).readData(new QueryData<TaskPaiMingBean>() {

            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(YongJinPaiMingActivity.this.context);
                Map<String, Object> map = new HashMap<>();
                // Both parameters are fixed values, so this screen sends the same query on every
                // load.
                map.put("empnoname", "");

                map.put("rewardtype", "1");

                // Logs the URL with parameters from setdatasForDebug. The request itself goes
                // through connects with parameters from setdatas, so the logged string and the
                // sent parameters come from different helpers.
                Log.i("佣金排名",Urls.url_main + "/taskReward/queryAllRewardRankingList" + Urls.setdatasForDebug(map,
                        YongJinPaiMingActivity.this));

                return request.connects(Urls.url_main + "/taskReward/queryAllRewardRankingList", Urls.setdatas(map,
                        YongJinPaiMingActivity.this));
            }

            @Override
            public void showData(TaskPaiMingBean data) {
                hideProgressBar();
                if (data != null) {
                    if (data.isok()) {
                        if (data.getData() != null) {



                            if (data.getData().getTaskRewardModel() != null) {

                                if (data.getData().getTaskRewardModel().getBrokerage() != null) {
                                    // This is an exact string match: brokerage "0" hides the
                                    // panel, but "0.00" or "0.0" does not equal "0" and shows the
                                    // panel with that text. A null brokerage leaves the panel's
                                    // visibility unchanged.
                                    if (data.getData().getTaskRewardModel().getBrokerage().equals("0")) {
                                        ll_my_own_paiming.setVisibility(View.GONE);
                                        VdsAgent.onSetViewVisibility(ll_my_own_paiming, View.GONE);
                                    } else {
                                        ll_my_own_paiming.setVisibility(View.VISIBLE);
                                        VdsAgent.onSetViewVisibility(ll_my_own_paiming, View.VISIBLE);
                                        tv_yongjin_paiming_price.setText(
                                                data.getData().getTaskRewardModel().getBrokerage()
                                        );
                                    }



                                }

                                if (data.getData().getTaskRewardModel().getUname() != null) {
                                    tv_yongjin_paiming_name.setText(
                                            data.getData().getTaskRewardModel().getUname()
                                    );
                                }
                                if (data.getData().getTaskRewardModel().getRanking() != null) {
                                    tv_yongjin_paiming_mingci.setText(
                                            data.getData().getTaskRewardModel().getRanking()
                                    );
                                }



                                // A non-empty avatar URL is loaded into the image view and the
                                // text head is hidden. Otherwise the text head is shown and drawn
                                // from the name; if the name is also empty, the text head keeps
                                // whatever it showed before.
                                if (data.getData().getTaskRewardModel().getAvatar() != null && !"".equals(data.getData().getTaskRewardModel().getAvatar())) {
                                    iv_yongjin_paiming_head.setVisibility(View.VISIBLE);
                                    tv_yongjin_wenzishengcheng_head.setVisibility(View.GONE);
                                    VdsAgent.onSetViewVisibility(tv_yongjin_wenzishengcheng_head, View.GONE);
                                    Glide.with(YongJinPaiMingActivity.this.context).load(data.getData().getTaskRewardModel().getAvatar()).into(iv_yongjin_paiming_head);
                                } else {
                                    iv_yongjin_paiming_head.setVisibility(View.GONE);
                                    tv_yongjin_wenzishengcheng_head.setVisibility(View.VISIBLE);
                                    VdsAgent.onSetViewVisibility(tv_yongjin_wenzishengcheng_head, View.VISIBLE);
                                    if (!TextUtils.isEmpty(data.getData().getTaskRewardModel().getUname())) {
                                        TextToImageUtils.textToImage(
                                                tv_yongjin_wenzishengcheng_head,data.getData().getTaskRewardModel().getUname()
                                        );
                                    }
                                }

                            }

                            //数据加载ListView
                            if (data.getData().getRows() != null && data.getData().getRows().size()>0) {
                                // A new adapter is built on each successful load that has rows. A
                                // null or empty rows list leaves the previous adapter, if any, in
                                // place.
                                adapter = new YongJinPaiMingAdapter(YongJinPaiMingActivity.this, data.getData().getRows());
                                lv_yongjin_paiming.setAdapter(adapter);
                            }
                        }
                    } else {
                        ShowUtil.showToast(YongJinPaiMingActivity.this,data.getMsg());
                    }
                }
            }
        },TaskPaiMingBean.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yongjin_paiming;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so that the work done there falls inside the trace.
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
        // Only instrumentation runs here; unlike the detail screen, no data is reloaded when the
        // screen resumes.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // Start and stop are reported to the application state monitor before the superclass runs.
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
