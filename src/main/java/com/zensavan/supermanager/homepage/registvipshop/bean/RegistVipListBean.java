/*
 * Response bean whose data list holds RegistVipList records, the same element type
 * VipshoplistAdapter displays.
 */
package com.zensavan.supermanager.homepage.registvipshop.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

public class RegistVipListBean extends BaseBean {

	private ArrayList<RegistVipList> data;

	public ArrayList<RegistVipList> getData() {
		return data;
	}
	
	public void setData(ArrayList<RegistVipList> data) {
		this.data = data;
	}
	
}
