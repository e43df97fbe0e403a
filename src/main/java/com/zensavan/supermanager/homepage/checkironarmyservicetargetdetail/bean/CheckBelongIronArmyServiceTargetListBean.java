/*
 * Holds a KPI breakdown as plain public fields: one totals block and three row lists under
 * DataBean, with every count and rate kept as a String.
 */
package com.zensavan.supermanager.homepage.checkironarmyservicetargetdetail.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

/**
 * @包名： com.zensavan.supermanager.homepage.checkironarmyservicetargetdetail.bean
 */
public class CheckBelongIronArmyServiceTargetListBean extends BaseBean {

	/**
	 * Null until something assigns it, so readers must null-check data before reaching the totals
	 * or lists.
	 */
	public DataBean data;

	public static class DataBean {
		public KpiTotalVO	kpiTotalVO;
		public List<ArmyGroupKpiList>	armyGroupKpiList;
		public List<ArmyKpiList>	armyKpiList;
		public List<BranchKpiList>	branchKpiList;
	}

	/**
	 * Totals arrive as strings, so any arithmetic or numeric sorting needs parsing by the caller
	 * first.
	 */
	public static class KpiTotalVO {
		// 目标数汇总
		public String	taskTotal;
		// 完成数汇总
		public String	finishTotal;
		// 完成率汇总
		public String	rateTotal;
	}

	public static class BranchKpiList {

		// 分部编码
		public String	fbcode;
		// 分部名称
		public String	fbname;
		// 目标数
		public String	target;
		// 完成数
		public String	finish;
		// 完成率
		public String	rate;
	}

	/**
	 * Row shape matches the other two row classes (target, finish, rate) but with its own id and
	 * name fields.
	 */
	public static class ArmyGroupKpiList {

		// 军团Code
		public String	armyGroupId;
		// 目标数
		public String	target;
		// 完成数
		public String	finish;
		// 完成率
		public String	rate;
		//军团名称
		public String	armyGroupName;

		public String	flag;
	}

	public static class ArmyKpiList {

		// 战区Code
		public String	armyEmpno;
		// 目标数
		public String	target;
		// 完成数
		public String	finish;
		// 完成率
		public String	rate;
		//战区名称
		public String	armyName;
		//判断是分部还是军团  1 是军团 0是分部
		public String	flag;

	}
}
