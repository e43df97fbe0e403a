/*
 * BaseBean subclass holding one SendTypeItem in a private data field, read and replaced through
 * its getter and setter.
 */
package com.zensavan.supermanager.homepage.daikexiadan.bean;

import com.zensavan.common.base.BaseBean;

public class SendTypeBean extends BaseBean{
	private SendTypeItem data;

	public SendTypeItem getData() {
		return data;
	}

	public void setData(SendTypeItem data) {
		this.data = data;
	}
	
}
