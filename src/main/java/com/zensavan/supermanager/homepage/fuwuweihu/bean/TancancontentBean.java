/*
 * BaseBean subclass carrying one TancancontentItem in its data field, passed in and out by
 * reference.
 */
package com.zensavan.supermanager.homepage.fuwuweihu.bean;

import com.zensavan.common.base.BaseBean;

public class TancancontentBean extends BaseBean {

	/**
	 * 返回数据
	 */
	private TancancontentItem data;

	public TancancontentItem getData() {
		return data;
	}

	public void setData(TancancontentItem data) {
		this.data = data;
	}
}
