/*
 * Shows each VisitImage as an ImageView loaded from its image URL through the ImageLoader
 * instance, and on a tap opens ImageShowActivity with every URL in the list and the tapped
 * position. Rows are recycled through a ViewHolder that keeps the ImageView.
 */
package com.zensavan.supermanager.homepage.fuwuchaxun.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.estewardslib.util.imageload.ImageLoader;
import com.zensavan.supermanager.R;
import com.zensavan.common.activity.ImageShowActivity;
import com.zensavan.supermanager.homepage.visit.bean.VisitImage;

import java.util.ArrayList;
import java.util.List;

public class HorizonListviewAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater=null;
	/**
	 * The empty default is replaced by the list passed to the constructor, which is kept by
	 * reference.
	 */
	private List<VisitImage> goods=new ArrayList<VisitImage>();
	/**
	 * Reused across taps: cleared and rebuilt from goods on each click before being put in the
	 * intent.
	 */
	private ArrayList<String> imageurlLists=new ArrayList<String>();
	public HorizonListviewAdapter(Context context,List<VisitImage> goods){
		inflater = LayoutInflater.from(context);
		this.goods=goods;
		this.context = context;
	}

	@Override
	public int getCount()
	{
		return goods.size();
	}

	@Override
	public Object getItem(int position)
	{
		return goods.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = null;
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_hd_image_horizonlist, null);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.ht_image);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ImageLoader.getinstence(context).DisplayImage(goods.get(position).getImgurl(),viewHolder.image, false);
		// A new listener on every bind, so a recycled ImageView reports the position it now shows
		// rather than the one it was created for.
		viewHolder.image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				imageurlLists.clear();
				for(int i=0;i<goods.size();i++){
					imageurlLists.add(goods.get(i).getImgurl());
				}
				Intent intent = new Intent(context,ImageShowActivity.class);
				intent.putStringArrayListExtra("ImageArrayList",imageurlLists);
				intent.putExtra("ImagePositionForImageShow", position);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView image;
	}

}
