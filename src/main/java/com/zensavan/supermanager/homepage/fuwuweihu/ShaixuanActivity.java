/*
 * Lets the user pick a type in lv_taocantype and then one content item in lv_taocancontent, and
 * returns both ids to the caller. initData loads the types, takes the first type's id, and through
 * the handler loads that type's contents. A type click reloads contents, unless it is the type
 * where a content was last checked; in that case the saved checkedlist is restored. A content
 * click records its id, position and a snapshot of the list. The commit button returns result 26
 * with both ids, and the header's right button returns 23 with no data.
 */
package com.zensavan.supermanager.homepage.fuwuweihu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.HeaderLayout;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.BaseManagerActivity;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.fuwuweihu.adapter.TaocanContentAdapter;
import com.zensavan.supermanager.homepage.fuwuweihu.adapter.TaocanTypeAdapter;
import com.zensavan.supermanager.homepage.fuwuweihu.bean.Taocancontent;
import com.zensavan.supermanager.homepage.fuwuweihu.bean.TaocancontentBean;
import com.zensavan.supermanager.homepage.fuwuweihu.bean.Taocantype;
import com.zensavan.supermanager.homepage.fuwuweihu.bean.TaocantypeBean;
import com.zensavan.supermanager.url.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 筛选页面
 */
public class ShaixuanActivity extends BaseManagerActivity implements
		View.OnClickListener {
	private Header header;
	private ListView lv_taocantype;
	private ListView lv_taocancontent;
	private Button shaixuan_commitbtn;
	private TaocanTypeAdapter typeadapter;
	private TaocanContentAdapter contentadapter;
	/**
	 * Set once the types load, and read by position on each type click.
	 */
	private ArrayList<Taocantype> typelist;
	private ArrayList<Taocancontent> contentlist;
	/**
	 * Snapshot of contentlist taken at the last content click, used to restore that list when its
	 * type is clicked again.
	 */
	private ArrayList<Taocancontent> checkedlist;
	private int typeposition = 0;// 当前点击的套餐类型位置
	private int selectposition;// 选中的套餐内容的位置
	/**
	 * Starting at -1 means no type matches until some content has been clicked.
	 */
	private int afterposition = -1;// 上次选中的套餐类型的位置
	/**
	 * Both ids start empty; taocancontentid is changed only by a content click, so switching types
	 * alone keeps the last clicked content's id.
	 */
	private String taocanid = "";
	private String taocancontentid = "";

	@Override
	protected void initView() {
		header = new Header(this, this);
		header.initNaviBarForRight("筛选", "清空筛选", new HeaderLayout.onRightClickListener() {

			@Override
			public void onClick() {
				// Clearing returns result code 23 with no Intent, which lets the caller tell it
				// apart from the commit result 26.
				setResult(23);
				finish();
			}

		});
		lv_taocantype = (ListView) findViewById(R.id.lv_taocantype);
		lv_taocancontent = (ListView) findViewById(R.id.lv_taocancontent);
		shaixuan_commitbtn = (Button) findViewById(R.id.shaixuan_commitbtn);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.homepage_activity_fuwuweihu_shaixuan;
	}

	@Override
	protected void setListener() {
		lv_taocantype.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				typeposition = position;
				// The adapter marks the clicked row as selected, and taocanid switches to it;
				// gettaocancontentdata reads taocanid when it builds its request.
				typeadapter.selectIndex = typeposition;
				typeadapter.notifyDataSetChanged();
				taocanid = typelist.get(position).getSetmealid();
				System.out.println("套餐类型id=" + taocanid);
				// the content list is still null if no contents were loaded yet
				if (contentlist != null) {
					contentlist.clear();
					contentadapter.notifyDataSetChanged();
				}
				// checkedlist is a separate ArrayList made on each content click, so clearing
				// contentlist leaves it intact. Example: check content 2 under type 1
				// (afterposition 1, selectposition 2), click type 3, then type 1 again. Because 1
				// equals afterposition, the list is refilled from checkedlist and item 2 is
				// checked again without a new request.
				if (afterposition == typeposition) {
					contentlist.addAll(checkedlist);
					contentlist.get(selectposition).setChecked(true);
					contentadapter.notifyDataSetChanged();
				} else {
					gettaocancontentdata();// 获取套餐内容详情
				}
			}
		});
		lv_taocancontent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// All checked flags are reset first, so only the clicked item stays checked.
				contentadapter.selectIndex = position;
				// A fresh list on each click keeps the snapshot apart from contentlist, which the
				// type click clears.
				checkedlist = new ArrayList<Taocancontent>();
				taocancontentid = contentlist.get(position)
						.getSetmealcontentid();
				System.out.println("套餐内容id=" + taocancontentid);
				for (Taocancontent taocancontent : contentlist) {
					taocancontent.setChecked(false);
				}
				contentlist.get(position).setChecked(true);
				// Saving the current type and the clicked position together lets a later click on
				// this type restore this exact selection.
				afterposition = typeposition;
				checkedlist.addAll(contentlist);

				selectposition = position;
				contentadapter.notifyDataSetChanged();
			}
		});
		shaixuan_commitbtn.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		new OptData<TaocantypeBean>(this).readData(
				new QueryData<TaocantypeBean>() {

					@Override
					public String callData() {
						HttpNetRequest request = new HttpNetRequest(context);
						 Map<String,Object> params = new HashMap<String,Object>();
						return request
								.connects(Urls.url_taocantype,Urls.setdatas(params,ShaixuanActivity.this));
					}

					@Override
					public void showData(TaocantypeBean t) {
						if (t != null) {
							if (t.isok()) {
								if (t.getData() != null && t.getData().size() > 0) {
									// Only a non-empty type list is kept. The first type's id
									// becomes taocanid, which matches typeposition's starting
									// value of 0, so contents load before any click.
									typelist = t.getData();
									taocanid = t.getData().get(0).getSetmealid();
									typeadapter = new TaocanTypeAdapter(
											ShaixuanActivity.this, t.getData());
									lv_taocantype.setAdapter(typeadapter);
									// The empty message makes the handler call
									// gettaocancontentdata, which reads the taocanid set just
									// above.
									handler.sendEmptyMessage(0);
								}
							}else {
								ShowUtil.showToast(ShaixuanActivity.this, t.getMsg());
							}
						}
					}
				}, TaocantypeBean.class);
	}

	/**
	 * Fetches contents for the current taocanid. A non-empty ok result replaces contentlist and
	 * builds a new adapter. An empty result keeps the old list, so after a type click the cleared
	 * list stays showing.
	 */
	public void gettaocancontentdata() {
		new OptData<TaocancontentBean>(this).readData(
				new QueryData<TaocancontentBean>() {

					@Override
					public String callData() {
						HttpNetRequest request = new HttpNetRequest(context);
						 Map<String,Object> params = new HashMap<String,Object>();
						// taocanid is read when callData runs, not when gettaocancontentdata was
						// called.
						params.put("setmealid", taocanid);
						return request.connects(
								Urls.url_taocancontent,Urls.setdatas(params,ShaixuanActivity.this));
					}

					@Override
					public void showData(TaocancontentBean t) {
						if (t != null) {
							if (t.isok()) {
								if (t.getData() != null && t.getData().size() > 0) {
									contentlist = t.getData();
									contentadapter = new TaocanContentAdapter(
											ShaixuanActivity.this, contentlist);
									lv_taocancontent.setAdapter(contentadapter);
								}
							}else {
								ShowUtil.showToast(ShaixuanActivity.this, t.getMsg());
							}
						}
					}
				}, TaocancontentBean.class);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message, whatever its what value, triggers a content load.
			gettaocancontentdata();
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shaixuan_commitbtn:
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("taocanid", taocanid);
			bundle.putString("taocancontentid", taocancontentid);
			intent.putExtras(bundle);

			// Result code 26 carries both ids in the extras bundle; finish then closes the screen.
			setResult(26, intent);
			finish();
			break;

		default:
			break;
		}
	}

}
