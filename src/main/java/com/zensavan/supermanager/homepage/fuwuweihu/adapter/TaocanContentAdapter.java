/*
 * Shows an ArrayList of Taocancontent as list rows, each with a check box and the entry's content
 * text. getView recycles rows through a ViewHolder kept in the view tag. It colours the text from
 * two sources: the public selectIndex, which callers set to highlight one position, and each
 * item's own checked flag, which takes precedence over selectIndex.
 */
package com.zensavan.supermanager.homepage.fuwuweihu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.fuwuweihu.bean.Taocancontent;

import java.util.ArrayList;

public class TaocanContentAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Taocancontent> list;

	/**
	 * -1 matches no position, so no row is highlighted until a caller assigns an index.
	 */
	public int selectIndex = -1;//将全局变量设为-1

	public TaocanContentAdapter(Context context, ArrayList<Taocancontent> list) {
		this.context = context;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Taocancontent item = list.get(position);
		ViewHolder holder;

		// A new row is inflated and its views are looked up only once; recycled rows take the
		// holder from the tag instead of calling findViewById again.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.homepage_item_taocancontent, null);
			holder = new ViewHolder();

			holder.cb_taocancontent = (CheckBox) convertView.findViewById(R.id.cb_tancancontent);
			holder.tv_taocancontent = (TextView) convertView.findViewById(R.id.tv_taocancontent);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Text, colour and check state are all set on every call, because a recycled row still
		// carries the state of the position it last showed.
		holder.tv_taocancontent.setText(item.getContent());

		if (selectIndex == position) {
			holder.tv_taocancontent.setTextColor(Color.parseColor("#1464B4"));

		} else {
			holder.tv_taocancontent.setTextColor(Color.parseColor("#555555"));

		}
		// A checked item gets #1464B4 even when it is not selectIndex. For example, with
		// selectIndex 2 and item 5 checked, rows 2 and 5 are both highlighted.
		if (list.get(position).isChecked()) {
			holder.cb_taocancontent.setChecked(true);
			holder.tv_taocancontent.setTextColor(Color.parseColor("#1464B4"));
		} else {
			holder.cb_taocancontent.setChecked(false);
		}

		return convertView;
	}

	class ViewHolder {
		CheckBox cb_taocancontent;
		TextView tv_taocancontent;
	}

}
