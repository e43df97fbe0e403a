/*
 * Searches a ranking by an employee number or name and keeps a history of past queries on the
 * device. The history is one comma-joined string under key "search" in the "searchyongjinpaiming"
 * preferences, newest entry first. The strings list feeds the tag adapter that shows that history
 * as tags. Tapping a tag or pressing the keyboard's search key updates the stored history and then
 * calls getSearchData. That call swaps the history panel for either a result list or the
 * empty-state layout ll_default, and the clear icon brings the history panel back.
 */
package com.zensavan.supermanager.dispatch;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.flowlayout.FlowLayout;
import com.flowlayout.TagAdapter;
import com.flowlayout.TagFlowLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.PlainAlertDialog;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.dispatch.adapter.YongJinPaiMingAdapter;
import com.zensavan.supermanager.dispatch.bean.TaskPaiMing;
import com.zensavan.supermanager.dispatch.bean.TaskPaiMingBean;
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
 * 佣金排名搜索
 *
 */
@NBSInstrumented
public class YongJinPaiMingSearchActivity extends BaseManagerActivity {

	public NBSTraceUnit _nbs_trace;
	private EditText editText;
	private TextView tv_cancle;
	private ImageView iv_clear_search;
	/**
	 * Backs tagAdapter; it is reloaded from the stored history string in initView and when the
	 * clear icon is pressed, but not when a search only rewrites preferences.
	 */
	private List<String> strings = new ArrayList<>();// 流式搜索记录
	private com.flowlayout.TagAdapter tagAdapter;
	private LayoutInflater mInflater;
	private TextView tv;
	private com.flowlayout.TagFlowLayout mFlowLayout;
	private LinearLayout ll_clear_record;
	private ListView lv_yongjin_paiming_search;
	private YongJinPaiMingAdapter adapter;
	/**
	 * Written by the keyboard search handler: true when the typed query already appears as a whole
	 * entry in the stored history.
	 */
	private boolean flag = false;// 标记集合中是否有该条记录
	private LinearLayout ll_default;
	private LinearLayout ll_search_total_buju;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_search_yongjin_paiming;
	}

	/**
	 * Rebuilds the history tags from preferences; e.g. a stored "abc,12" splits into two tags,
	 * "abc" then "12". With no stored history, no tag adapter is set and the history panel
	 * ll_search_total_buju is hidden.
	 */
	@Override
	protected void initView() {
		iv_clear_search = (ImageView) findViewById(R.id.iv_clear_search);
		tv_cancle = (TextView) findViewById(R.id.tv_cancle);
		mInflater = LayoutInflater.from(this);
		mFlowLayout = (com.flowlayout.TagFlowLayout) findViewById(R.id.id_flowlayout);
		editText = (EditText) findViewById(R.id.edittext_search);
		ll_clear_record = (LinearLayout) findViewById(R.id.ll_clear_record);
		lv_yongjin_paiming_search = (ListView) findViewById(R.id.lv_yongjin_paiming_search);
		ll_default = (LinearLayout)findViewById(R.id.ll_default);
		ll_search_total_buju = (LinearLayout)findViewById(R.id.ll_search_total_buju);

		strings = new ArrayList<>();
		SharedPreferences sp = getSharedPreferences("searchyongjinpaiming", Context.MODE_PRIVATE);
		//第一次获取为空
		if(sp.getString("search","") != null && !sp.getString("search","").equals("")){
			String[] localSearch = sp.getString("search","").split(",");
			for(int i = 0;i<localSearch.length;i++){
				strings.add(localSearch[i]);
			}
		tagAdapter = new com.flowlayout.TagAdapter<String>(strings) {

			@Override
			public View getView(com.flowlayout.FlowLayout parent, int position, String o) {
				tv = (TextView) mInflater.inflate(R.layout.item_flowlayout,
						mFlowLayout, false);
				tv.setText(o);
				return tv;
			}
		};
		mFlowLayout.setAdapter(tagAdapter);
		}else {
			ll_search_total_buju.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(ll_search_total_buju, View.GONE);
		}
	}

	/**
	 * Left empty: nothing is requested until the user searches with a tag or the keyboard.
	 */
	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {
		//mFlowLayout标签的点击监听
		mFlowLayout.setOnTagClickListener(new com.flowlayout.TagFlowLayout.OnTagClickListener() {
			@Override
			public boolean onTagClick(View view, int position, com.flowlayout.FlowLayout parent) {
				// Moves the tapped entry to the front of the stored history, then searches it; the
				// in-memory tags keep their old order until they are rebuilt.
				if(strings.size()>0){
					editText.setText(strings.get(position));
					SharedPreferences sp = getSharedPreferences("searchyongjinpaiming", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sp.edit();
					if(sp.getString("search","") != null && !sp.getString("search","").equals("")){
						ArrayList<String> oldtxt = new ArrayList<>();
						//先将数组转换为集合，然后去掉集合中与当前记录重复的数据，再将当前记录放到首位
						String[] split = sp.getString("search", "").split(",");
						for (int i = 0; i < split.length; i++) {
							// Each kept piece carries its trailing comma, so the pieces can be
							// joined by plain appending.
							oldtxt.add(split[i]+",");
						}
						// Walks backwards so that removing by index never shifts the positions of
						// entries still to be checked; indexes in oldtxt and split line up one to
						// one.
						for(int i = split.length - 1;i>=0;i--){
							if(split[i].equals(editText.getText().toString().trim())){
								oldtxt.remove(i);
							}
						}
						StringBuffer oldtxts = new StringBuffer();
						for(int i = 0;i<oldtxt.size();i++){
							oldtxts.append(oldtxt.get(i));
						}
						// E.g. stored "a,b,c" with "b" tapped gives oldtxt "a,", "c," and stores
						// "b,a,c,"; Java's split drops the trailing empty piece, so reading it
						// back still yields a, b, c.
						editor.putString("search",editText.getText().toString().trim()+","+oldtxts.toString());
						editor.commit();
					}
					list.clear();
					getSearchData(strings.get(position));
				}
				return true;
			}
		});
		//取消  搜索关闭当前页面
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				YongJinPaiMingSearchActivity.this.finish();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		//清空搜索记录
		ll_clear_record.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				//提示框，确定 清空搜索记录，取消 不清空
				PlainAlertDialog dialog = new PlainAlertDialog(YongJinPaiMingSearchActivity.this)
						.title("确定清空历史搜索?").actions(null, null, null, new PlainAlertDialog.Action() {
							@Override
							public boolean onClick(View v) {
								ll_search_total_buju.setVisibility(View.GONE);
								VdsAgent.onSetViewVisibility(ll_search_total_buju, View.GONE);
								SharedPreferences sp2 = getSharedPreferences("searchyongjinpaiming", Context.MODE_PRIVATE);
								SharedPreferences.Editor editor2 = sp2.edit();
								editor2.clear();
								editor2.commit();
								strings.clear();
								return true;
							}
						});
				dialog.show();
				VdsAgent.showDialog((Dialog) dialog);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		//键盘的搜索点击监听
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Reacts only to the search action, and a query that is blank after trimming
				// writes nothing and sends no request.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
						SharedPreferences sp = getSharedPreferences("searchyongjinpaiming", Context.MODE_PRIVATE);
						if(!editText.getText().toString().trim().equals("")){
							SharedPreferences.Editor editor = sp.edit();
							//第一次获取为空
							if(sp.getString("search","") != null && !sp.getString("search","").equals("")){
								String[] split = sp.getString("search", "").split(",");
								//遍历搜索记录中是否存在当前输入的字符，如果存在就不添加到本地缓存中
								flag = ("," + sp.getString("search", "") + ",").contains("," + editText.getText().toString().trim() + ",");
								for(int i = 0;i<split.length;i++){
									if(split[i].equals(editText.getText().toString().trim())){
										flag = true;
									}
								}
								// A query already in the history keeps its old position, since the
								// string is written back unchanged; a new query is prepended, so
								// "x,y" plus "z" becomes "z,x,y".
								if(flag){
									editor.putString("search",sp.getString("search",""));
									editor.commit();
								}else{
									//新记录放在首位，记录之间用逗号拼接
									editor.putString("search",editText.getText().toString().trim()+","+sp.getString("search",""));
									editor.commit();
								}
							}else {
								// First ever entry: stored alone, with no comma.
								editor.putString("search",editText.getText().toString().trim());
								editor.commit();
							}
							list.clear();
							getSearchData(editText.getText().toString().trim());
						}
				}
				// Returns false so the editor's default action handling still runs after the
				// search.
				return false;
			}
		});
		//editText搜索框的监听
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Shows the clear icon only while the trimmed text is non-empty, so text made only
				// of spaces keeps it hidden.
				if (s.toString().trim().length() > 0) {
					// 文本变化时搜索框清空按钮显示出来
					iv_clear_search.setVisibility(View.VISIBLE);
				}else {
					iv_clear_search.setVisibility(View.GONE);
				}
			}
		});
		//一键清空
		iv_clear_search.setOnClickListener(new View.OnClickListener(){
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				editText.setText("");
				strings.clear();
				iv_clear_search.setVisibility(View.GONE);
				ll_search_total_buju.setVisibility(View.VISIBLE);
				VdsAgent.onSetViewVisibility(ll_search_total_buju, View.VISIBLE);
				lv_yongjin_paiming_search.setVisibility(View.GONE);
				VdsAgent.onSetViewVisibility(lv_yongjin_paiming_search, View.GONE);
				ll_default.setVisibility(View.GONE);
				VdsAgent.onSetViewVisibility(ll_default, View.GONE);

				SharedPreferences sp = getSharedPreferences("searchyongjinpaiming", Context.MODE_PRIVATE);
				//第一次获取为空
				if(sp.getString("search","") != null && !sp.getString("search","").equals("")){
					String[] localSearch = sp.getString("search","").split(",");
					for(int i = 0;i<localSearch.length;i++){
						strings.add(localSearch[i]);
					}
					tagAdapter = new com.flowlayout.TagAdapter<String>(strings) {
						@Override
						public View getView(com.flowlayout.FlowLayout parent, int position, String o) {
							tv = (TextView) mInflater.inflate(R.layout.item_flowlayout,
									mFlowLayout, false);
							tv.setText(o);
							return tv;
						}
					};
					mFlowLayout.setAdapter(tagAdapter);
				}else {
					ll_search_total_buju.setVisibility(View.GONE);
					VdsAgent.onSetViewVisibility(ll_search_total_buju, View.GONE);
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});

	}

	private ArrayList<TaskPaiMing> list = new ArrayList<>();

	/**
	 * Sends name as "empnoname" with "rewardtype" set to "1" to the queryAllRewardRankingList
	 * endpoint. A progress bar shows until showData runs, and OptData is handed
	 * TaskPaiMingBean.class as the result type.
	 */
	public void getSearchData(final String  name){
		showProgressBar();
		new OptData<TaskPaiMingBean>(this).readData(new QueryData<TaskPaiMingBean>() {
			@Override
			public String callData() {
				HttpNetRequest httpnet = new HttpNetRequest(YongJinPaiMingSearchActivity.this.context);
				Map<String, Object> maps = new HashMap<>();

				maps.put("empnoname", name);
				maps.put("rewardtype","1");

				// Logs the request built by Urls.setdatasForDebug, while the real call on the next
				// line uses Urls.setdatas.
				Log.i("佣金排名搜索", Urls.url_main + "/taskReward/queryAllRewardRankingList" + Urls.setdatasForDebug(maps,YongJinPaiMingSearchActivity.this));
				return httpnet.connects(Urls.url_main + "/taskReward/queryAllRewardRankingList", Urls.setdatas(maps,YongJinPaiMingSearchActivity.this));
			}

			@Override
			public void showData(TaskPaiMingBean result) {
				hideProgressBar();
				if (result != null) {
					if (result.isok()) {
						if (result.getData() != null) {
							if (result.getData().getRows() != null && result.getData().getRows().size() > 0) {
								ll_search_total_buju.setVisibility(View.GONE);
								VdsAgent.onSetViewVisibility(ll_search_total_buju, View.GONE);
								lv_yongjin_paiming_search.setVisibility(View.VISIBLE);
								VdsAgent.onSetViewVisibility(lv_yongjin_paiming_search, View.VISIBLE);
								ll_default.setVisibility(View.GONE);
								VdsAgent.onSetViewVisibility(ll_default, View.GONE);
								adapter = new YongJinPaiMingAdapter(YongJinPaiMingSearchActivity.this,result.getData().getRows());
								lv_yongjin_paiming_search.setAdapter(adapter);
							}else {
								ll_search_total_buju.setVisibility(View.GONE);
								VdsAgent.onSetViewVisibility(ll_search_total_buju, View.GONE);
								lv_yongjin_paiming_search.setVisibility(View.GONE);
								VdsAgent.onSetViewVisibility(lv_yongjin_paiming_search, View.GONE);
								ll_default.setVisibility(View.VISIBLE);
								VdsAgent.onSetViewVisibility(ll_default, View.VISIBLE);
							}
						}
					}else {
						ShowUtil.showToast(YongJinPaiMingSearchActivity.this, result.getMsg());
					}
				}
			}
		}, TaskPaiMingBean.class);
	}

	/**
	 * This override and the lifecycle overrides below wrap the superclass call with NBS agent
	 * calls and add no screen logic of their own; onCreate starts tracing before the superclass
	 * runs.
	 */
	@Override
	protected void onCreate(Bundle bundle) {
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
