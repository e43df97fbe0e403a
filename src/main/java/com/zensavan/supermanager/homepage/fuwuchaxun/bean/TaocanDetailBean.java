/*
 * Carries one TaocanDetailItem with increaseAmount and increaseFans strings, a BIServiceData block
 * and two lists of ProjectActivityList entries. Apart from the nested objects and lists every
 * value is a string, so any arithmetic on them needs parsing first.
 */
package com.zensavan.supermanager.homepage.fuwuchaxun.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

public class TaocanDetailBean extends BaseBean {

	public TaocanDetailItem data;

	public static class TaocanDetailItem {
		public String increaseAmount;
		public String increaseFans;
		public BIServiceData BIServiceDto;
		public ArrayList<ProjectActivityList> projectActivityList;
		/**
		 * Training entries reuse the ProjectActivityList type, so both lists share the same six
		 * fields.
		 */
		public ArrayList<ProjectActivityList> projectTrainList;
	}

	public static class ProjectActivityList {
		public String projectContentId;
		public String projectContent;
		public String projectNum;
		public String serviceNum;
		public String remainNum;
		public String flag;
	}

	/**
	 * Twelve strings in three groups, product, finance and newRetail, each with Amount, Balance,
	 * Saving and Used.
	 */
	public static class BIServiceData{
		public String productAmount;
		public String productBalance;
		public String productSaving;
		public String productUsed;
		public String financeAmount;
		public String financeBalance;
		public String financeSaving;
		public String financeUsed;
		public String newRetailAmount;
		public String newRetailBalance;
		public String newRetailSaving;
		public String newRetailUsed;
	}

}
