/*
 * Binds a list of MyCenter entries to rows that show an icon and a name, and routes a tap on each
 * row to a screen. getView reuses recycled rows through a ViewHolder and rebinds the image, the
 * text and the click listener every time. The listener reads the entry's symbol: five known codes,
 * each accepted with or without a leading slash, open five different activities. Only the first
 * code adds extras to its intent. Any other symbol, or a null one, makes the tap do nothing.
 */
package com.zensavan.supermanager.my.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.datatable.DataTableActivity;
import com.zensavan.supermanager.my.bean.MyCenter;
import com.zensavan.supermanager.my.mymessage.MyMessageActivity;
import com.zensavan.supermanager.my.myshoucang.MyShouCangActivity;
import com.zensavan.supermanager.my.mytest.MytestRecordActivity;
import com.zensavan.supermanager.my.set.SetActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MyAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<MyCenter> list;

	/**
	 * The list is kept by reference, not copied, so later changes to it appear after the adapter
	 * is notified.
	 */
	public MyAdapter(Activity activity, ArrayList<MyCenter> list) {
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
		// Row ids are just positions, so an id is stable only while the list order stays the same.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflating with a null parent means the row's own layout parameters from item_my are
			// not applied against the grid or list parent.
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_my, null);
			holder = new ViewHolder();
			holder.iv_my = (ImageView) convertView.findViewById(R.id.iv_my);
			holder.tv_my = (TextView) convertView.findViewById(R.id.tv_my);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Image and name are applied only when they are non-null and non-empty; otherwise they are cleared.
		if(list.get(position).getImgurl() != null && !"".equals(list.get(position).getImgurl())){
			ImageLoader.getInstance().displayImage(list.get(position).getImgurl(), holder.iv_my);
		}else{
			// A recycled row may still have an image load pending for an earlier entry's URL, so
			// the load is cancelled before the image is cleared; otherwise the old picture could
			// appear later on this row.
			ImageLoader.getInstance().cancelDisplayTask(holder.iv_my);
			holder.iv_my.setImageDrawable(null);
		}
		if(list.get(position).getName() != null && !"".equals(list.get(position).getName())){
			holder.tv_my.setText(list.get(position).getName());
		}else{
			// Recycled rows keep their old text, so an empty or null name must clear it
			// explicitly.
			holder.tv_my.setText("");
		}
		// A new listener is set on every bind so that the captured position always matches the
		// entry now shown in the recycled view.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A symbol such as "100802" and one such as "/100802" both match the same branch.
				if(list.get(position).getSymbol() != null){
				if(list.get(position).getSymbol().equals("/100801") || list.get(position).getSymbol().equals("100801")){//100801
					Intent intent = new Intent(activity, DataTableActivity.class);
					// The url extra is added only when linkedurl is non-null and is the fixed base
					// address followed by linkedurl; the type extra is always "2".
					if(list.get(position).getLinkedurl() != null){
						intent.putExtra("url", "https://h5.example/" + list.get(position).getLinkedurl());
					}
					intent.putExtra("type", "2");
					activity.startActivity(intent);
				}else if(list.get(position).getSymbol().equals("/100802") || list.get(position).getSymbol().equals("100802")){
					Intent intent  = new Intent(activity, MytestRecordActivity.class);
					activity.startActivity(intent);
				}else if(list.get(position).getSymbol().equals("/100803") || list.get(position).getSymbol().equals("100803")){
					Intent intent  = new Intent(activity, MyMessageActivity.class);
					activity.startActivity(intent);
				}else if(list.get(position).getSymbol().equals("/100804") || list.get(position).getSymbol().equals("100804")){
					Intent intent  = new Intent(activity, MyShouCangActivity.class);
					activity.startActivity(intent);
				}else if(list.get(position).getSymbol().equals("/100805") || list.get(position).getSymbol().equals("100805")){
					Intent intent  = new Intent(activity, SetActivity.class);
					activity.startActivity(intent);
				}
				}
			}
		});
		return convertView;
	}

	/**
	 * Caches the row's two child views in the row tag, so findViewById runs only when a row is
	 * first inflated.
	 */
	class ViewHolder {
		ImageView iv_my;
		TextView tv_my;
	}

}
