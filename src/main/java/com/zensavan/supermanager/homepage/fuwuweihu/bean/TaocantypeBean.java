/*
 * BaseBean subclass whose data field holds a list of Taocantype, passed in and out by reference
 * without copying.
 */
package com.zensavan.supermanager.homepage.fuwuweihu.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

public class TaocantypeBean extends BaseBean {

	/**
	 * 返回数据
	 */
	private ArrayList<Taocantype> data;

	public ArrayList<Taocantype> getData() {
		return data;
	}

	public void setData(ArrayList<Taocantype> data) {
		this.data = data;
	}
}
