/*
 * Lets the user search orders of one type by the text in the search box and page through the
 * matches in a list. The type comes from the typeId intent extra and is sent as orderStatus, and
 * the trimmed text is sent as memberName, together with page and rows. Nothing loads when the
 * screen opens. The search button, either header pull and the list's footer pull set page and
 * pageRecode and call getOrderData, whose showData replaces or extends lists, the list the adapter
 * shows. abPullToRefreshView2 takes the list's place when a refresh or search returns nothing or
 * fails.
 */
package com.zensavan.supermanager.homepage.orderoriginal;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.util.Header;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.estewardslib.util.Util;
import com.zensavan.supermanager.BaseManagerActivity;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.orderoriginal.adapter.OrderAdapter;
import com.zensavan.supermanager.homepage.orderoriginal.bean.OrderBean;
import com.zensavan.supermanager.homepage.orderoriginal.bean.OrderRows;
import com.zensavan.supermanager.url.Urls;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @类说明 功能描述： 订单查询
 */
public class OrderSearchActivity extends BaseManagerActivity implements
		View.OnClickListener {
	private static final String TAG = OrderSearchActivity.class.getSimpleName();
	private Header header;
	// 自有参数start
	private String typeID;
	/**
	 * Read each time a request is built, so editing the text after a search also changes the later
	 * page loads.
	 */
	private EditText edittext_search;
	private List<OrderRows> lists = new ArrayList<OrderRows>();// 列表数据源
	private OrderAdapter mOrderAdapter;// 订单列表适配器
	// 自有参数end
	private TextView tv_search;
	private int page = 1;// 当前页
	private int rows = 10;// 每页显示记录数
	/**
	 * Becomes 1 once a load-more gets no rows, no data block or a failure; a header refresh, a new
	 * search or a load-more that gets rows resets it to 0.
	 */
	private int pageRecode = 0;//0有下一页  1没有下一页
	private ListView order_search_listview;

	private AbPullToRefreshView abPullToRefreshView;
	/**
	 * Shown instead of the list after an empty or failed search; its header pull reruns the
	 * current text from page 1.
	 */
	private AbPullToRefreshView abPullToRefreshView2;

	@Override
	protected void initView() {
		header = new Header(this, this);
		header.initNaviBar("订单跟踪");
		// null if the extra is absent; the value is sent unchanged as orderStatus.
		typeID = getIntent().getStringExtra("typeId");
		edittext_search = (EditText) findViewById(R.id.edittext_search);
		tv_search = (TextView) findViewById(R.id.tv_search);
		order_search_listview = (ListView) findViewById(R.id.order_search_listview);
		abPullToRefreshView2 = (AbPullToRefreshView) findViewById(R.id.abPullToRefreshView2);
		abPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.abPullToRefreshView);
		abPullToRefreshView2 = (AbPullToRefreshView) findViewById(R.id.abPullToRefreshView2);
		mOrderAdapter = new OrderAdapter(this, lists);// 订单adapter
		order_search_listview.setAdapter(mOrderAdapter);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.homepage_activity_order_search_original;
	}

	/**
	 * Left empty, so no orders appear until the first search or pull.
	 */
	@Override
	protected void initData() {
		
	}

	@Override
	protected void setListener() {
		tv_search.setOnClickListener(this);
		// 列表
		order_search_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				Intent intent = new Intent(OrderSearchActivity.this, OrderDetailsActivity.class);
				// Passes the tapped row under orderlist; the cast throws at run time unless the
				// row implements Serializable.
				intent.putExtra("orderlist", (Serializable) lists.get(position));
				startActivity(intent);
			}
		});

		// 头部刷新
		abPullToRefreshView
				.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

					@Override
					public void onHeaderRefresh(AbPullToRefreshView view) {
						// The header pull does not check the search box, so an empty box sends an
						// empty memberName.
						if (Util.isNet(OrderSearchActivity.this)) {
							page = 1;
							pageRecode = 0;
							getOrderData(true);
							view.onHeaderRefreshFinish();// 刷新结束
						} else {
							view.onHeaderRefreshFinish();// 刷新结束
						}
					}
				});

		// 底部刷新
		abPullToRefreshView
				.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

					@Override
					public void onFooterLoad(AbPullToRefreshView view) {
						if (Util.isNet(OrderSearchActivity.this)) {
							// While pageRecode is 1, page stays where it is. Example: a load of
							// page 2 that came back empty makes the next pull ask for page 2
							// again.
							if (pageRecode ==0)    //有下一页
								page++;// 下页加1
							getOrderData(false);
							view.onFooterLoadFinish();
						} else {
							view.onFooterLoadFinish();
						}
					}
				});

		// Reruns the current search from page 1 when pulled on the alternate view.
		abPullToRefreshView2
				.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

					@Override
					public void onHeaderRefresh(AbPullToRefreshView view) {
						if (Util.isNet(OrderSearchActivity.this)) {
							page = 1;
							pageRecode = 0;
							getOrderData(true);
							view.onHeaderRefreshFinish();// 刷新结束
						} else {
							view.onHeaderRefreshFinish();// 刷新结束
						}
					}
				});
		abPullToRefreshView2
				.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

					@Override
					public void onFooterLoad(AbPullToRefreshView view) {
						// Load-more is not offered on the alternate view; the pull is only ended.
						view.onFooterLoadFinish();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_search://查询
			// Only non-blank trimmed text starts a search, and it restarts from page 1 so the
			// results replace the old list.
			if (!TextUtils.isEmpty(edittext_search.getText().toString().trim())) {
				page = 1;
				pageRecode = 0;
				getOrderData(true);
			} else {
				ShowUtil.showToast(OrderSearchActivity.this, "搜索条件不能为空");
			}
			break;
		default:
			break;
		}

	}

	//==========================获取订单列表
	public void getOrderData(final boolean isRefresh) {
		showProgressBar();
		new OptData<OrderBean>(this).readData(new QueryData<OrderBean>() {
			@Override
			public String callData() {
				// 请求服务器
				HttpNetRequest httpNetRequest = new HttpNetRequest(context);
				Map<String, Object> values = new HashMap<>();
				// typeID is sent as orderStatus; unlike the request in OrderFragment, no userid is
				// sent.
				values.put("orderStatus", typeID);
				values.put("memberName", edittext_search.getText().toString().trim());// 基地名称/班组名称/店长
				values.put("page", page);
				values.put("rows", rows);

				Log.d(TAG,"###订单列表模糊查询请求参数###地址:https://orders.example/hsm/order/orderList参数:"+Urls.setdatasForDebug(values, OrderSearchActivity.this));
				return httpNetRequest.connects(Urls.url_order_list, Urls.setdatas(values, OrderSearchActivity.this));
			}

			@Override
			public void showData(OrderBean t) {
				hideProgressBar();
				// The list is shown first; only refresh results with nothing to show switch back
				// to the alternate view.
				abPullToRefreshView2.setVisibility(View.GONE);
				abPullToRefreshView.setVisibility(View.VISIBLE);

				if (isRefresh) {
					if (t != null) {
						if (t.isok()) {
							// A search with matches replaces the list; with none, the old rows
							// stay in lists but are hidden behind the alternate view.
							if (t.getData() != null
									&& t.getData().getRows().size() > 0) {
								lists.clear();
								lists.addAll(t.getData().getRows());
								if (mOrderAdapter == null) {
									mOrderAdapter = new OrderAdapter(OrderSearchActivity.this, lists);// 订单adapter
									order_search_listview.setAdapter(mOrderAdapter);
								} else {
									mOrderAdapter.notifyDataSetChanged();
								}

							} else {
								abPullToRefreshView2.setVisibility(View.VISIBLE);
								abPullToRefreshView.setVisibility(View.GONE);
							}
						} else {
							ShowUtil.showToast(OrderSearchActivity.this, t.getMsg());
							abPullToRefreshView2.setVisibility(View.VISIBLE);
							abPullToRefreshView.setVisibility(View.GONE);

						}
					} else {
						// A null bean on a refresh also shows the alternate view.
						abPullToRefreshView2.setVisibility(View.VISIBLE);
						abPullToRefreshView.setVisibility(View.GONE);
					}
				} else {
					if (t != null) {
						if (t.isok()) {
							if (t.getData() != null && t.getData().getRows().size() > 0) {
								lists.addAll(t.getData().getRows());
								// Rows arrived, so the next footer pull moves on to the next page.
								pageRecode = 0;
								if (mOrderAdapter == null) {
									mOrderAdapter = new OrderAdapter(OrderSearchActivity.this, lists);// 订单adapter
									order_search_listview.setAdapter(mOrderAdapter);
								} else {
									mOrderAdapter.notifyDataSetChanged();
								}
							}else if (t.getData() != null && t.getData().getRows().size() == 0) {//没有数据了
								// An empty page shows the no-more-data tip and keeps page where it
								// is.
								ShowUtil.showToast(OrderSearchActivity.this, getResources().getString(R.string.order_loading_tip));
								pageRecode = 1;//没有下一页了
							} else {
								ShowUtil.showToast(OrderSearchActivity.this, t.getMsg());
								pageRecode = 1;//没有下一页了
							}
						} else {
							// A failed load-more also stops page from advancing, so the next pull
							// retries that page.
							ShowUtil.showToast(OrderSearchActivity.this, t.getMsg());
							pageRecode = 1;//没有下一页了
						}
					}
				}

			}

		}, OrderBean.class);
	}
}
