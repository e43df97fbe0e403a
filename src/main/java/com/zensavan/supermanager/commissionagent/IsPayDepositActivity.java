/*
 * Screen for an account that has not yet paid its deposit, offering two actions: pay, which opens
 * the service-provider deposit payment screen, or log out through the application. initData
 * changes the description only for service-provider sub-accounts, so it says the main account has
 * not paid. The lifecycle overrides wrap each super call with tracing calls and change nothing
 * else.
 */
package com.zensavan.supermanager.commissionagent;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.ManagerApplication;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.serviceprovider.homepage.ServiceProviderPayDepositActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 超级经理执行人-缴纳保证金
 *
 */
@Route(path = "/commissionagent/IsPayDeposite")
@NBSInstrumented
public class IsPayDepositActivity extends BaseManagerActivity {

	public NBSTraceUnit _nbs_trace;
	private TextView tv_pay_deposit;
	private TextView tv_logout_account;
	private TextView tv_describe;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_is_pay_deposit;
	}

	@Override
	protected void initView() {
		tv_pay_deposit = (TextView) findViewById(R.id.tv_pay_deposit);
		tv_logout_account = (TextView) findViewById(R.id.tv_logout_account);
		tv_describe = (TextView) findViewById(R.id.tv_describe);
	}

	@Override
	protected void setListener() {
		tv_pay_deposit.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// Both account kinds that reach this screen go to the same service-provider
				// payment activity, and this screen stays underneath it on the back stack.
				startActivity(new Intent(context,ServiceProviderPayDepositActivity.class));
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		tv_logout_account.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// Logout is left entirely to the application object; this activity does not finish
				// itself here.
				ManagerApplication.getApplication().logout();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}

	@Override
	protected void initData() {
		// Both conditions must hold: the unified login is a service provider, and its login detail
		// is a sub-account. Any other account keeps the layout's default text. The new text says
		// the main account has not paid the deposit and must pay before business functions can be
		// used.
		if(ManagerApplication.getUnionLogin().isServiceProvider()&&
				ManagerApplication.getServiceProviderUserLoginDetail().isSub()){
			tv_describe.setText("您的主账号还未缴纳保证金，请先缴纳保证金，才可以进行业务功能的使用。");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Tracing starts before super.onCreate, so the base class's view setup and listener setup
		// are timed as well.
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
