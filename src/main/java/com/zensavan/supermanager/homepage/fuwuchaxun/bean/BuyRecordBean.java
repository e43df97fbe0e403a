/*
 * Carries a list of BuyRecord entries, each with project ID and name, package start and end, and
 * createTime, all as strings.
 */
package com.zensavan.supermanager.homepage.fuwuchaxun.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

public class BuyRecordBean extends BaseBean {

	public ArrayList<BuyRecord> data;

	public static class BuyRecord {
		public String projectId;
		public String projectName;
		public String packageStart;
		public String packageEnd;
		public String createTime;
	}

}
