/*
 * Carries one TaocanUseItem with effectiveNumber, orgid, wl_code, a hasPurchaseRecord flag and a
 * projectList of Project entries. Each Project nests its own projectDetailList. Among the nested
 * types only Project and ProjectDetailList implement Serializable, so a single Project together
 * with its details can be passed as an Intent extra.
 */
package com.zensavan.supermanager.homepage.fuwuchaxun.bean;

import com.zensavan.common.base.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class TaocanUseBean extends BaseBean {

	public TaocanUseItem data;

	public static class TaocanUseItem {
		public String effectiveNumber;
		public String orgid;
		public String wl_code;
		public boolean hasPurchaseRecord;
		public ArrayList<Project> projectList;
	}

	public static class Project implements Serializable {
		public String projectName;
		public String projectEndStr;
		public String projectType;
		public String dealsNo;
		public String saleAmount;
		public String browseNum;
		public String browseVisitorNum;
		public String serviceProgress;
		public String remainDays;
		public String increaseFans;
		public String increaseAmount;
		public String increaseDeals;
		public ArrayList<ProjectDetailList> projectDetailList;
	}

	public static class ProjectDetailList implements Serializable {
		public String projectContent;
		public String contentType;
		public String projectNum;
		public String serviceNum;
		public String remainNum;
		public String projectContentId;
	}

}
