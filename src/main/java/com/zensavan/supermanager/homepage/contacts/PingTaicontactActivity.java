/*
 * Hosts two contact tabs in one container. The platform company fragment is added at start, and
 * the other tab's fragment is created on its first tap. Each tap recolours the labels, toggles the
 * indicator images, hides every fragment created so far and then shows or adds the chosen one, all
 * in one transaction. The header has a fixed title and a search button that opens
 * SearchcontactsActivity.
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
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.contacts.fragment.PlatcompanyFragment;
import com.zensavan.supermanager.homepage.contacts.fragment.PlatsuoshufenbuFragment;

/**
 * 平台通讯录
 */
public class PingTaicontactActivity extends BaseManagerActivity implements
		View.OnClickListener {

	private LinearLayout ll_fenbu_contacts;
	private LinearLayout ll_platcompany;
	private TextView tv_fenbu_contacts;
	private TextView tv_platcompany;
	private ImageView iv_fenbu_contacts;
	private ImageView iv_platcompany;
	/**
	 * Both fragments share framelayout_platowncontacts; suoshufragment stays null until its tab is
	 * first tapped.
	 */
	private PlatsuoshufenbuFragment suoshufragment;
	private PlatcompanyFragment platfragment;
	private Header header;

	@Override
	protected void initView() {
		header = new Header(this, this);
		header.initNaviBarForRight("通讯录", R.drawable.search,
				new HeaderLayout.onRightClickListener() {

					@Override
					public void onClick() {
						Intent intent = new Intent(PingTaicontactActivity.this,SearchcontactsActivity.class);
						startActivity(intent);
					}
				});
		ll_fenbu_contacts = (LinearLayout) findViewById(R.id.ll_fenbu_contacts);
		ll_platcompany = (LinearLayout) findViewById(R.id.ll_platcompany);
		tv_fenbu_contacts = (TextView) findViewById(R.id.tv_fenbu_contacts);
		tv_platcompany = (TextView) findViewById(R.id.tv_platcompany);
		iv_fenbu_contacts = (ImageView) findViewById(R.id.iv_fenbu_contacts);
		iv_platcompany = (ImageView) findViewById(R.id.iv_platcompany);
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// The platform company tab is shown at start; the labels and indicators keep their layout
		// state until a tab is tapped.
		platfragment = new PlatcompanyFragment();
		transaction.add(R.id.framelayout_platowncontacts, platfragment);
		transaction.commit();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.homepage_activity_plat_own_contacts;
	}

	@Override
	protected void setListener() {
		ll_fenbu_contacts.setOnClickListener(this);
		ll_platcompany.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	/**
	 * Queues a hide for each fragment created so far; nothing changes until the caller commits ft.
	 */
	public void hideFragment(FragmentTransaction ft) {
		// 如果不为空，就先隐藏起来
		if (suoshufragment != null) {
			ft.hide(suoshufragment);
		}
		if (platfragment != null) {
			ft.hide(platfragment);
		}
	}

	@Override
	public void onClick(View v) {
		FragmentManager manager = PingTaicontactActivity.this
				.getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		switch (v.getId()) {
		case R.id.ll_platcompany:
			// The selected label turns #1464B4 with its indicator shown; the other turns black
			// with its indicator gone.
			tv_fenbu_contacts.setTextColor(Color.parseColor("#000000"));
			iv_fenbu_contacts.setVisibility(View.GONE);
			tv_platcompany.setTextColor(Color.parseColor("#1464B4"));
			iv_platcompany.setVisibility(View.VISIBLE);
			// Everything is hidden first so only the chosen fragment stays visible in the shared
			// container.
			hideFragment(transaction);
			if (platfragment != null) {
				transaction.show(platfragment);
			} else {
				// Needed only if the field is null; otherwise the existing instance is shown again
				// and keeps its state.
				platfragment = new PlatcompanyFragment();
				transaction.add(R.id.framelayout_platowncontacts, platfragment);
			}
			transaction.commit();
			break;
		case R.id.ll_fenbu_contacts:
			tv_fenbu_contacts.setTextColor(Color.parseColor("#1464B4"));
			iv_fenbu_contacts.setVisibility(View.VISIBLE);
			tv_platcompany.setTextColor(Color.parseColor("#000000"));
			iv_platcompany.setVisibility(View.GONE);
			hideFragment(transaction);
			if (suoshufragment != null) {
				transaction.show(suoshufragment);
			} else {
				// Created on this tab's first tap and reused after that.
				suoshufragment = new PlatsuoshufenbuFragment();
				transaction.add(R.id.framelayout_platowncontacts, suoshufragment);
			}
			transaction.commit();
			break;
		default:
			break;
		}
	}
}
