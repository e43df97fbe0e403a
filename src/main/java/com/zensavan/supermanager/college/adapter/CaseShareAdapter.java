/*
 * Binds a list of CaseShareRows to rows of the college_case_share_item_ layout. getView inflates a
 * row only when no recycled view is given, caches its child views in a ViewHolder stored as the
 * view's tag, and then rewrites every field from the item at that position. The fields are the
 * title, the date, three counters, a rounded thumbnail and the visibility of the iv_shipin icon.
 * The list is held by reference, so getCount and getView always read its current contents.
 */
package com.zensavan.supermanager.college.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.estewardslib.util.imageload.ImageLoader;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.bean.CaseShareRows;

import java.util.List;

/**
 * Rows are inflated with a null parent, so the root's layout_ attributes from the XML are not
 * applied; the annotation only silences lint's warning about that.
 */
@SuppressLint("InflateParams")
public class CaseShareAdapter extends BaseAdapter {
	private Context mContext ;
	private List<CaseShareRows> lists ;
	
	
	public CaseShareAdapter(Context context ,List<CaseShareRows> lists){
		this.mContext = context ;
		this.lists = lists ;
	}
	
	
	@Override
	public int getCount() {
		// The list must be non-null, or this call throws.
		return this.lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		if(convertView == null){
			holder =  new  ViewHolder();
			convertView=LayoutInflater.from(mContext).inflate(R.layout.college_case_share_item_, null); 
			holder.im_college_image = (ImageView) convertView.findViewById(R.id.im_college_image);
			holder.tv_college_title = (TextView) convertView.findViewById(R.id.tv_college_title);
			holder.tv_college_time = (TextView) convertView.findViewById(R.id.tv_college_time);
			holder.tv_college_scan_num = (TextView) convertView.findViewById(R.id.tv_college_scan_num);
			holder.tv_college_collect_num = (TextView) convertView.findViewById(R.id.tv_college_collect_num);
			holder.tv_college_evaluaten_num = (TextView) convertView.findViewById(R.id.tv_college_evaluaten_num);
			holder.iv_shipin= (ImageView) convertView.findViewById(R.id.iv_shipin);
			// This is read right after inflation, before any bind changes it, so it holds the
			// visibility declared in the layout and not one left over from an earlier item.
			holder.iv_shipin_default = holder.iv_shipin.getVisibility();
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		// Every field is overwritten on each call, so a recycled row keeps nothing from the item
		// it showed before.
		holder.tv_college_title.setText(lists.get(position).getTitle());
		holder.tv_college_time.setText(lists.get(position).getCreatedate());
		holder.tv_college_scan_num.setText(lists.get(position).getViews()+"");
		holder.tv_college_collect_num.setText(lists.get(position).getCollections()+"");
		holder.tv_college_evaluaten_num.setText(lists.get(position).getComments()+"");
		ImageLoader.getinstence(mContext).DisplayImageRound(lists.get(position).getPirurl(), holder.im_college_image, false,15);
		// Blankness is tested after trim, but "1" is matched untrimmed. "1" hides the icon, " 1"
		// or "2" show it, and null or "  " restore the layout's own visibility.
		if (lists.get(position).getPlaytype() != null && !"".equals((lists.get(position).getPlaytype().trim()))) {
			if (lists.get(position).getPlaytype().equals("1")) {
				holder.iv_shipin.setVisibility(View.GONE);
			} else {
				holder.iv_shipin.setVisibility(View.VISIBLE);
			}
		} else {
			holder.iv_shipin.setVisibility(holder.iv_shipin_default);
		}
		return convertView;
	}
	
	static class ViewHolder{
	     private  ImageView im_college_image;
	     private  TextView tv_college_title;
	     private  TextView tv_college_time;
	     private  TextView tv_college_scan_num;
	     private  TextView tv_college_collect_num;
	     private  TextView tv_college_evaluaten_num;
	     private ImageView iv_shipin;
	     private int iv_shipin_default;
	  }
	
}
