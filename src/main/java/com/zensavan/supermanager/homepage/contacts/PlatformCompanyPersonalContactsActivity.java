/*
 * Shows a contacts screen with two tabs that share one frame container. Each tab is backed by a
 * fragment that is created on first use and afterwards only hidden or shown. initView builds the
 * header, whose search action opens SearchcontactsActivity, and adds the company fragment.
 * setListener wires both tab rows to onClick, which recolors the tab labels, toggles their
 * indicator images, and in one transaction hides every existing fragment before showing or adding
 * the chosen one. The lifecycle overrides call the superclass wrapped in NBS tracing calls.
 */
package com.zensavan.supermanager.homepage.contacts;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.HeaderLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.contacts.fragment.PlatcompanyFragment;
import com.zensavan.supermanager.homepage.contacts.fragment.PlatsuoshufenbuFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class PlatformCompanyPersonalContactsActivity extends
		BaseManagerActivity implements View.OnClickListener{

	public NBSTraceUnit _nbs_trace;
	private LinearLayout ll_fenbu_contacts,ll_platcompany;
	private ImageView iv_fenbu_contacts,iv_platcompany;
	private TextView tv_fenbu_contacts,tv_platcompany;
	/**
	 * Created in initView and re-created in onClick only when null, so switching back to this tab
	 * shows the same instance instead of adding another.
	 */
	private PlatcompanyFragment platfragment;
	/**
	 * Stays null until the first tap on the fenbu tab row, which is why hideFragment null-checks
	 * it.
	 */
	private PlatsuoshufenbuFragment suoshufragment;
	private Header header;
	@Override
	protected int getLayoutId() {
		return R.layout.homepage_activity_plat_own_contacts;
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initView() {

		header = new Header(this, this);
		// The right-icon callback launches the search screen using the inherited context field.
		header.initNaviBarForRight("通讯录",R.drawable.black_search,new HeaderLayout.onRightClickListener() {
			@Override
			public void onClick() {
				Intent intent = new Intent(context,SearchcontactsActivity.class);
				startActivity(intent);
			}
		});

		ll_fenbu_contacts = (LinearLayout) findViewById(R.id.ll_fenbu_contacts);
		ll_platcompany = (LinearLayout) findViewById(R.id.ll_platcompany);

		tv_fenbu_contacts = (TextView) findViewById(R.id.tv_fenbu_contacts);
		tv_platcompany = (TextView) findViewById(R.id.tv_platcompany);

		iv_fenbu_contacts = (ImageView) findViewById(R.id.iv_fenbu_contacts);
		iv_platcompany = (ImageView) findViewById(R.id.iv_platcompany);

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();

		// Only the company fragment is added at start, so the screen opens on that tab while the
		// other fragment is not built yet.
		platfragment = new PlatcompanyFragment();
		// transaction.add runs while this argument is evaluated and returns the same transaction,
		// so the VdsAgent call both performs the add and reports it; taking the wrapper out must
		// keep the add call.
		VdsAgent.onFragmentTransactionAdd(transaction, R.id.framelayout_platowncontacts, platfragment,
				transaction.add(R.id.framelayout_platowncontacts, platfragment));

		transaction.commit();
	}

	@Override
	protected void setListener() {
		// Must run after initView, because both row fields are assigned there and would still be
		// null otherwise.
		ll_fenbu_contacts.setOnClickListener(this);
		ll_platcompany.setOnClickListener(this);
	}
	
	/**
	 * Hides whichever fragments exist in the caller's transaction without committing, so onClick
	 * can show one in that same transaction and the switch lands in a single commit.
	 */
	public void hideFragment(FragmentTransaction transaction) {
		if (suoshufragment != null)
			transaction.hide(suoshufragment);
		if (platfragment != null)
			transaction.hide(platfragment);
	}


	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this,v);
		NBSActionInstrumentation.onClickEventEnter(v, this);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Each case colors its own label #1464B4 and shows its indicator while resetting the other
		// label to #000000 and hiding its indicator, so one tab at a time looks selected. Example:
		// the first tap on ll_fenbu_contacts hides platfragment, adds a new
		// PlatsuoshufenbuFragment and commits; a later tap only shows the kept instance.
		switch (v.getId()) {
		case R.id.ll_fenbu_contacts:
			tv_fenbu_contacts.setTextColor(Color.parseColor("#1464B4"));
			iv_fenbu_contacts.setVisibility(View.VISIBLE);
			tv_platcompany.setTextColor(Color.parseColor("#000000"));
			iv_platcompany.setVisibility(View.GONE);

			hideFragment(transaction);
			if (suoshufragment != null) {
				VdsAgent.onFragmentShow(transaction, suoshufragment, transaction.show(suoshufragment));
			} else {
				suoshufragment = new PlatsuoshufenbuFragment();
				VdsAgent.onFragmentTransactionAdd(transaction, R.id.framelayout_platowncontacts, suoshufragment,
						transaction.add(R.id.framelayout_platowncontacts,suoshufragment));
			}
			transaction.commit();

			break;
		case R.id.ll_platcompany:
			tv_fenbu_contacts.setTextColor(Color.parseColor("#000000"));
			iv_fenbu_contacts.setVisibility(View.GONE);
			tv_platcompany.setTextColor(Color.parseColor("#1464B4"));
			iv_platcompany.setVisibility(View.VISIBLE);

			hideFragment(transaction);
			if (platfragment != null) {
				VdsAgent.onFragmentShow(transaction, platfragment, transaction.show(platfragment));
			} else {
				platfragment = new PlatcompanyFragment();
				VdsAgent.onFragmentTransactionAdd(transaction, R.id.framelayout_platowncontacts, platfragment,
						transaction.add(R.id.framelayout_platowncontacts,platfragment));
			}
			transaction.commit();

			break;
		default:
			break;
		}
		// Reached for every view id, including ids the switch ignores, so each onClickEventEnter
		// is paired with an exit.
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		// Tracing starts before super.onCreate so the base class setup falls inside the traced
		// span.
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
		// The started report is made before super.onStart, while the stop report in onStop is
		// likewise made before the superclass call.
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
