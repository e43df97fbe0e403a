/*
 * Response model for one declaration's detail: activity name and times, apply time, company,
 * reapply flag, current node and declare status, all as strings.
 */
package com.zensavan.supermanager.homepage.njssignup.bean;

import com.zensavan.common.base.BaseBean;

public class NjsDeclareDetailBean extends BaseBean {

	public DataBean data;

	public static class DataBean {
		public String actionName;
		public String startTime;
		public String endTime;
		public String applyTime;
		public String companyId;
		public String companyName;
		public String isReApply;
		public String currentNodeId;
		public String declareStatus;
	}
}
