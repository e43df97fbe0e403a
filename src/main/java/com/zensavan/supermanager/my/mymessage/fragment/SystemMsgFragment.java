/*
 * System message list fragment: initView copies the four fixed strings in str into list and
 * attaches the adapter field to the ListView, and clearsystemmsg empties list and notifies the
 * adapter when one is set.
 */
package com.zensavan.supermanager.my.mymessage.fragment;

import android.view.View;
import android.widget.ListView;

import com.example.estewardslib.base.BaseFragmentMB;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.my.mymessage.adapter.SystemInfoAdapter;

import java.util.ArrayList;

public class SystemMsgFragment extends BaseFragmentMB {
	private ListView lv_systemmsg;
	private SystemInfoAdapter adapter;
	private ArrayList<String> list = new ArrayList<String>();
	/**
	 * Fixed message texts, copied into list in array order, one entry each.
	 */
	private String[] str={"六合欢迎你，大六合风景宜人，是个旅游的好地方，真的太漂亮了。",
			"示例科技集团，总部设在南京，聚焦中国农村市场。",
			"新筱是个旅游的好地方，绿舫有一个猕猴桃园，有豆腐圆，活珠子，猪头肉等好吃的特产，赶紧来吧，新筱等着你额。",
			"麻将是个好玩的游戏，麻将是生活中不可缺少的一部分。麻将不仅可以锻炼人的脑力，也可以锻炼人的毅力，因为打麻将一般要坐在那里两三个小时。所以学习打麻将还是必须要的。"};

	@Override
	protected int getLayoutId() {
		return R.layout.my_fragment_systemmsg;

	}

	@Override
	protected void initView(View view) {
		lv_systemmsg = (ListView) view.findViewById(R.id.lv_systemmsg);
		for (int i = 0; i < str.length; i++) {
			list.add(str[i]);
		}
		lv_systemmsg.setAdapter(adapter);

	}

	@Override
	protected void setListener() {
		
	}

	@Override
	protected void initData() {
		
	}
	/**
	 * Clears the backing list; any view bound to it shows no rows after the notify below.
	 */
	public void clearsystemmsg(){
		list.clear();
		// the adapter is never created here, so it may still be null
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
