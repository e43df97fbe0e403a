/*
 * BaseBean subclass carrying one FuwurecordItem in its data field, passed in and out by reference.
 */
package com.zensavan.supermanager.homepage.fuwuweihu.bean;

import com.zensavan.common.base.BaseBean;

public class FuwurecordBean extends BaseBean {

	/**
	 * 返回数据
	 */
	private FuwurecordItem data;

	public FuwurecordItem getData() {
		return data;
	}

	public void setData(FuwurecordItem data) {
		this.data = data;
	}
}
