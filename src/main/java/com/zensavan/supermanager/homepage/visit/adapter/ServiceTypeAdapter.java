/*
 * Shows ServiceName beans as selectable cards that are half the screen wide, on top of
 * NewAdapterBase, which supplies the layout id hook and the initView, setListener and initData
 * callbacks. initView looks up the row's views into shared fields and sizes the card from the
 * screen width read at construction. initData then uses those same fields to set the type name and
 * the checked or unchecked styling. It therefore depends on initView having run first for the same
 * row.
 */
package com.zensavan.supermanager.homepage.visit.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.estewardslib.base.NewAdapterBase;
import com.example.estewardslib.base.adapter.ViewHolder;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.visit.bean.ServiceName;
import com.zensavan.supermanager.util.DensityUtil;

import java.util.List;

public class ServiceTypeAdapter extends NewAdapterBase<ServiceName> {
	private int screenWidth;
	private RelativeLayout fl_bg;
	private TextView tv_service_type;
	private RelativeLayout rl_bg;
	private ImageView im_flag;
	private ImageView im_selected;
	private ServiceName bean;	
	
	public ServiceTypeAdapter(Activity act, List<ServiceName> list) {
		super(act, list);
		this.screenWidth = DensityUtil.getWidth(act);
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_service_type;
	}

	@Override
	public void initView(int position, View convertView) {
		// Each card gets half the screen width by integer division, so a 1080-pixel screen gives
		// 540. The inner background gets 80% of that, which is 432.
		int finalWidth=screenWidth/2;
		
		fl_bg = (RelativeLayout)ViewHolder.get(convertView, R.id.fl_bg);
		tv_service_type = (TextView)ViewHolder.get(convertView, R.id.tv_service_type);
		rl_bg = (RelativeLayout)ViewHolder.get(convertView, R.id.rl_bg);
		im_flag = (ImageView)ViewHolder.get(convertView, R.id.im_flag);
		im_selected = (ImageView)ViewHolder.get(convertView, R.id.im_selected);
		
		ViewGroup.LayoutParams lp = fl_bg.getLayoutParams();
		lp.width = finalWidth;
        fl_bg.setLayoutParams(lp);
        
        ViewGroup.LayoutParams lp2 = rl_bg.getLayoutParams();
		lp2.width = (int) (finalWidth * 0.8);
        rl_bg.setLayoutParams(lp2);
	}

	@Override
	public void setListener(int position, View convertView) {

	}

	@Override
	public void initData(int position, View convertView) {
		bean = list.get(position);
		tv_service_type.setText(bean.getTypename());
		// INVISIBLE rather than GONE keeps the tick's space reserved, so checked and unchecked
		// cards share the same layout.
		if(bean.isChecked){
			rl_bg.setBackgroundResource(R.drawable.shape_service_bg_blue);
			im_flag.setBackgroundResource(R.drawable.shape_service_cicle_blue);
			im_selected.setVisibility(View.VISIBLE);
		}else{
			rl_bg.setBackgroundResource(R.drawable.shape_service_bg_gray);
			im_flag.setBackgroundResource(R.drawable.shape_service_cicle_black);
			im_selected.setVisibility(View.INVISIBLE);
		}
	}

}
