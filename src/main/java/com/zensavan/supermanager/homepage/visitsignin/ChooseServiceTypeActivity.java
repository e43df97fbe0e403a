/*
 * Loads the list of service types from the server, shows them in a two-column grid and lets the
 * user check at most three. The types passed in as "intentData" are matched by serviceTypeId once
 * the list arrives and come out pre-checked. The title shows how many are checked as "(n/3)".
 * Commit returns the checked items under "chooseData" with RESULT_OK. Each item's isCheck flag is
 * the only record of the selection, and both the tap handler and commit read it.
 */
package com.zensavan.supermanager.homepage.visitsignin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.example.estewardslib.util.QueryData;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.OnItemClickListener;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.visitsignin.adapter.VisitChooseServiceTypeAdapter;
import com.zensavan.supermanager.homepage.visitsignin.bean.ServiceTypeBean;
import com.zensavan.supermanager.util.ToastUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ChooseServiceTypeActivity extends BaseManagerActivity {
    private RecyclerView rv_service_type;
    private VisitChooseServiceTypeAdapter adapter;
    private List<ServiceTypeBean.DataBean> list = new ArrayList<>();
    /**
     * Types chosen earlier; this may be null when the caller passes no "intentData".
     */
    private List<ServiceTypeBean.DataBean> chooseList;

    private TextView tv_commit, tv_title;
    /**
     * Working count for one tap; it is rebuilt from the isCheck flags each time rather than
     * carried over between taps.
     */
    private int num = 0;
    @Override
    protected void initView() {
        tv_title = findViewById(R.id.tv_title);
        // Raw cast of the serializable extra; it is read here but only used once the server list
        // arrives in showData.
        chooseList = (List) getIntent().getSerializableExtra("intentData");
        tv_commit = findViewById(R.id.tv_commit);
        rv_service_type = findViewById(R.id.rv_service_type);
        rv_service_type.setLayoutManager(new GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false));
        adapter = new VisitChooseServiceTypeAdapter(context, list);
        rv_service_type.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.ll_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener<ServiceTypeBean.DataBean>() {
            @Override
            public void onClick(View view, int i, ServiceTypeBean.DataBean dataBean) {
                // Recounting from the flags keeps num in step with the list, including the items
                // pre-checked in showData.
                num = 0;
                if (list == null || list.isEmpty()) {
                    return;
                } else {
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j).isCheck) {
                            ++num;
                        }
                    }
                    // Tapping a checked item always unchecks it. For example, with 2 checked,
                    // unchecking one gives "(1/3)", and unchecking the last one brings back the
                    // plain title.
                    if (list.get(i).isCheck) {
                        list.get(i).isCheck = false;
                        --num;
                        if (num == 0) {
                            tv_title.setText("服务类型");
                        } else {
                            tv_title.setText("服务类型(" + num + "/3)");
                        }
                    } else {
                        // When 3 are already checked, tapping a fourth only shows a toast and
                        // leaves every flag unchanged.
                        if (num >= 3) {
                            ToastUtil.showsmal(context, "最多选3个哦~");
                        } else {
                            list.get(i).isCheck = true;
                            ++num;
                            tv_title.setText("服务类型(" + num + "/3)");
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ServiceTypeBean.DataBean> resultList = new ArrayList<>();
                // With an empty list the activity stays open and sets no result.
                if (list == null || list.isEmpty()) {
                    return;
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isCheck) {
                            resultList.add(list.get(i));
                        }
                    }
                    // If nothing is checked, an empty list is still returned with RESULT_OK.
                    Intent intent = new Intent();
                    intent.putExtra("chooseData", (Serializable) resultList);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }
    @Override
    protected void initData() {
        showProgressBar();
        new OptData<ServiceTypeBean>(this).readData(new QueryData<ServiceTypeBean>() {

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                // An empty Params object is sent, so the request carries only what prepareParams
                // adds.
                return httpNetRequest.request(Urls.url_main + "/sign/getServiceTypeNew", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(ServiceTypeBean bean) {
                hideProgressBar();
                if (bean != null) {
                    if (bean.isok()) {
                        // An empty or missing data list returns early, leaving the earlier rows
                        // and title in place.
                        if (bean.data == null || bean.data.isEmpty()) {
                            return;
                        }
                        list.clear();
                        list.addAll(bean.data);
                        if (chooseList != null && !chooseList.isEmpty()) {
                            for (int i = 0; i < chooseList.size(); i++) {
                                for (int j = 0; j < list.size(); j++) {
                                    // Every chosen item is compared with every fetched item. A
                                    // match is checked and takes the chosen name, id and a copy of
                                    // its details in a fresh list, so the row holds the earlier
                                    // chosen details rather than the fetched ones.
                                    if (chooseList.get(i).serviceTypeId.equals(list.get(j).serviceTypeId)) {//serviceTypeId
                                        list.get(j).isCheck = true;
                                        list.get(j).serviceTypeName = chooseList.get(i).serviceTypeName;
                                        list.get(j).serviceTypeId = chooseList.get(i).serviceTypeId;
                                        list.get(j).serviceTypeDetail = new ArrayList<>();
                                        list.get(j).serviceTypeDetail.addAll(chooseList.get(i).serviceTypeDetail);
                                    }

                                }
                            }
                            // The count shown is the number of items actually checked.
                            int checked = 0;
                            for (int j = 0; j < list.size(); j++) {
                                if (list.get(j).isCheck) {
                                    ++checked;
                                }
                            }
                            if (checked == 0) {
                                tv_title.setText("服务类型");
                            } else {
                                tv_title.setText("服务类型(" + checked + "/3)");
                            }
                        } else {
                            tv_title.setText("服务类型");
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        ShowUtil.showToast(context, bean.getMsg());
                    }
                } else {
                    // A null bean shows a fixed failure toast and leaves the list unchanged.
                    ShowUtil.showToast(context, "服务类型请求失败");
                }
            }
        }, ServiceTypeBean.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visit_choose_service_type;
    }

    public NBSTraceUnit _nbs_trace;

    /**
     * These overrides add tracing calls around each lifecycle super call, so the base activity's
     * behaviour stays as it is.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }
    @Override
    public boolean onKeyDown(int key, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(key, this.getClass().getName());
        return super.onKeyDown(key,event);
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
