/*
 * Response model for one declare activity's detail; its data holds the activity's name, time
 * range, image, remark, ids and status fields, all as strings.
 */
package com.zensavan.supermanager.homepage.njssignup.bean;

import com.zensavan.common.base.BaseBean;

public class NjsDeclareActivityDetailBean extends BaseBean {

	public DataBean data;

	public static class DataBean {
		public String actionName;
		public String startTime;
		public String endTime;
		public String imgUrl;
		public String actionRemark;
		public String declareStatus;
		public String actionCompanyId;
		public String isReApply;
		public String finishNum;
		public String actionId;
		public String actionStatus;
	}
}
