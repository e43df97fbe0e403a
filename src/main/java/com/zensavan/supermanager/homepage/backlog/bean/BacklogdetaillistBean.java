/*
 * Extends BaseBean with one data field holding a BacklogdetaillistItem, read and set directly.
 */
package com.zensavan.supermanager.homepage.backlog.bean;

import com.zensavan.common.base.BaseBean;

public class BacklogdetaillistBean extends BaseBean {

	private BacklogdetaillistItem data;

	public BacklogdetaillistItem getData() {
		return data;
	}

	public void setData(BacklogdetaillistItem data) {
		this.data = data;
	}
}
