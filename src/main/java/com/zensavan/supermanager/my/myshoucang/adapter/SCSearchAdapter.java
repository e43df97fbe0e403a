/*
 * Feeds a list of Shoucang records into a ListView, one my_item_myshoucang row per record. getView
 * either inflates a new row and caches its child views in a ViewHolder kept as the row's tag, or
 * reuses a recycled row and reads the holder back from that tag. It then fills in the rounded
 * picture, the date, the title and three counts. The list is the caller's own ArrayList, held by
 * reference, so the caller changes it and then calls notifyDataSetChanged to refresh the rows.
 */
package com.zensavan.supermanager.my.myshoucang.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.estewardslib.util.imageload.ImageLoader;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.my.myshoucang.SearchActivity;
import com.zensavan.supermanager.my.myshoucang.bean.Shoucang;

import java.util.ArrayList;

public class SCSearchAdapter extends BaseAdapter{
	private SearchActivity context;
	/**
	 * Not copied: getCount and getView read the caller's list on every call, so a null list fails
	 * on the first getCount.
	 */
	private ArrayList<Shoucang> list;

	public SCSearchAdapter(SearchActivity context, ArrayList<Shoucang> list) {
		super();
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
		// The id is just the position, so a record gets a different id once items before it are
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Shoucang item = list.get(position);
		ViewHolder holder;
		// Only a new row pays for inflation and the six findViewById lookups; the holder stored by
		// setTag spares a recycled row from repeating them.
		if(convertView ==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.my_item_myshoucang, null);	
			holder = new ViewHolder();
			holder.iv_myshoucang = (ImageView) convertView.findViewById(R.id.iv_myshoucang);
			holder.tv_myshoucang_time = (TextView) convertView.findViewById(R.id.tv_myshoucang_time);
			holder.tv_myshoucang_content = (TextView) convertView.findViewById(R.id.tv_myshoucang_content);
			holder.tv_myshoucang_zannum = (TextView) convertView.findViewById(R.id.tv_myshoucang_zan_num);
			holder.tv_myshoucang_collectnum = (TextView) convertView.findViewById(R.id.tv_myshoucang_collect_num);
			holder.tv_myshoucang_readnum = (TextView) convertView.findViewById(R.id.tv_myshoucang_read_num);
			convertView.setTag(holder);
		}else{
			// Relies on every recycled row having come from the inflate branch above, whose tag is
			// a ViewHolder.
			holder = (ViewHolder)convertView.getTag();
		}
		//设置图片
		ImageLoader.getinstence(context).DisplayImageRound(item.getPirurl(), holder.iv_myshoucang, false, 15);	
		
		// Null or blank values leave the view empty, so a reused row keeps none of the earlier
		// item's text.
		holder.tv_myshoucang_time.setText("");
		holder.tv_myshoucang_content.setText("");
		holder.tv_myshoucang_zannum.setText("");
		holder.tv_myshoucang_collectnum.setText("");
		holder.tv_myshoucang_readnum.setText("");
		// The blank test trims but the shown text does not: "   " leaves the field empty, while "
		// 12 " is shown with its spaces.
		if (item.getCreatedate() != null && !"".equals(item.getCreatedate().trim())) {
			holder.tv_myshoucang_time.setText(item.getCreatedate());
		}
		if (item.getTitle()!= null && !"".equals(item.getTitle().trim())) {
			holder.tv_myshoucang_content.setText(item.getTitle());
		}
		// The views count fills the view held as zannum, and further down the comments count fills
		// the one held as readnum.
		if (item.getViews()!= null && !"".equals(item.getViews().trim())) {
			holder.tv_myshoucang_zannum.setText(item.getViews());
		}
		if (item.getCollections() != null && !"".equals(item.getCollections().trim())) {
			holder.tv_myshoucang_collectnum.setText(item.getCollections());
		}
		if (item.getComments()!= null && !"".equals(item.getComments().trim())) {
			holder.tv_myshoucang_readnum.setText(item.getComments());
		}
		
		return convertView;
	}
	class ViewHolder{
		//图片
		ImageView iv_myshoucang;
		//时间
		TextView tv_myshoucang_time;
		//内容
		TextView tv_myshoucang_content;
		//阅读量
		TextView tv_myshoucang_readnum;
		//学习量
		TextView tv_myshoucang_learnnum;
		// 点赞量
		TextView tv_myshoucang_zannum;
		// 收藏量
		TextView tv_myshoucang_collectnum;
	}
}
