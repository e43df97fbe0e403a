/*
 * Feeds an order list with one row per OrderRows, choosing between two row layouts by how many
 * entries the order holds. Orders with more than one entry use the "more" layout and show up to
 * five product thumbnails. Others use the single layout with one product's picture, name, unit
 * price and quantity. Both kinds show the customer name, a status label mapped from the status
 * code, the summed item count and the formatted order total. Rows are recycled through a
 * ViewHolder stored as the view's tag, so each bind rewrites the shown fields.
 */
package com.zensavan.supermanager.homepage.orderoriginal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.orderoriginal.bean.OrderRows;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

public class OrderAdapter extends BaseAdapter {

	/**
	 * Shared Universal Image Loader instance that loads each entry's productPicture into the row's
	 * image views.
	 */
	private ImageLoader imageLoader;
	private Context context;

	private List<OrderRows> lists;
    /**
     * Formats amounts with exactly two decimals, e.g. 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    DecimalFormat df=new DecimalFormat("0.00");
	public OrderAdapter(Context context, List<OrderRows> lists) {
		this.context = context;
		this.lists = lists;
		this.imageLoader = ImageLoader.getInstance();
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

	/**
	 * Must equal the number of distinct values getItemViewType returns, or recycled views could be
	 * handed to rows of the wrong layout.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * Multi-entry orders are type 0 and the rest type 1, so the ListView only passes getView a
	 * recycled view inflated from the matching layout.
	 */
	@Override
	public int getItemViewType(int position) {
		return isMoreMsg(position) ? 0 : 1;
	}

	/**
	 * entries must be non-null. An order with zero entries counts as single, and the single layout
	 * then reads entries.get(0) only when an entry exists.
	 */
	private boolean isMoreMsg(int position) {
		OrderRows entity = lists.get(position);
		return entity.entries.size() > 1 ? true : false;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Computed once and used both to pick the layout and to decide whether the single-product
		// fields are filled.
		boolean isMoreMsg = isMoreMsg(position);
		ViewHolder viewHolder;
		// A recycled view already has the right layout because getItemViewType separates the two
		// kinds; only a fresh view needs inflating and a new holder.
		if (convertView == null) {
			if (isMoreMsg) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.homepage_fragment_order_more_item_original, parent, false);
			}else{
				convertView = LayoutInflater.from(context).inflate(
						R.layout.homepage_fragment_order_item_original, parent, false);
			}
			
			viewHolder = new ViewHolder();
			convertView.setTag(viewHolder);
			// Both layouts run the same lookups, and findViewById yields null for any id a layout
			// lacks. The bind code below fills single-product fields only for orders that are not
			// multi-entry, and thumbnail slots only for two or more entries.
			viewHolder.iv_goodsImage = (ImageView) convertView.findViewById(R.id.iv_goodsImage);
			
			viewHolder.image1 = (ImageView) convertView.findViewById(R.id.image1);
			viewHolder.relative_image1 = (RelativeLayout) convertView.findViewById(R.id.relative_image1);  
			viewHolder.image2 = (ImageView) convertView.findViewById(R.id.image2);
			viewHolder.relative_image2 = (RelativeLayout) convertView.findViewById(R.id.relative_image2); 
			viewHolder.image3 = (ImageView) convertView.findViewById(R.id.image3);
			viewHolder.relative_image3 = (RelativeLayout) convertView.findViewById(R.id.relative_image3); 
			viewHolder.image4 = (ImageView) convertView.findViewById(R.id.image4);
			viewHolder.relative_image4 = (RelativeLayout) convertView.findViewById(R.id.relative_image4); 
			viewHolder.image5 = (ImageView) convertView.findViewById(R.id.image5);
			viewHolder.relative_image5 = (RelativeLayout) convertView.findViewById(R.id.relative_image5); 
			
			viewHolder.tvCompany = (TextView) convertView.findViewById(R.id.company_order);
			viewHolder.tvStatues = (TextView) convertView.findViewById(R.id.status_order);
			viewHolder.tvGoods = (TextView) convertView.findViewById(R.id.tv_goodsName);
			viewHolder.tvSingleMoney = (TextView) convertView.findViewById(R.id.tv_goodsSprice);
			viewHolder.goodsAccount = (TextView) convertView.findViewById(R.id.tv_goodsAccount);
			viewHolder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
			viewHolder.tvAllMoney = (TextView) convertView.findViewById(R.id.tv_money);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		OrderRows item = lists.get(position);
		viewHolder.tvCompany.setText(item.customerName);
		// Status codes "0", "1" and "2" map to three fixed labels, and the first label's own text
		// is also accepted in place of "0". Any other value clears the text so a recycled row
		// keeps no old status; a null status throws here.
		String orderStatus = item.orderStatus;
		if (orderStatus.equals("0") || orderStatus.equals("待支付")) {
			viewHolder.tvStatues.setText("待支付");
		} else if (orderStatus.equals("1")) {
			viewHolder.tvStatues.setText("待发货");
		} else if (orderStatus.equals("2")) {
			viewHolder.tvStatues.setText("已发货");
		} else {
			viewHolder.tvStatues.setText("");
		}

		// The size check keeps entries.get(0) from running on an order with no entries; such an
		// order still gets a count of 0 and its total.
		if (!isMoreMsg && item.entries.size() > 0) {

			// The no_pic fallback is set explicitly because a recycled row would otherwise still
			// show the previous order's picture.
			if(item.entries.get(0).productPicture != null){
				imageLoader.displayImage(item.entries.get(0).productPicture, viewHolder.iv_goodsImage);
			}else{
				viewHolder.iv_goodsImage.setImageResource(R.drawable.no_pic);
			}

			
			viewHolder.tvGoods.setText(item.entries.get(0).productName);
			// A blank price shows "¥ 0.00". Any other value must parse as a double, e.g. "9.9"
			// shows "¥ 9.90", or parseDouble throws NumberFormatException; a null price throws at
			// trim().
			if (!item.entries.get(0).salesPrice.trim().equals("")) {
				viewHolder.tvSingleMoney.setText("¥ "+ df.format(Double.parseDouble(item.entries.get(0).salesPrice)));
			}else{
				viewHolder.tvSingleMoney.setText("¥ 0.00");
			}
			viewHolder.goodsAccount.setText("x" + item.entries.get(0).quantity);  
			viewHolder.tvCount.setText("共 "+ item.entries.get(0).quantity + " 件商品,合计: ");
		}

		// Sums every entry's quantity, e.g. quantities "2" and "3" give "共 5 件商品,合计: ", and this
		// text replaces the one set for single orders above. Each quantity must be an integer
		// string or parseInt throws.
		int num = 0;
		for (int i = 0; i < item.entries.size(); i++) {
			num = num + Integer.parseInt(item.entries.get(i).quantity);
		}
		viewHolder.tvCount.setText("共 " + num + " 件商品,合计: ");
		
		// The order total follows the same blank-to-0.00 rule as the unit price.
		if (!item.orderAmt.trim().equals("")) {
			viewHolder.tvAllMoney.setText("¥ "+df.format(Double.parseDouble(item.orderAmt)));
		}else{
			viewHolder.tvAllMoney.setText("¥ 0.00");
		}

		
		// For two to five entries, shows one thumbnail slot per entry and hides the unused slots
		// with INVISIBLE, which keeps their space. Sizes 0 and 1 match no branch and leave the
		// slots untouched.
		if(item.entries.size() == 2){  
			viewHolder.relative_image1.setVisibility(View.VISIBLE);
			viewHolder.relative_image2.setVisibility(View.VISIBLE);
			viewHolder.relative_image3.setVisibility(View.INVISIBLE);
			viewHolder.relative_image4.setVisibility(View.INVISIBLE);
			viewHolder.relative_image5.setVisibility(View.INVISIBLE);
			
			if(item.entries.get(0).productPicture != null){
				imageLoader.displayImage(item.entries.get(0).productPicture, viewHolder.image1);
			}else{
				viewHolder.image1.setImageResource(R.drawable.no_pic);
			}
			if(item.entries.get(1).productPicture != null){
				imageLoader.displayImage(item.entries.get(1).productPicture, viewHolder.image2);
			}else{
				viewHolder.image2.setImageResource(R.drawable.no_pic);
			}
			
		}else if(item.entries.size() == 3){
			viewHolder.relative_image1.setVisibility(View.VISIBLE);
			viewHolder.relative_image2.setVisibility(View.VISIBLE);
			viewHolder.relative_image3.setVisibility(View.VISIBLE);
			viewHolder.relative_image4.setVisibility(View.INVISIBLE);
			viewHolder.relative_image5.setVisibility(View.INVISIBLE);
			
			if(item.entries.get(0).productPicture != null){
				imageLoader.displayImage(item.entries.get(0).productPicture, viewHolder.image1);
			}else{
				viewHolder.image1.setImageResource(R.drawable.no_pic);
			}
			if(item.entries.get(1).productPicture != null){
				imageLoader.displayImage(item.entries.get(1).productPicture, viewHolder.image2);
			}else{
				viewHolder.image2.setImageResource(R.drawable.no_pic);
			}
			if(item.entries.get(2).productPicture != null){
				imageLoader.displayImage(item.entries.get(2).productPicture, viewHolder.image3);
			}else{
				viewHolder.image3.setImageResource(R.drawable.no_pic);
			}
			
		}else if(item.entries.size() == 4){
			viewHolder.relative_image1.setVisibility(View.VISIBLE);
			viewHolder.relative_image2.setVisibility(View.VISIBLE);
			viewHolder.relative_image3.setVisibility(View.VISIBLE);
			viewHolder.relative_image4.setVisibility(View.VISIBLE);
			viewHolder.relative_image5.setVisibility(View.INVISIBLE);
			
			if(item.entries.get(0).productPicture != null){
				imageLoader.displayImage(item.entries.get(0).productPicture, viewHolder.image1);
			}else{
				viewHolder.image1.setImageResource(R.drawable.no_pic);
			}
			if(item.entries.get(1).productPicture != null){
				imageLoader.displayImage(item.entries.get(1).productPicture, viewHolder.image2);
			}else{
				viewHolder.image2.setImageResource(R.drawable.no_pic);
			}
			if(item.entries.get(2).productPicture != null){
				imageLoader.displayImage(item.entries.get(2).productPicture, viewHolder.image3);
			}else{
				viewHolder.image3.setImageResource(R.drawable.no_pic);
			}
			if(item.entries.get(3).productPicture != null){
				imageLoader.displayImage(item.entries.get(3).productPicture, viewHolder.image4);
			}else{
				viewHolder.image4.setImageResource(R.drawable.no_pic);
			}
			
		}else if(item.entries.size() == 5){
			viewHolder.relative_image1.setVisibility(View.VISIBLE);
			viewHolder.relative_image2.setVisibility(View.VISIBLE);
			viewHolder.relative_image3.setVisibility(View.VISIBLE);
			viewHolder.relative_image4.setVisibility(View.VISIBLE);
			viewHolder.relative_image5.setVisibility(View.VISIBLE);
			
			if(item.entries.get(0).productPicture != null){
				imageLoader.displayImage(item.entries.get(0).productPicture, viewHolder.image1);
			}else{
				viewHolder.image1.setImageResource(R.drawable.no_pic);
			}
			if(item.entries.get(1).productPicture != null){
				imageLoader.displayImage(item.entries.get(1).productPicture, viewHolder.image2);
			}else{
				viewHolder.image2.setImageResource(R.drawable.no_pic);
			}
			if(item.entries.get(2).productPicture != null){
				imageLoader.displayImage(item.entries.get(2).productPicture, viewHolder.image3);
			}else{
				viewHolder.image3.setImageResource(R.drawable.no_pic);
			}
			if(item.entries.get(3).productPicture != null){
				imageLoader.displayImage(item.entries.get(3).productPicture, viewHolder.image4);
			}else{
				viewHolder.image4.setImageResource(R.drawable.no_pic);
			}
			if(item.entries.get(4).productPicture != null){
				imageLoader.displayImage(item.entries.get(4).productPicture, viewHolder.image5);
			}else{
				viewHolder.image5.setImageResource(R.drawable.no_pic);
			}
		}else if(item.entries.size() > 5){
			viewHolder.relative_image1.setVisibility(View.VISIBLE);
			viewHolder.relative_image2.setVisibility(View.VISIBLE);
			viewHolder.relative_image3.setVisibility(View.VISIBLE);
			viewHolder.relative_image4.setVisibility(View.VISIBLE);
			viewHolder.relative_image5.setVisibility(View.VISIBLE);
			
			if(item.entries.get(0).productPicture != null){
				imageLoader.displayImage(item.entries.get(0).productPicture, viewHolder.image1);
			}else{
				viewHolder.image1.setImageResource(R.drawable.no_pic);
			}
			if(item.entries.get(1).productPicture != null){
				imageLoader.displayImage(item.entries.get(1).productPicture, viewHolder.image2);
			}else{
				viewHolder.image2.setImageResource(R.drawable.no_pic);
			}
			if(item.entries.get(2).productPicture != null){
				imageLoader.displayImage(item.entries.get(2).productPicture, viewHolder.image3);
			}else{
				viewHolder.image3.setImageResource(R.drawable.no_pic);
			}
			if(item.entries.get(3).productPicture != null){
				imageLoader.displayImage(item.entries.get(3).productPicture, viewHolder.image4);
			}else{
				viewHolder.image4.setImageResource(R.drawable.no_pic);
			}
			if(item.entries.get(4).productPicture != null){
				imageLoader.displayImage(item.entries.get(4).productPicture, viewHolder.image5);
			}else{
				viewHolder.image5.setImageResource(R.drawable.no_pic);
			}
		}

		return convertView;
	}

	/**
	 * Caches the views of one inflated row; which fields are found depends on the layout the row
	 * was inflated from.
	 */
	static class ViewHolder {
		private ImageView iv_goodsImage;  
		private RelativeLayout relative_image1;
		private RelativeLayout relative_image2;
		private RelativeLayout relative_image3;
		private RelativeLayout relative_image4;
		private RelativeLayout relative_image5;
		private ImageView image1;
		private ImageView image2;
		private ImageView image3;
		private ImageView image4;
		private ImageView image5;
		private TextView tvCompany;
		private TextView tvStatues;
		private TextView tvGoods;
		private TextView tvSingleMoney;
		private TextView goodsAccount;
		private TextView tvCount;
		private TextView tvAllMoney;
	}
}
