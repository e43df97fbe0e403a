/*
 * Loads the VIP shops linked to one serviceid and shows them in a ListView under a header titled
 * 参与会员店. initView reads serviceid from the launching Intent and finds the list view. initData uses
 * both, so it depends on initView having run. It hands OptData a QueryData: callData posts
 * serviceid and returns the response string, and showData fills the list or shows the server's
 * message.
 */
package com.zensavan.supermanager.homepage.fuwuweihu;

import android.widget.ListView;

import com.example.estewardslib.util.Header;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.BaseManagerActivity;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.fuwuweihu.adapter.CanYuDianShuAdapter;
import com.zensavan.supermanager.homepage.fuwuweihu.bean.CanYuVipShopBean;
import com.zensavan.supermanager.url.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * 参与vip店铺
 */
public class CanYuVipShopActivity extends BaseManagerActivity {
	private Header header;
	private ListView lv_fuwuweihu_canyudianshu;
	private String serviceid;
	private CanYuDianShuAdapter adapter;
	@Override
	protected void initView() {
		header = new Header(this,this);
		// A missing extra becomes an empty string, so the request map never holds a null
		// serviceid.
		if (getIntent().getStringExtra("serviceid") != null) {
			serviceid = getIntent().getStringExtra("serviceid");
		}else{
			serviceid = "";
		}
		header.initNaviBar("参与会员店");
		
		lv_fuwuweihu_canyudianshu = (ListView) findViewById(R.id.listview_fuwuweihu_canyudianshu);
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void initData() {
		showProgressBar();
		new OptData<CanYuVipShopBean>(this).readData(new QueryData<CanYuVipShopBean>() {
			
			@Override
			public String callData() {
				HttpNetRequest request = new HttpNetRequest(context);
				 Map<String,Object> params = new HashMap<String,Object>();
				 params.put("serviceid", serviceid);
				// Urls.setdatas combines the params map with this activity, and connects sends the
				// result to the shop-list URL.
				return request.connects(Urls.url_fuwuweihu_canyuvipshop,Urls.setdatas(params,CanYuVipShopActivity.this));
			}
			
			@Override
			public void showData(CanYuVipShopBean t) {
				// The progress bar is hidden before any check, so a null bean or an empty list
				// still clears it.
				hideProgressBar();
				if (t != null) {
					if (t.isok()) {
						// An ok response with a null or empty list sets no adapter, so the list
						// stays blank.
						if (t.getData() != null && t.getData().size() > 0) {
							adapter = new CanYuDianShuAdapter(CanYuVipShopActivity.this, t.getData());
							lv_fuwuweihu_canyudianshu.setAdapter(adapter);
						}
					}else {
						ShowUtil.showToast(CanYuVipShopActivity.this, t.getMsg());
					}
				}
			}
		}, CanYuVipShopBean.class);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.homepage_activity_fuwuweihu_canyudianshu;
	}

}
