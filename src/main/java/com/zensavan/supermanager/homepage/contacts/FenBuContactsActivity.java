/*
 * Shows a two-tab contacts screen for one organisation. The header title is the passed org name
 * or, without one, the logged-in user's branch name, and its search button opens
 * SearchcontactsActivity. The intent's org code, empty if absent, is handed to both tab fragments.
 * initView adds the first tab's fragment. A tap on either tab recolours both labels, toggles their
 * indicator images, and has hideFragment hide every fragment created so far before the chosen one
 * is shown or first created. setListener needs the tab views that initView finds.
 */
package com.zensavan.supermanager.homepage.contacts;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.HeaderLayout;
import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.common.ManagerApplication;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.contacts.fragment.FenBuContactsFragment;
import com.zensavan.supermanager.homepage.contacts.fragment.PingTaiCompanyFragment;

/**
 * 分布公司通讯录
 */
public class FenBuContactsActivity extends BaseManagerActivity implements View.OnClickListener {

	private LinearLayout ll_fenbucontacts;
	private LinearLayout ll_pingtaicompany;
	private TextView tv_fenbucontacts;
	private TextView tv_pingtaicompany;
	private ImageView iv_fenbucontacts;
	private ImageView iv_pingtaicompany;
	private FenBuContactsFragment fenubucontactsfragment;
	private PingTaiCompanyFragment pingtaicompanyfragment;
	private Header header;
	/**
	 * Both stay empty when the intent lacks the extra; orgcode is passed to whichever fragment
	 * gets created.
	 */
	private String orgcode="";
	private String orgname="";
	private Intent intent;

	@Override
	protected void initView() {
		header = new Header(this, this);
		if (getIntent().getStringExtra("orgcode") != null) {
			orgcode = getIntent().getStringExtra("orgcode");
		}
		if (getIntent().getStringExtra("orgname") != null) {
			orgname = getIntent().getStringExtra("orgname");
			// With an orgname extra, that name becomes the title.
			header.initNaviBarForRight(orgname, R.drawable.search,
					new HeaderLayout.onRightClickListener() {

						@Override
						public void onClick() {
							Intent intent = new Intent(FenBuContactsActivity.this,SearchcontactsActivity.class);
							startActivity(intent);
						}
					});
		} else {
			// Without the extra, the title falls back to the logged-in user's branch name, and
			// orgname is set to it.
			orgname=ManagerApplication.loginUser.biBranchName;
			header.initNaviBarForRight(orgname, R.drawable.search,
					new HeaderLayout.onRightClickListener() {

						@Override
						public void onClick() {
							Intent intent = new Intent(FenBuContactsActivity.this,SearchcontactsActivity.class);
							startActivity(intent);
						}
					});
		}
		
		ll_fenbucontacts = (LinearLayout) findViewById(R.id.ll_fenbucontacts);
		ll_pingtaicompany = (LinearLayout) findViewById(R.id.ll_pingtaicompany);
		tv_fenbucontacts = (TextView) findViewById(R.id.tv_fenbucontacts);
		tv_pingtaicompany = (TextView) findViewById(R.id.tv_pingtaicompany);
		iv_fenbucontacts = (ImageView) findViewById(R.id.iv_fenbucontacts);
		iv_pingtaicompany = (ImageView) findViewById(R.id.iv_pingtaicompany);
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// The branch tab's fragment is added at start, so it shows before any tap; the other
		// fragment stays null until its tab is tapped.
		fenubucontactsfragment = new FenBuContactsFragment(orgcode);
		transaction.add(R.id.framelayout_fenbucontacts, fenubucontactsfragment);
		transaction.commit();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.homepage_activity_fenbucontacts;
	}

	@Override
	protected void setListener() {
		ll_fenbucontacts.setOnClickListener(this);
		ll_pingtaicompany.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		FragmentManager manager = FenBuContactsActivity.this
				.getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// The selected label turns #1464B4 with its indicator shown; the other turns black with
		// its indicator gone.
		switch (v.getId()) {
		case R.id.ll_fenbucontacts:
			tv_fenbucontacts.setTextColor(Color.parseColor("#1464B4"));
			iv_fenbucontacts.setVisibility(View.VISIBLE);
			tv_pingtaicompany.setTextColor(Color.parseColor("#000000"));
			iv_pingtaicompany.setVisibility(View.GONE);
			// Every created fragment is hidden first, because both share framelayout_fenbucontacts
			// and only the chosen one should be visible.
			hideFragment(transaction);
			if (fenubucontactsfragment != null) {
				transaction.show(fenubucontactsfragment);
			} else {
				// Reached only while the field is null; after that the same instance is shown
				// again and keeps its state.
				fenubucontactsfragment = new FenBuContactsFragment(orgcode);
				transaction.add(R.id.framelayout_fenbucontacts,
						fenubucontactsfragment);
			}
			transaction.commit();
			break;
		case R.id.ll_pingtaicompany:
			tv_fenbucontacts.setTextColor(Color.parseColor("#000000"));
			iv_fenbucontacts.setVisibility(View.GONE);
			tv_pingtaicompany.setTextColor(Color.parseColor("#1464B4"));
			iv_pingtaicompany.setVisibility(View.VISIBLE);
			hideFragment(transaction);
			if (pingtaicompanyfragment != null) {
				transaction.show(pingtaicompanyfragment);
			} else {
				// Created on this tab's first tap and reused on later taps.
				pingtaicompanyfragment = new PingTaiCompanyFragment(orgcode);
				transaction.add(R.id.framelayout_fenbucontacts,
						pingtaicompanyfragment);
			}
			transaction.commit();
			break;
		default:
			break;
		}
	}

	/**
	 * Only queues hide operations on ft, skipping fragments not yet created; nothing changes until
	 * the caller commits.
	 */
	public void hideFragment(FragmentTransaction ft) {
		if (fenubucontactsfragment != null) {
			ft.hide(fenubucontactsfragment);
		}
		if (pingtaicompanyfragment != null) {
			ft.hide(pingtaicompanyfragment);
		}
	}
}
