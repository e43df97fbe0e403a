/*
 * Lets the user edit two lists of entries, categories (type 1) and brands (type 2), each shown in
 * its own RecyclerView inside one NestedScrollView. initData splits the incoming "list" extra into
 * the two lists by type. The add buttons append blank entries. Each row's callbacks delete the
 * row, flip its hot flag or store its edited text, always on the list that the row's adapter
 * holds. Confirming requires both lists to be non-empty, returns one combined list with categories
 * first, then closes the screen.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.huiyiqiandao.Bean.SignGoods;
import com.zensavan.supermanager.homepage.huiyiqiandao.adapter.CommodityPortraitAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class CommodityPortraitActivity extends BaseManagerActivity {
	public NBSTraceUnit _nbs_trace;
	private RecyclerView rcv_category;
	private NestedScrollView nest;
	private LinearLayout ll_back;
	private LinearLayout ll_add_category;
	private LinearLayout ll_add_brand;
	private TextView tv_sure;
	private String orgId;

	private CommodityPortraitAdapter categoryAdapter;
	private CommodityPortraitAdapter brandAdapter;

	/**
	 * Category entries. The adapter keeps this same list instance, so changing it and then calling
	 * notify is how the screen refreshes. It must be the same object that brandyList is kept apart
	 * from.
	 */
	private List<CommodityPortraitAdapter.CommodityPortraitDummy> categoryList = new ArrayList<>();
	/**
	 * Brand entries, handled the same way as categoryList but with type 2.
	 */
	private List<CommodityPortraitAdapter.CommodityPortraitDummy> brandyList = new ArrayList<>();


	@Override
	protected int getLayoutId() {
		return R.layout.activity_commodityportrait;
	}

	@Override
	protected void initView() {
		orgId = getIntent().getStringExtra("orgid");
		nest = (NestedScrollView) findViewById(R.id.nest);
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("商品画像");
		tv_sure = (TextView) findViewById(R.id.tv_sure);
		ll_add_category = (LinearLayout) findViewById(R.id.ll_add_category);
		ll_add_brand = (LinearLayout) findViewById(R.id.ll_add_brand);
		rcv_category = (RecyclerView) findViewById(R.id.rcv_category);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
		rcv_category.setLayoutManager(linearLayoutManager);
		// Takes three callbacks in order: delete a row, toggle its hot flag, and receive text
		// typed into the row.
		categoryAdapter = new CommodityPortraitAdapter(context, categoryList, new OnItemClickListener<CommodityPortraitAdapter.CommodityPortraitDummy>() {
			@Override
			public void onClick(View v, int position, CommodityPortraitAdapter.CommodityPortraitDummy reason) {
				// Removes by object rather than by index, then redraws the whole list because
				// every later row shifts.
				categoryList.remove(reason);
				categoryAdapter.notifyDataSetChanged();
			}
		}, new OnItemClickListener<CommodityPortraitAdapter.CommodityPortraitDummy>() {
			@Override
			public void onClick(View v, int position, CommodityPortraitAdapter.CommodityPortraitDummy reason) {
				// Flips the flag and notifies with the "hot" payload, so the adapter can update
				// just that part of the row instead of rebinding all of it.
				categoryList.get(position).setHot(!categoryList.get(position).isHot());
				categoryAdapter.notifyItemChanged(position, "hot");
			}
		}, new CommodityPortraitAdapter.CommodityPortraitEditHelper() {
			@Override
			public void changeWordHere(int position, String word) {
				// Only the model is updated and no refresh is requested; the row's input already
				// shows what was typed.
				categoryList.get(position).setAddName(word);
			}
		});
		rcv_category.setAdapter(categoryAdapter);

		RecyclerView rcv_brand = (RecyclerView) findViewById(R.id.rcv_brand);
		rcv_brand.setLayoutManager(new LinearLayoutManager(context));
		brandAdapter = new CommodityPortraitAdapter(context, brandyList, new OnItemClickListener<CommodityPortraitAdapter.CommodityPortraitDummy>() {
			@Override
			public void onClick(View v, int position, CommodityPortraitAdapter.CommodityPortraitDummy reason) {
				brandyList.remove(reason);
				brandAdapter.notifyDataSetChanged();
			}
		}, new OnItemClickListener<CommodityPortraitAdapter.CommodityPortraitDummy>() {
			@Override
			public void onClick(View v, int position, CommodityPortraitAdapter.CommodityPortraitDummy reason) {
				brandyList.get(position).setHot(!brandyList.get(position).isHot());
				brandAdapter.notifyItemChanged(position, "hot");
			}
		}, new CommodityPortraitAdapter.CommodityPortraitEditHelper() {
			@Override
			public void changeWordHere(int position, String word) {
				brandyList.get(position).setAddName(word);
			}
		});
		rcv_brand.setAdapter(brandAdapter);
	}

	@Override
	protected void setListener() {
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				finish();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		//添加品类
		ll_add_category.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// New blank entry with type 1, the value initData sorts into categoryList. The
				// added object also serves as a list element, so SignGoods is a
				// CommodityPortraitDummy.
				categoryList.add(new SignGoods("", 0, 1));
				categoryAdapter.notifyDataSetChanged();
				// The check avoids dividing by zero when no rows are laid out yet.
				if (rcv_category.getChildCount() > 0){
					// Scrolls down by the average row height. For example, rows measuring 600 px
					// across 4 children move the view 150 px. The height is read before the new
					// row is laid out.
					nest.scrollTo(0,nest.getScrollY()+rcv_category.getMeasuredHeight()/rcv_category.getChildCount());
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		//添加品牌
		ll_add_brand.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// New blank entry with type 2, which initData sorts into brandyList.
				brandyList.add(new SignGoods("", 0, 2));
				brandAdapter.notifyDataSetChanged();
				// The brand list sits below the categories, so scrolling to the full range brings
				// the new bottom row into view.
				int scrollRange = nest.computeVerticalScrollRange();
				nest.scrollTo(0, scrollRange);
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		tv_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// Both lists must hold at least one entry. Each early return still closes the
				// click instrumentation first.
				if (categoryList.isEmpty()) {
					ShowUtil.showToast(context, "请添加品类");
					NBSActionInstrumentation.onClickEventExit();
					return;
				}
				if (brandyList.isEmpty()) {
					ShowUtil.showToast(context, "请添加品牌");
					NBSActionInstrumentation.onClickEventExit();
					return;
				}
				// Categories come first, then brands. The receiver can still tell them apart by
				// each entry's type.
				ArrayList list = new ArrayList();
				if (!categoryList.isEmpty()) {
					list.addAll(categoryList);
				}
				if (!brandyList.isEmpty()) {
					list.addAll(brandyList);
				}
				Intent intent = new Intent();
				intent.putExtra("list", list);
				setResult(RESULT_OK, intent);
				finish();
				NBSActionInstrumentation.onClickEventExit();
			}

		});
	}

	@Override
	protected void initData() {
		// The caller is expected to supply the "list" extra. Its elements are treated as
		// CommodityPortraitDummy through a raw cast.
		List<CommodityPortraitAdapter.CommodityPortraitDummy> list = (List) getIntent().getParcelableArrayListExtra("list");
		// An empty incoming list keeps both lists as they were.
		if (!list.isEmpty()) {
			categoryList.clear();
			brandyList.clear();
			for (CommodityPortraitAdapter.CommodityPortraitDummy dummy : list) {
				// Entries with a type other than 1 or 2 are dropped and not shown.
				switch (dummy.type()) {
					case 1:
						categoryList.add(dummy);
						break;
					case 2:
						brandyList.add(dummy);
						break;
				}
			}
			// Both adapters already hold these lists, so notifying is enough to show the loaded
			// entries.
			categoryAdapter.notifyDataSetChanged();
			brandAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		// Tracing starts before super.onCreate, so the base class's setup is included in the
		// trace.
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
