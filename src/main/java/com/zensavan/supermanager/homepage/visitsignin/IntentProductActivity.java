/*
 * Lets the user pick an intended product in two levels, first a product type and then one of that
 * type's product names, and hands the pick back to the calling screen. initData fetches the type
 * list and preselects the first type and its first name. The first-level listener refills the
 * shared secondList from the tapped type. The second-level listener marks one name and shows it.
 * The confirm listener reads the checked flags back out of list and secondList and returns the
 * type code and a copied CommodityBean through setResult.
 */
package com.zensavan.supermanager.homepage.visitsignin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.OnItemClickListener;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.visitsignin.adapter.IntentProductFirstLevelAdapter;
import com.zensavan.supermanager.homepage.visitsignin.adapter.IntentProductSecondLevelAdapter;
import com.zensavan.supermanager.homepage.visitsignin.bean.IntentProductListBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择意向产品
 */
@NBSInstrumented
public class IntentProductActivity extends BaseManagerActivity {

    private RecyclerView rv_intent_product_first_level;
    private IntentProductFirstLevelAdapter firstLevelAdapter;
    private RecyclerView rv_intent_product_second_level;
    private IntentProductSecondLevelAdapter secondLevelAdapter;
    private TextView tv_current_select;
    private TextView tv_confirm;
    /**
     * Holds the product types. The first-level adapter is given this same instance, so appending
     * to it and calling notifyDataSetChanged is enough to refresh that list.
     */
    private List<IntentProductListBean.DataBean> list = new ArrayList<>();
    /**
     * Stays empty unless the confirm handler finds a checked type.
     */
    private String prodTypeCode = "";
    /**
     * Built by the confirm handler; while it is null, confirm refuses to return a result.
     */
    private IntentProductListBean.DataBean.CommodityBean commodityBean;
    /**
     * Holds the product names of the chosen type. It is cleared and refilled in place, never
     * replaced, and handed to the second-level adapter through setData.
     */
    private List<IntentProductListBean.DataBean.CommodityBean> secondList = new ArrayList<>();

    @Override
    protected void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("意向产品");
        rv_intent_product_first_level = findViewById(R.id.rv_intent_product_first_level);
        firstLevelAdapter = new IntentProductFirstLevelAdapter(context, list);
        rv_intent_product_first_level.setAdapter(firstLevelAdapter);

        rv_intent_product_second_level = findViewById(R.id.rv_intent_product_second_level);
        secondLevelAdapter = new IntentProductSecondLevelAdapter(context);
        rv_intent_product_second_level.setAdapter(secondLevelAdapter);

        tv_current_select = findViewById(R.id.tv_current_select);
        tv_confirm = findViewById(R.id.tv_confirm);
    }

    @Override
    protected void setListener() {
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

        firstLevelAdapter.setOnItemClickListener(new OnItemClickListener<IntentProductListBean.DataBean>() {
            @Override
            public void onClick(View view, int position, IntentProductListBean.DataBean t) {
                // Single-choice marking: with three types and position 1 tapped, only index 1 ends
                // up true, and indexes 0 and 2 are cleared.
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        list.get(i).firstIsChecked = true;
                    } else {
                        list.get(i).firstIsChecked = false;
                    }
                }

                firstLevelAdapter.notifyDataSetChanged();

                // The second level is refilled from the tapped type's product names; a null or
                // empty name list empties it.
                secondList.clear();
                if (t.prodNameList != null && !t.prodNameList.isEmpty()) {
                    secondList.addAll(t.prodNameList);
                }
                secondLevelAdapter.setData(secondList);
                secondLevelAdapter.notifyDataSetChanged();
            }
        });

        secondLevelAdapter.setOnItemClickListener(new OnItemClickListener<IntentProductListBean.DataBean.CommodityBean>() {
            @Override
            public void onClick(View view, int position, IntentProductListBean.DataBean.CommodityBean t) {
                // Guards the positional lookups below, which index secondList directly with the
                // tapped position.
                if (secondList.isEmpty()) {
                    return;
                }

                for (int i = 0; i < secondList.size(); i++) {
                    if (i == position) {
                        secondList.get(i).secondIsChecked = true;
                    } else {
                        secondList.get(i).secondIsChecked = false;
                    }
                }

                secondLevelAdapter.notifyDataSetChanged();

                // The label changes only here and in initData, so tapping another type leaves the
                // earlier name on screen.
                tv_current_select.setText("当前已选：" + secondList.get(position).prodName);
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // If either level is empty there is nothing to return, so the user gets a toast
                // and the screen stays open.
                if (list.isEmpty() || secondList.isEmpty()) {
                    ShowUtil.showToast(context, "数据为空");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                // If more than one type were flagged, the last flagged one would win. The
                // selection handlers and initData leave at most one flagged.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).firstIsChecked) {
                        prodTypeCode = list.get(i).prodTypeCode;
                    }
                }

                for (int i = 0; i < secondList.size(); i++) {
                    if (secondList.get(i).secondIsChecked) {
                        // The returned bean is a fresh object that carries only the name and code
                        // of the checked item, not the adapter's own item.
                        commodityBean = new IntentProductListBean.DataBean.CommodityBean();
                        commodityBean.prodName = secondList.get(i).prodName;
                        commodityBean.prodNameCode = secondList.get(i).prodNameCode;
                    }
                }

                // Null here means no pass through the loop above has found a checked name.
                if (null == commodityBean) {
                    ShowUtil.showToast(context, "请选择二级列表");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                // The caller reads the type code under "prodTypeCode" and the product under
                // "secondLevelData". putExtra accepts the bean only because CommodityBean is
                // Serializable or Parcelable.
                Intent intent = new Intent();
                intent.putExtra("prodTypeCode", prodTypeCode);
                intent.putExtra("secondLevelData", commodityBean);

                setResult(RESULT_OK, intent);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {
        // showData hides the progress bar first, whatever the outcome.
        showProgressBar();
        new OptData<IntentProductListBean>(this).readData(new QueryData<IntentProductListBean>() {

            @Override
            public String callData() {

                // Sends an empty Params through Urls.prepareParams, so the request adds no filter
                // of its own.
                return new HttpNetRequest(context).request(Urls.url_main + "/sign/queryIntentionalProductList", Urls.prepareParams(new Urls.Params(), context));

            }

            @Override
            public void showData(IntentProductListBean bean) {
                hideProgressBar();
                if (bean != null) {
                    if (bean.isok()) {
                        // On success the first type is preselected, and so is its first name when
                        // it has any, so a user who confirms at once returns those.
                        if (bean.data != null && !bean.data.isEmpty()) {
                            list.addAll(bean.data);
                            list.get(0).firstIsChecked = true;
                            firstLevelAdapter.notifyDataSetChanged();

                            if (list.get(0).prodNameList != null && !list.get(0).prodNameList.isEmpty()) {
                                secondList.addAll(list.get(0).prodNameList);
                                secondList.get(0).secondIsChecked = true;
                                tv_current_select.setText("当前已选：" + StringUtils.checkString(secondList.get(0).prodName));
                                // setData is only called when the first type has names; otherwise
                                // the second-level adapter gets no data until a type is tapped.
                                secondLevelAdapter.setData(secondList);
                            }
                        }

                    } else {
                        ShowUtil.showToast(context, bean.getMsg());
                    }

                } else {
                    // A null bean gets a generic failure toast, while a non-ok bean shows its own
                    // message.
                    ShowUtil.showToast(context, "请求失败");
                }

            }
        }, IntentProductListBean.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_intent_product;
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the measured creation span includes the base
        // class setup.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * These key and lifecycle overrides only report to the monitoring agent around the default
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
