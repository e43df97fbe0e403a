/*
 * Carries a MemberListItem whose rows are MemberList entries, each holding servicesNum, paidLabel,
 * wl_code, wl_name and orgid, all as strings.
 */
package com.zensavan.supermanager.homepage.fuwuchaxun.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

public class MemberListBean extends BaseBean {

	public MemberListItem data;

	public static class MemberList {
		public String servicesNum;
		public String paidLabel;
		public String wl_code;
		public String wl_name;
		public String orgid;
	}

	public static class MemberListItem {
		public ArrayList<MemberList> rows;
	}

}
