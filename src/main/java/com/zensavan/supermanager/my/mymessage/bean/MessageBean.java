/*
 * Response wrapper that adds a single MessageItem payload to the fields inherited from BaseBean.
 */
package com.zensavan.supermanager.my.mymessage.bean;

import com.zensavan.common.base.BaseBean;

public class MessageBean extends BaseBean {

	private MessageItem data;

	public MessageItem getData() {
		return data;
	}

	public void setData(MessageItem data) {
		this.data = data;
	}

}
