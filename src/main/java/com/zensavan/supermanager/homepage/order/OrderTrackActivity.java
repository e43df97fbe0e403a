/*
 * Shows an order-tracking screen with four status tabs (all, awaiting payment, awaiting shipment,
 * awaiting confirmation) and a drop-down panel that filters orders by source. One OrderFragment
 * per tab is placed in R.id.order_content, and hide/show transactions switch between them. Picking
 * a source stores a new orderFrom, removes every fragment and rebuilds only the current tab's
 * fragment. It then asks the server for the three per-status counts for that source. The typeID,
 * orderFrom and fragment fields are shared by all of these paths, so each path must update them in
 * the order the click handlers use.
 */
package com.zensavan.supermanager.homepage.order;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.order.bean.OrderNumBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 订单跟踪
 */
@NBSInstrumented
public class OrderTrackActivity extends BaseManagerActivity implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;

    /**
     * Tab rows, header buttons and the source-panel row; each one is wired to this activity's
     * onClick in setListener.
     */
    private LinearLayout ll_order_all, ll_order_unpay, ll_order_unsend, ll_order_daiqueren,ll_order_return, ll_order_search;
    private LinearLayout ll_order_laiyuan, ll_layout_order_laiyuan;
    /**
     * tv_daiqueren_num, tv_daizhifu_num and tv_daifahuo_num show the counts returned by
     * getDingdanNum; the other TextViews are tab labels and the current source title.
     */
    private TextView tv_order_all, tv_order_unpay, tv_order_unsend,tv_order, tv_order_daiqueren,tv_daiqueren_num,tv_daizhifu_num,tv_daifahuo_num;
    /**
     * Underline images for the four tabs, plus iv_daohang, the arrow that flips between the down
     * and up icons as the source panel closes and opens.
     */
    private ImageView iv_order_all, iv_order_unpay, iv_order_unsend, iv_order_daiqueren, iv_daohang;

    /**
     * The single animator that slides the source panel; every open or close cancels it and puts a
     * new AnimatorSet in its place.
     */
    private AnimatorSet set = new AnimatorSet();
    /**
     * True while the source panel is open and the dimming overlay is visible; onClick reads it to
     * decide whether a tap on the source row opens or closes the panel.
     */
    private boolean isShowAlpha = false;
    /**
     * Overlay behind the source panel; tapping it closes the panel.
     */
    private View alphaView;
    //全部来源
    private LinearLayout ll_source_all,ll_source_superboss, ll_source_supermanager,ll_source_shopstore;

    /**
     * Created lazily, one per tab; null means the fragment is not yet created or was cleared by
     * againShowFragment.
     */
    private OrderFragment fragmentAll, fragmentHasSend, fragmentUnSend, fragmentUnPay;

    /**
     * Reassigned by every method that changes fragments; it is only meaningful inside the method
     * that just began it.
     */
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;

    /**
     * Order-type codes passed to OrderFragment; typeID holds the same four values as strings.
     */
    private int orderType_All = 4;//全部
    private int orderType_UnPay = 0;//待付款
    private int orderType_UnSend = 1;//待发货
    private int orderType_DaiQueRen = 3;//待确认

    /**
     * Selected tab as "4", "0", "1" or "3"; againShowFragment uses it to decide which tab's
     * fragment to rebuild after the source changes.
     */
    private String typeID;
    /**
     * Source filter sent to the server and to every new OrderFragment; the empty string is the
     * value used for "all sources".
     */
    private String orderFrom = "";
    /**
     * Taken from the launching intent; when it is "1", leaving the screen sets
     * ManagerApplication.TONGZHI_DETAIL to "1".
     */
    private String status="0";


    @Override
    protected void initView() {
        // A missing extra leaves the default "0", so status is never null when equals is later
        // called on it.
        if (getIntent().getStringExtra("status") != null) {
            status = getIntent().getStringExtra("status");
        }
        ll_order_all = findViewById(R.id.ll_order_all);
        ll_order_unpay = findViewById(R.id.ll_order_unpay);
        ll_order_unsend = findViewById(R.id.ll_order_unsend);
        ll_order_daiqueren = findViewById(R.id.ll_order_daiqueren);

        tv_order_all = findViewById(R.id.tv_order_all);
        tv_order_unpay = findViewById(R.id.tv_order_unpay);
        tv_order_unsend = findViewById(R.id.tv_order_unsend);
        tv_order_daiqueren = findViewById(R.id.tv_order_daiqueren);

        iv_order_all = findViewById(R.id.iv_order_all);
        iv_order_unpay = findViewById(R.id.iv_order_unpay);
        iv_order_unsend = findViewById(R.id.iv_order_unsend);
        iv_order_daiqueren = findViewById(R.id.iv_order_daiqueren);

        ll_order_return = findViewById(R.id.ll_order_return);
        ll_order_search = findViewById(R.id.ll_order_search);
        ll_order_laiyuan = findViewById(R.id.ll_order_laiyuan);
        iv_daohang = findViewById(R.id.iv_daohang);
        alphaView = findViewById(R.id.alpha);
        ll_layout_order_laiyuan = findViewById(R.id.ll_layout_order_laiyuan);
        ll_source_all = findViewById(R.id.ll_source_all);
        ll_source_shopstore = findViewById(R.id.ll_source_shopstore);
        ll_source_superboss = findViewById(R.id.ll_source_superboss);
        ll_source_supermanager = findViewById(R.id.ll_source_supermanager);
        tv_order = findViewById(R.id.tv_order);
        tv_daiqueren_num = findViewById(R.id.tv_daiqueren_num);
        tv_daizhifu_num = findViewById(R.id.tv_daizhifu_num);
        tv_daifahuo_num = findViewById(R.id.tv_daifahuo_num);


        // The "all" tab is added and shown at startup, which matches the selected tab recorded as
        // typeID "4" below.
        fragmentAll = new OrderFragment(orderType_All, orderFrom);
        fragmentManager = getSupportFragmentManager();//获取fragment管理器
        fragmentTransaction = fragmentManager.beginTransaction();//开启一个fragment事务
        // Each VdsAgent call receives the result of the real transaction call as an argument, so
        // the add or show still happens; keep the inner call if the wrapper is ever removed.
        VdsAgent.onFragmentTransactionAdd(fragmentTransaction, R.id.order_content, fragmentAll,
                fragmentTransaction.add(R.id.order_content, fragmentAll));//添加fragment
        VdsAgent.onFragmentShow(fragmentTransaction, fragmentAll, fragmentTransaction.show(fragmentAll));
        fragmentTransaction.commit();

        // Must agree with the fragment added above, because againShowFragment rebuilds the
        // fragment chosen by this value.
        typeID = "4";
    }

    @Override
    protected void setListener() {
        ll_order_all.setOnClickListener(this);
        ll_order_unpay.setOnClickListener(this);
        ll_order_unsend.setOnClickListener(this);
        ll_order_daiqueren.setOnClickListener(this);

        ll_order_return.setOnClickListener(this);
        ll_order_search.setOnClickListener(this);
        ll_order_laiyuan.setOnClickListener(this);
        alphaView.setOnClickListener(this);

        ll_source_all.setOnClickListener(this);
        ll_source_shopstore.setOnClickListener(this);
        ll_source_superboss.setOnClickListener(this);
        ll_source_supermanager.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // A zero-length animation moves the source panel 1000 pixels up at once, so it sits out of
        // view before it is made visible.
        set.play(ObjectAnimator.ofFloat(ll_layout_order_laiyuan, "translationY", 0, -1000));
        set.setDuration(0).start();
        ll_layout_order_laiyuan.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(ll_layout_order_laiyuan, View.VISIBLE);

        // First count request, made with orderFrom still empty (all sources).
        getDingdanNum();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Instrumentation hooks wrap the handler; the exit call at the end runs after every case,
        // because each case ends in break.
        VdsAgent.onClick(this, v);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            //返回
            case R.id.ll_order_return: {
                // Same rule as the back-key path in onKeyDown, so both ways of leaving set the
                // flag.
                if (status.equals("1")) {
                    ManagerApplication.TONGZHI_DETAIL = "1";
                }
                finish();
                break;
            }
            //搜索
            case R.id.ll_order_search: {
                Intent searchIntent = new Intent(OrderTrackActivity.this, OrderSearchActivity.class);
                // Hands the current source filter to the search screen.
                searchIntent.putExtra("orderFrom", orderFrom);
                startActivity(searchIntent);
                break;
            }
            //全部来源
            case R.id.ll_order_laiyuan: {
                // Toggles the panel: the closing branch slides it from 0 up by its own height, and
                // the opening branch slides it from minus its height back to 0.
                if (isShowAlpha == true) {
                    set.cancel();
                    set = new AnimatorSet();
                    // For a panel 400 px tall, translationY goes from 0 to -400 over 800 ms.
                    set.play(ObjectAnimator.ofFloat(ll_layout_order_laiyuan, "translationY", 0, -ll_layout_order_laiyuan.getHeight()));
                    set.setDuration(800).start();
                    isShowAlpha = false;
                    iv_daohang.setImageResource(R.drawable.icon_daohang_down_black);
                    alphaView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(alphaView, View.GONE);
                } else {
                    alphaView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(alphaView, View.VISIBLE);
                    // The running animation is cancelled before a new one is built, so two
                    // animators never drive translationY at the same time.
                    set.cancel();
                    set = new AnimatorSet();
                    set.play(ObjectAnimator.ofFloat(ll_layout_order_laiyuan, "translationY", -ll_layout_order_laiyuan.getHeight(), 0));
                    set.setDuration(800).start();
                    iv_daohang.setImageResource(R.drawable.icon_daohang_up_black);
                    isShowAlpha = true;
                }
                break;
            }
            // Closes the panel the same way the toggle's closing branch does, and resets the arrow
            // icon and isShowAlpha.
            case R.id.alpha: {
                set.cancel();
                set = new AnimatorSet();
                set.play(ObjectAnimator.ofFloat(ll_layout_order_laiyuan, "translationY", 0, -ll_layout_order_laiyuan.getHeight()));
                set.setDuration(800).start();
                isShowAlpha = false;
                alphaView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(alphaView, View.GONE);
                iv_daohang.setImageResource(R.drawable.icon_daohang_down_black);
                break;
            }
            // Each source row sets orderFrom first, then closes the panel, then rebuilds the
            // fragments and counts. The order matters: againShowFragment builds the new fragment
            // from orderFrom, and getDingdanNum's request reads the same field.
            case R.id.ll_source_all: {
                orderFrom = "";
                set.cancel();
                set = new AnimatorSet();
                set.play(ObjectAnimator.ofFloat(ll_layout_order_laiyuan, "translationY", 0, -ll_layout_order_laiyuan.getHeight()));
                set.setDuration(800).start();
                isShowAlpha = false;
                alphaView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(alphaView, View.GONE);
                iv_daohang.setImageResource(R.drawable.icon_daohang_down_black);
                tv_order.setText("全部来源");
                // Removal is committed in its own transaction before againShowFragment adds the
                // new fragment.
                removeFragment();
                againShowFragment();
                getDingdanNum();
                break;
            }
            case R.id.ll_source_shopstore: {
                // Same sequence as the "all sources" case; only the orderFrom value and the title
                // text differ.
                orderFrom = "1";
                set.cancel();
                set = new AnimatorSet();
                set.play(ObjectAnimator.ofFloat(ll_layout_order_laiyuan, "translationY", 0, -ll_layout_order_laiyuan.getHeight()));
                set.setDuration(800).start();
                isShowAlpha = false;
                alphaView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(alphaView, View.GONE);
                iv_daohang.setImageResource(R.drawable.icon_daohang_down_black);
                tv_order.setText("商城");
                removeFragment();
                againShowFragment();
                getDingdanNum();
                break;
            }
            case R.id.ll_source_superboss: {
                // Same sequence again, with this row's orderFrom value and title.
                orderFrom = "4";
                set.cancel();
                set = new AnimatorSet();
                set.play(ObjectAnimator.ofFloat(ll_layout_order_laiyuan, "translationY", 0, -ll_layout_order_laiyuan.getHeight()));
                set.setDuration(800).start();
                isShowAlpha = false;
                alphaView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(alphaView, View.GONE);
                iv_daohang.setImageResource(R.drawable.icon_daohang_down_black);
                tv_order.setText("超级老板");
                removeFragment();
                againShowFragment();
                getDingdanNum();
                break;
            }
            case R.id.ll_source_supermanager: {
                // Same sequence again, with this row's orderFrom value and title.
                orderFrom = "6";
                set.cancel();
                set = new AnimatorSet();
                set.play(ObjectAnimator.ofFloat(ll_layout_order_laiyuan, "translationY", 0, -ll_layout_order_laiyuan.getHeight()));
                set.setDuration(800).start();
                isShowAlpha = false;
                alphaView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(alphaView, View.GONE);
                iv_daohang.setImageResource(R.drawable.icon_daohang_down_black);
                tv_order.setText("超级经理人");
                removeFragment();
                againShowFragment();
                getDingdanNum();
                break;
            }
            // Tab switch: reset all four tabs, highlight this one, show its fragment, then record
            // typeID so a later source change rebuilds this tab.
            case R.id.ll_order_all: {
                setImageAndTextColorHide();
                iv_order_all.setBackgroundColor(getResources().getColor(R.color.college_blue_color));
                tv_order_all.setTextColor(getResources().getColor(R.color.college_blue_color));
                iv_order_all.setVisibility(View.VISIBLE);

                setFragmentAll();
                typeID = "4";

                break;
            }
            case R.id.ll_order_unpay: {
                setImageAndTextColorHide();
                iv_order_unpay.setBackgroundColor(getResources().getColor(R.color.college_blue_color));
                tv_order_unpay.setTextColor(getResources().getColor(R.color.college_blue_color));
                iv_order_unpay.setVisibility(View.VISIBLE);

                // "0" matches orderType_UnPay, the type the new fragment is created with.
                setFragmentUnPay();
                typeID = "0";
                break;
            }
            case R.id.ll_order_unsend: {
                setImageAndTextColorHide();
                iv_order_unsend.setBackgroundColor(getResources().getColor(R.color.college_blue_color));
                tv_order_unsend.setTextColor(getResources().getColor(R.color.college_blue_color));
                iv_order_unsend.setVisibility(View.VISIBLE);

                // "1" matches orderType_UnSend.
                setFragmentUnSend();
                typeID = "1";
                break;
            }
            case R.id.ll_order_daiqueren: {
                setImageAndTextColorHide();
                iv_order_daiqueren.setBackgroundColor(getResources().getColor(R.color.college_blue_color));
                tv_order_daiqueren.setTextColor(getResources().getColor(R.color.college_blue_color));
                iv_order_daiqueren.setVisibility(View.VISIBLE);

                // setFragmentHasSend creates its fragment with orderType_DaiQueRen (3), so typeID
                // is set to "3" to match.
                setFragmentHasSend();
                typeID = "3";
                break;
            }

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 隐藏所有文字和下标图片
     */
    public void setImageAndTextColorHide() {
        // Puts every tab back to black text with its underline gone; the caller then highlights
        // only the selected tab.
        iv_order_all.setBackgroundColor(getResources().getColor(R.color.black));
        tv_order_all.setTextColor(getResources().getColor(R.color.black));
        iv_order_all.setVisibility(View.GONE);

        iv_order_unpay.setBackgroundColor(getResources().getColor(R.color.black));
        tv_order_unpay.setTextColor(getResources().getColor(R.color.black));
        iv_order_unpay.setVisibility(View.GONE);

        iv_order_unsend.setBackgroundColor(getResources().getColor(R.color.black));
        tv_order_unsend.setTextColor(getResources().getColor(R.color.black));
        iv_order_unsend.setVisibility(View.GONE);

        iv_order_daiqueren.setBackgroundColor(getResources().getColor(R.color.black));
        tv_order_daiqueren.setTextColor(getResources().getColor(R.color.black));
        iv_order_daiqueren.setVisibility(View.GONE);

    }


    /**
     * 隐藏所有fragment
     *
     * @param fragmentTransaction
     */
    private void hideAllFragment(FragmentTransaction fragmentTransaction) {
        // Each check is needed because fragments are created only when their tab is first opened,
        // and are cleared when the source changes.
        if (fragmentAll != null) {
            fragmentTransaction.hide(fragmentAll);
        }
        if (fragmentUnPay != null) {
            fragmentTransaction.hide(fragmentUnPay);
        }
        if (fragmentUnSend != null) {
            fragmentTransaction.hide(fragmentUnSend);
        }
        if (fragmentHasSend != null) {
            fragmentTransaction.hide(fragmentHasSend);
        }
    }

    /**
     * 全部订单
     */
    public void setFragmentAll() {
        // A new transaction is begun on each call, because a committed transaction cannot be used
        // again.
        fragmentTransaction = fragmentManager.beginTransaction();
        //先隐藏所有Fragment
        hideAllFragment(fragmentTransaction);

        // An existing fragment is shown as it is, keeping the orderFrom it was created with. Only
        // a null slot gets a new fragment built from the current orderFrom.
        if (null != fragmentAll) {
            VdsAgent.onFragmentShow(fragmentTransaction, fragmentAll, fragmentTransaction.show(fragmentAll));
        } else {
            fragmentAll = new OrderFragment(orderType_All, orderFrom);
            VdsAgent.onFragmentTransactionAdd(fragmentTransaction, R.id.order_content, fragmentAll,
                    fragmentTransaction.add(R.id.order_content, fragmentAll));//添加fragment
            VdsAgent.onFragmentShow(fragmentTransaction, fragmentAll, fragmentTransaction.show(fragmentAll));
        }
        fragmentTransaction.commit();

    }

    /**
     * 待确认
     */
    public void setFragmentHasSend() {
        fragmentTransaction = fragmentManager.beginTransaction();
        //先隐藏所有Fragment
        hideAllFragment(fragmentTransaction);

        // Same show-or-create pattern as setFragmentAll, for the awaiting-confirmation tab.
        if (null != fragmentHasSend) {
            VdsAgent.onFragmentShow(fragmentTransaction, fragmentHasSend, fragmentTransaction.show(fragmentHasSend));
        } else {
            fragmentHasSend = new OrderFragment(orderType_DaiQueRen, orderFrom);
            VdsAgent.onFragmentTransactionAdd(fragmentTransaction, R.id.order_content, fragmentHasSend,
                    fragmentTransaction.add(R.id.order_content, fragmentHasSend));//添加fragment
            VdsAgent.onFragmentShow(fragmentTransaction, fragmentHasSend, fragmentTransaction.show(fragmentHasSend));
        }
        fragmentTransaction.commit();
    }

    /**
     * 待付款
     */
    public void setFragmentUnPay() {
        fragmentTransaction = fragmentManager.beginTransaction();
        //先隐藏所有Fragment
        hideAllFragment(fragmentTransaction);

        // Same show-or-create pattern, for the awaiting-payment tab.
        if (null != fragmentUnPay) {
            VdsAgent.onFragmentShow(fragmentTransaction, fragmentUnPay, fragmentTransaction.show(fragmentUnPay));
        } else {
            fragmentUnPay = new OrderFragment(orderType_UnPay, orderFrom);
            VdsAgent.onFragmentTransactionAdd(fragmentTransaction, R.id.order_content, fragmentUnPay,
                    fragmentTransaction.add(R.id.order_content, fragmentUnPay));//添加fragment
            VdsAgent.onFragmentShow(fragmentTransaction, fragmentUnPay, fragmentTransaction.show(fragmentUnPay));
        }
        fragmentTransaction.commit();
    }

    /**
     * 待发货
     */
    public void setFragmentUnSend() {
        fragmentTransaction = fragmentManager.beginTransaction();
        //先隐藏所有Fragment
        hideAllFragment(fragmentTransaction);

        // Same show-or-create pattern, for the awaiting-shipment tab.
        if (null != fragmentUnSend) {
            VdsAgent.onFragmentShow(fragmentTransaction, fragmentUnSend, fragmentTransaction.show(fragmentUnSend));
        } else {
            fragmentUnSend = new OrderFragment(orderType_UnSend, orderFrom);
            VdsAgent.onFragmentTransactionAdd(fragmentTransaction, R.id.order_content, fragmentUnSend,
                    fragmentTransaction.add(R.id.order_content, fragmentUnSend));//添加fragment
            VdsAgent.onFragmentShow(fragmentTransaction, fragmentUnSend, fragmentTransaction.show(fragmentUnSend));
        }
        fragmentTransaction.commit();
    }

    /**
     * 移除fragment
     */
    public void removeFragment() {
        // Removes every fragment that exists in one transaction. commitAllowingStateLoss lets the
        // commit go through even after the activity's state has been saved, instead of throwing.
        fragmentTransaction = fragmentManager.beginTransaction();
        if (fragmentAll != null) {
            fragmentTransaction.remove(fragmentAll);
        }
        if (fragmentHasSend != null) {
            fragmentTransaction.remove(fragmentHasSend);
        }
        if (fragmentUnPay != null) {
            fragmentTransaction.remove(fragmentUnPay);
        }
        if (fragmentUnSend != null) {
            fragmentTransaction.remove(fragmentUnSend);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 重新显示Fragment
     */
    public void againShowFragment() {
        // Clearing all four references means any tab opened later goes through its setter's create
        // branch and picks up the new orderFrom.
        fragmentTransaction = fragmentManager.beginTransaction();
        //先清空
        fragmentAll = null;
        fragmentHasSend = null;
        fragmentUnPay = null;
        fragmentUnSend = null;

        // Only one typeID branch can match, so the shared transaction is committed exactly once.
        // For example, after the unpaid tab is chosen (typeID "0"), only fragmentUnPay is rebuilt,
        // and tapping "all" later creates fragmentAll in setFragmentAll.
        if (typeID.equals("4")) {
            //全部
            fragmentAll = new OrderFragment(orderType_All, orderFrom);
            VdsAgent.onFragmentTransactionAdd(fragmentTransaction, R.id.order_content, fragmentAll,
                    fragmentTransaction.add(R.id.order_content, fragmentAll));//添加fragment
            VdsAgent.onFragmentShow(fragmentTransaction, fragmentAll, fragmentTransaction.show(fragmentAll));
            fragmentTransaction.commit();
        }

        if (typeID.equals("3")) {
            //待确认
            fragmentHasSend = new OrderFragment(orderType_DaiQueRen, orderFrom);
            VdsAgent.onFragmentTransactionAdd(fragmentTransaction, R.id.order_content, fragmentHasSend,
                    fragmentTransaction.add(R.id.order_content, fragmentHasSend));//添加fragment
            VdsAgent.onFragmentShow(fragmentTransaction, fragmentHasSend, fragmentTransaction.show(fragmentHasSend));
            fragmentTransaction.commit();
        }

        if (typeID.equals("0")) {
            //待付款
            fragmentUnPay = new OrderFragment(orderType_UnPay, orderFrom);
            VdsAgent.onFragmentTransactionAdd(fragmentTransaction, R.id.order_content, fragmentUnPay,
                    fragmentTransaction.add(R.id.order_content, fragmentUnPay));//添加fragment
            VdsAgent.onFragmentShow(fragmentTransaction, fragmentUnPay, fragmentTransaction.show(fragmentUnPay));
            fragmentTransaction.commit();
        }

        if (typeID.equals("1")) {
            //待发货
            fragmentUnSend = new OrderFragment(orderType_UnSend, orderFrom);
            VdsAgent.onFragmentTransactionAdd(fragmentTransaction, R.id.order_content, fragmentUnSend,
                    fragmentTransaction.add(R.id.order_content, fragmentUnSend));//添加fragment
            VdsAgent.onFragmentShow(fragmentTransaction, fragmentUnSend, fragmentTransaction.show(fragmentUnSend));
            fragmentTransaction.commit();
        }

    }

    /**
     * 待发货、待付款、待确认三个数量
     */
    public void getDingdanNum() {
        // Fetches the three status counts for the current source. callData builds and sends the
        // request, and showData handles the OrderNumBean given the class token passed as the last
        // argument.
        new OptData<OrderNumBean>(this).readData(new QueryData<OrderNumBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(OrderTrackActivity.this.context);
                Map map = new HashMap();
                // orderFrom is read when callData runs, so the request uses whatever source is
                // current at that moment.
                map.put("orderFrom",orderFrom);
                // Urls.setdatas combines the parameter map with this activity to form the request
                // body sent to the orderCount endpoint.
                return request.connects(Urls.url_main+"/order/orderCount", Urls.setdatas(map,OrderTrackActivity.this));
            }

            @Override
            public void showData(OrderNumBean list) {
                // A null bean does nothing. A bean that is not ok shows its message as a toast.
                // Null data leaves all three counts unchanged.
                if(list != null){
                    if(list.isok()){
                        if(list.getData() != null){
                            // Each count is checked on its own, so a missing field keeps the
                            // number shown before while the others still update.
                            if (list.getData().getBe_confirmed() != null){
                                tv_daiqueren_num.setText(list.getData().getBe_confirmed());
                            }
                            if (list.getData().getWait_pay() != null){
                                tv_daizhifu_num.setText(list.getData().getWait_pay());
                            }
                            if (list.getData().getWait_deliver() != null){
                                tv_daifahuo_num.setText(list.getData().getWait_deliver());
                            }
                        }

                    }else{
                        // Shows the server's message when the response is not marked ok.
                        ShowUtil.showToast(OrderTrackActivity.this, list.getMsg());
                    }
                }
            }
        },OrderNumBean.class);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the instrumentation agent before handling it.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key sets the same flag as the return button, then returns super's result,
            // so the usual back handling still runs.
            if (status.equals("1")) {
                ManagerApplication.TONGZHI_DETAIL = "1";
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        // Layout that must contain every view id looked up in initView, including
        // R.id.order_content for the fragments.
        return R.layout.homepage_activity_order_track;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, and the end marker is recorded after it, so the
        // timing covers the whole base-class setup.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onRestart() {
        // Begin and end instrumentation calls bracket super.onRestart.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // Begin and end instrumentation calls bracket super.onResume.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // Reports the start to the state monitor before super.onStart, then records the end marker
        // afterwards.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Reports the stop to the state monitor before delegating to super.onStop.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
