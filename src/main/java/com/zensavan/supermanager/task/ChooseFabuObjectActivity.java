/*
 * Screen for choosing who a task is published to, opening ChooseFenbuActivity for a branch or
 * FenbuListActivity for the platform. A static field exposes the current instance to other screens
 * while it is alive.
 */
package com.zensavan.supermanager.task;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.example.estewardslib.util.Header;
import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.task.chooseobject.ChooseFenbuActivity;
import com.zensavan.supermanager.task.chooseobject.FenbuListActivity;

public class ChooseFabuObjectActivity extends BaseManagerActivity implements
		View.OnClickListener {
	private Header header;
	private LinearLayout ll_choosebranch, ll_chooseplatform;
	/**
	 * Set in initView so other screens can reach this instance. It holds the most recently created
	 * instance and is cleared when that instance finishes.
	 */
	public static ChooseFabuObjectActivity chooseactivity = null;
	private Intent intent;

	@Override
	protected int getLayoutId() {
		return R.layout.task_activity_choosefabuobject;
	}

	@Override
	protected void initView() {
		chooseactivity = this;
		header = new Header(this, this);
		header.initNaviBar("选择发布对象");
		ll_choosebranch = (LinearLayout) findViewById(R.id.ll_choosebranch);
		ll_chooseplatform = (LinearLayout) findViewById(R.id.ll_chooseplatform);
	}

	@Override
	protected void setListener() {
		ll_choosebranch.setOnClickListener(this);
		ll_chooseplatform.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The identity check keeps an older instance's destruction from clearing a newer one's
		// reference, and isFinishing keeps a non-finishing destroy from clearing it.
		if (chooseactivity == this && isFinishing()) {
			chooseactivity = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_choosebranch:
			// Launched without finishing this screen, so it stays on the back stack beneath the
			// chosen list.
			intent = new Intent(this, ChooseFenbuActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_chooseplatform:
			intent = new Intent(this, FenbuListActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

}
