/*
 * Serves rows built from HomeBannerData, using the getCount, getItem, getItemId and getView
 * methods of an Android list adapter, though it declares no superclass. getView inflates
 * item_hot_community when given no recycled view, caches the image and two text views in a
 * ViewHolder tag, and rebinds the rounded picture, title and info on every call.
 */
package com.zensavan.supermanager.college.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.estewardslib.util.imageload.ImageLoader;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.bean.HomeBannerData;

import java.util.List;

public class HotCommunityAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<HomeBannerData> mList;

	public HotCommunityAdapter(Context context, List<HomeBannerData> list) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.mList = list;

	}

	/**
	 * Only swaps the list reference; nothing here notifies a view to redraw.
	 */
	public void setdata(List<HomeBannerData> datas) {

		mList = datas;
	}

	public int getCount() {
		// A null list counts as zero rows, but getItem and getView still index the list directly.
		return mList != null ? mList.size() : 0;
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		
			if (convertView == null) {
				viewHolder = new ViewHolder();
				// Passing the parent with attachToRoot false applies the root's XML layout params
				// without adding the view to the parent.
				convertView = mInflater.inflate(R.layout.item_hot_community,
						parent, false);
				viewHolder.mImg = (ImageView) convertView
						.findViewById(R.id.hot_community_image);

				viewHolder.textView = (TextView) convertView
						.findViewById(R.id.hot_community_name);

				viewHolder.textView2 = (TextView) convertView
						.findViewById(R.id.hot_community_name2);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			ImageLoader.getinstence(mContext).DisplayImageRound(
					mList.get(position).pirurl, viewHolder.mImg, false,15);

			viewHolder.textView.setText(mList.get(position).title);
			viewHolder.textView2.setText(mList.get(position).info);
		
		return convertView;
	}

	private class ViewHolder {

		ImageView mImg;

		TextView textView;
		TextView textView2;
	}
}
