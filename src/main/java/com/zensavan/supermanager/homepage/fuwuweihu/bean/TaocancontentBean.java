/*
 * BaseBean subclass whose data field holds a list of Taocancontent, the element type that
 * TaocanContentAdapter displays.
 */
package com.zensavan.supermanager.homepage.fuwuweihu.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

public class TaocancontentBean extends BaseBean {

	/**
	 * 返回数据
	 */
	private ArrayList<Taocancontent> data;

	public ArrayList<Taocancontent> getData() {
		return data;
	}

	public void setData(ArrayList<Taocancontent> data) {
		this.data = data;
	}
}
