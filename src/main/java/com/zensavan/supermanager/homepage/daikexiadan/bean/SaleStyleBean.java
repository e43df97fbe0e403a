/*
 * BaseBean subclass holding an ArrayList of SaleStyle in a private data field; the getter returns
 * the stored list itself rather than a copy.
 */
package com.zensavan.supermanager.homepage.daikexiadan.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

public class SaleStyleBean extends BaseBean {
	private ArrayList<SaleStyle>data;

	public ArrayList<SaleStyle> getData() {
		return data;
	}

	public void setData(ArrayList<SaleStyle> data) {
		this.data = data;
	}
	
}
