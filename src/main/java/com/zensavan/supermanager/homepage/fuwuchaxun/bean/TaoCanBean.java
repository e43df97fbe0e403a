/*
 * Extends BaseBean with one public data field holding a TaocanItem.
 */
package com.zensavan.supermanager.homepage.fuwuchaxun.bean;

import com.zensavan.common.base.BaseBean;

public class TaoCanBean extends BaseBean {
	public TaocanItem data;
}
