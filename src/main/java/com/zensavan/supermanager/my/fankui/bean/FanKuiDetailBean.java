/*
 * Response bean whose data field holds a single FanKuiDetailItem; status and message come from
 * BaseBean.
 */
package com.zensavan.supermanager.my.fankui.bean;

import com.zensavan.common.base.BaseBean;

public class FanKuiDetailBean extends BaseBean {

	private FanKuiDetailItem data;

	public FanKuiDetailItem getData() {
		return data;
	}

	public void setData(FanKuiDetailItem data) {
		this.data = data;
	}

}
