/*
 * Renders FenbuBeanItem entries as item_ptgs rows that show orgname, and colors one chosen
 * position differently from the rest.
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
 * 分部平台公司适配器
 * 
 */
public class PtgsAdapter extends BaseAdapter {

	private List<Object> list;
	/**
	 * The highlighted position is fixed at construction, and -1 matches no row. Moving the
	 * highlight needs a new adapter, which SelectCompanyActivity builds in onResume.
	 */
	private int selectItem = -1;
	private TextView tv_ptgs_name;
	public PtgsAdapter(Activity activity, List<Object> list, int selectItem) {
		super(activity, list);
		this.list = list;
		this.selectItem = selectItem;
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_ptgs;
	}

	@Override
	public void initView(int position, View convertView) {
		tv_ptgs_name = ViewHolder.get(convertView, R.id.tv_ptgs_name);
	}

	@Override
	public void setListener(int position, View convertView) {

	}

	@Override
	public void initData(int position, View convertView) {
		if (list != null && list.size()!=0) {
			FenbuBeanItem bean = (FenbuBeanItem)list.get(position);
			if (bean !=null && bean.orgname!=null) {
				tv_ptgs_name.setText(bean.orgname);
			}
			// The color is set on every row, so a recycled view drops an old highlight. A null
			// orgname, by contrast, leaves the previous text.
			if (selectItem == position) {
				tv_ptgs_name.setTextColor(activity.getResources().getColor(R.color.gray_text_select));
			}else{
				tv_ptgs_name.setTextColor(activity.getResources().getColor(R.color.black));
			}
		}
	}

}
