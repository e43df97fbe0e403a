/*
 * Response whose data field holds a single item object.
 */
package com.zensavan.supermanager.fragment.bean;

import com.zensavan.common.base.BaseBean;

public class ShouYeShenHeDaiBanBean extends BaseBean {
	public ShouYeShenHeDaiBanItem data;
}
