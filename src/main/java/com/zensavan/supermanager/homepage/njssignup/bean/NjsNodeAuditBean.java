/*
 * Response model for a node's audit record: approval entries plus two target lists, necessity and
 * defined, which DeclareDetailFragment shows as necessary and optional standards through
 * NodeTargetAdapter.
 */
package com.zensavan.supermanager.homepage.njssignup.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

public class NjsNodeAuditBean extends BaseBean {

	public DataBean data;

	public static class DataBean {
		public List<ApprovalList> approvalList;
		public List<Target> necessityList;
		public List<Target> definedList;
	}

	public static class ApprovalList {
		public String createTime;
		public String approvalName;
		public String approvalEmpno;
		public String approvalRemark;
		public String approvalStatus;
	}

	public static class Target {
		public String targetContext;
		public String isAchieved;
		public String achievedValue;
	}
}
