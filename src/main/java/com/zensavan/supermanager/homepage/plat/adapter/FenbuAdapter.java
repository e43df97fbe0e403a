/*
 * Renders each FenbuBeanItem in the list as one homepage_item_zongbu row that shows its orgname.
 */
package com.zensavan.supermanager.homepage.plat.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.example.estewardslib.base.adapter.BaseAdapter;
import com.example.estewardslib.base.adapter.ViewHolder;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.plat.bean.FenbuBeanItem;

import java.util.List;

/**
 * 总部->分部适配器
 * 
 */
public class FenbuAdapter extends BaseAdapter {

	private List<Object> list;
	private TextView tv_contactname;
	public FenbuAdapter(Activity context, List<Object> list) {
		super(context, list);
		this.list = list;
	}

	@Override
	public int getLayoutId() {
		return R.layout.homepage_item_zongbu;
	}

	@Override
	public void initView(int position, View convertView) {
		tv_contactname = ViewHolder
				.get(convertView, R.id.tv_contactname);
	}

	@Override
	public void setListener(int position, View convertView) {

	}

	@Override
	public void initData(int position, View convertView) {
		// initData writes to the TextView that initView stored, so initView must have run for the
		// same row first. A null bean or orgname leaves the view's existing text in place.
		if (list != null && list.size()!=0) {
			FenbuBeanItem bean = (FenbuBeanItem)list.get(position);
			if (bean != null && bean.orgname!=null) {
				tv_contactname.setText(bean.orgname);
			}
		}
	}

}
