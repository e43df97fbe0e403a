/*
 * Renders MenuLimitsBeanItem entries as item_jyzk rows, each with a name label and an image
 * fetched through the Universal Image Loader singleton. initView looks up the row's ImageView and
 * TextView into fields that initData then fills, so the two must run for the same row in that
 * order. The loader instance is taken once in the constructor and shared by all rows.
 */
package com.zensavan.supermanager.homepage.plat.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.estewardslib.base.adapter.BaseAdapter;
import com.example.estewardslib.base.adapter.ViewHolder;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.plat.bean.MenuLimitsBeanItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 经营状况
 * 
 */
public class JyzkAdapter extends BaseAdapter {

	private List<Object> list;
	private TextView tv_jyzk;
	private ImageView iv_jyzk;
	ImageLoader imageLoader;
	public JyzkAdapter(Activity activity, List<Object> list) {
		super(activity, list);
		this.list = list;
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_jyzk;
	}

	@Override
	public void initView(int position, View convertView) {
		iv_jyzk = ViewHolder.get(convertView, R.id.iv_jyzk);
		tv_jyzk = ViewHolder
				.get(convertView, R.id.tv_jyzk);
	}

	@Override
	public void setListener(int position, View convertView) {

	}

	@Override
	public void initData(int position, View convertView) {
		// A null or empty list makes initData do nothing, so neither view is touched.
		if (list != null && list.size()!=0) {
			// List items must be MenuLimitsBeanItem. A null name or imgurl clears what that view
			// showed for a recycled row.
			MenuLimitsBeanItem bean = (MenuLimitsBeanItem)list.get(position);
			if (bean != null && bean.name!=null) {
				tv_jyzk.setText(bean.name);
			}else{
				tv_jyzk.setText("");
			}
			if (bean != null && bean.imgurl!=null) {
				imageLoader.displayImage(bean.imgurl, iv_jyzk);
			}else{
				imageLoader.displayImage(null, iv_jyzk);
			}
		}
	}

}
