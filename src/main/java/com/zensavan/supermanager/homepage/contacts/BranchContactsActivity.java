/*
 * Shows a two-tab contacts screen whose tabs swap two fragments inside one shared container. The
 * orgcode extra is read once in initView and passed to each fragment's constructor. The first
 * fragment is added eagerly in initView; the second is created only when its tab is first clicked,
 * and after that it is just shown. Each tab click restyles both tabs, hides every existing
 * fragment and then shows or adds the chosen one in a single committed transaction. The lifecycle
 * overrides wrap the super calls with tracing and analytics hooks.
 */
package com.zensavan.supermanager.homepage.contacts;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.zensavan.supermanager.homepage.contacts.fragment.FenBuContactsFragment;
import com.zensavan.supermanager.homepage.contacts.fragment.PlatformCompanyListFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * @功能描述: 分部通讯录界面
 */
@NBSInstrumented
public class BranchContactsActivity extends BaseManagerActivity implements View.OnClickListener {
	public NBSTraceUnit					_nbs_trace;
	private Header						header;
	private LinearLayout				ll_fenbucontacts;
	private LinearLayout				ll_pingtaicompany;
	private TextView					tv_fenbucontacts;
	private TextView					tv_pingtaicompany;
	private ImageView					iv_fenbucontacts;
	private ImageView					iv_pingtaicompany;
	/**
	 * Defaults to an empty string so the fragments get "" rather than null when the intent has no
	 * orgcode extra.
	 */
	private String	orgcode	= "";
	private FenBuContactsFragment fenubucontactsfragment;
	/**
	 * Stays null until the second tab is first clicked; hideFragment's null checks exist for this.
	 */
	private PlatformCompanyListFragment pingtaicompanyfragment;

	@Override
	protected int getLayoutId() {
		return R.layout.homepage_activity_fenbucontacts;
	}

	@Override
	protected void initView() {
		header = new Header(this, this);
		// The extra is read twice; the null check keeps the "" default when it is absent.
		if(getIntent().getStringExtra("orgcode") != null){
			orgcode = getIntent().getStringExtra("orgcode");
		}

		// The search icon opens SearchcontactsActivity without passing orgcode along.
		header.initNaviBarForRight("分部通讯录", R.drawable.black_search, new HeaderLayout.onRightClickListener() {

			@Override
			public void onClick() {
				Intent intent = new Intent(context, SearchcontactsActivity.class);
				startActivity(intent);
			}
		});

		ll_fenbucontacts = (LinearLayout) findViewById(R.id.ll_fenbucontacts);
		ll_pingtaicompany = (LinearLayout) findViewById(R.id.ll_pingtaicompany);

		tv_fenbucontacts = (TextView) findViewById(R.id.tv_fenbucontacts);
		tv_pingtaicompany = (TextView) findViewById(R.id.tv_pingtaicompany);
		iv_fenbucontacts = (ImageView) findViewById(R.id.iv_fenbucontacts);
		iv_pingtaicompany = (ImageView) findViewById(R.id.iv_pingtaicompany);

		android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
		android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
		fenubucontactsfragment = new FenBuContactsFragment(orgcode);
		// transaction.add is evaluated as an argument, so the fragment really is added here;
		// VdsAgent is only told about that add.
		VdsAgent.onFragmentTransactionAdd(transaction, R.id.framelayout_fenbucontacts, fenubucontactsfragment,
				transaction.add(R.id.framelayout_fenbucontacts, fenubucontactsfragment));
		// Committed right away so the first tab's fragment appears without any click.
		transaction.commit();
	}

	@Override
	protected void setListener() {
		// Requires initView to have run first, since both layouts must already be found.
		ll_fenbucontacts.setOnClickListener(this);
		ll_pingtaicompany.setOnClickListener(this);

	}

	@Override
	protected void initData() {
	}

	/**
	 * 隐藏Fragment
	 * 
	 * @param transaction
	 */
	public void hideFragment(android.support.v4.app.FragmentTransaction transaction) {
		// Either fragment may still be null, so each hide is guarded; this lets one call work
		// before and after lazy creation.
		if (fenubucontactsfragment != null) {
			transaction.hide(fenubucontactsfragment);
		}
		if (pingtaicompanyfragment != null) {
			transaction.hide(pingtaicompanyfragment);
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// A fresh transaction per click; each tab case commits it, while the default case returns
		// without committing.
		android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
		android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
		switch (v.getId()) {
		case R.id.ll_fenbucontacts:
			// The selected tab gets #1464B4 text and a visible indicator image; the other goes
			// back to #000000 with its image GONE.
			tv_fenbucontacts.setTextColor(Color.parseColor("#1464B4"));
			iv_fenbucontacts.setVisibility(View.VISIBLE);
			tv_pingtaicompany.setTextColor(Color.parseColor("#000000"));
			iv_pingtaicompany.setVisibility(View.GONE);
			// Hiding everything first ensures that only one fragment is visible in the shared
			// container after the commit.
			hideFragment(transaction);
			// Normally non-null because initView created it; the else branch recreates it with the
			// same orgcode if it is ever missing.
			if (fenubucontactsfragment != null) {
				VdsAgent.onFragmentShow(transaction, fenubucontactsfragment, transaction.show(fenubucontactsfragment));
			} else {
				fenubucontactsfragment = new FenBuContactsFragment(orgcode);
				VdsAgent.onFragmentTransactionAdd(transaction, R.id.framelayout_fenbucontacts, fenubucontactsfragment,
						transaction.add(R.id.framelayout_fenbucontacts, fenubucontactsfragment));
			}
			transaction.commit();
			break;
		case R.id.ll_pingtaicompany:

			tv_fenbucontacts.setTextColor(Color.parseColor("#000000"));
			iv_fenbucontacts.setVisibility(View.GONE);
			tv_pingtaicompany.setTextColor(Color.parseColor("#1464B4"));
			iv_pingtaicompany.setVisibility(View.VISIBLE);
			// Same hide-then-show order as the first tab, so switching back and forth keeps both
			// fragments alive and merely toggles visibility.
			hideFragment(transaction);
			if (pingtaicompanyfragment != null) {
				VdsAgent.onFragmentShow(transaction, pingtaicompanyfragment, transaction.show(pingtaicompanyfragment));
			} else {
				// Built on the first click with the same orgcode and container; later clicks take
				// the show branch above.
				pingtaicompanyfragment = new PlatformCompanyListFragment(orgcode);
				VdsAgent.onFragmentTransactionAdd(transaction, R.id.framelayout_fenbucontacts, pingtaicompanyfragment,
						transaction.add(R.id.framelayout_fenbucontacts, pingtaicompanyfragment));
			}
			transaction.commit();
			break;
		default:
			break;
		}
		// Paired with onClickEventEnter; it runs after every branch, including default.
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		// Tracing starts before super.onCreate so the base class's create work falls inside the
		// trace.
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(bundle);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key is only reported; handling is left entirely to super, and its result is returned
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
		// Start and stop are reported to the state monitor before delegating, which lets it track
		// whether this activity is in the foreground.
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
