/*
 * Shows a sent task's recipients on two tabs, confirmed and unconfirmed, each a fragment built
 * with the taskid. initView adds the confirmed fragment by default. Each tab click opens a
 * transaction, hides both fragments, then shows the chosen one or adds it the first time. initData
 * reads the counts from the static YiFaTaskDetailActivity.detail, which must be set before this
 * screen opens.
 */
package com.zensavan.supermanager.task;

import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.Header;
import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.task.fragment.NoQuerenFragment;
import com.zensavan.supermanager.task.fragment.QuerenFragment;

public class TaskComitDetailActivity extends BaseManagerActivity implements
		View.OnClickListener {
	private LinearLayout ll_yiqueren, ll_noqueren;
	/**
	 * The two tab titles. initData writes the counts into them and a tab click recolours them.
	 */
	private TextView tv_yiqueren, tv_noqueren;
	/**
	 * Marks the selected tab; only one is visible at a time.
	 */
	private ImageView iv_yiqueren, iv_noqueren;
	private Header header;
	/**
	 * Created at most once each and kept afterwards, so switching tabs shows the existing fragment
	 * instead of building a new one.
	 */
	private QuerenFragment querenfragment;
	private NoQuerenFragment noquerenfragment;
	/**
	 * Stays "" when the intent has no taskid extra.
	 */
	private String taskid = "";

	@Override
	protected void initView() {
		header = new Header(this, this);
		header.initNaviBar("任务确认详情");
		if (getIntent().getStringExtra("taskid") != null) {
			taskid = getIntent().getStringExtra("taskid");
		}
		ll_yiqueren = (LinearLayout) findViewById(R.id.ll_yiqueren);
		ll_noqueren = (LinearLayout) findViewById(R.id.ll_noqueren);
		tv_yiqueren = (TextView) findViewById(R.id.tv_yiqueren);
		tv_noqueren = (TextView) findViewById(R.id.tv_noqueren);
		iv_yiqueren = (ImageView) findViewById(R.id.iv_yiqueren);
		iv_noqueren = (ImageView) findViewById(R.id.iv_noqueren);
		// 默认加载已确认界面
		FragmentManager fragmentmanager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentmanager.beginTransaction();
		querenfragment = new QuerenFragment(taskid);
		transaction.add(R.id.framelayout_taskcomitdetail, querenfragment);
		transaction.commit();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.task_activity_taskcomitdetail;
	}

	@Override
	protected void setListener() {
		ll_yiqueren.setOnClickListener(this);
		ll_noqueren.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Throws if YiFaTaskDetailActivity.detail is null, so that screen must have loaded its
		// detail first.
		if (YiFaTaskDetailActivity.detail.getConfirmAmount() != null) {
			tv_yiqueren.setText("已确认 ("
					+ YiFaTaskDetailActivity.detail.getConfirmAmount() + ")");
		}
		if (YiFaTaskDetailActivity.detail.getSendAmount() != null
				&& YiFaTaskDetailActivity.detail.getConfirmAmount() != null) {
			// The unconfirmed count is sent minus confirmed: with 10 sent and 7 confirmed the tab
			// reads "未确认 (3)". It is only set when both values are present.
			int noqueren = Integer
					.parseInt(YiFaTaskDetailActivity.detail.getSendAmount())
					- Integer
							.parseInt(YiFaTaskDetailActivity.detail
									.getConfirmAmount());
			tv_noqueren.setText("未确认 (" + noqueren + ")");
		}
	}

	/**
	 * Skips null fields, so it works before the unconfirmed fragment has been created. The caller
	 * still has to commit the transaction.
	 */
	public void hideFragment(FragmentTransaction transaction) {
		if (querenfragment != null) {
			transaction.hide(querenfragment);
		}
		if (noquerenfragment != null) {
			transaction.hide(noquerenfragment);
		}
	}

	@Override
	public void onClick(View v) {
		// A new transaction for each click; each handled case commits it after its show or add.
		FragmentManager fragmentmanager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentmanager.beginTransaction();
		switch (v.getId()) {
		case R.id.ll_yiqueren:
			// The selected tab is blue and the other black; both cases set both colours, so the
			// state never depends on the previous click.
			tv_yiqueren.setTextColor(Color.parseColor("#1464B4"));
			tv_noqueren.setTextColor(Color.parseColor("#000000"));
			iv_yiqueren.setVisibility(View.VISIBLE);
			iv_noqueren.setVisibility(View.GONE);
			hideFragment(transaction);
			if (querenfragment != null) {
				transaction.show(querenfragment);
			} else {
				// Covers the case where the field is null; the fragment is then added again with
				// the current taskid.
				querenfragment = new QuerenFragment(taskid);
				transaction.add(R.id.framelayout_taskcomitdetail, querenfragment);
			}
			transaction.commit();
			break;
		case R.id.ll_noqueren:
			tv_yiqueren.setTextColor(Color.parseColor("#000000"));
			tv_noqueren.setTextColor(Color.parseColor("#1464B4"));
			iv_yiqueren.setVisibility(View.GONE);
			iv_noqueren.setVisibility(View.VISIBLE);
			hideFragment(transaction);
			if (noquerenfragment != null) {
				transaction.show(noquerenfragment);
			} else {
				// Created on the first visit to the unconfirmed tab, then reused through show on
				// later clicks.
				noquerenfragment = new NoQuerenFragment(taskid);
				transaction
						.add(R.id.framelayout_taskcomitdetail, noquerenfragment);
			}
			transaction.commit();
			break;
		}
	}
}
