/*
 * BaseBean subclass holding one FapiaoInfoItem in a private data field, reached only through its
 * getter and setter.
 */
package com.zensavan.supermanager.homepage.daikexiadan.bean;

import com.zensavan.common.base.BaseBean;

public class FapiaoInfoBean extends BaseBean {
	private FapiaoInfoItem data;

	public FapiaoInfoItem getData() {
		return data;
	}

	public void setData(FapiaoInfoItem data) {
		this.data = data;
	}
	
}
