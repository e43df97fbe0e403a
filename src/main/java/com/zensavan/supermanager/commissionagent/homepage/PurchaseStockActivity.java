/*
 * Lists the products a commission agent can stock up on and lets the agent file a purchase request
 * for one of them. On entry the product list is fetched for the logged-in agent's agentType and
 * shown under the rule prompt. Tapping a row opens a bottom popup where a quantity is typed. The
 * popup first asks the server to price that quantity, which stores the returned breakdown in
 * purchaseList and enables submit. Submit sends that stored breakdown, and on success closes the
 * popup and reloads the list; the popup's input, formula text and submit button are kept in fields
 * so the request callbacks can reach them.
 */
package com.zensavan.supermanager.commissionagent.homepage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.QueryData;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.base.BaseBean;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.JsonUtils;
import com.zensavan.common.utils.OnItemClickListener;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.commissionagent.homepage.adapter.PurchaseStockListAdapter;
import com.zensavan.supermanager.commissionagent.homepage.bean.CalculationAmountBean;
import com.zensavan.supermanager.commissionagent.homepage.bean.PurchaseStockListBean;
import com.zensavan.supermanager.util.ToastUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 采购囤货
 */
@NBSInstrumented
public class PurchaseStockActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;
    private Header header;
    private TextView tv_purchase_stock_rule;
    private RecyclerView rv_list;
    private PurchaseStockListAdapter adapter;
    /**
     * Backing list handed to the adapter by reference; setData clears and refills this same
     * instance and then notifies the adapter, so it must not be reassigned or the adapter would
     * keep showing the old list.
     */
    private List<PurchaseStockListBean.ProductList> list = new ArrayList<>();
    /**
     * Popup for the product tapped last; each tap builds a new one and overwrites this field, and
     * the submit callback dismisses whichever popup is current.
     */
    PopupWindow mPopWindow;
    private LinearLayout ll_parent;
    /**
     * Rebound to the views of each new popup, so requestCalculationAmount reads the quantity from
     * the popup opened most recently.
     */
    private EditText et_input_num; //采购数量
    private TextView tv_purchase_calculation_style; //采购金额计算式子
    /**
     * Priced breakdown from the last calculation that returned a non-empty list; submit serializes
     * this field, not the typed quantity, so it is null until such a calculation has come back.
     */
    private List<CalculationAmountBean.PurchaseList> purchaseList;
    private TextView tv_submit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchase_stock;
    }

    /**
     * Uses the adapter created in initView, so initView has to run before this is called.
     */
    @Override
    protected void setListener() {
        // Rows with null data are ignored; otherwise the tapped product drives the whole popup
        // flow, including both requests it can send.
        adapter.setOnItemClickListener(new OnItemClickListener<PurchaseStockListBean.ProductList>() {
            @Override
            public void onClick(View view, int position, PurchaseStockListBean.ProductList data) {
                if (data != null) {
                    showPurchasePopupWindow(data);
                }
            }
        });
    }

    @Override
    protected void initView() {
        header = new Header(this, this);
        header.initNaviBar("采购囤货");
        tv_purchase_stock_rule = (TextView) findViewById(R.id.tv_purchase_stock_rule);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        // Keeps the list from taking focus and from handling nested scrolling itself.
        rv_list.setFocusable(false);
        rv_list.setFocusableInTouchMode(false);
        rv_list.clearFocus();
        rv_list.setNestedScrollingEnabled(false);
        // The adapter gets the same list instance that setData later refills.
        adapter = new PurchaseStockListAdapter(context, list);
        rv_list.setAdapter(adapter);
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
    }

    @Override
    protected void initData() {
        // Only the product list is loaded on entry; prices are fetched per product from the popup.
        requestPurchaseStockList();
    }

    /**
     * 显示采购数量
     */
    private void showPurchasePopupWindow(PurchaseStockListBean.ProductList productList) {
        View view = null;
        // Inflated without a parent because the PopupWindow supplies the container; the final true
        // in the constructor makes the popup focusable so its input field can take typing.
        view = LayoutInflater.from(context).inflate(R.layout.layout_purchase_calculation_amount, null);
        mPopWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager
                .LayoutParams.WRAP_CONTENT, true);

        mPopWindow.setContentView(view);

        TextView tv_apply_product_name = (TextView) view.findViewById(R.id.tv_apply_product_name);
        tv_apply_product_name.setText("申请" + StringUtils.checkString(productList.productName));
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        TextView tv_buy_num = (TextView) view.findViewById(R.id.tv_buy_num);
        // Shows the past purchased total, with "0" passed as the default to checkString, followed
        // by the product's unit.
        tv_buy_num.setText("历史已购 " +
                StringUtils.checkString(productList.totalHistoryStock, "0") + " "
                + productList.productUnit);
        et_input_num = (EditText) view.findViewById(R.id.et_input_num);
        TextView tv_calculation_amount = (TextView) view.findViewById(R.id.tv_calculation_amount);
        tv_purchase_calculation_style = (TextView) view.findViewById(R.id.tv_purchase_calculation_style);
        tv_submit = (TextView) view.findViewById(R.id.tv_submit);
        //关闭弹窗
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                mPopWindow.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Only an emptied field resets the popup: submit is disabled, switched to its disabled
        // background and the formula text is erased. Typing a different number does not disable
        // submit by itself.
        et_input_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    tv_submit.setEnabled(false);
                    tv_submit.setBackgroundResource(R.drawable.bg_b5d3ff_yuanjiao_6dp);
                    tv_purchase_calculation_style.setText("");
                }
            }
        });

        //计算金额
        tv_calculation_amount.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Checks run in order: empty input shows "请输入采购数量", a value of zero or less shows
                // "采购数量需大于0", and only a positive number starts the server calculation; e.g. "0"
                // gives the second toast and "12" sends the request.
                if (!TextUtils.isEmpty(et_input_num.getText().toString())) {
                    if (Long.parseLong(et_input_num.getText().toString()) > 0) {
                        requestCalculationAmount(productList);

                    } else {
                        ShowUtil.showToast(context, "采购数量需大于0");
                    }
                } else {
                    ShowUtil.showToast(context, "请输入采购数量");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //提交
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // No local check here; the button only becomes enabled after a calculation
                // response, and the request uses purchaseList from that response.
                requestPurchaseSubmit(productList);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Dims the whole activity window to 40% opacity while the popup is open; the dismiss
        // listener restores full opacity, so every way of closing (close icon, outside touch,
        // successful submit) undoes the dimming.
        Window window = getWindow();
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        final WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 0.4f;
        window.setAttributes(params);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopWindow.setOnDismissListener(() -> {
            Window w = getWindow();
            WindowManager.LayoutParams p = w.getAttributes();
            p.alpha = 1f;
            w.setAttributes(p);
        });

        //设置输入法
        InputMethodManager imm = (InputMethodManager)this.getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard as the popup opens; the ADJUST_RESIZE mode set above lets the
        // popup resize around it.
        imm.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);

        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        // Shown full width, as set in the constructor, at the bottom edge of the page's root
        // layout with no offset.
        mPopWindow.showAtLocation(ll_parent, Gravity.BOTTOM, 0, 0);
        VdsAgent.showAtLocation(mPopWindow, ll_parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 计算采购金额
     */
    private void requestCalculationAmount(PurchaseStockListBean.ProductList productList) {
        // The progress bar is hidden at the start of showData, whatever the outcome.
        showProgressBar();
        OptData<CalculationAmountBean> optData = new OptData<>(this);
        optData.readData(new QueryData<CalculationAmountBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("productId", productList.productId);
                // The quantity is read when the request runs, from the current popup's field.
                params.add("purchaseNum", et_input_num.getText().toString());
                params.add("totalHistoryStock", productList.totalHistoryStock);
                // productType and ruleVersion are taken from the first rule only; a product with
                // no rules is priced without them.
                if (productList.purchaseRuleList != null && !productList.purchaseRuleList.isEmpty()) {
                    params.add("productType", productList.purchaseRuleList.get(0).productType);
                    params.add("ruleVersion", productList.purchaseRuleList.get(0).ruleVersion);
                }
                return request.request(Urls.url_main + "/agentPurchase/calculatePurchaseAmount",
                        Urls.prepareParams(params, context));
            }

            @Override
            public void showData(CalculationAmountBean bean) {
                hideProgressBar();
                if (bean != null) {
                    if (bean.isok()) {
                        if (bean.data != null) {
                            if (bean.data.purchaseList != null && !bean.data.purchaseList.isEmpty()) {
                                // Kept for the later submit request, which sends this list as
                                // JSON.
                                purchaseList = bean.data.purchaseList;
                                // Builds the formula as price x count per entry joined by " + ",
                                // then appends the server's total in orange; e.g. entries (10, 5)
                                // and (8, 3) with total 74 give "10x5 + 8x3 = 74元". The total is
                                // taken from the response, not added up here.
                                StringBuilder html = new StringBuilder();
                                for (int i = 0; i < bean.data.purchaseList.size(); i++) {
                                    if (html.length() > 0) {
                                        html.append(" + ");
                                    }
                                    html.append(bean.data.purchaseList.get(i).purchasePrice + "x" + bean.data
                                            .purchaseList.get(i).purchaseNum);
                                }
                                tv_purchase_calculation_style.setText(Html.fromHtml(html.toString()
                                        + " = <font color=#FF5C00>" + bean.data.totalPurchasePrice + "元</font>"));
                            }
                            // Submit is enabled for any non-null data, including an empty
                            // breakdown, in which case the formula text and purchaseList keep
                            // their earlier values.
                            tv_submit.setEnabled(true);
                            tv_submit.setBackgroundResource(R.drawable.bg_big_button_yuanjiao);
                        }
                    } else {
                        // A refusal shows the server's message; a null bean gets the generic
                        // failure toast below.
                        ShowUtil.showToast(context, bean.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "采购金额计算失败");
                }
            }
        }, CalculationAmountBean.class);
    }

    /**
     * 提交采购
     */
    private void requestPurchaseSubmit(PurchaseStockListBean.ProductList productList) {
        OptData<BaseBean> optData = new OptData<>(this);
        optData.readData(new QueryData<BaseBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                // agentNo comes from the logged-in agent's details held by the application.
                params.add("agentNo", ManagerApplication.getCommissionAgentUserLoginDetail().agentNo);
                params.add("productId", productList.productId);
                Gson gson = JsonUtils.GSON;
                // The breakdown from the last calculation is sent as a JSON string through the
                // shared Gson instance.
                params.add("purchaseList", !(gson instanceof Gson) ? gson.toJson(purchaseList)
                        : NBSGsonInstrumentation.toJson(gson, purchaseList));
                // Same first-rule-only choice as the calculation request, so both requests carry
                // matching productType and ruleVersion.
                if (productList.purchaseRuleList != null && !productList.purchaseRuleList.isEmpty()) {
                    params.add("productType", productList.purchaseRuleList.get(0).productType);
                    params.add("ruleVersion", productList.purchaseRuleList.get(0).ruleVersion);
                }
                return request.request(Urls.url_main + "/agentPurchase/save",
                        Urls.prepareParams(params, context));
            }

            @Override
            public void showData(BaseBean bean) {
                if (bean != null) {
                    if (bean.isok()) {
                        // On success the popup is closed, which also restores the window opacity,
                        // and the list is fetched again so the screen matches the server.
                        ToastUtil.showTwoLineText(context, R.drawable.icon_toast_success, "申请已提交",
                                "请等待审核");
                        if (mPopWindow != null) {
                            mPopWindow.dismiss();
                        }
                        requestPurchaseStockList();
                    } else {
                        ShowUtil.showToast(context, bean.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "采购提交请求失败");
                }
            }
        }, BaseBean.class);
    }

    /**
     * 采购囤货列表数据
     */
    private void requestPurchaseStockList() {
        showProgressBar();
        OptData<PurchaseStockListBean> optData = new OptData<>(this);
        optData.readData(new QueryData<PurchaseStockListBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                // The list request carries only the agent's agentType.
                params.add("agentType", ManagerApplication.getCommissionAgentUserLoginDetail().agentType);
                return request.request(Urls.url_main + "/agentPurchase/queryAgentPurchaseDetail ",
                        Urls.prepareParams(params, context));
            }

            @Override
            public void showData(PurchaseStockListBean bean) {
                hideProgressBar();
                if (bean != null) {
                    if (bean.isok()) {
                        if (bean.data != null) {
                            // A success with null data skips setData, leaving the previous list
                            // and prompt on screen.
                            setData(bean.data);
                        }
                    } else {
                        ShowUtil.showToast(context, bean.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求失败");
                }
            }
        }, PurchaseStockListBean.class);
    }

    private void setData(PurchaseStockListBean.DataBean data) {
        if (data != null) {
            //规则说明
            tv_purchase_stock_rule.setText(StringUtils.checkString(data.prompt));
            //商品列表
            list.clear();
            if (data.productList != null && !data.productList.isEmpty()) {
                list.addAll(data.productList);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Each lifecycle override only wraps the superclass call with tracing hooks; the page
        // itself is set up in initView, initData and setListener.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is reported before normal handling, and the superclass result is returned
        // unchanged.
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
        // Stop is reported before the superclass runs, with no end hook after it, unlike start and
        // resume.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
