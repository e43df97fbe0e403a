/*
 * Response bean carrying a list of MyAddressAreaDataItem regions in data, with the shared fields
 * inherited from BaseBean.
 */
package com.zensavan.supermanager.homepage.registvipshop.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

/**
 * 地区bean项
 */
public class MyAddressAreaDataBean extends BaseBean {

	 private ArrayList<MyAddressAreaDataItem> data;

	public ArrayList<MyAddressAreaDataItem> getData() {
		return data;
	}

	public void setData(ArrayList<MyAddressAreaDataItem> data) {
		this.data = data;
	}
	
	
}
