/*
 * Binds each FwjlItemRows to a timeline row showing its createdate, a fixed "服务内容" title, its
 * content and, when it has images, a horizontal strip of them built from a fresh HTImageAdapter.
 * Tapping an image opens ImageShowActivity with every image URL of that row and the tapped index.
 * The list is kept by reference, so the caller's changes show after notifyDataSetChanged.
 */
package com.zensavan.supermanager.homepage.fuwuchaxun.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensavan.supermanager.R;
import com.zensavan.common.activity.ImageShowActivity;
import com.zensavan.supermanager.homepage.fuwuchaxun.bean.FwjlItemRows;
import com.zensavan.supermanager.homepage.visit.bean.VisitImage;
import com.zensavan.supermanager.util.HTImageHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class HTRecordAdapter extends BaseAdapter {
	private List<FwjlItemRows> lists;
	private Context mContext;
	private HTImageAdapter mAdapter;
	/**
	 * One list reused by every row's click handler; it is cleared and refilled with the tapped
	 * row's URLs just before the intent is built.
	 */
	private ArrayList<String> imageurlLists=new ArrayList<String>();
	public HTRecordAdapter(Context context,
			List<FwjlItemRows> list) {
		mContext = context;
		lists = list;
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_hd_list, null);
			viewHolder.line = convertView.findViewById(R.id.v_line);
			viewHolder.hd_time = (TextView) convertView
					.findViewById(R.id.hd_time);
			viewHolder.hd_title = (TextView) convertView
					.findViewById(R.id.hd_title);
			viewHolder.hd_content = (TextView) convertView
					.findViewById(R.id.hd_content);
			viewHolder.horizontal_listview = (HTImageHorizontalScrollView) convertView
					.findViewById(R.id.horizontal_listview);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		RelativeLayout.LayoutParams loLayoutParams = (RelativeLayout.LayoutParams) viewHolder.line
				.getLayoutParams();
		// Re-applied on every bind so the vertical line stretches from the top of hd_imge to the
		// bottom of ll_content.
		loLayoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.hd_imge);
		loLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ll_content);
		viewHolder.line.setLayoutParams(loLayoutParams);

		viewHolder.hd_time.setText(lists.get(position).createdate);
		viewHolder.hd_title.setText("服务内容");
		viewHolder.hd_content.setText(lists.get(position).content);
		// imglist must be non-null; an empty one hides the strip so a recycled row does not keep
		// the previous row's images.
		final List<VisitImage> imgList=lists.get(position).imglist;
		if(imgList.size()>0){
			viewHolder.horizontal_listview.setVisibility(View.VISIBLE);
			mAdapter = new HTImageAdapter(mContext,imgList);
			viewHolder.horizontal_listview.initDatas(mAdapter);
			// Set on each bind so a recycled row's strip opens the images of the item it now
			// shows.
			viewHolder.horizontal_listview.setOnItemClickListener(new HTImageHorizontalScrollView.OnItemClickListener() {
				
				@Override
				public void onClick(View v, int pos) {
					imageurlLists.clear();
					for(int j=0;j<imgList.size();j++){
						imageurlLists.add(imgList.get(j).getImgurl());
					}
					Intent intent = new Intent(mContext,ImageShowActivity.class);
					intent.putStringArrayListExtra("ImageArrayList", imageurlLists);
					// pos is the index reported by the strip; the URL list holds the row's images
					// in imglist order.
					intent.putExtra("ImagePositionForImageShow", pos);
					mContext.startActivity(intent);
				}
			});
		}else{
			viewHolder.horizontal_listview.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder {
		private View line;
		private TextView hd_time;
		private TextView hd_title;
		private TextView hd_content;
		private HTImageHorizontalScrollView horizontal_listview;
	}
}
