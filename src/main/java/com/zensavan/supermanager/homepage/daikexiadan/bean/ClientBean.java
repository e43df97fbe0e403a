/*
 * BaseBean subclass that wraps one ClientItem in a private data field, read and replaced through
 * its getter and setter.
 */
package com.zensavan.supermanager.homepage.daikexiadan.bean;

import com.zensavan.common.base.BaseBean;

public class ClientBean extends BaseBean{
	private ClientItem data;

	public ClientItem getData() {
		return data;
	}

	public void setData(ClientItem data) {
		this.data = data;
	}

	
}
