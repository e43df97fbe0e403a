/*
 * One registered member store row: id, company name, creation time, status code and status
 * message, all strings with getters only.
 */
package com.zensavan.supermanager.homepage.registvipshop.bean;

/**
 * 已注册会员店列表项
 */
public class RegistVipList {

	private String memberId;
	private String companyName;
	private String createTime;
	private String status;// 审核状态 1~5
	private String statusMsg;

	public String getMemberId() {
		return memberId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getStatus() {
		return status;
	}

	public String getStatusMsg() {
		return statusMsg;
	}
}
