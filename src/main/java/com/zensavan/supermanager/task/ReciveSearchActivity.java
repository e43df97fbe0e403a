/*
 * Searches the logged-in user's received tasks by task name and lists the matches. A tap on the
 * search label checks that the trimmed query is not empty and then calls searchData. searchData
 * shows a progress bar and passes OptData a QueryData callback: callData builds the request and
 * returns the raw response, and showData gets the parsed FabuReciveBean and fills the list.
 * setListener uses tv_search, so initView must bind it first.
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
import com.zensavan.supermanager.task.adapter.JieshouAdapter;
import com.zensavan.supermanager.task.bean.FabuReciveBean;
import com.zensavan.supermanager.url.Urls;

import java.util.HashMap;
import java.util.Map;

//接收列表搜索
public class ReciveSearchActivity extends BaseManagerActivity implements
		View.OnClickListener {
	private TextView tv_search;
	private EditText edittext_search;
	private ListView lisview_search;
	/**
	 * Replaced by a new adapter for each non-empty result and never updated in place.
	 */
	private JieshouAdapter adapter;
	private Header header;

	@Override
	protected void initView() {
		header = new Header(this, this);
		header.initNaviBar("接收列表搜索");
		tv_search = (TextView) findViewById(R.id.tv_search);
		edittext_search = (EditText) findViewById(R.id.edittext_search);
		lisview_search = (ListView) findViewById(R.id.lv__search);
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_faburecive_search;
	}

	@Override
	protected void setListener()
	{
		tv_search.setOnClickListener(this);
	}

	/**
	 * Left empty on purpose, so the screen stays blank until the first search.
	 */
	@Override
	protected void initData()
	{
		
	}
	public void searchData()
	{
		showProgressBar();
		new OptData<FabuReciveBean>(ReciveSearchActivity.this).readData(new QueryData<FabuReciveBean>() {

			@Override
			public String callData()
			{
				HttpNetRequest httpNetRequest=new HttpNetRequest(context);
				Map<String, Object> datas=new HashMap<String, Object>();
				datas.put("userid", ManagerApplication.loginUser.userid);
				// A fixed flag sent with every search; only the task name varies between requests.
				datas.put("isSend", "1");
				// The field is read again here, so the request uses whatever text the field holds
				// when callData runs, not a copy taken in onClick.
				datas.put("taskName", edittext_search.getText().toString().trim());
				System.out.println("接收列表搜索https://tasks.example/hsm/taskSend/queryTaskList"+Urls.setdatasForDebug(datas, ReciveSearchActivity.this));
				return httpNetRequest.connects(Urls.url_main + "/taskSend/queryTaskList", Urls.setdatas(datas, ReciveSearchActivity.this));
			}

			@Override
			public void showData(FabuReciveBean t)
			{
				// Runs before any check, so the progress bar is hidden on every outcome. A null
				// bean then ends silently, with no toast.
				hideProgressBar();
				if (t!=null)
				{
					if (t.isok())
					{
						// If the bean is ok but has no data, nothing changes and the previous
						// results stay on screen.
						if (t.getData()!=null)
						{
							// The adapter is replaced when rows come back. An empty result
							// clears the previous results and toasts.
							if ((t.getData().getRows()!=null)&&(t.getData().getRows().size()>0))
							{
								adapter=new JieshouAdapter(ReciveSearchActivity.this, t.getData().getRows());
								lisview_search.setAdapter(adapter);
							}
							else
							{
								lisview_search.setAdapter(null);
								ShowUtil.showToast(ReciveSearchActivity.this, "亲，暂无数据");
							}
						}
					}
					else
					{
						// On failure the server message is shown and the current list is left as
						// it was.
						ShowUtil.showToast(ReciveSearchActivity.this,t.getMsg() );
					}
				}
			}
		},FabuReciveBean.class);
	}
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.tv_search:
			// A query of only spaces, such as "   ", trims to "", so it gets the toast and sends
			// no request.
			if (edittext_search.getText().toString().trim().equals("")) 
			{
				ShowUtil.showToast(ReciveSearchActivity.this, "搜索内容不能为空");
			}
			else
			{
				searchData();
			}
			break;
		}
	}
}
