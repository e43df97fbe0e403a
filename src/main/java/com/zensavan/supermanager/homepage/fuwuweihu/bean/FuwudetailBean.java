/*
 * BaseBean subclass carrying a single FuwudetailItem in its data field, stored and returned as the
 * same reference.
 */
package com.zensavan.supermanager.homepage.fuwuweihu.bean;

import com.zensavan.common.base.BaseBean;

public class FuwudetailBean extends BaseBean {

	/**
	 * 返回数据
	 */
	private FuwudetailItem data;

	public FuwudetailItem getData() {
		return data;
	}

	public void setData(FuwudetailItem data) {
		this.data = data;
	}
}
