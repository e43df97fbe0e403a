/*
 * Response bean wrapping a single VipShopDetailItem in data rather than a list.
 */
package com.zensavan.supermanager.homepage.registvipshop.bean;

import com.zensavan.common.base.BaseBean;

public class VipShopDetailBean extends BaseBean {

	private VipShopDetailItem data;

	public VipShopDetailItem getData() {
		return data;
	}

	public void setData(VipShopDetailItem data) {
		this.data = data;
	}

}
