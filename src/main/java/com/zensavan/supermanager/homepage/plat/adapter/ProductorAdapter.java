/*
 * Renders ProductBean product types as item_product_type rows whose colors show whether each type
 * is checked.
 */
package com.zensavan.supermanager.homepage.plat.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.example.estewardslib.base.adapter.BaseAdapter;
import com.example.estewardslib.base.adapter.ViewHolder;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.plat.bean.ProductBean;

import java.util.List;

/**
 * 产品类型适配器
 */
public class ProductorAdapter extends BaseAdapter {

	private List<Object> list;
	private TextView tv_product_name;
	public ProductorAdapter(Activity activity, List<Object> list) {
		super(activity, list);
		this.list = list;
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_product_type;
	}

	@Override
	public void initView(int position, View convertView) {
		tv_product_name = ViewHolder.get(convertView, R.id.tv_product_name);
	}

	@Override
	public void setListener(int position, View convertView) {

	}

	@Override
	public void initData(int position, View convertView) {
		if (list!=null && list.size()!=0) {
			// List items must be ProductBean, and typename is shown as given.
			ProductBean bean = (ProductBean)list.get(position);
			tv_product_name.setText(bean.typename);
			// Both branches set the text color and the background, so a recycled row drawn for a
			// checked type is reset when it is reused for an unchecked one. Checked types get blue
			// text on blue_rec2; unchecked types get gray_text on gray_rec.
			if (bean.isCheck) {
				tv_product_name.setTextColor(activity.getResources().getColor(R.color.blue));
				tv_product_name.setBackgroundResource(R.drawable.blue_rec2);
			}else{
				tv_product_name.setTextColor(activity.getResources().getColor(R.color.gray_text));
				tv_product_name.setBackgroundResource(R.drawable.gray_rec);
			}
		}
	}

}
