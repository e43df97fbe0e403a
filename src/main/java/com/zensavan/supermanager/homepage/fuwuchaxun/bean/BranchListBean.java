/*
 * Carries a list of BranchList entries, each an orgXzCode and orgXz string pair.
 */
package com.zensavan.supermanager.homepage.fuwuchaxun.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

public class BranchListBean extends BaseBean {

	public ArrayList<BranchList> data;

	public static class BranchList {
		public String orgXzCode;//组织ID
		public String orgXz;//组织名称
	}

}
