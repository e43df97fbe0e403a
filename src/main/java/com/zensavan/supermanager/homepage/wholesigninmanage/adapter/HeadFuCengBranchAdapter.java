/*
 * Renders each QdFenBuList entry as a single TextView row and highlights the entries whose name
 * exactly equals the check_text given at construction. getView reuses the recycled row through its
 * ViewHolder and sets text, color and background on every call, so no row keeps another row's
 * styling. check_text cannot be changed after construction.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.QdFenBuList;

import java.util.ArrayList;

public class HeadFuCengBranchAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<QdFenBuList> list ;
	/**
	 * Compared with equals against each non-empty name, so it must be non-null whenever a row has
	 * a name. Matching is case-sensitive, and every duplicate of a matching name is highlighted.
	 */
	private String check_text;

	public HeadFuCengBranchAdapter(Activity activity, ArrayList<QdFenBuList> list, String check_text) {
		this.activity=activity;
		this.list=list;
		this.check_text=check_text;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		QdFenBuList orgBeanlList = list.get(i);
		if(view==null){
			view = LayoutInflater.from(activity).inflate(R.layout.item_head_fuceng, null);
			viewHolder=new ViewHolder();
			viewHolder.tv_text=((TextView) view.findViewById(R.id.tv_text));
			view.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) view.getTag();
		}
		// With check_text "A", rows "A" and "B" give a main_blue bg_check row and a six2
		// bg_no_check row. An empty name never highlights, even when check_text is empty.
		if(!TextUtils.isEmpty(orgBeanlList.name)){
			viewHolder.tv_text.setText(orgBeanlList.name);
			if(check_text.equals(orgBeanlList.name)){
				viewHolder.tv_text.setTextColor(ContextCompat.getColor(activity, R.color.main_blue));
				viewHolder.tv_text.setBackgroundResource(R.drawable.bg_check);
			}else{
				viewHolder.tv_text.setTextColor(ContextCompat.getColor(activity, R.color.six2));
				viewHolder.tv_text.setBackgroundResource(R.drawable.bg_no_check);
			}
		}else{
			viewHolder.tv_text.setText("");
			viewHolder.tv_text.setTextColor(ContextCompat.getColor(activity, R.color.six2));
			viewHolder.tv_text.setBackgroundResource(R.drawable.bg_no_check);
		}
		return view;
	}

	class ViewHolder{
		TextView tv_text;
	}
}
