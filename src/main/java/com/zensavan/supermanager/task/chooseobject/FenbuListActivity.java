/*
 * Loads the branches the logged-in user can choose from by sending their userid to
 * queryBranchOrPlatform, and lists them with FenbulistAdapter. The instance is published in the
 * static fenbulistactivity so that ChoosePlatFormActivity can finish it when a headquarters user
 * submits. onDestroy clears that field only when this finishing instance is still the published
 * one.
 */
package com.zensavan.supermanager.task.chooseobject;

import android.widget.ListView;

import com.example.estewardslib.util.Header;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.task.chooseobject.adapter.FenbulistAdapter;
import com.zensavan.supermanager.task.chooseobject.bean.FenbulistBean;
import com.zensavan.supermanager.url.Urls;

import java.util.HashMap;
import java.util.Map;

public class FenbuListActivity extends BaseManagerActivity {
	/**
	 * Holds the most recently created instance. It is null until initView has run, and again
	 * once that instance finishes.
	 */
	public static FenbuListActivity fenbulistactivity = null;
	private Header header;
	private ListView listview_task_fenbulist;

	private FenbulistAdapter adapter;

	@Override
	protected void initView() {
		fenbulistactivity = this;
		header = new Header(this, this);
		header.initNaviBar("选择平台所属分部");
		listview_task_fenbulist = (ListView) findViewById(R.id.listview_task_fenbulist);

	}

	@Override
	protected void onDestroy() {
		// A destroy without finishing, as on a configuration change, leaves the field for the new
		// instance's initView to overwrite, and an older instance never clears a newer one's
		// reference.
		if (fenbulistactivity == this && isFinishing()) {
			fenbulistactivity = null;
		}
		super.onDestroy();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.task_activity_fenbulist;
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void initData() {
		showProgressBar();
		// readData is given a QueryData whose callData returns the text from
		// HttpNetRequest.connects and whose showData receives a FenbulistBean.
		new OptData<FenbulistBean>(FenbuListActivity.this)
				.readData(new QueryData<FenbulistBean>() {

					@Override
					public String callData() {
						HttpNetRequest httpNetRequest = new HttpNetRequest(
								context);
						Map<String, Object> datas = new HashMap<String, Object>();
						// The name parameter is sent empty, the same as in
						// ChoosePlatFormActivity's own loads.
						datas.put("userid", ManagerApplication.loginUser.userid);
						datas.put("name", "");
						System.out
								.println("选择平台所属分部列表"
										+ Urls.url_main + "/taskSend/queryBranchOrPlatform"
										+ Urls.setdatas(datas,
												FenbuListActivity.this));
						return httpNetRequest.connects(
								Urls.url_main + "/taskSend/queryBranchOrPlatform",
								Urls.setdatas(datas, FenbuListActivity.this));
					}

					@Override
					public void showData(FenbulistBean t) {
						hideProgressBar();
						// A null bean only hides the progress bar, an ok bean with no data leaves
						// the list empty with no message, and a failed bean shows its message as a
						// toast.
						if (t != null) {
							if (t.isok()) {
								if (t.getData() != null && t.getData().size() > 0) {
									adapter = new FenbulistAdapter(FenbuListActivity.this,
											t.getData());
									listview_task_fenbulist.setAdapter(adapter);
								} 
							} else {
								ShowUtil.showToast(FenbuListActivity.this,
										t.getMsg());
							}
						}
					}
				}, FenbulistBean.class);
	}
}
