/*
 * Shows a grid of menu entries for one org code: initData requests /login/getBranchOprFunctionList
 * with orgcode, fills jyzkList from the MenuLimitsBean response and attaches a JyzkAdapter over
 * that same list. Tapping a cell reads the list by position and opens PublicWebviewActivity on a
 * URL built from the entry's linkedurl. initView must run before setListener and initData, since
 * both use gridview_jingying, and it also fixes orgcode before the request reads it. The lifecycle
 * overrides only add NBS instrumentation calls around the super calls.
 */
package com.zensavan.supermanager.homepage.fenbumanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.platform.adapter.JyzkAdapter;
import com.zensavan.supermanager.homepage.platform.bean.MenuLimitsBean;
import com.zensavan.supermanager.homepage.platform.bean.MenuLimitsBeanItem;
import com.zensavan.supermanager.homepage.publicwebview.PublicWebviewActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 经营状况-------》 所有的分部
 */
@NBSInstrumented
public class FenbumanageActivity extends BaseManagerActivity {
     public NBSTraceUnit _nbs_trace;
     private Header header;
	 private GridView gridview_jingying;
	 /**
	  * Sent as the orgcode request parameter; keeps its initial value when the intent carries no
	  * orgcode extra.
	  */
	 private String orgcode="";
	 /**
	  * Filled only in initData and read by the click listener, and the adapter is given this same
	  * list object; typed as Object, so each read casts to MenuLimitsBeanItem.
	  */
	 private List<Object>jyzkList=new ArrayList<Object>();
	 
	@Override
	protected void initView() {
		header = new Header(this, this);
		// The orgname extra, when present, wins over the logged-in user's biBranchName as the bar
		// title.
		if(getIntent().getStringExtra("orgname")!=null){
			header.initNaviBar(getIntent().getStringExtra("orgname"));
		}else{
			header.initNaviBar(ManagerApplication.getGeneralUserLoginDetail().biBranchName);
		}
		if(getIntent().getStringExtra("orgcode")!=null){
			orgcode = getIntent().getStringExtra("orgcode");
		}		
		gridview_jingying = (GridView) findViewById(R.id.gridview_jingying);
	}

	@Override
	protected void setListener() {
		gridview_jingying.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				VdsAgent.onItemClick(this, parent, view, position, id);
				NBSActionInstrumentation.onItemClickEnter(view, position, this);
				// Ignores clicks that arrive before any entries have been loaded.
				if(jyzkList.size()!=0){
					MenuLimitsBeanItem item=(MenuLimitsBeanItem) jyzkList.get(position);
					if(item!=null && item.linkedurl!=null){	
						// Example: a linkedurl of "a/b.html" gives Urls.h5_url_main followed by
						// "/a/b.html".
						String url= Urls.h5_url_main + "/"+item.linkedurl;
						Intent intent = new Intent(FenbumanageActivity.this, PublicWebviewActivity.class);
						// Entries whose name contains 风控预警 also pass type "2" to the web view; all
						// others send no type extra.
						if (item.name.contains("风控预警")) {
							intent.putExtra("type", "2");
						}
						intent.putExtra("url", url);
						startActivity(intent);
					}else{
						// An entry without linkedurl only shows a short toast and opens nothing.
						Toast toast = Toast.makeText(act, "暂无有效链接地址", Toast.LENGTH_SHORT);
						toast.show();
						VdsAgent.showToast(toast);
					}
				}
				NBSActionInstrumentation.onItemClickExit();
			}
		});
	}

	@Override
	protected void initData() {
		// The bar is hidden first thing in showData, so it goes away on every outcome, including a
		// null bean.
		showProgressBar();	
		new OptData<MenuLimitsBean>(this).readData(new QueryData<MenuLimitsBean>() {

			@Override
			public void showData(MenuLimitsBean bean) {
				hideProgressBar();
				// A null bean leaves the grid without an adapter and shows no message.
				if(bean!=null){	
					if(bean.isok()){
						if(bean.data!=null&&bean.data.size()!=0){
							// addAll appends to whatever the list already holds; the adapter is
							// built only when the response carried at least one entry.
							jyzkList.addAll(bean.data);
							gridview_jingying.setAdapter(new JyzkAdapter(FenbumanageActivity.this, jyzkList));							
						}else{
							ShowUtil.showToast(FenbumanageActivity.this, "亲，暂无数据");
						}
					}else{
						// A response that is not ok shows the server's message instead of data.
						ShowUtil.showToast(FenbumanageActivity.this, bean.getMsg());
						
					}
				}
			}

			@Override
			public String callData() {
				HttpNetRequest httpRequest = new HttpNetRequest(context);
				Map<String, Object>map=new HashMap<String, Object>();
				map.put("orgcode", orgcode);
				// The printed line uses setdatasForDebug, while the request actually sent uses
				// setdatas.
				System.out.println("分部经营状况菜单权限"+Urls.url_main + "/login/getBranchOprFunctionList" + Urls.setdatasForDebug(map,FenbumanageActivity.this));
				return httpRequest.connect(Urls.url_main + "/login/getBranchOprFunctionList", Urls.setdatas(map, FenbumanageActivity.this));			
			}
		}, MenuLimitsBean.class);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_fenbumanage;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		// Tracing starts before super.onCreate and the end mark follows it, so the pair brackets
		// the base activity's creation work.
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
		// Same bracketing pattern: a begin mark before the super call and an end mark after it.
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
		// Only reports the stop to the state monitor before super.onStop; no end mark follows.
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}

}
