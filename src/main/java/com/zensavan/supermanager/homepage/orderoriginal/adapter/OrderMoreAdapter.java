/*
 * Lists the individual product entries of one order, one row per OrderEntries, showing each
 * product's picture, name, two-decimal unit price and quantity. Rows are recycled through a
 * ViewHolder kept in the view tag, and the divider line is hidden when the list holds exactly one
 * entry.
 */
package com.zensavan.supermanager.homepage.orderoriginal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.orderoriginal.bean.OrderEntries;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

public class OrderMoreAdapter extends BaseAdapter {
	private Context context;

	private List<OrderEntries> lists;
	/**
	 * Two-decimal price format, e.g. "7" shows as "¥ 7.00".
	 */
	DecimalFormat df=new DecimalFormat("0.00");
	public OrderMoreAdapter(Context context, List<OrderEntries> lists) {
		this.context = context;
		this.lists = lists;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.homepage_activity_order_detail_more_item_original, parent, false);
			viewHolder = new ViewHolder();
			convertView.setTag(viewHolder);
			viewHolder.iv_goodsImage_detail = (ImageView) convertView.findViewById(R.id.iv_goodsImage_detail);
			viewHolder.tv_goodsName_detail = (TextView) convertView.findViewById(R.id.tv_goodsName_detail);
			viewHolder.tv_goodsSprice_detail = (TextView) convertView.findViewById(R.id.tv_goodsSprice_detail);
			viewHolder.tv_goodsAccount_detail = (TextView) convertView.findViewById(R.id.tv_goodsAccount_detail);
			viewHolder.line = (ImageView) convertView.findViewById(R.id.line);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Visibility is set in both branches because a recycled row may carry the other state;
		// with one entry the row hides the line, otherwise every row shows it.
		if(lists.size() == 1){
			viewHolder.line.setVisibility(View.GONE);
		}else{
			viewHolder.line.setVisibility(View.VISIBLE);
		}

		// Falls back to no_pic for a null picture so a recycled row does not keep the previous
		// entry's image.
		if(lists.get(position).productPicture != null){
			ImageLoader.getInstance().displayImage(lists.get(position).productPicture, viewHolder.iv_goodsImage_detail);
		}else{
			viewHolder.iv_goodsImage_detail.setImageResource(R.drawable.no_pic);
		}


		viewHolder.tv_goodsName_detail.setText(lists.get(position).productName);
		// A blank price shows "¥ 0.00"; other values must parse as a double or parseDouble throws
		// NumberFormatException, and a null price throws at trim().
		if (!lists.get(position).salesPrice.trim().equals("")) {
			viewHolder.tv_goodsSprice_detail.setText("¥ "+ df.format(Double.parseDouble(lists.get(position).salesPrice)));  
		}else{
			viewHolder.tv_goodsSprice_detail.setText("¥ 0.00");
		}
		// Quantity is shown as given and not parsed, e.g. "3" becomes "x 3".
		viewHolder.tv_goodsAccount_detail.setText("x " + lists.get(position).quantity);

		return convertView;
	}

	static class ViewHolder {
		private ImageView iv_goodsImage_detail;
		private TextView tv_goodsName_detail;
		private TextView tv_goodsSprice_detail;
		private TextView tv_goodsAccount_detail;
		private ImageView line;

	}

}
