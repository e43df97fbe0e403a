/*
 * Response model for a publicity list: a finished count and a finished flag as strings, plus
 * companies that each have a name and an id.
 */
package com.zensavan.supermanager.homepage.njssignup.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

public class NjsRwPublicityListBean extends BaseBean {

	public DataBean data;

	public static class DataBean {
		public String finishNum;
		public String isFinished;
		public List<CompanyList> companyList;

	}

	public static class CompanyList {
		public String companyName;
		public String companyId;
	}
}
