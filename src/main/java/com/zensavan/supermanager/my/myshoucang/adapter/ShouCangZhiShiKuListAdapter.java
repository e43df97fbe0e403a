/*
 * Fills text-only item_zhishiku rows from a list of ShouCang records: the title, the creation
 * date, and one line that joins the view, comment and collection counts. A row is inflated only
 * when none is recycled, and its children are cached in a ViewHolder kept as the view's tag. The
 * list is read by reference, so any change to it needs notifyDataSetChanged.
 */
package com.zensavan.supermanager.my.myshoucang.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensavan.supermanager.R;
import com.zensavan.supermanager.my.myshoucang.bean.ShouCang;

import java.util.ArrayList;

public class ShouCangZhiShiKuListAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<ShouCang> list;

	public ShouCangZhiShiKuListAdapter(Activity activity, ArrayList<ShouCang> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_zhishiku, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_zhishiku_title=(TextView)convertView.findViewById(R.id.tv_zhishiku_title);
			viewHolder.tv_is_stop=(TextView)convertView.findViewById(R.id.tv_is_stop);
			viewHolder.tv_zhishiku_yuedu=(TextView)convertView.findViewById(R.id.tv_zhishiku_yuedu);
			viewHolder.tv_zhishiku_time=(TextView)convertView.findViewById(R.id.tv_zhishiku_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if(list.get(position).getTitle()!=null){
			viewHolder.tv_zhishiku_title.setText(list.get(position).getTitle());
		}
		if(list.get(position).getCreatedate()!=null){
			viewHolder.tv_zhishiku_time.setText(list.get(position).getCreatedate());
		}
		// The three counts are joined with labels and middle dots. For example, getters returning
		// 12, 3 and 5 give 阅读12·评论3·收藏5. This line is set on every bind.
		viewHolder.tv_zhishiku_yuedu.setText("阅读"+list.get(position).getViews()+"·评论"+list.get(position).getComments()+"·收藏"+ list.get(position).getCollections());
		return convertView;
	}

	/**
	 * This class is not static, so each holder keeps a reference to its enclosing adapter
	 * instance.
	 */
	class ViewHolder {
		TextView tv_is_stop;//置顶
		TextView tv_zhishiku_title;//标题
		TextView tv_zhishiku_yuedu;//阅读收藏
		TextView tv_zhishiku_time;//时间
	}

}
