/*
 * Response bean whose data field carries a list of JingyingFanwei entries next to the fields
 * inherited from BaseBean.
 */
package com.zensavan.supermanager.homepage.registvipshop.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

/**
 * 主营经营范围对应bean项
 */
public class JingyingFanweiListBean extends BaseBean {

	private ArrayList<JingyingFanwei> data;

	public ArrayList<JingyingFanwei> getData() {
		return data;
	}

	public void setData(ArrayList<JingyingFanwei> data) {
		this.data = data;
	}

}
