/*
 * Shows the paged list of system messages, with pull-to-refresh at the top and load-more at the
 * bottom. initData sends page number start and page size end to the systemMsg/querySystemMsgList
 * endpoint through OptData, and showData appends the returned rows to list, which
 * SystemInfoAdapter displays. The status field records which action started the request (3 for the
 * first load, 0 for a header refresh, 1 for a footer load), and it decides how an empty result is
 * shown and which pull animation the handler finishes.
 */
package com.zensavan.supermanager.my.mymessage;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.util.Header;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.BaseManagerActivity;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.my.mymessage.adapter.SystemInfoAdapter;
import com.zensavan.supermanager.my.mymessage.bean.MessageBean;
import com.zensavan.supermanager.my.mymessage.bean.Msg;
import com.zensavan.supermanager.url.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyMessageActivity extends BaseManagerActivity implements View.OnClickListener, AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener{
	private LinearLayout ll_parent;
	private Header header;
	private PopupWindow pop;
	private RelativeLayout pop_parent;
	/**
	 * start begins at page 1 and is sent as page; end is the page size sent as rows. A header
	 * refresh resets them to 1 and 10.
	 */
	private int start = 1,end = 10;//数据分页
	private ListView lv_mymessage;//系统消息
	private SystemInfoAdapter adapter;
	private AbPullToRefreshView abPullToRefreshView;
	private int status = 3;
	/**
	 * Row count of the most recent non-empty response, or 0 after an empty one.
	 */
	private int size = 0;
	private LinearLayout ll_nosysteminfo;
	private ArrayList<Msg> list = new ArrayList<Msg>() ;
	
	
	private String []texts = {"六合欢迎你，大六合风景宜人，是个旅游的好地方，真的太漂亮了。","示例网络股份有限公司，总部设在南京，聚焦中国农村市场。"
			,"新篁是个旅游的好地方，绿航有一个猕猴桃园，有豆腐圆，活珠子，猪头肉等好吃的特产，赶紧来吧，新篁等着你额。","麻将是个好玩的游戏，麻将是生活中不可缺少的一部分。麻将不仅可以锻炼人的脑力，也可以锻炼人的毅力，因为打麻将一般要坐在那里两三个小时。"
			+"所以学习打麻将还是必须要的。"};
	
	
	@Override
	protected void initView() {
		ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
		// Builds the clear-messages popup and wires its buttons; this call configures the popup
		// but does not display it.
		clearmsg();
		header = new Header(this, this);
		header.initNaviBar("我的消息");
		lv_mymessage = (ListView) findViewById(R.id.lv_mymessage);
		abPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.abPullToRefreshView);
		ll_nosysteminfo = (LinearLayout) findViewById(R.id.ll_nosysteminfo);
	}
	
	
	
	@Override
	protected int getLayoutId() {
		return R.layout.my_activity_mymessage;
	}

	@Override
	protected void setListener() {
		abPullToRefreshView.setOnHeaderRefreshListener(this);
		abPullToRefreshView.setOnFooterLoadListener(this);
		
	}

	@Override
	protected void initData() {
		
		showProgressBar();
		new OptData<MessageBean>(this).readData(new QueryData<MessageBean>(){
			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest(context);
				Map<String, Object> values = new HashMap<String, Object>();
				values.put("page", start);
				values.put("rows", end);
				System.out.println("我的消息"+"https://api.example/hsm/systemMsg/querySystemMsgList"+Urls.setdatas(values,MyMessageActivity.this));
				return httpNetRequest.connects(Urls.url_main + "/systemMsg/querySystemMsgList", Urls.setdatas(values,MyMessageActivity.this));
			}
			@Override
			public void showData(MessageBean t) {
				hideProgressBar();
				// A failed footer load rolls the page back so the next pull asks for it again:
				// after page 2 returned 10 rows (size 10), a pull sets start to 3, and if that
				// request fails start returns to 2.
				if((t==null||!t.isok()||t.getData()==null)&&status==1&&size!=0&&start>1){
					start--;
				}
				if(t!=null){
					if(t.isok()&&t.getData()!=null){
						if(t.getData().getRows()!=null&&t.getData().getRows().size()>0){
							size = t.getData().getRows().size();
							// When list is empty, as on the first load or after onHeaderRefresh
							// clears it, a new adapter is created and attached; otherwise the
							// existing adapter is notified of the appended rows.
							if(list.size() == 0){
								list.addAll(t.getData().getRows());
								adapter = new SystemInfoAdapter(MyMessageActivity.this, list);
								lv_mymessage.setAdapter(adapter);
							}else{
								list.addAll(t.getData().getRows());
								adapter.notifyDataSetChanged();
							}
							
						}else{
							size = 0 ;
							// On a refresh or load-more, an empty page only produces a toast; on
							// the first load (status 3) the list view is hidden and the
							// no-messages layout is shown instead.
							if(status == 0||status==1){
								ShowUtil.showToast(MyMessageActivity.this, "亲，暂无数据了");
							}else{
								abPullToRefreshView.setVisibility(View.GONE);
								ll_nosysteminfo.setVisibility(View.VISIBLE);
							}
							
						}
					}else{
						// A non-ok response, or one without data, shows its own msg text.
						ShowUtil.showToast(MyMessageActivity.this, t.getMsg());
					}
				}
				// Sent after every response, including a null one, so a header refresh or footer
				// load in progress is finished.
				handler.sendEmptyMessage(0);
				
			}
		}, MessageBean.class);
	}
	/**
	 * Created with the activity, so it runs on that thread's looper. It ends the footer or header
	 * animation that matches status and does nothing for the first load (status 3).
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(status == 1){
				abPullToRefreshView.onFooterLoadFinish();
			}else if(status==0){
				abPullToRefreshView.onHeaderRefreshFinish();
			}
		}
	};

	
	public void clearmsg(){
		pop = new PopupWindow(this);
		View view = getLayoutInflater().inflate(R.layout.my_mymessage_clearmsg, null);
		pop_parent = (RelativeLayout) view.findViewById(R.id.parent);
		pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 0x90000000 is black at about 56% opacity, used as the popup's backdrop.
		ColorDrawable dw = new ColorDrawable(0x90000000);
		pop.setBackgroundDrawable(dw);
		pop.setFocusable(true);
		pop.setOutsideTouchable(false);
		pop.setContentView(view);
		
		TextView clearAll = (TextView) view.findViewById(R.id.clear_all);
		TextView clearNotifyMsg = (TextView) view.findViewById(R.id.clear_notifymsg);
		TextView clear_systemmsg = (TextView) view.findViewById(R.id.clear_systemmsg);
		Button btn_cancle = (Button) view.findViewById(R.id.btn__cancel);
		
		clear_systemmsg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the in-memory list is emptied; this handler sends no request.
				list.clear();
				pop.dismiss();
				pop_parent.clearAnimation();
			}
		});
		btn_cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pop.dismiss();
				pop_parent.clearAnimation();
			}
		});
	}



	@Override
	public void onClick(View v) {
	}
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// A zero size means the last page came back empty, so the same page is requested again
		// instead of skipping ahead.
		if(size != 0){
			start++;
		}
		status = 1;
		initData();
	}
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Paging is reset and the list emptied before the request, so showData finds an empty list
		// and builds a new adapter for page 1.
		start =1;
		end = 10;
		status = 0;
		list.clear();
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
		initData();
	}
}
