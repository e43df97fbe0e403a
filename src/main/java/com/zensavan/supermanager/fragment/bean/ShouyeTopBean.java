/*
 * Response bean that adds a single ShouyeTopBeanItem payload, data, to the fields inherited from
 * BaseBean.
 */
package com.zensavan.supermanager.fragment.bean;

import com.zensavan.common.base.BaseBean;

public class ShouyeTopBean extends BaseBean {
	public ShouyeTopBeanItem data;

	public ShouyeTopBeanItem getData() {
		return data;
	}

	public void setData(ShouyeTopBeanItem data) {
		this.data = data;
	}

}
