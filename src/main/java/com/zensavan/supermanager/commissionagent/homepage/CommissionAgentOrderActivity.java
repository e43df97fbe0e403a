/*
 * Shows a two-tab order screen where purchase orders and sale orders each live in a fragment
 * placed in the same container, R.id.fl_main. initView adds the purchase fragment at once, and the
 * sale fragment is created on its tab's first click. Each tab click queues hides for every
 * existing fragment and then shows the chosen one, or creates and adds it. Fragments therefore
 * stay attached and keep their state while hidden. resetTabBtn clears both tab styles before the
 * clicked tab is highlighted, so only that tab looks selected. setListener uses views looked up in
 * initView, so initView must run first. Lifecycle overrides wrap the super calls with
 * performance-tracing hooks.
 */
package com.zensavan.supermanager.commissionagent.homepage;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.Header;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.commissionagent.homepage.fragment.PurchaseOrderFragment;
import com.zensavan.supermanager.commissionagent.homepage.fragment.SaleOrderFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class CommissionAgentOrderActivity extends BaseManagerActivity {
    /**
     * Public trace handle that this class never reads.
     */
    public NBSTraceUnit _nbs_trace;
    private Header header;

    /**
     * Each tab has a title, an indicator view and a clickable container, and the same three-part
     * pattern repeats for the sale tab below.
     */
    private TextView tv_purchase_order;
    private View iv_purchase_order;
    private LinearLayout ll_purchase_order;

    private TextView tv_sale_order;
    private View iv_sale_order;
    private LinearLayout ll_sale_order;

    /**
     * Null until the fragment is created. A non-null field means the fragment has already been
     * added to fl_main, which is what lets the click handlers choose show over add.
     */
    private PurchaseOrderFragment purchaseOrderFragment;
    private SaleOrderFragment saleOrderFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commission_agent_order;
    }

    @Override
    protected void initView() {
        header = new Header(this, this);
        header.initNaviBar("订单");
        tv_purchase_order = findViewById(R.id.tv_purchase_order);
        iv_purchase_order = findViewById(R.id.iv_purchase_order);
        ll_purchase_order = findViewById(R.id.ll_purchase_order);

        tv_sale_order = findViewById(R.id.tv_sale_order);
        iv_sale_order = findViewById(R.id.iv_sale_order);
        ll_sale_order = findViewById(R.id.ll_sale_order);

        // Only the purchase fragment exists at this point, so it is added without any hide or show
        // and becomes the visible content.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        purchaseOrderFragment = PurchaseOrderFragment.newInstance();
        // The inner add call runs first, and the analytics hook then receives the transaction it
        // returned.
        VdsAgent.onFragmentTransactionAdd(fragmentTransaction, R.id.fl_main, purchaseOrderFragment,
                fragmentTransaction.add(R.id.fl_main, purchaseOrderFragment));
        // Commits even when instance state has already been saved, at the cost that this change
        // may be lost if the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        ll_purchase_order.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The transaction is begun before hideFrament so that the hides and the show or
                // add below are all applied together at commit.
                FragmentTransaction startTransaction = getSupportFragmentManager().beginTransaction();
                resetTabBtn();
                iv_purchase_order.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(iv_purchase_order, View.VISIBLE);
                tv_purchase_order.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
                tv_purchase_order.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // Hiding also hides the purchase fragment itself. The show queued afterwards runs
                // later in the same transaction, so it ends up visible.
                hideFrament(startTransaction);
                if (purchaseOrderFragment != null) {
                    VdsAgent.onFragmentShow(startTransaction, purchaseOrderFragment,
                            startTransaction.show(purchaseOrderFragment));
                } else {
                    // Runs only when the field is null. After initView it has already been
                    // assigned, so this is a fallback path.
                    purchaseOrderFragment = PurchaseOrderFragment.newInstance();
                    VdsAgent.onFragmentTransactionAdd(startTransaction, R.id.fl_main, purchaseOrderFragment,
                            startTransaction.add(R.id.fl_main, purchaseOrderFragment));
                }
                startTransaction.commitAllowingStateLoss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ll_sale_order.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                FragmentTransaction saleTransaction = getSupportFragmentManager().beginTransaction();
                resetTabBtn();
                iv_sale_order.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(iv_sale_order, View.VISIBLE);
                tv_sale_order.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
                tv_sale_order.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                hideFrament(saleTransaction);
                // The first click on this tab creates and adds the sale fragment. Later clicks
                // show the same instance, keeping its loaded state.
                if (saleOrderFragment != null) {
                    VdsAgent.onFragmentShow(saleTransaction, saleOrderFragment,
                            saleTransaction.show(saleOrderFragment));
                } else {
                    saleOrderFragment = SaleOrderFragment.newInstance();
                    VdsAgent.onFragmentTransactionAdd(saleTransaction, R.id.fl_main, saleOrderFragment,
                            saleTransaction.add(R.id.fl_main, saleOrderFragment));
                }
                saleTransaction.commitAllowingStateLoss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 隐藏Fragment
     *
     * @param tran
     */
    public void hideFrament(FragmentTransaction tran) {
        if (purchaseOrderFragment != null) {
            tran.hide(purchaseOrderFragment);
        }
        if (saleOrderFragment != null) {
            tran.hide(saleOrderFragment);
        }
    }

    /**
     * TabBtn的状态
     */
    protected void resetTabBtn() {
        // Puts both tabs into the unselected look: indicators GONE, normal typeface and the
        // seven0seven0seven0 color. The click handler then restores the blue bold style on its own
        // tab.
        iv_purchase_order.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(iv_purchase_order, View.GONE);
        iv_sale_order.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(iv_sale_order, View.GONE);

        tv_purchase_order.setTextColor(ContextCompat.getColor(context, R.color.seven0seven0seven0));
        tv_sale_order.setTextColor(ContextCompat.getColor(context, R.color.seven0seven0seven0));
        tv_purchase_order.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tv_sale_order.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so the base class setup, including the layout and
        // initView, falls inside the traced span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only records the key press, and the default handling and its return value are left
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
        // The state monitor is told about start and stop before the super calls run.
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
