/*
 * Searches the signed-in user's task list by task name and shows the matches. A tap on the search
 * text checks that the trimmed input is non-empty, then searchData posts userid, isSend "0" and
 * the trimmed name to the queryTaskList endpoint. showData either binds a fresh FabuAdapter to the
 * results or clears the list.
 */
package com.zensavan.supermanager.task;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.estewardslib.util.Header;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.task.adapter.FabuAdapter;
import com.zensavan.supermanager.task.bean.FabuReciveBean;
import com.zensavan.supermanager.url.Urls;

import java.util.HashMap;
import java.util.Map;

public class FabuSearchActivity extends BaseManagerActivity implements View.OnClickListener{
	private Header header;
	private TextView tv_search;
	private EditText edittext_search;
	private ListView lisview_search;
	/**
	 * Replaced on every non-empty search result, never updated in place.
	 */
	private FabuAdapter adapter;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_faburecive_search;
	}

	@Override
	protected void initView() {
		header=new Header(this, this);
		header.initNaviBar("发布列表搜索");
		tv_search=(TextView) findViewById(R.id.tv_search);
		edittext_search=(EditText) findViewById(R.id.edittext_search);
		lisview_search=(ListView) findViewById(R.id.lv__search);
	}

	@Override
	protected void setListener() {
		tv_search.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}
	
	/**
	 * 搜索数据
	 * */
	public void searchData(){
		showProgressBar();
		OptData<FabuReciveBean> opt=new OptData<FabuReciveBean>(this);
		opt.readData(new QueryData<FabuReciveBean>() {

			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest(context);
				Map<String, Object> values = new HashMap<String, Object>();
				values.put("userid",ManagerApplication.loginUser.userid);
				values.put("isSend","0");
				// Sends the same trimmed text that onClick checked, so leading or trailing spaces
				// never reach the server.
				values.put("taskName",edittext_search.getText().toString().trim());
				// The log line uses setdatasForDebug, while the real request body comes from
				// setdatas.
				System.out.println("发布列表搜索"+Urls.url_main + "/taskSend/queryTaskList"+Urls.setdatasForDebug(values, FabuSearchActivity.this));
				return httpNetRequest
						.connects(Urls.url_main + "/taskSend/queryTaskList",
								Urls.setdatas(values,FabuSearchActivity.this));
			}

			@Override
			public void showData(FabuReciveBean t) {
				hideProgressBar();
				// A null bean, or an ok bean with null data, leaves the previous results on screen
				// and only hides the progress bar.
				if(t!=null){
					if(t.isok()){
						if(t.getData()!=null){
							if(t.getData().getRows()!=null&&t.getData().getRows().size()>0){
								// A new adapter is built for each non-empty result. An empty
								// result clears the previous results and shows a toast.
								adapter=new FabuAdapter(FabuSearchActivity.this, t.getData().getRows());
								lisview_search.setAdapter(adapter);
							}else{
								lisview_search.setAdapter(null);
								ShowUtil.showToast(FabuSearchActivity.this, "亲，暂无数据");
							}
						}
					}else{
						// On a non-ok response the old results stay and the server message is
						// shown as a toast.
						ShowUtil.showToast(FabuSearchActivity.this, t.getMsg());
					}
				}
			}
		}, FabuReciveBean.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_search:
			// Input made only of spaces trims to an empty string and is rejected here, so no
			// request is sent.
			if(edittext_search.getText().toString().trim().equals("")){
				ShowUtil.showToast(this, "搜索内容不能为空");
			}else{
				searchData();
			}
			break;
			
		default:
			break;
		}
	}

}
