/*
 * Manager contacts screen that loads the branch list for the logged-in user into a ListView. The
 * header's right icon opens a contact search, and tapping the phone icon dials the number shown in
 * a text view. initData sends the request through OptData: callData builds the parameters and
 * returns the response string, and showData turns the parsed bean into a ZongbucontactsAdapter.
 * setListener depends on initView having already looked up ll_telicon.
 */
package com.zensavan.supermanager.homepage.contacts;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.HeaderLayout;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.contacts.adapter.ZongbucontactsAdapter;
import com.zensavan.supermanager.homepage.contacts.bean.FenbulistPingtailistBean;
import com.zensavan.supermanager.url.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 经理端管理通讯页面
 */

public class ZongBuContactsActivity extends BaseManagerActivity implements
		View.OnClickListener {

	private Header header;
	private ListView listview_zongbu;
	private TextView tv_zongbutel;
	private LinearLayout ll_telicon;// 打电话
	
	/**
	 * Created anew on each successful load, replacing whatever adapter the list had before.
	 */
	private ZongbucontactsAdapter adapter;//总部联系人适配器

	@Override
	protected void initView() {
		header = new Header(this, this);
		// The search icon only opens SearchcontactsActivity; the intent carries no filter or data.
		header.initNaviBarForRight("通讯录", R.drawable.search, new HeaderLayout.onRightClickListener() {
			@Override
			public void onClick() {
				// 点击跳转搜索页面
				Intent intent = new Intent(ZongBuContactsActivity.this, SearchcontactsActivity.class);
				startActivity(intent);
			}
		});

		listview_zongbu = (ListView) findViewById(R.id.listview_zongbu);
		tv_zongbutel = (TextView) findViewById(R.id.tv_zongbutel);
		ll_telicon = (LinearLayout) findViewById(R.id.ll_telicon);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.homepage_activity_zongbucontacts;
	}

	@Override
	protected void setListener() {

		// 点击拨打电话
		ll_telicon.setOnClickListener(this);

	}

	@Override
	protected void initData() {
		showProgressBar();
		// 加载分部列表数据
		new OptData<FenbulistPingtailistBean>(this).readData(new QueryData<FenbulistPingtailistBean>() {

			@Override
			public void showData(FenbulistPingtailistBean t) {
				// The progress bar is hidden on every outcome. A null bean stops here with no
				// message, and an ok result with a null or empty list leaves the list without an
				// adapter.
				hideProgressBar();
				if (t != null) {
					if (t.isok()) {
						if (t.getData() != null && t.getData().size() > 0) {
							adapter = new ZongbucontactsAdapter(ZongBuContactsActivity.this, t.getData());
							listview_zongbu.setAdapter(adapter);
						}
					} else {
						ShowUtil.showToast(ZongBuContactsActivity.this,
								t.getMsg());
					}
				}
			}

			@Override
			public String callData() {
				HttpNetRequest request = new HttpNetRequest(context);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userid", ManagerApplication.loginUser.userid);	//用户id
				// Empty orgname and orgcode ask for the list without narrowing it to one branch;
				// PingTaiCompanyFragment calls the same endpoint with a company code in orgcode.
				map.put("orgname", "");										//分部全称
				map.put("orgcode", "");
				// Only prints the parameters; the request itself goes to
				// Urls.url_fenbulist_pintailist with the map encoded by Urls.setdatas.
				System.out.println("分部列表https://api.example/hsm/contacts/queryBranchOrPlatform"
						+ Urls.setdatasForDebug(map, ZongBuContactsActivity.this));
				return request.connects(Urls.url_fenbulist_pintailist,
						Urls.setdatas(map, ZongBuContactsActivity.this));
			}
		}, FenbulistPingtailistBean.class);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.ll_telicon:// 拨打电话
			Intent intent = new Intent(Intent.ACTION_CALL);
			// The number is read from tv_zongbutel at tap time. ACTION_CALL places the call
			// directly instead of opening the dialer, which needs the CALL_PHONE permission.
			Uri data = Uri.parse("tel:" + tv_zongbutel.getText().toString());
			intent.setData(data);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

}
