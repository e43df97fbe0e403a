/*
 * Runs three order tabs (unpaid, unsent and sent) that switch one content container between
 * OrderFragment instances created on first use, and recolors the tab strip to mark the selection.
 * initView finds the tab views and adds the unpaid fragment as the first one shown. setListener
 * wires the header search button and the three tabs, so it needs initView's views in place. Each
 * tab click resets all tab styling, highlights the clicked tab, hides every existing fragment and
 * shows or adds the chosen one in one transaction. The click also records the tab in typeID, which
 * the search button forwards to OrderSearchActivity.
 */
package com.zensavan.supermanager.homepage.orderoriginal;

import android.content.Intent;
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

public class OrderTrackActivity extends BaseManagerActivity implements
		View.OnClickListener {
	private LinearLayout ll_order_unpay;
	private LinearLayout ll_order_unsend;
	private LinearLayout ll_order_hassend;

	private TextView tv_order_unpay;
	private TextView tv_order_unsend;
	private TextView tv_order_hassend;

	private ImageView iv_order_unpay;
	private ImageView iv_order_unsend;
	private ImageView iv_order_hassend;

	/**
	 * Tab type codes handed to the OrderFragment constructors; typeID holds the same numbers as
	 * strings.
	 */
	private int orderType_UnPay = 0;
	private int orderType_UnSend = 1;
	private int orderType_HasSend = 2;

	/**
	 * Each fragment stays null until its tab is first opened, then is kept and reused through hide
	 * and show rather than recreated.
	 */
	private OrderFragment fragmentUnPay;
	private OrderFragment fragmentUnSend;
	private OrderFragment fragmentHasSend;

	private FragmentManager fragmentManager;
	/**
	 * Reassigned on every tab switch because a committed FragmentTransaction cannot be committed
	 * again, so each change begins a fresh one.
	 */
	private FragmentTransaction fragmentTransaction;

	/**
	 * String form of the selected tab's code, "0" to "2". initView sets it to "0" and onClick
	 * updates it; the search button sends it as the "typeId" extra.
	 */
	private String typeID;

	private Header mHeader;

	@Override
	protected void initView() {
		ll_order_unpay = (LinearLayout) findViewById(R.id.ll_order_unpay);
		ll_order_unsend = (LinearLayout) findViewById(R.id.ll_order_unsend);
		ll_order_hassend = (LinearLayout) findViewById(R.id.ll_order_hassend);

		tv_order_unpay = (TextView) findViewById(R.id.tv_order_unpay);
		tv_order_unsend = (TextView) findViewById(R.id.tv_order_unsend);
		tv_order_hassend = (TextView) findViewById(R.id.tv_order_hassend);

		iv_order_unpay = (ImageView) findViewById(R.id.iv_order_unpay);
		iv_order_unsend = (ImageView) findViewById(R.id.iv_order_unsend);
		iv_order_hassend = (ImageView) findViewById(R.id.iv_order_hassend);

		fragmentUnPay = new OrderFragment(orderType_UnPay);

		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();

		// The unpaid tab is the initial selection, so its fragment is added here without a click;
		// setFragmentUnPay only creates another if this field is null.
		fragmentTransaction.add(R.id.order_content, fragmentUnPay, "Ordertab1");
		fragmentTransaction.show(fragmentUnPay);
		fragmentTransaction.commit();

		typeID = "0";

	}

	@Override
	protected int getLayoutId() {
		return R.layout.homepage_activity_order_track_original;
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {
		mHeader = new Header(this, this);
		mHeader.initNaviBarForRight("订单跟踪",
				R.drawable.college_head_search,
				new HeaderLayout.onRightClickListener() {

					@Override
					public void onClick() {
						// Open the search screen for the currently selected order tab
						Intent intentSearch = new Intent(OrderTrackActivity.this,
								OrderSearchActivity.class);
						intentSearch.putExtra("typeId", typeID);
						startActivity(intentSearch);
					}
				});

		// These need the layouts found in initView; if setListener ran first, these fields would
		// still be null and the calls would throw a NullPointerException.
		ll_order_unpay.setOnClickListener(this);
		ll_order_unsend.setOnClickListener(this);
		ll_order_hassend.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_order_unpay:
			// All three tabs are reset first, then only the clicked one is recolored and its
			// indicator shown, so exactly one tab looks selected; the other two cases keep the
			// same order.
			setImageAndTextColorHide();
			iv_order_unpay.setBackgroundColor(getResources().getColor(
					R.color.college_blue_color));
			tv_order_unpay.setTextColor(getResources().getColor(
					R.color.college_blue_color));
			iv_order_unpay.setVisibility(View.VISIBLE);
			setFragmentUnPay();
			typeID = "0";
			break;
		case R.id.ll_order_unsend:
			setImageAndTextColorHide();
			iv_order_unsend.setBackgroundColor(getResources().getColor(
					R.color.college_blue_color));
			tv_order_unsend.setTextColor(getResources().getColor(
					R.color.college_blue_color));
			iv_order_unsend.setVisibility(View.VISIBLE);
			setFragmentUnSend();
			typeID = "1";
			break;
		case R.id.ll_order_hassend:
			setImageAndTextColorHide();
			iv_order_hassend.setBackgroundColor(getResources().getColor(
					R.color.college_blue_color));
			tv_order_hassend.setTextColor(getResources().getColor(
					R.color.college_blue_color));
			iv_order_hassend.setVisibility(View.VISIBLE);
			setFragmentHasSend();
			typeID = "2";
			break;
		default:
			break;
		}
	}

	/**
	 * Returns every tab to the unselected look: black indicator background and text, with the
	 * indicator removed from layout by GONE.
	 */
	public void setImageAndTextColorHide() {
		iv_order_unpay.setBackgroundColor(getResources().getColor(R.color.black));
		tv_order_unpay.setTextColor(getResources().getColor(R.color.black));
		iv_order_unpay.setVisibility(View.GONE);

		iv_order_unsend.setBackgroundColor(getResources().getColor(
				R.color.black));
		tv_order_unsend.setTextColor(getResources().getColor(R.color.black));
		iv_order_unsend.setVisibility(View.GONE);

		iv_order_hassend.setBackgroundColor(getResources().getColor(
				R.color.black));
		tv_order_hassend.setTextColor(getResources().getColor(R.color.black));
		iv_order_hassend.setVisibility(View.GONE);
	}

	/**
	 * Adds a hide for each fragment already created; a null one has never been added, so it is
	 * skipped.
	 */
	private void hideAllFragment(FragmentTransaction fragmentTransaction) {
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
	 * Hides the other tabs' fragments and then shows this one, adding it to order_content first if
	 * it does not exist yet, all in one committed transaction; the two methods below do the same
	 * for their tabs.
	 */
	public void setFragmentUnPay() {
		fragmentTransaction = fragmentManager.beginTransaction();
		hideAllFragment(fragmentTransaction);
		if (fragmentUnPay != null) {
			fragmentTransaction.show(fragmentUnPay);
		} else {
			fragmentUnPay = new OrderFragment(orderType_UnPay);
			fragmentTransaction.add(R.id.order_content, fragmentUnPay,
					"Order2");
			fragmentTransaction.show(fragmentUnPay);
		}
		fragmentTransaction.commit();
	}

	public void setFragmentUnSend() {
		fragmentTransaction = fragmentManager.beginTransaction();
		hideAllFragment(fragmentTransaction);
		if (fragmentUnSend != null) {
			fragmentTransaction.show(fragmentUnSend);
		} else {
			fragmentUnSend = new OrderFragment(orderType_UnSend);
			fragmentTransaction.add(R.id.order_content, fragmentUnSend,
					"Order3");
			fragmentTransaction.show(fragmentUnSend);
		}
		fragmentTransaction.commit();
	}

	public void setFragmentHasSend() {
		fragmentTransaction = fragmentManager.beginTransaction();
		hideAllFragment(fragmentTransaction);
		if (fragmentHasSend != null) {
			fragmentTransaction.show(fragmentHasSend);
		} else {
			fragmentHasSend = new OrderFragment(orderType_HasSend);
			fragmentTransaction.add(R.id.order_content, fragmentHasSend,
					"Order4");
			fragmentTransaction.show(fragmentHasSend);
		}
		fragmentTransaction.commit();
	}

}
