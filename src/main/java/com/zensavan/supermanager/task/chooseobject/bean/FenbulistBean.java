/*
 * Carries a list of Fenbulist items in data, on top of whatever BaseBean holds, through a plain
 * getter and setter.
 */
package com.zensavan.supermanager.task.chooseobject.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

public class FenbulistBean extends BaseBean {

	private ArrayList<Fenbulist> data;

	public ArrayList<Fenbulist> getData() {
		return data;
	}

	public void setData(ArrayList<Fenbulist> data) {
		this.data = data;
	}
	
	
}
