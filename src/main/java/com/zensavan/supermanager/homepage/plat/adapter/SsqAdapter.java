/*
 * Renders province, city or district entries as item_ssq rows. The constructor's type decides
 * which bean class each list item is read as and which name field is shown in the single TextView
 * found by initView.
 */
package com.zensavan.supermanager.homepage.plat.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.example.estewardslib.base.adapter.BaseAdapter;
import com.example.estewardslib.base.adapter.ViewHolder;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.plat.bean.CityBeanItem;
import com.zensavan.supermanager.homepage.plat.bean.DistrictBeanItem;
import com.zensavan.supermanager.homepage.plat.bean.ProvinceBeanItem;

import java.util.List;

/**
 * 省市区适配器
 *
 */
public class SsqAdapter extends BaseAdapter {

	private List<Object> list;
	private TextView tv_ssq_name;
	/**
	 * 1 means provinces and 2 means cities. Any other value, including the default -1, reads the
	 * items as districts.
	 */
	private int type = -1;
	public SsqAdapter(Activity activity, List<Object> list, int type) {
		super(activity, list);
		this.list = list;
		this.type = type;
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_ssq;
	}

	@Override
	public void initView(int position, View convertView) {
		tv_ssq_name = ViewHolder.get(convertView, R.id.tv_ssq_name);
	}

	@Override
	public void setListener(int position, View convertView) {

	}

	@Override
	public void initData(int position, View convertView) {
		if (list!=null && list.size()!=0) {
			// The list contents must match type, since each branch casts items to its own class;
			// for example, type 2 with ProvinceBeanItem items throws ClassCastException. A null
			// bean or name leaves the row's earlier text.
			if (type == 1) {
				//省列表
				ProvinceBeanItem bean = (ProvinceBeanItem)list.get(position);
				if (bean !=null && bean.area_proname!=null) {
					tv_ssq_name.setText(bean.area_proname);
				}
			}else if(type == 2){
				//市区列表
				CityBeanItem bean = (CityBeanItem)list.get(position);
				if (bean !=null && bean.area_cityname!=null) {
					tv_ssq_name.setText(bean.area_cityname);
				}
			}else{
				//区县列表
				DistrictBeanItem bean = (DistrictBeanItem)list.get(position);
				if (bean !=null && bean.area_countyname!=null) {
					tv_ssq_name.setText(bean.area_countyname);
				}
			}
		}
	}

}
