/*
 * Holds a totals block plus lists of registration rows and agent rows under DataBean, with every
 * value a String.
 */
package com.zensavan.supermanager.homepage.checkironarmyservicetargetdetail.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

/**
 * @包名： com.zensavan.supermanager.homepage.checkironarmyservicetargetdetail.bean
 */
public class CheckBelongIronArmyServiceTargetMemberStoreListBean extends BaseBean {

	public DataBean data;

	public static class DataBean {
		public KpiTotalVO	kpiTotalVO;
		public List<RegistCustList>	registCustList;
		public List<AgentList>	agentList;
	}

	public static class AgentList {
		//代理商名称
		public String	agentName;
		//代理商类型
		public String	agentType;
		public String	recruitPeople;
	}

	public static class RegistCustList {
		//会员店编码
		public String	custcode;
		public String	custname;
		//报名人数
		public String	register;
	}

	/**
	 * A separate nested type from the same-named class in the other bean; this one adds dataTotal,
	 * so the two are not interchangeable.
	 */
	public static class KpiTotalVO {
		public String	taskTotal;
		public String	finishTotal;
		public String	rateTotal;
		public String	dataTotal;
	}
}
