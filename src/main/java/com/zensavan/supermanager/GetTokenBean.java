/*
 * Extends BaseBean with one GetTokenItem payload, exposed through a getter and setter.
 */
package com.zensavan.supermanager;

import com.zensavan.common.base.BaseBean;

public class GetTokenBean  extends BaseBean {
	private GetTokenItem data;

	public GetTokenItem getData() {
		return data;
	}

	public void setData(GetTokenItem data) {
		this.data = data;
	}

}
