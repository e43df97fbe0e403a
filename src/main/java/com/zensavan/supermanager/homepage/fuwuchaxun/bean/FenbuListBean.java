/*
 * Wraps one FenbulistItem page of Fenbulist rows as its data.
 */
package com.zensavan.supermanager.homepage.fuwuchaxun.bean;

import com.zensavan.common.base.BaseBean;

public class FenbuListBean extends BaseBean {
	public FenbulistItem data;
}
