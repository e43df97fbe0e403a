/*
 * Response bean for the branch and platform list, holding its rows as FenbuPingtai items under
 * data.
 */
package com.zensavan.supermanager.homepage.contacts.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

/**
 * @Description 分部列表和平台列表
 */

public class FenbulistPingtailistBean extends BaseBean{
	
	private ArrayList<FenbuPingtai> data;

	public ArrayList<FenbuPingtai> getData() {
		return data;
	}

	public void setData(ArrayList<FenbuPingtai> data) {
		this.data = data;
	}

}
