/*
 * Screen that creates a named list for the logged-in user. The header's right button checks the
 * text field and calls addbacklog, which posts the user id and the trimmed name to
 * Urls.url_addbacklog. On a successful reply the activity returns result code 2 to its caller and
 * closes. A failed reply shows the server message and keeps the screen open for another try.
 */
package com.zensavan.supermanager.homepage.backlog;

import android.widget.EditText;

import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.HeaderLayout;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.backlog.bean.AddBacklogBean;
import com.zensavan.supermanager.url.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:新增列表名全页面
 */
public class AddBacklogActivity extends BaseManagerActivity {

   private Header header;
   private EditText edittext_addbacklog;



	@Override
	protected int getLayoutId() {
		return R.layout.homepage_activity_addbacklog;
	}

	@Override
	protected void initView() {
		edittext_addbacklog=(EditText) findViewById(R.id.edittext_addbacklog);
		header = new Header(this, this);
		// The right-hand header button is the only trigger for the request. Blank or
		// whitespace-only input shows a toast and sends nothing.
		header.initNaviBarForRight("待办事项", "完成", new HeaderLayout.onRightClickListener() {
			@Override
			public void onClick() {
				if (edittext_addbacklog.getText().toString().trim().equals("") || edittext_addbacklog.getText().toString()==null){
					ShowUtil.showToast(AddBacklogActivity.this, "新建列表名称不能为空");
				}else{
                addbacklog();
				}

			}
		});

	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void initData() {

	}


	//添加代办事项列表
	public void addbacklog(){
		// The progress bar shown here is hidden at the start of showData, whether or not a bean
		// came back.
		showProgressBar();
		new OptData<AddBacklogBean>(AddBacklogActivity.this).readData(new QueryData<AddBacklogBean>() {
			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest(context);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userid", ManagerApplication.loginUser.userid);
				map.put("typename", edittext_addbacklog.getText().toString().trim());
                 String url=Urls.url_addbacklog;
				return httpNetRequest.connects(url, Urls.setdatas(map, AddBacklogActivity.this));
			}

			@Override
			public void showData(AddBacklogBean t) {
				hideProgressBar();
				if(t != null) {
					if (t.isok()) {
						// Result code 2 tells the starting activity that a list was added. A null
						// bean only hides the progress bar and leaves the screen open.
						AddBacklogActivity.this.setResult(2);
						finish();
					} else {
						ShowUtil.showToast(AddBacklogActivity.this, t.getMsg());
					}
				}
			}


		}, AddBacklogBean.class);
	}











}
