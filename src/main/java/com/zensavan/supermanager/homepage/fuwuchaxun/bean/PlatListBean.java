/*
 * Carries a list of PlatList entries, each an orgCode and orgName string pair.
 */
package com.zensavan.supermanager.homepage.fuwuchaxun.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

public class PlatListBean extends BaseBean {

	public ArrayList<PlatList> data;

	public static class PlatList {
		public String orgCode;//组织ID
		public String orgName;//组织名称
	}

}
